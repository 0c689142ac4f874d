/*
 * Manages groups, their members and per-user group versions through the inherited Hibernate
 * session. It mirrors the group reads of MatchGroupDao, with getGroupUsers for the full member
 * list. It also has two member deletes: one clears a whole group, and the other removes a user
 * from every group owned by one creator. Single-row reads return the first match or null. Bulk
 * deletes bypass cascades and the session cache, and nothing is committed here.
 */
package com.renvefen.dao;

import com.renvefen.db.ProxyDao;
import com.renvefen.hbm.GroupBase;
import com.renvefen.hbm.GroupUser;
import com.renvefen.hbm.GroupVersion;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class ZipperGroupDao extends ProxyDao{
	public ZipperGroupDao(Session session){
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
		// Returns null rather than throwing when the id is unknown.
		return (GroupBase)session.get(GroupBase.class, groupId);
	}
	
	public GroupUser getGroupUser(String groupId,String userId){
		String sql="from GroupUser where groupId=:groupId and userId=:userId";
		Query query=session.createQuery(sql);
		query.setString("groupId", groupId);
		query.setString("userId", userId);
		List<GroupUser> list=query.list();
		// When duplicates exist, only the first row in query order is returned.
		if (list != null && list.size()>0){
			return list.get(0);
		}
		return null;		
	}
	public List<GroupUser> getGroupUsers(String groupId){
		String sql="from GroupUser where groupId=:groupId";
		Query query=session.createQuery(sql);
		query.setString("groupId", groupId);
		return query.list();
	}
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
	
	public void deleteGroupUser(String groupUserId,String createrId){
		// The subquery limits deletion to groups created by createrId. For example, a user in
		// group A owned by X and group B owned by Y loses only the A membership when createrId is
		// X.
		String sql="delete from GroupUser where userId=:groupUserId and groupId in (select fid from GroupBase where createrId=:createrId)";
		Query query=session.createQuery(sql);
		query.setString("groupUserId", groupUserId);
		query.setString("createrId", createrId);
		query.executeUpdate();	
	}
	public void deleteGroupUser(String groupId){
		// Clears every membership of the group, but the GroupBase row itself stays.
		String sql="delete from GroupUser where groupId=:groupId";
		Query query=session.createQuery(sql);
		query.setString("groupId", groupId);
		query.executeUpdate();
	}
	
	
	/**
	 * Changes become database writes only when the caller flushes or commits the session.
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
