/*
 * Passes each iq, together with the connection it arrived on, to the IqRouter instance, which
 * routes it by namespace.
 */
package com.renvefen.module;

import com.renvefen.nio.Connection;
import com.renvefen.pocket.Iq;

/**
 * Zipper：iq交给IqRouter
 */
public class ZipperIqHandler {

	private final Connection conn;

	public ZipperIqHandler(final Connection conn) {
		this.conn = conn;
	}

	public void process(Iq iq) {
		IqRouter.getInstance().route(iq, conn);
	}
}
