/*
 * Holds a caller-supplied Hibernate session for subclasses; never opens or closes it.
 */
package com.renvefen.db;

import org.hibernate.Session;

public class ProxyDao{

	protected Session session = null;
	
	public ProxyDao(Session session){
		this.session = session;
	}
	
}
