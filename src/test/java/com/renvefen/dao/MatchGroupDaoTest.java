/*
 * Checks MatchGroupDao lookups and bulk deletes on Match's Firebird file. Each test runs in a
 * transaction that DaoTestCase rolls back.
 */
package com.renvefen.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.renvefen.hbm.GroupBase;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class MatchGroupDaoTest extends DaoTestCase {

	@BeforeClass
	public static void init() throws Exception {
		initMatch();
	}

	@Test
	public void groupsOfOneCreatorInFindexOrderAndFirstOrNullLookups() {
		MatchGroupDao dao = new MatchGroupDao(session);
		// The fixture saves the second group before the first, so the order checked below must
		// come from findex.
		String[] ids = lookupFixture();
		String first = ids[0], second = ids[1];

		List<GroupBase> groups = dao.getGroups("gc");
		assertEquals(2, groups.size());
		assertEquals(first, groups.get(0).getFid());
		assertEquals(second, groups.get(1).getFid());
		assertNull(dao.getGroup("no such group"));
		assertNotNull(dao.getGroupUser(first, "m1"));
		assertNull(dao.getGroupUser(second, "m1"));
		// m1 was added to the first group twice, and both rows come back.
		assertEquals(2, dao.getGroupUser(first).size());
		assertNotNull(dao.getGroupVersion("gc"));
		assertNull(dao.getGroupVersion("nobody"));
	}

	@Test
	public void bulkDeletesKeepWhatTheyDoNotName() {
		MatchGroupDao dao = new MatchGroupDao(session);
		String mine = group("gc", "mine", 1);
		group("other", "theirs", 0);
		member(mine, "m1");

		// Removes only the group's members; the group row itself stays, as the next check shows.
		dao.deleteGroupUser(mine);
		assertEquals(0, dao.getGroupUser(mine).size());
		assertEquals(1, dao.getGroups("gc").size());
		// Removes gc's groups only, and the group of "other" survives.
		dao.deleteGroupBase("gc");
		assertEquals(0, dao.getGroups("gc").size());
		assertEquals(1, dao.getGroups("other").size());
	}
}
