/*
 * Runs each database call in its own Hibernate session and transaction through execute. A runtime
 * failure rolls the transaction back and is rethrown, and the session is closed in every case.
 * SparkSys rows are read in full or updated by fname, and history entries are saved through
 * MatchMessageDao.
 */
package com.renvefen.proxy;

import com.renvefen.dao.MatchMessageDao;
import com.renvefen.db.DbSessionFactory;
import com.renvefen.hbm.SparkSys;
import com.renvefen.hbm.UserMessage;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Match的数据库调用，每次调用一个会话、一个事务
 */
public class MatchProxy {

	private interface Work<T> {
		T run(Session session);
	}

	private <T> T execute(Work<T> work) {
		Session session = DbSessionFactory.getSessionFactory().openSession();
		Transaction tx = session.beginTransaction();
		try {
			T result = work.run(session);
			tx.commit();
			return result;
		} catch (RuntimeException e) {
			tx.rollback();
			throw e;
		} finally {
			session.close();
		}
	}

	@SuppressWarnings("unchecked")
	public List<SparkSys> getSparkSys() {
		return execute(session -> session.createQuery("from SparkSys").list());
	}

	public void updateSparkSysForHost(String host) {
		updateSparkSys("zipperaddress", host);
	}

	public void updateSparkSysForE3Port(String port) {
		updateSparkSys("e3port", port);
	}

	private void updateSparkSys(String fname, String fvalue) {
		// Updates every row with this fname. If no such row exists, nothing is inserted and the
		// value is not stored.
		execute(session -> session.createQuery("update SparkSys set fvalue=:fvalue where fname=:fname").setString("fvalue", fvalue)
		    .setString("fname", fname).executeUpdate());
	}

	public void saveUserMessage(UserMessage message) {
		execute(session -> {
			new MatchMessageDao(session).saveUserMessage(message);
			return null;
		});
	}
}
