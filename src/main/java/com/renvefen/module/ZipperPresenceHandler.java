/*
 * Records the sender's status in ConnectionManager, then forwards the presence to every registered
 * connection except the one it came from.
 */
package com.renvefen.module;

import com.renvefen.ConnectionManager;
import com.renvefen.nio.Connection;
import com.renvefen.pocket.Presence;

import java.util.HashSet;

/**
 * Zipper：记录状态，发给其它每个连接一次
 */
public class ZipperPresenceHandler {

	private final Connection conn;

	public ZipperPresenceHandler(final Connection conn) {
		this.conn = conn;
	}

	public void process(Presence presence) {
		ConnectionManager manager = ConnectionManager.getInstance();
		manager.setConnectionStatus(presence.getAccount(), presence.getStatus());
		// The HashSet copy compares by identity, so a connection listed more than once still
		// receives the presence only once.
		for (Connection other : new HashSet<Connection>(manager.getAllConnection())) {
			if (other != conn) {
				other.deliver(presence);
			}
		}
	}
}
