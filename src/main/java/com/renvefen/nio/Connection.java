/*
 * Wraps one MINA session together with the login session attached to it. deliver writes the
 * packet's XML as a single string, which the line codec ends as one line. close drops the socket
 * at once.
 */
package com.renvefen.nio;

import com.renvefen.pocket.Pocket;

import org.apache.mina.core.session.IoSession;

/**
 * 一个socket连接，每个数据包写成一行
 */
public class Connection {

	private final IoSession session;

	private LocalSession localSession;

	public Connection(final IoSession session) {
		this.session = session;
	}

	public String getId() {
		return String.valueOf(session.getId());
	}

	public LocalSession getLocalSession() {
		return localSession;
	}

	public void setLocalSession(LocalSession localSession) {
		this.localSession = localSession;
	}

	public void deliver(final Pocket pocket) {
		session.write(pocket.toXML());
	}

	public void close() {
		session.closeNow();
	}
}
