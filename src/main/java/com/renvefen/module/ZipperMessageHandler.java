/*
 * Delivers a message on Zipper to the connection registered under its to attribute. When none is
 * registered, the message is logged at info level and dropped.
 */
package com.renvefen.module;

import com.renvefen.ConnectionManager;
import com.renvefen.nio.Connection;
import com.renvefen.pocket.Message;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Zipper：消息转给接收者的连接，接收者不在线则丢弃
 */
public class ZipperMessageHandler {

	private static final Log log = LogFactory.getLog(ZipperMessageHandler.class);

	public ZipperMessageHandler(final Connection conn) {

	}

	public void process(Message message) {
		Connection to = ConnectionManager.getInstance().getConnection(message.getTo());
		if (to == null) {
			log.info("账号不在线，消息丢弃：" + message.toXML());
		} else {
			to.deliver(message);
		}
	}
}
