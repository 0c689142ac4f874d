/*
 * Saves a spark's outgoing message as a history entry owned by the sender, then forwards it to
 * Zipper over Match's client link. The save happens before the send.
 */
package com.renvefen.module;

import com.renvefen.Match;
import com.renvefen.nio.Connection;
import com.renvefen.pocket.Message;
import com.renvefen.proxy.MatchProxy;

/**
 * Match：spark发出的消息存为发送者的历史，转给Zipper
 */
public class MatchServerMessageHandler {

	public MatchServerMessageHandler(final Connection conn) {

	}

	public void process(Message message) {
		new MatchProxy().saveUserMessage(MatchClientMessageHandler.history(message.getAccount(), message.getAccount(), message.getTo(),
		    message.getBody()));
		Match.clientHandler.getConnection().deliver(message);
	}
}
