/*
 * Stores a selfnote's body as a history entry whose owner, sender and receiver are all the
 * packet's account; nothing is delivered to any connection.
 */
package com.renvefen.module;

import com.renvefen.nio.Connection;
import com.renvefen.pocket.SelfNote;
import com.renvefen.proxy.MatchProxy;

/**
 * Match：给自己的便笺只存为历史，不转发
 */
public class SelfnoteHandler {

	public SelfnoteHandler(final Connection conn) {

	}

	public void process(SelfNote note) {
		String account = note.getAccount();
		new MatchProxy().saveUserMessage(MatchClientMessageHandler.history(account, account, account, note.getBody()));
	}
}
