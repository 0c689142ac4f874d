package com.renvefen.nio.match;

import com.renvefen.acceptor.MatchServerStandzHandler;
import com.renvefen.acceptor.StandzHandler;
import com.renvefen.nio.Connection;
import com.renvefen.nio.ConnectionHandler;

/**
 * Match上spark的连接
 */
public class ServerConnectionHandler extends ConnectionHandler {

	@Override
	protected StandzHandler getStandzHandler(Connection conn) {
		return new MatchServerStandzHandler(conn);
	}
}
