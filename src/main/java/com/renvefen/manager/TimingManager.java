/*
 * Timer task that closes each registered connection whose session has been idle for more than
 * thirty minutes, checking once a minute. The first getInstance call creates the single instance
 * and starts its daemon timer; nothing runs before that call.
 */
package com.renvefen.manager;

import com.renvefen.ConnectionManager;
import com.renvefen.nio.Connection;
import com.renvefen.nio.LocalSession;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 每分钟关闭超过30分钟无活动的连接
 */
public class TimingManager extends TimerTask {

	private static final long MAX_IDLE = 30 * 60 * 1000L;

	private static TimingManager manager;

	private TimingManager() {

	}

	public static synchronized TimingManager getInstance() {
		if (manager == null) {
			manager = new TimingManager();
			new Timer("TimingManager", true).schedule(manager, 60 * 1000L, 60 * 1000L);
		}
		return manager;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();
		// Iterates over a copy because closing a session fires sessionClosed, which removes
		// connections from the manager.
		for (Connection conn : new ArrayList<Connection>(ConnectionManager.getInstance().getAllConnection())) {
			LocalSession session = conn.getLocalSession();
			if (session != null && session.getLastActiveTime() != null && now - session.getLastActiveTime().getTime() > MAX_IDLE) {
				conn.close();
			}
		}
	}
}
