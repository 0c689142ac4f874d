package com.renvefen;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * A spark, or a Match's link to Zipper, played over a socket: one packet a line.
 */
class LineClient {

	final Socket socket;

	private final BufferedReader in;

	private final PrintWriter out;

	LineClient(int port) throws Exception {
		socket = new Socket("localhost", port);
		socket.setSoTimeout(10000);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
	}

	static String login(String account, String thread) {
		return "<iq xmlns=\"spark:author\" type=\"get\" thread=\"" + thread + "\" account=\"" + account
		    + "\"><host>localhost</host><webport>8080</webport></iq>";
	}

	void send(String line) {
		out.println(line);
	}

	String read() throws Exception {
		return in.readLine();
	}

	/** Fails when a packet arrives within a second. */
	void silent() throws Exception {
		socket.setSoTimeout(1000);
		try {
			fail("unexpected packet: " + in.readLine());
		} catch (SocketTimeoutException e) {
			socket.setSoTimeout(10000);
		}
	}

	/** Polls the condition for up to ten seconds. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		if (!condition.call()) {
			fail(what);
		}
	}
}
