/*
 * Plain stand-in for the E3 web system, the host that embeds Zipper. It is not the host: its main
 * does the host's part of the embedded start and no more.
 */
package com.e3;

import com.renvefen.Zipper;

public class E3Server {

	/**
	 * @param args args[0] is the e3home directory
	 */
	public static void main(String[] args) throws Exception {
		System.setProperty("e3home", args[0]);
		new Zipper(args[0]).initForEmbed();
		Zipper.e3Server = new E3Server();
		Zipper.open();
	}
}
