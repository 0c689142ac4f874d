/*
 * Handles a message that Zipper relays to Match. It first saves a history entry owned by the
 * receiver, then delivers the message to the receiver's spark connection if one is registered.
 */
package com.renvefen.module;

import com.renvefen.ConnectionManager;
import com.renvefen.hbm.UserMessage;
import com.renvefen.nio.Connection;
import com.renvefen.pocket.Message;
import com.renvefen.proxy.MatchProxy;

import java.util.Date;

/**
 * Match：Zipper转来的消息存为接收者的历史，交给接收者的spark
 */
public class MatchClientMessageHandler {

	public MatchClientMessageHandler(final Connection conn) {

	}

	public void process(Message message) {
		new MatchProxy().saveUserMessage(history(message.getTo(), message.getAccount(), message.getTo(), message.getBody()));
		Connection spark = ConnectionManager.getInstance().getConnection(message.getTo());
		if (spark != null) {
			spark.deliver(message);
		}
	}

	/**
	 * userId的一条历史
	 */
	static UserMessage history(String userId, String fromId, String toId, String content) {
		// The entry is stamped with the current time. MatchServerMessageHandler and
		// SelfnoteHandler reuse this method with other owners.
		UserMessage history = new UserMessage();
		history.setUserId(userId);
		history.setFromId(fromId);
		history.setToId(toId);
		history.setContent(content);
		history.setRecieveDate(new Date());
		return history;
	}
}
