/*
 * Plain data holder linking a unitId to a userId under its own fid; it has only getters and
 * setters.
 */
package com.renvefen.hbm;

public class HrUnitUser {

	private String fid;

	private String unitId;

	private String userId;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
