/*
 * Handles packets that Match receives over its client link to Zipper. Each message, iq and
 * presence is wrapped in its packet type and passed to the matching MatchClient handler. Packets
 * with any other name are ignored.
 */
package com.renvefen.acceptor;

import com.renvefen.module.MatchClientIqHandler;
import com.renvefen.module.MatchClientMessageHandler;
import com.renvefen.module.MatchClientPresenceHandler;
import com.renvefen.nio.Connection;
import com.renvefen.pocket.Iq;
import com.renvefen.pocket.Message;
import com.renvefen.pocket.Presence;
import com.renvefen.pubsub.UnauthorizeException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

/**
 * 处理Match作为客户端时从Zipper收到的数据包。
 */
public class MatchClientStanzaHandler extends StanzaHandler {

	private final static Log log = LogFactory.getLog(MatchClientStanzaHandler.class);

	/**
	 * @param conn the connection of socket
	 */
	public MatchClientStanzaHandler(final Connection conn) {
		super(conn);
	}

	@Override
	protected boolean processUnknownPacket(final Element doc) throws UnauthorizeException {
		// Unknown packets from Zipper, including selfnote, cause no action. The base process
		// ignores the returned flag.
		return false;
	}

	@Override
	protected void processMessage(final Element element) {
		Message message = new Message(element);
		// The message handler's constructor body is empty, so null is passed. Only the presence
		// handler below is given conn.
		MatchClientMessageHandler handler = new MatchClientMessageHandler(null);
		handler.process(message);
	}

	@Override
	protected void processIq(final Element element) {
		log.debug("开始处理Zipper返回数据");
		Iq iq = new Iq(element);
		MatchClientIqHandler handler = new MatchClientIqHandler(null);
		handler.process(iq);
	}

	@Override
	protected void processPresence(final Element element) {
		Presence presence = new Presence(element);
		MatchClientPresenceHandler handler = new MatchClientPresenceHandler(conn);
		handler.process(presence);
	}

	protected void processSelfNote(Element element) {

	}

}
