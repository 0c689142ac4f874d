/*
 * Plain data holder pairing a userId with an fversion string under its own fid; it has only
 * getters and setters.
 */
package com.renvefen.hbm;

public class GroupVersion {

	private String fid;

	private String userId;

	private String fversion;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFversion() {
		return fversion;
	}

	public void setFversion(String fversion) {
		this.fversion = fversion;
	}
}
