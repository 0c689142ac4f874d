package com.renvefen.nio.zipper;

import com.renvefen.acceptor.StandzHandler;
import com.renvefen.acceptor.ZipperStandzHandler;
import com.renvefen.nio.Connection;
import com.renvefen.nio.ConnectionHandler;

/**
 * Zipper上Match的连接
 */
public class ZipperConnectionHandler extends ConnectionHandler {

	@Override
	protected StandzHandler getStandzHandler(Connection conn) {
		return new ZipperStandzHandler(conn);
	}
}
