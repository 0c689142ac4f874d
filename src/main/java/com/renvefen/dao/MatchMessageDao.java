/*
 * Pages through and counts the messages between the current user and one other user, and stores
 * new ones. Both queries match rows where the other user is the sender or the recipient and the
 * owner column is the current user. getMessageCount therefore gives the total that getOldMessage
 * pages over.
 */
package com.renvefen.dao;

import com.renvefen.db.ProxyDao;
import com.renvefen.hbm.UserMessage;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class MatchMessageDao extends ProxyDao {
	public MatchMessageDao(Session session){
		super(session);
	}	
	public List<UserMessage> getOldMessage(String dateTime,int startRow,String toId,String userId) throws HibernateException{
		StringBuffer hql=new StringBuffer("from UserMessage where (toId=:toId or fromId=:fromId) and userId=:userId");
		hql.append(" order by recieveDate asc");
		Query query=session.createQuery(hql.toString());
		// both ids bound to toId: messages sent to or received from that user
		query.setString("toId", toId);
		query.setString("fromId", toId);
		query.setString("userId", userId);
		// Pages hold 20 rows, and startRow is a zero-based offset, so startRow 40 yields the third
		// page, oldest first.
		query.setMaxResults(20);
		query.setFirstResult(startRow);
		return query.list();
	}
	
	public int getMessageCount(String userId,String currUserId) throws HibernateException{
		String hql="select count(*) from UserMessage where (toId=:toId or fromId=:fromId) and userId=:userId";
		Query query=session.createQuery(hql);
		query.setString("toId", userId);
		query.setString("fromId", userId);
		query.setString("userId", currUserId);
		// The count is turned into an int through its string form.
		return Integer.parseInt(query.uniqueResult().toString());
	}
	public void saveUserMessage(UserMessage userMessage) throws HibernateException{
		session.save(userMessage);
	}
	
	
}
