package com.renvefen.dao;

import com.renvefen.db.DbSessionFactory;
import com.renvefen.hbm.GroupBase;
import com.renvefen.hbm.GroupUser;
import com.renvefen.hbm.GroupVersion;
import com.renvefen.pubsub.Constants;

import java.io.File;

import org.hibernate.Session;
import org.junit.After;
import org.junit.Before;

/**
 * Each test runs in one transaction that is rolled back, so the databases keep their rows.
 */
public abstract class DaoTestCase {

	protected Session session;

	/** Match's embedded Firebird file, as Match opens it */
	static void initMatch() throws Exception {
		Constants.HBMHOME = new File("data/hbm/match").getAbsolutePath();
		DbSessionFactory.init(new File("data/db/match.fdb").getAbsolutePath(), false);
	}

	@Before
	public void begin() {
		session = DbSessionFactory.getSessionFactory().openSession();
		session.beginTransaction();
	}

	@After
	public void rollback() {
		session.getTransaction().rollback();
		session.close();
	}

	/** a group of the creator, saved, with its fid */
	String group(String createrId, String fname, int findex) {
		GroupBase group = new GroupBase();
		group.setCreaterId(createrId);
		group.setFname(fname);
		group.setFindex(findex);
		return (String) session.save(group);
	}

	void member(String groupId, String userId) {
		GroupUser member = new GroupUser();
		member.setGroupId(groupId);
		member.setUserId(userId);
		session.save(member);
	}

	void version(String userId, String fversion) {
		GroupVersion version = new GroupVersion();
		version.setUserId(userId);
		version.setFversion(fversion);
		session.save(version);
	}

	/**
	 * Two groups of "gc" saved out of findex order, one of "other", member m1 twice in the first,
	 * two versions of "gc"; gives the fids of gc's first and second group.
	 */
	String[] lookupFixture() {
		String second = group("gc", "second", 2);
		String first = group("gc", "first", 1);
		group("other", "theirs", 0);
		member(first, "m1");
		member(first, "m1");
		version("gc", "1");
		version("gc", "2");
		return new String[] { first, second };
	}
}
