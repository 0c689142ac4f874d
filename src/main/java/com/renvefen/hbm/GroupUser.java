/*
 * Plain data holder linking a groupId to a userId under its own fid; it has only getters and
 * setters.
 */
package com.renvefen.hbm;

public class GroupUser {

	private String fid;

	private String groupId;

	private String userId;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
