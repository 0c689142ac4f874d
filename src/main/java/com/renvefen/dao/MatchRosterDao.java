/*
 * Loads and replaces the roster of units, users and unit-user links, and records a roster version
 * value in SparkSys. Reads return whole tables. The deleteAll methods clear a table with one bulk
 * HQL delete that bypasses cascades and leaves loaded objects in the session. save writes rows
 * back on the caller's flush or commit.
 */
package com.renvefen.dao;

import com.renvefen.db.ProxyDao;
import com.renvefen.hbm.HrUnit;
import com.renvefen.hbm.HrUnitUser;
import com.renvefen.hbm.HrUser;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class MatchRosterDao extends ProxyDao {
	public MatchRosterDao(Session session){
		super(session);
	}
	
	public List<HrUnit> getAllUnits() {
		// Units come sorted by fname, while users and links come in no guaranteed order.
		String hql = "from HrUnit order by fname";
		Query query = session.createQuery(hql);
		return query.list();
	}
	
	public List<HrUser> getAllUsers() {
		String hql = "from HrUser";
		Query query = session.createQuery(hql);
		return query.list();
	}
	
	public List<HrUnitUser> getAllUnitUsers() {
		String hql = "from HrUnitUser";
		Query query = session.createQuery(hql);
		return query.list();
	}
	
	/**
	 * Deletion order among users, units and links is left to the caller, so any foreign keys
	 * between them decide which must go first.
	 */
	public void deleteAllUser() {
		String hql = "delete from HrUser";
		Query query = session.createQuery(hql);
		query.executeUpdate();
	}
	public void deleteAllUnit() {
		String hql = "delete from HrUnit";
		Query query = session.createQuery(hql);
		query.executeUpdate();
	}
	public void deleteAllUnitUser() {
		String hql = "delete from HrUnitUser";
		Query query = session.createQuery(hql);
		query.executeUpdate();
	}
	
	public void updateHrVersion(String newVersion){
		// Only the SparkSys row with fid '3' changes. If that row is absent, zero rows are updated
		// and no error is raised.
		String hql = "update SparkSys set fvalue=:newVersion where fid='3'";
		Query query = session.createQuery(hql);
		query.setString("newVersion", newVersion);
		query.executeUpdate();
	}
	
	
	public void save(Object object) {
		session.save(object);
	}
	public void update(Object object) {
		session.update(object);
	}
	public void delete(Object object) {
		session.delete(object);
	}
	
}
