/*
 * Handles packets that Zipper receives from each connected Match. Before the usual dispatch, each
 * packet on a connection with a session refreshes that session's last-active time and packet
 * count, which TimingManager reads to close idle links. Iq packets reach IqRouter through
 * ZipperIqHandler; messages and presences go to their Zipper handlers.
 */
package com.renvefen.acceptor;

import com.renvefen.module.ZipperIqHandler;
import com.renvefen.module.ZipperMessageHandler;
import com.renvefen.module.ZipperPresenceHandler;
import com.renvefen.nio.Connection;
import com.renvefen.pocket.Iq;
import com.renvefen.pocket.Message;
import com.renvefen.pocket.Pocket;
import com.renvefen.pocket.Presence;
import com.renvefen.pubsub.UnauthorizeException;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

/**
 * 处理客户端连接到Zipper服务器时收到的数据包。
 */
public class ZipperStanzaHandler extends StanzaHandler {

	public ZipperStanzaHandler(final Connection conn) {
		super(conn);
	}

	private final static Log log = LogFactory.getLog(ZipperStanzaHandler.class);

	@Override
	public void process(final Element root) throws Exception {
		// 记录 活动时间
		if (conn.getLocalSession() != null) {
			conn.getLocalSession().setLastActiveTime(new Date());
			conn.getLocalSession().setClientPocketCount(conn.getLocalSession().getClientPocketCount() + 1);
		}
		super.process(root);
	}

	@Override
	protected boolean processUnknownPacket(final Element doc) throws UnauthorizeException {
		// The unknown packet is logged with its full XML and otherwise ignored.
		log.warn("发现位置协议：" + doc.asXML());
		return false;
	}

	@Override
	protected void processMessage(final Element element) {
		Message message = new Message(element);
		ZipperMessageHandler handler = new ZipperMessageHandler(conn);
		handler.process(message);
	}

	@Override
	protected void processIq(final Element element) {
		Iq iq = new Iq(element);
		// 记录spark的账号
		if (StringUtils.equals(iq.getXmlns(), "spark:author") && (iq.getType() == Pocket.Type.get)) {
			if (conn.getLocalSession() == null) {
				log.debug("用户：" + iq.getAccount() + "登录zipper");
			} else {
				log.debug("用户：" + iq.getAccount() + "重复登录");
			}
		}
		ZipperIqHandler handler = new ZipperIqHandler(conn);
		handler.process(iq);
	}

	@Override
	protected void processPresence(final Element element) {
		Presence presence = new Presence(element);
		ZipperPresenceHandler handler = new ZipperPresenceHandler(conn);
		handler.process(presence);
	}

}
