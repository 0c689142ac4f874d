/*
 * Dispatches iq packets on Zipper by namespace to processors held in a map. init must run before
 * routing; until then the map is empty and every iq is sent back as an error. Only spark:author is
 * registered. It gives the connection a session if it has none, registers it under the account and
 * replies with author=true.
 */
package com.renvefen.module;

import com.renvefen.ConnectionManager;
import com.renvefen.iq.match.MatchIqAuthor;
import com.renvefen.nio.Connection;
import com.renvefen.nio.LocalSession;
import com.renvefen.pocket.Iq;
import com.renvefen.pocket.Pocket;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 按iq的xmlns交给注册的处理器
 */
public class IqRouter {

	private interface Processor {
		void process(Iq iq, Connection conn);
	}

	private static IqRouter router;

	private final Map<String, Processor> processors = new HashMap<>();

	private IqRouter() {

	}

	public static synchronized IqRouter getInstance() {
		if (router == null) {
			router = new IqRouter();
		}
		return router;
	}

	public void init() {
		processors.put("spark:author", IqRouter::author);
	}

	/**
	 * 没有处理器的iq以error类型返回
	 */
	public void route(Iq iq, Connection conn) {
		Processor processor = processors.get(iq.getXmlns());
		// An unknown namespace sends the same iq back with its type changed to error, keeping its
		// thread and account.
		if (processor == null) {
			iq.setType(Pocket.Type.error);
			conn.deliver(iq);
		} else {
			processor.process(iq, conn);
		}
	}

	/**
	 * 登录：记录账号的连接并应答
	 */
	private static void author(Iq iq, Connection conn) {
		if (conn.getLocalSession() == null) {
			LocalSession localSession = new LocalSession();
			localSession.setAccount(iq.getAccount());
			localSession.setStartTime(new Date());
			localSession.setLastActiveTime(localSession.getStartTime());
			localSession.setStatus(0);
			conn.setLocalSession(localSession);
		}
		// Runs on every login, so a repeat login registers the account with this connection again
		// while the first session is kept.
		ConnectionManager.getInstance().addConnection(iq.getAccount(), conn);
		MatchIqAuthor result = new MatchIqAuthor();
		result.setType(Pocket.Type.result);
		result.setThread(iq.getThread());
		result.setAccount(iq.getAccount());
		result.setAuthor("true");
		conn.deliver(result);
	}
}
