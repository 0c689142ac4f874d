/*
 * Keeps one process-wide registry of open connections keyed by account name. Handlers use it to
 * find a connection by account or by connection id and to update its session status. Adding and
 * removing by account work directly on the key, while the lookup by id and the removal by
 * connection scan every value.
 */
package com.renvefen;

import com.renvefen.nio.Connection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConnectionManager {

	private static final Log log = LogFactory.getLog(ConnectionManager.class);

	private static ConnectionManager manager;

	/**
	 * Each account has one connection, so adding an account that is already present replaces the
	 * earlier connection.
	 */
	private final Map<String, Connection> connections = new HashMap<>();

	private ConnectionManager() {

	}

	public static ConnectionManager getInstance() {
		if (manager == null) {
			manager = new ConnectionManager();
		}
		return manager;
	}

	public void addConnection(Connection conn) {
		connections.put(conn.getLocalSession().getAccount(), conn);
	}

	public void addConnection(final String account, final Connection conn) {
		log.debug("添加一个账号到连接中：" + account);
		connections.put(account, conn);
	}

	public Connection getConnection(final String account) {
		return connections.get(account);
	}

	public void setConnectionStatus(final String account, int status) {
		Connection conn = connections.get(account);
		// The account must already be registered; otherwise conn is null and this call throws
		// NullPointerException.
		conn.getLocalSession().setStatus(status);
	}

	public Connection getConnectionById(final String id) {
		Connection result = null;
		// Scans linearly and returns the first connection whose id matches, or null when none
		// does.
		for (Connection conn : connections.values()) {
			if (conn.getId().equals(id)) {
				result = conn;
				break;
			}
		}
		return result;
	}

	public boolean containsAccount(final String account) {
		return connections.keySet().contains(account);
	}

	public Collection<Connection> getAllConnection() {
		return connections.values();
	}

	public void removeConnection(final String account) {
		connections.remove(account);
	}

	public void removeConnection(Connection conn) {
		if (connections.containsValue(conn)) {
			connections.values().remove(conn);
		}
	}

}
