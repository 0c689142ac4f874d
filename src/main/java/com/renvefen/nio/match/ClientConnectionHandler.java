package com.renvefen.nio.match;

import com.renvefen.Match;
import com.renvefen.acceptor.MatchClientStandzHandler;
import com.renvefen.acceptor.StandzHandler;
import com.renvefen.nio.Connection;
import com.renvefen.nio.ConnectionHandler;

import org.apache.mina.core.session.IoSession;

/**
 * Match到Zipper的连接
 */
public class ClientConnectionHandler extends ConnectionHandler {

	private Connection connection;

	@Override
	protected StandzHandler getStandzHandler(Connection conn) {
		return new MatchClientStandzHandler(conn);
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		super.sessionCreated(session);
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
