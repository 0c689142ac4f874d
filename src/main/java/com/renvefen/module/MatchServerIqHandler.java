/*
 * Forwards a spark's iq to Zipper over Match's client link, or returns it to the spark as an error
 * while that link is down.
 */
package com.renvefen.module;

import com.renvefen.ConnectionManager;
import com.renvefen.Match;
import com.renvefen.nio.Connection;
import com.renvefen.pocket.Iq;
import com.renvefen.pocket.Pocket;

/**
 * Match：spark的iq转给Zipper，没有Zipper连接时以error类型返回spark
 */
public class MatchServerIqHandler {

	private final Connection conn;

	public MatchServerIqHandler(final Connection conn) {
		this.conn = conn;
	}

	public void process(Iq iq) {
		// The connection is registered only once it has a session, which generateConnection
		// attaches on login.
		if (conn.getLocalSession() != null) {
			ConnectionManager.getInstance().addConnection(conn);
		}
		if (Match.hasConnectServer) {
			Match.clientHandler.getConnection().deliver(iq);
		} else {
			iq.setType(Pocket.Type.error);
			conn.deliver(iq);
		}
	}
}
