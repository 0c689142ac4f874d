/*
 * Handles spark connections accepted by Match, giving each received packet to a new
 * MatchServerStanzaHandler on that connection.
 */
package com.renvefen.nio.match;

import com.renvefen.acceptor.MatchServerStanzaHandler;
import com.renvefen.acceptor.StanzaHandler;
import com.renvefen.nio.Connection;
import com.renvefen.nio.ConnectionHandler;

/**
 * Match上spark的连接
 */
public class ServerConnectionHandler extends ConnectionHandler {

	@Override
	protected StanzaHandler getStanzaHandler(Connection conn) {
		return new MatchServerStanzaHandler(conn);
	}
}
