/*
 * Reads and writes user groups, their members and per-user group version rows through the
 * Hibernate session inherited from ProxyDao. Ids are bound as named HQL parameters. Single-row
 * lookups return the first match, or null when nothing matches. Bulk deletes run as HQL
 * statements, so they skip cascades and leave already-loaded objects in the session. No
 * transaction is begun here, so callers own flush, commit and rollback.
 */
package com.renvefen.dao;

import com.renvefen.db.ProxyDao;
import com.renvefen.hbm.GroupBase;
import com.renvefen.hbm.GroupUser;
import com.renvefen.hbm.GroupVersion;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class MatchGroupDao extends ProxyDao{
	public MatchGroupDao(Session session){
		super(session);
	}
	
	public List<GroupBase> getGroups(String userId){
		// Results are sorted by findex in ascending order.
		String sql="from GroupBase where createrId=:userId order by findex";
		Query query=session.createQuery(sql);
		query.setString("userId", userId);
		return query.list();
	}
	
	public GroupBase getGroup(String groupId){
		// session.get returns null for an unknown id instead of throwing.
		return (GroupBase)session.get(GroupBase.class, groupId);
	}
	
	public GroupUser getGroupUser(String groupId,String userId){
		String sql="from GroupUser where groupId=:groupId and userId=:userId";
		Query query=session.createQuery(sql);
		query.setString("groupId", groupId);
		query.setString("userId", userId);
		List<GroupUser> list=query.list();
		// If several rows match, the first one in query order wins.
		if (list != null && list.size()>0){
			return list.get(0);
		}
		return null;		
	}
	
	public List<GroupUser> getGroupUser(String groupId){
		String sql="from GroupUser where groupId=:groupId";
		Query query=session.createQuery(sql);
		query.setString("groupId", groupId);
		return query.list();
	}
	
	/**
	 * Each user is expected to have at most one version row; extra rows are ignored.
	 */
	public GroupVersion getGroupVersion(String userId){
		String sql="from GroupVersion where userId=:userId";
		Query query=session.createQuery(sql);
		query.setString("userId", userId);
		List<GroupVersion> list=query.list();
		if (list != null && list.size()>0){
			return list.get(0);
		}
		return null;		
	}
	
	
	/**
	 * Removes every group the user created, but not the GroupUser rows of those groups. Call
	 * deleteGroupUser(groupId) for those.
	 */
	public void deleteGroupBase(String userId) {
		String sql = "delete GroupBase where createrId=:userId";
		Query query = session.createQuery(sql);
		query.setString("userId", userId);
		query.executeUpdate();
	}
	public void deleteGroupUser(String groupId) {
		String sql = "delete GroupUser where groupId=:groupId";
		Query query = session.createQuery(sql);
		query.setString("groupId", groupId);
		query.executeUpdate();
	}
	
	
	/**
	 * These act on the session only, and rows reach the database when the caller flushes or
	 * commits.
	 */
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
