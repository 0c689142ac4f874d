/*
 * Wraps a caller-supplied Hibernate session and adds no queries of its own.
 */
package com.renvefen.dao;

import com.renvefen.db.ProxyDao;

import org.hibernate.Session;

public class MatchDao extends ProxyDao {
	public MatchDao(Session session){
		super(session);
	}
}
