/*
 * Checks MatchMessageDao counting and paging of one owner's history with one party on Match's
 * Firebird file, inside a rolled-back transaction.
 */
package com.renvefen.dao;

import static org.junit.Assert.assertEquals;

import com.renvefen.hbm.UserMessage;

import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class MatchMessageDaoTest extends DaoTestCase {

	@BeforeClass
	public static void init() throws Exception {
		initMatch();
	}

	private void save(MatchMessageDao dao, String userId, String fromId, String toId, String content, long time) {
		UserMessage message = new UserMessage();
		message.setUserId(userId);
		message.setFromId(fromId);
		message.setToId(toId);
		message.setContent(content);
		message.setRecieveDate(new Date(time));
		dao.saveUserMessage(message);
	}

	@Test
	public void historyPagesOfTwentyOldestFirstForOneOwnerAndParty() {
		MatchMessageDao dao = new MatchMessageDao(session);
		long time = System.currentTimeMillis();
		// newest saved first: the pages must be ordered by date, not by insertion
		for (int i = 44; i >= 0; i--) {
			// Even i are sent by owner and odd i by party; m(i) is dated i seconds after time, so
			// m0 is oldest.
			boolean sent = i % 2 == 0;
			save(dao, "owner", sent ? "owner" : "party", sent ? "party" : "owner", "m" + i, time + i * 1000);
		}
		// Neither row matches both owner and party, so the count stays 45.
		save(dao, "someone", "party", "someone", "not owner's", time);
		save(dao, "owner", "owner", "third", "other party", time);

		assertEquals(45, dao.getMessageCount("party", "owner"));
		List<UserMessage> first = dao.getOldMessage(null, 0, "party", "owner");
		assertEquals(20, first.size());
		assertEquals("m0", first.get(0).getContent());
		// Offset 20 starts the second page at m20.
		assertEquals("m20", dao.getOldMessage(null, 20, "party", "owner").get(0).getContent());
		// Offset 40 leaves 45 - 40 = 5 rows, m40 to m44.
		List<UserMessage> last = dao.getOldMessage(null, 40, "party", "owner");
		assertEquals(5, last.size());
		assertEquals("m44", last.get(4).getContent());
	}
}
