/*
 * Base MINA handler that stores a Connection on each session when it is created. It parses every
 * received line as an XML document and passes the root element to a new StanzaHandler from the
 * subclass. When a session closes, its Connection is removed from ConnectionManager.
 */
package com.renvefen.nio;

import com.renvefen.ConnectionManager;
import com.renvefen.acceptor.StanzaHandler;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.dom4j.DocumentHelper;

/**
 * 每个会话一个Connection，收到的每一行交给子类指定的StanzaHandler
 */
public abstract class ConnectionHandler extends IoHandlerAdapter {

	private static final String CONNECTION = "connection";

	protected abstract StanzaHandler getStanzaHandler(Connection conn);

	protected Connection getConnection(IoSession session) {
		return (Connection) session.getAttribute(CONNECTION);
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		session.setAttribute(CONNECTION, new Connection(session));
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		// A line that is not well-formed XML makes parseText throw here, outside the
		// StanzaHandler's own error catch.
		getStanzaHandler(getConnection(session)).process(DocumentHelper.parseText(message.toString()).getRootElement());
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		ConnectionManager.getInstance().removeConnection(getConnection(session));
	}
}
