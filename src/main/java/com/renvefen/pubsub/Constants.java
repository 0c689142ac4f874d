/*
 * Static, mutable string settings, each null until some code assigns it.
 */
package com.renvefen.pubsub;

public class Constants {

	public static String DATAHOME;

	public static String HBMHOME;

	public static String SERVERCONF;

	public static String dbType;
}
