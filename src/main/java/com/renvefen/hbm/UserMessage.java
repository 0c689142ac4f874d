/*
 * One stored chat history entry: the account that owns it (userId), the sender, the receiver, the
 * text and the time it was built. MatchClientMessageHandler.history fills every field except fid,
 * and MatchProxy saves it.
 */
package com.renvefen.hbm;

import java.util.Date;

public class UserMessage {

	private String fid;

	private String userId;

	private String fromId;

	private String toId;

	private String content;

	/**
	 * Holds the time history() created the entry, not any time carried in the packet.
	 */
	private Date recieveDate;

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

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getToId() {
		return toId;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getRecieveDate() {
		return recieveDate;
	}

	public void setRecieveDate(Date recieveDate) {
		this.recieveDate = recieveDate;
	}
}
