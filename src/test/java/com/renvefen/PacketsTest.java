/*
 * Runs Match in this JVM as its main starts it and Zipper as a child java process, then drives
 * them end to end with LineClients on port 11223. Each test sends XML packets and checks the
 * replies, the silence of other clients, the rows in Match's database, or ConnectionManager state.
 * Tests share the static Zipper process: one test stops it, and the spark helper restarts it when
 * it is null, so tests may run in any order. Accounts carry the RUN suffix so that history from
 * earlier runs is not counted.
 */
package com.renvefen;

import static com.renvefen.LineClient.await;
import static com.renvefen.LineClient.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvefen.dao.MatchMessageDao;
import com.renvefen.db.DbSessionFactory;
import com.renvefen.hbm.SparkSys;
import com.renvefen.hbm.UserMessage;
import com.renvefen.proxy.MatchProxy;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import org.hibernate.Session;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * spark -> Match -> Zipper -> Match -> spark: Match runs here as its main does, Zipper in a child JVM.
 */
public class PacketsTest {

	/**
	 * Null while no child runs; stopZipper resets it, so the next startZipper launches a fresh
	 * process.
	 */
	private static Process zipper;

	/** accounts of this run, so that history left by an earlier run does not count */
	private static final String RUN = Long.toString(System.currentTimeMillis() % 1000000);

	@BeforeClass
	public static void startMatch() throws Exception {
		// Started once for the class; every test reaches it on port 11223.
		Match.main(new String[0]);
	}

	@AfterClass
	public static void stopZipper() throws Exception {
		if (zipper != null) {
			zipper.destroy();
			// Blocks until the child has exited, so a following startZipper probe cannot be
			// answered by the dying process.
			zipper.waitFor();
			zipper = null;
		}
	}

	private static void startZipper() throws Exception {
		if (zipper != null) {
			return;
		}
		// The same java binary and classpath as this JVM, with e3home made absolute; stderr is
		// merged into stdout, and both go to target/zipper.log.
		zipper = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
		    "-De3home=" + new File("e3home").getAbsolutePath(), Zipper.class.getName()).redirectErrorStream(true)
		    .redirectOutput(new File("target/zipper.log")).start();
		// Each probe connects and closes at once; LineClient.await retries every 100 ms for up to
		// ten seconds.
		await("Zipper listens on 11224", () -> {
			try (Socket probe = new Socket("localhost", 11224)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
	}

	private static LineClient spark(String account) throws Exception {
		startZipper();
		LineClient spark = new LineClient(11223);
		spark.send(login(account, "t1"));
		// Every helper login uses thread t1, and the first reply must grant authority.
		assertTrue(spark.read().contains("<author>true</author>"));
		return spark;
	}

	private static List<UserMessage> history(String owner, String other) {
		Session session = DbSessionFactory.getSessionFactory().openSession();
		try {
			// Offset 0 gives the first page of owner's stored history with other.
			return new MatchMessageDao(session).getOldMessage(null, 0, other, owner);
		} finally {
			session.close();
		}
	}

	/** this JVM's NIO selectors, one epoll descriptor each */
	private static int selectors() {
		int count = 0;
		// Linux only: each open descriptor's link target is read, and one that closes between
		// listing and reading throws IOException and is skipped.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				count += Files.readSymbolicLink(fd.toPath()).toString().contains("eventpoll") ? 1 : 0;
			} catch (IOException gone) {
			}
		}
		return count;
	}

	@Test
	public void loginIsAnsweredByZipperOrRefusedWithoutIt() throws Exception {
		stopZipper();
		// Baseline taken with Zipper down; each await below proves that the connector Match opened
		// for a link was released.
		int selectors = selectors();
		LineClient alice = new LineClient(11223);
		alice.send(login("alice" + RUN, "t0"));
		String refused = alice.read();
		assertTrue(refused, refused.contains("<author>false</author>") && refused.contains("无法连接至服务器"));
		await("refused link's connector released", () -> selectors() <= selectors);

		startZipper();
		alice = new LineClient(11223);
		// The webport is changed to 8090, and the loop below checks that Match stored it as the
		// e3port row.
		alice.send(login("alice" + RUN, "t1").replace("8080", "8090"));
		assertEquals("<iq xmlns=\"spark:author\" type=\"result\" thread=\"t1\" account=\"alice" + RUN + "\"><author>true</author></iq>",
		    alice.read());
		boolean stored = false;
		for (SparkSys sys : new MatchProxy().getSparkSys()) {
			// The OR keeps stored true once any row matches.
			stored |= sys.getFname().equals("e3port") && sys.getFvalue().equals("8090");
		}
		assertTrue(stored);
		stopZipper();
		await("closed link's connector released", () -> selectors() <= selectors);
	}

	@Test
	public void chatReachesTheRecipientAndIsHistoryOfBoth() throws Exception {
		LineClient alice = spark("alice" + RUN);
		LineClient bob = spark("bob" + RUN);
		// The non-ASCII body checks that UTF-8 survives both hops and the database.
		String hi = "<message account=\"alice" + RUN + "\" to=\"bob" + RUN + "\"><body>hi 你好</body></message>";
		alice.send(hi);
		assertEquals(hi, bob.read());
		for (String owner : new String[] { "alice" + RUN, "bob" + RUN }) {
			// Both owners keep their own copy, each with alice as sender.
			List<UserMessage> list = history(owner, owner.startsWith("alice") ? "bob" + RUN : "alice" + RUN);
			assertEquals(1, list.size());
			assertEquals("alice" + RUN, list.get(0).getFromId());
			assertEquals("hi 你好", list.get(0).getContent());
		}

		// not online: dropped by Zipper
		alice.send("<message account=\"alice" + RUN + "\" to=\"nobody\"><body>lost</body></message>");
		// A message to an account that is not online reaches nobody, and the sender gets no error
		// back.
		bob.silent();
		alice.silent();
	}

	@Test
	public void presenceReachesOthersButNotTheSender() throws Exception {
		LineClient alice = spark("ann" + RUN);
		LineClient bob = spark("ben" + RUN);
		String presence = "<presence account=\"ann" + RUN + "\" status=\"1\"/>";
		alice.send(presence);
		assertEquals(presence, bob.read());
		alice.silent();
	}

	@Test
	public void selfnoteIsHistoryOnlyAndSentNowhere() throws Exception {
		String account = "sue" + RUN;
		LineClient sue = spark(account);
		LineClient other = spark("sam" + RUN);
		sue.send("<selfnote account=\"" + account + "\"><body>call Bob</body></selfnote>");
		// The self note gets no reply to wait on, so the stored row is polled; owner and other
		// party are the same account.
		await("self note stored", () -> history(account, account).size() == 1);
		UserMessage note = history(account, account).get(0);
		assertEquals(account, note.getFromId());
		assertEquals(account, note.getToId());
		assertEquals("call Bob", note.getContent());
		sue.silent();
		other.silent();
	}

	@Test
	public void iqWithoutProcessorComesBackAsError() throws Exception {
		LineClient alice = spark("amy" + RUN);
		alice.send("<iq xmlns=\"spark:nothing\" type=\"get\" thread=\"t2\" account=\"amy" + RUN + "\"/>");
		// The error reply keeps the request's xmlns, thread and account, with type error and an
		// empty body.
		assertEquals("<iq xmlns=\"spark:nothing\" type=\"error\" thread=\"t2\" account=\"amy" + RUN + "\"></iq>", alice.read());
	}

	@Test
	public void closedSparkLeavesConnectionManager() throws Exception {
		String account = "cid" + RUN;
		LineClient spark = spark(account);
		assertTrue(ConnectionManager.getInstance().containsAccount(account));
		spark.socket.close();
		await("closed spark removed", () -> !ConnectionManager.getInstance().containsAccount(account));
		// Removal is checked by account and by lookup, which then gives null.
		assertNull(ConnectionManager.getInstance().getConnection(account));
	}
}
