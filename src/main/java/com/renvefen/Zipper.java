/*
 * Starts the zipper service on port 11224, either standalone through main or embedded by a host
 * that builds it with its own directory. Both init paths set the static Constants paths, select
 * the mysql database and initialize IQ routing. The embedded path also starts the timing manager
 * and switches the logger. The shared static hasInit flag means only the first successful
 * initialization runs; later calls return at once.
 */
package com.renvefen;

import com.e3.E3Server;
import com.renvefen.acceptor.Acceptor;
import com.renvefen.db.DbSessionFactory;
import com.renvefen.manager.TimingManager;
import com.renvefen.module.IqRouter;
import com.renvefen.nio.zipper.ZipperConnectionHandler;
import com.renvefen.pubsub.Constants;
import com.renvefen.utils.LogUtil;

import java.io.File;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Zipper {

	private static Log log = LogFactory.getLog(Match.class);

	private static Properties properties;

	private final String userDir;

	/**
	 * Static, and set only after every init step succeeds, so a failed initialization can be run
	 * again.
	 */
	private static boolean hasInit = false;

	public static E3Server e3Server;

	public Zipper(String userDir) {
		this.userDir = userDir;
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			initForAlone();
			// open is reached only when initialization did not throw; open logs its own failures
			// instead of throwing.
			open();
		} catch (Exception e) {
			e.printStackTrace(LogUtil.getErrorStream(log));
		}
	}

	public static void open() {
		try {
			Acceptor acceptor = new Acceptor();
			acceptor.setPort(11224);
			acceptor.setHandler(new ZipperConnectionHandler());
			acceptor.open();
			log.debug("zipper service start:11224");
		} catch (Exception e) {
			log.error("zipper service failed:11224");
			e.printStackTrace(LogUtil.getErrorStream(log));
		}
	}

	/**
	 * 独立运行模式下，根据系统属性e3home设置各目录
	 * 
	 * @throws Exception
	 */
	private static void initForAlone() throws Exception {
		if (hasInit)
			return;
		// e3home must be set as a system property; if it is missing, building HBMHOME with new
		// StringBuffer throws NullPointerException.
		String e3Home = System.getProperty("e3home");
		Constants.DATAHOME = e3Home + File.separator;
		System.setProperty("DATAHOME", Constants.DATAHOME);
		Constants.HBMHOME = new StringBuffer(e3Home).append(File.separator).append("tomcat").append(File.separator).append("webapps")
		    .append(File.separator).append("ROOT").append(File.separator).append("WEB-INF").append(File.separator).append("hbm")
		    .append(File.separator).append("zipper").toString();
		Constants.SERVERCONF = new StringBuffer(e3Home).append(File.separator).append("tomcat").append(File.separator).append(
		    "webapps").append(File.separator).append("ROOT").append(File.separator).append("WEB-INF").append(File.separator).append(
		    "config").append(File.separator).append("server.xml").toString();
		initDb();
		initRoute();
		hasInit = true;
	}

	public void initForEmbed() throws Exception {
		if (hasInit)
			return;
		// In embedded mode the data directory is userDir/db, and SERVERCONF is not assigned here.
		Constants.DATAHOME = userDir + File.separator + "db" + File.separator;
		Constants.HBMHOME = new StringBuffer(userDir).append(File.separator).append("tomcat").append(File.separator).append("webapps")
		    .append(File.separator).append("ROOT").append(File.separator).append("WEB-INF").append(File.separator).append("hbm")
		    .append(File.separator).append("zipper").toString();
		log = LogFactory.getLog(Zipper.class);
		initDb();
		initRoute();
		initThread();
		hasInit = true;
	}

	private static void initDb() throws Exception {
		Constants.dbType = "mysql";
		DbSessionFactory.init(Constants.dbType);
	}

	private static void initRoute() throws Exception {
		IqRouter.getInstance().init();
	}

	private static void initThread() throws Exception {
		TimingManager.getInstance();
	}

	/**
	 * Embedded hosts reach the same process-wide ConnectionManager singleton through this
	 * accessor.
	 */
	public ConnectionManager getConnectionManager() {
		return ConnectionManager.getInstance();
	}
}
