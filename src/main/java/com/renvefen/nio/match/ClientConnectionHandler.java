/*
 * Handles Match's outgoing link to Zipper and parses its packets with MatchClientStanzaHandler. It
 * keeps the Connection of the most recently created session for the Match handlers to send
 * through. When a session closes, it clears Match.hasConnectServer.
 */
package com.renvefen.nio.match;

import com.renvefen.Match;
import com.renvefen.acceptor.MatchClientStanzaHandler;
import com.renvefen.acceptor.StanzaHandler;
import com.renvefen.nio.Connection;
import com.renvefen.nio.ConnectionHandler;

import org.apache.mina.core.session.IoSession;

/**
 * Match到Zipper的连接
 */
public class ClientConnectionHandler extends ConnectionHandler {

	private Connection connection;

	@Override
	protected StanzaHandler getStanzaHandler(Connection conn) {
		return new MatchClientStanzaHandler(conn);
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		super.sessionCreated(session);
		// This must follow super.sessionCreated, which stores the Connection read here.
		connection = getConnection(session);
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
		Match.hasConnectServer = false;
	}

	public Connection getConnection() {
		return connection;
	}
}
