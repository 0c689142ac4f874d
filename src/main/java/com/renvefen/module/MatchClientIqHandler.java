/*
 * Forwards an iq from Zipper to the spark connection registered under its account attribute. When
 * no such connection exists, the iq is dropped without a log.
 */
package com.renvefen.module;

import com.renvefen.ConnectionManager;
import com.renvefen.nio.Connection;
import com.renvefen.pocket.Iq;

/**
 * Match：Zipper返回的iq交给账号的spark
 */
public class MatchClientIqHandler {

	public MatchClientIqHandler(final Connection conn) {

	}

	public void process(Iq iq) {
		Connection spark = ConnectionManager.getInstance().getConnection(iq.getAccount());
		if (spark != null) {
			spark.deliver(iq);
		}
	}
}
