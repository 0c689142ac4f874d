/*
 * Handles packets that a spark client sends to Match. Messages, presences and selfnote packets go
 * to their MatchServer handlers, and iq packets go to MatchServerIqHandler. A spark:author get
 * first makes sure Match has a Zipper link for the host and webport the client names. When that
 * link cannot be made, the client gets an author=false result and the iq is not forwarded. The
 * Zipper address is kept in Match properties and in the SparkSys table, so later logins that
 * already have a session and name the same values skip reconnecting.
 */
package com.renvefen.acceptor;

import com.renvefen.Match;
import com.renvefen.iq.match.MatchIqAuthor;
import com.renvefen.module.MatchServerIqHandler;
import com.renvefen.module.MatchServerMessageHandler;
import com.renvefen.module.MatchServerPresenceHandler;
import com.renvefen.module.SelfnoteHandler;
import com.renvefen.nio.Connection;
import com.renvefen.nio.LocalSession;
import com.renvefen.pocket.Iq;
import com.renvefen.pocket.Message;
import com.renvefen.pocket.Pocket;
import com.renvefen.pocket.Presence;
import com.renvefen.pocket.SelfNote;
import com.renvefen.proxy.MatchProxy;
import com.renvefen.pubsub.UnauthorizeException;
import com.renvefen.utils.LogUtil;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

/**
 * 处理客户端连接到Match服务器时收到的数据包。
 */
public class MatchServerStanzaHandler extends StanzaHandler {

	private final static Log log = LogFactory.getLog(MatchServerStanzaHandler.class);

	/**
	 * @param conn the connection of socket
	 */
	public MatchServerStanzaHandler(final Connection conn) {
		super(conn);
	}

	@Override
	protected boolean processUnknownPacket(final Element doc) throws UnauthorizeException {

		// The name is compared ignoring case, so both SelfNote and selfnote reach processSelfnote;
		// any other name is ignored.
		if (StringUtils.equalsIgnoreCase("selfnote", doc.getName())) {
			processSelfnote(doc);
		}
		return false;
	}

	@Override
	protected void processMessage(final Element element) {
		Message message = new Message(element);
		MatchServerMessageHandler handler = new MatchServerMessageHandler(conn);
		handler.process(message);
	}

	@Override
	protected void processIq(final Element element) {
		Iq iq = new Iq(element);
		// 主要处理spark第一次登录时候的，是否连接zipper服务器

		if (StringUtils.equals(iq.getXmlns(), "spark:author") && (iq.getType() == Pocket.Type.get)) {
			log.debug("spark first logon ,parse host and port");
			String host = element.elementText("host");
			String webport = element.elementText("webport");
			// A repeat login is one where the connection already has a session and names the same
			// host and webport as the stored properties. In that case nothing reconnects and the
			// iq is forwarded as usual.
			if (conn.getLocalSession() != null && StringUtils.equalsIgnoreCase(Match.getProperty("zipperaddress"), host)
			    && StringUtils.equalsIgnoreCase(Match.getProperty("e3port"), webport)) {
				// 重复登录
				log.debug("spark重复登录");
			} else {
				try {
					// A failure here is only logged; the hasConnectServer check below decides what
					// the client sees.
					generateConnection(iq.getAccount(), host, webport);
				} catch (Exception e) {
					e.printStackTrace(LogUtil.getErrorStream(log));
				}
				// The flag is read after the attempt, so it shows whether Match is now linked to
				// Zipper, whether by this connect or an earlier one.
				if (!Match.hasConnectServer) {
					// 向spark发送服务器无法连接的消息
					MatchIqAuthor error = new MatchIqAuthor();
					error.setType(Pocket.Type.result);
					// The reply copies the request's thread and account so the client can match it
					// to its login.
					error.setThread(iq.getThread());
					error.setAccount(iq.getAccount());
					error.setReason("无法连接至服务器");
					error.setAuthor("false");
					try {
						conn.deliver(error);
					} catch (Exception e) {
						e.printStackTrace(LogUtil.getErrorStream(log));
					}
					// Returning here keeps the login iq from going to MatchServerIqHandler.
					return;
				}
			}
		}
		MatchServerIqHandler handler = new MatchServerIqHandler(conn);
		handler.process(iq);
	}

	@Override
	protected void processPresence(final Element element) {
		Presence presence = new Presence(element);
		MatchServerPresenceHandler handler = new MatchServerPresenceHandler(conn);
		handler.process(presence);
	}

	protected void processSelfnote(Element element) {
		SelfNote selfNote = new SelfNote(element);
		SelfnoteHandler handler = new SelfnoteHandler(conn);
		handler.process(selfNote);
	}

	/**
	 * Host and webport are stored in Match properties before connecting, so they change even when
	 * the connect fails. Only after a successful connect are the same values written to SparkSys
	 * and a new LocalSession attached to this connection.
	 */
	private void generateConnection(String account, final String host, final String webport) throws Exception {
		try {
			// 根据spark发过来的账号、地址和端口，产生zipper连接
			Match.setProperty("zipperaddress", host);
			Match.setProperty("e3port", webport);
			Match.connectZipper(host);
			if (Match.hasConnectServer) {
				MatchProxy proxy = new MatchProxy();
				proxy.updateSparkSysForHost(host);
				proxy.updateSparkSysForE3Port(webport);
				log.debug("spark first conntect ot match,beging connect zipper");
				LocalSession localSession = new LocalSession();
				localSession.setAccount(account);
				localSession.setStartTime(new Date());
				localSession.setStatus(0);
				localSession.setLastActiveTime(new Date());
				// Counts this login iq as the connection's first packet.
				localSession.setClientPocketCount(1);
				conn.setLocalSession(localSession);
			}
		} catch (Exception e) {
			e.printStackTrace(LogUtil.getErrorStream(log));
			// Rethrown after logging, so processIq sees the failure and logs it a second time.
			throw e;
		}
	}
}
