/*
 * Runs the same group lookups as MatchGroupDaoTest on MariaDB, plus ZipperGroupDao's delete of one
 * user's membership. It uses Zipper's mapping files and the "mysql" database type, with a
 * rolled-back transaction per test.
 */
package com.renvefen.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.renvefen.db.DbSessionFactory;
import com.renvefen.hbm.GroupBase;
import com.renvefen.pubsub.Constants;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On MariaDB, reached through e3home's e3mysqldb.config.xml as Zipper reaches it.
 */
public class ZipperGroupDaoTest extends DaoTestCase {

	@BeforeClass
	public static void init() throws Exception {
		// The property is set before init, which reaches the database through the config under
		// e3home.
		System.setProperty("e3home", new File("e3home").getAbsolutePath());
		Constants.HBMHOME = new File("e3home/tomcat/webapps/ROOT/WEB-INF/hbm/zipper").getAbsolutePath();
		DbSessionFactory.init("mysql");
	}

	@Test
	public void groupsOfOneCreatorInFindexOrderAndFirstOrNullLookups() {
		ZipperGroupDao dao = new ZipperGroupDao(session);
		String[] ids = lookupFixture();
		String first = ids[0], second = ids[1];

		List<GroupBase> groups = dao.getGroups("gc");
		assertEquals(2, groups.size());
		assertEquals(first, groups.get(0).getFid());
		assertEquals(second, groups.get(1).getFid());
		assertNull(dao.getGroup("no such group"));
		assertNotNull(dao.getGroupUser(first, "m1"));
		assertNull(dao.getGroupUser(second, "m1"));
		// Here the member list method is getGroupUsers; the duplicate m1 rows give 2.
		assertEquals(2, dao.getGroupUsers(first).size());
		assertNotNull(dao.getGroupVersion("gc"));
		assertNull(dao.getGroupVersion("nobody"));
	}

	@Test
	public void deleteGroupUserOfOneCreatorLeavesOtherCreatorsGroups() {
		ZipperGroupDao dao = new ZipperGroupDao(session);
		String mine = group("gc", "mine", 1);
		String theirs = group("other", "theirs", 0);
		member(mine, "m1");
		member(mine, "m2");
		member(theirs, "m1");

		// Removes m1 from gc's groups only: m2 stays in gc's group, and m1 stays in the group of
		// "other".
		dao.deleteGroupUser("m1", "gc");
		assertNull(dao.getGroupUser(mine, "m1"));
		assertNotNull(dao.getGroupUser(mine, "m2"));
		assertNotNull(dao.getGroupUser(theirs, "m1"));
		// Deleting by group id empties the member list, but the group row remains.
		dao.deleteGroupUser(mine);
		assertEquals(0, dao.getGroupUsers(mine).size());
		assertNotNull(dao.getGroup(mine));
	}
}
