/*
 * Sends a presence relayed from Zipper to each registered spark connection whose session account
 * differs from the presence's account, so the sender does not get its own status back.
 */
package com.renvefen.module;

import com.renvefen.ConnectionManager;
import com.renvefen.nio.Connection;
import com.renvefen.pocket.Presence;

import org.apache.commons.lang.StringUtils;

/**
 * Match：Zipper转来的呈现交给除本账号外的每个spark
 */
public class MatchClientPresenceHandler {

	public MatchClientPresenceHandler(final Connection conn) {

	}

	public void process(Presence presence) {
		for (Connection spark : ConnectionManager.getInstance().getAllConnection()) {
			if (!StringUtils.equals(spark.getLocalSession().getAccount(), presence.getAccount())) {
				spark.deliver(presence);
			}
		}
	}
}
