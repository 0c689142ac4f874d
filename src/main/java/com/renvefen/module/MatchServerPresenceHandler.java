/*
 * Forwards a spark's presence unchanged to Zipper over Match's client connection.
 */
package com.renvefen.module;

import com.renvefen.Match;
import com.renvefen.nio.Connection;
import com.renvefen.pocket.Presence;

/**
 * Match：spark的呈现转给Zipper
 */
public class MatchServerPresenceHandler {

	public MatchServerPresenceHandler(final Connection conn) {

	}

	public void process(Presence presence) {
		Match.clientHandler.getConnection().deliver(presence);
	}
}
