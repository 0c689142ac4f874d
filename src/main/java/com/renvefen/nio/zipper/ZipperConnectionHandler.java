/*
 * Handles Match connections accepted by Zipper, giving each received packet to a new
 * ZipperStanzaHandler on that connection.
 */
package com.renvefen.nio.zipper;

import com.renvefen.acceptor.StanzaHandler;
import com.renvefen.acceptor.ZipperStanzaHandler;
import com.renvefen.nio.Connection;
import com.renvefen.nio.ConnectionHandler;

/**
 * Zipper上Match的连接
 */
public class ZipperConnectionHandler extends ConnectionHandler {

	@Override
	protected StanzaHandler getStanzaHandler(Connection conn) {
		return new ZipperStanzaHandler(conn);
	}
}
