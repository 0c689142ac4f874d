/*
 * Holds login state for one connection: the account, an int status, the login time, the
 * last-active time and a packet count. ZipperStanzaHandler updates the last two on each packet,
 * and TimingManager closes the connection once lastActiveTime is more than thirty minutes old.
 */
package com.renvefen.nio;

import java.util.Date;

/**
 * 连接上登录账号的会话信息
 */
public class LocalSession {

	private String account;

	private int status;

	private Date startTime;

	private Date lastActiveTime;

	private int clientPocketCount;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getLastActiveTime() {
		return lastActiveTime;
	}

	public void setLastActiveTime(Date lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	public int getClientPocketCount() {
		return clientPocketCount;
	}

	public void setClientPocketCount(int clientPocketCount) {
		this.clientPocketCount = clientPocketCount;
	}
}
