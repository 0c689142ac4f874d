/*
 * Checks MatchRosterDao list and bulk-delete methods for units, users and unit links, and its hr
 * version update, on Match's Firebird file inside a rolled-back transaction.
 */
package com.renvefen.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvefen.hbm.HrUnit;
import com.renvefen.hbm.HrUnitUser;
import com.renvefen.hbm.HrUser;
import com.renvefen.hbm.SparkSys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class MatchRosterDaoTest extends DaoTestCase {

	@BeforeClass
	public static void init() throws Exception {
		initMatch();
	}

	@Test
	public void rosterListsAndBulkDeletes() {
		MatchRosterDao dao = new MatchRosterDao(session);
		// Empties units first, so the three saved below are the only ones, and the positions
		// checked later mean fname order.
		dao.deleteAllUnit();
		for (String name : new String[] { "b", "c", "a" }) {
			HrUnit unit = new HrUnit();
			unit.setFid("u" + name);
			unit.setFname(name);
			dao.save(unit);
		}
		HrUser user = new HrUser();
		user.setFid("p1");
		dao.save(user);
		HrUnitUser unitUser = new HrUnitUser();
		unitUser.setFid("uu1");
		dao.save(unitUser);
		List<HrUnit> units = dao.getAllUnits();
		assertEquals("a", units.get(0).getFname());
		assertEquals("c", units.get(2).getFname());
		// Users and unit links were not cleared first, so only a nonempty result is checked.
		assertTrue(dao.getAllUsers().size() > 0);
		assertTrue(dao.getAllUnitUsers().size() > 0);

		dao.deleteAllUnit();
		dao.deleteAllUser();
		dao.deleteAllUnitUser();
		assertEquals(0, dao.getAllUnits().size());
		assertEquals(0, dao.getAllUsers().size());
		assertEquals(0, dao.getAllUnitUsers().size());
	}

	private Map<String, String> sparkSys() {
		Map<String, String> values = new HashMap<String, String>();
		for (Object sys : session.createQuery("from SparkSys").list()) {
			values.put(((SparkSys) sys).getFid(), ((SparkSys) sys).getFvalue());
		}
		// Clearing the session detaches the rows, so the second read after the update comes from
		// the database and not from the session cache.
		session.clear();
		return values;
	}

	@Test
	public void updateHrVersionChangesRowThreeOnly() {
		Map<String, String> expected = sparkSys();
		// Map equality proves that the update changed only row "3" and no other row.
		expected.put("3", "7");
		new MatchRosterDao(session).updateHrVersion("7");
		assertEquals(expected, sparkSys());
	}
}
