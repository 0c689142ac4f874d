/*
 * Starts Zipper inside this JVM through E3Server.main with e3home, then plays Match links with
 * LineClients on port 11224 that log in with the t1 thread.
 */
package com.renvefen;

import static com.renvefen.LineClient.await;
import static com.renvefen.LineClient.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.e3.E3Server;
import com.renvefen.manager.TimingManager;

import java.io.File;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Zipper started here as its host starts it; each LineClient plays a Match's link.
 */
public class ZipperEmbedTest {

	private static String home;

	@BeforeClass
	public static void startZipper() throws Exception {
		home = new File("e3home").getAbsolutePath();
		E3Server.main(new String[] { home });
	}

	private static LineClient link(String account) throws Exception {
		LineClient link = new LineClient(11224);
		link.send(login(account, "t1"));
		assertTrue(link.read().contains("<author>true</author>"));
		return link;
	}

	@Test
	public void timingManagerClosesIdleConnectionsOnly() throws Exception {
		LineClient idle = link("idle");
		link("active");
		ConnectionManager manager = new Zipper(home).getConnectionManager();
		// Only idle is backdated, by 31 minutes, so one run of the timing task must close it and
		// keep active.
		manager.getConnection("idle").getLocalSession().setLastActiveTime(new Date(System.currentTimeMillis() - 31 * 60 * 1000L));
		TimingManager.getInstance().run();
		// readLine gives null at end of stream, so Zipper closed idle's socket.
		assertNull(idle.read());
		await("idle link removed", () -> !manager.containsAccount("idle"));
		assertTrue(manager.containsAccount("active"));
	}

	@Test
	public void presenceSetsStatusAndGoesToEveryOtherLink() throws Exception {
		LineClient ann = link("ann");
		LineClient ben = link("ben");
		String presence = "<presence account=\"ann\" status=\"2\"/>";
		ann.send(presence);
		assertEquals(presence, ben.read());
		// The status attribute of the presence, 2, is stored on the sender's session.
		assertEquals(2, ConnectionManager.getInstance().getConnection("ann").getLocalSession().getStatus());
		ann.silent();
	}
}
