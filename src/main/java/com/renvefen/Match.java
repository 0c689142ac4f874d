/*
 * Starts the match service and then listens on port 11223. Before that, init derives the data
 * directories from the working directory, opens the embedded database, loads name/value settings,
 * sets up IQ routing and loads two sound clips. connectZipper separately opens an outbound
 * text-line connection to the zipper server using the loaded zipperaddress and zipperport
 * settings. It stores the result in hasConnectServer and the handler in clientHandler.
 */
package com.renvefen;

import com.renvefen.acceptor.Acceptor;
import com.renvefen.acceptor.Connector;
import com.renvefen.db.DbSessionFactory;
import com.renvefen.hbm.SparkSys;
import com.renvefen.module.IqRouter;
import com.renvefen.nio.match.ClientConnectionHandler;
import com.renvefen.nio.match.ServerConnectionHandler;
import com.renvefen.proxy.MatchProxy;
import com.renvefen.pubsub.Constants;
import com.renvefen.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sun.audio.AudioStream;

public class Match {

	private static Log log;

	/**
	 * Filled only by initSys, so getProperty and setProperty work only after init has completed.
	 */
	private static Map<String, String> properties;

	/**
	 * Holds the result of the most recent connectZipper attempt; main resets it to false before
	 * setup.
	 */
	public static boolean hasConnectServer = false;

	/**
	 * 客户端处理器
	 */
	public static ClientConnectionHandler clientHandler;

	public static String serverUrl;

	/**
	 * 开始工作语音
	 */
	public static AudioStream workAs;

	/**
	 * 消息语音
	 */
	public static AudioStream msgAs;

	/**
	 * 初始化后在11223端口启动Match服务
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		hasConnectServer = false;
		try {
			init();
		} catch (Exception e) {
			log.error("match初始化错误");
			e.printStackTrace(LogUtil.getErrorStream(log));
			// Any initialization failure ends the process with status 1 before the listener is
			// opened.
			System.exit(1);
		}
		try {
			Acceptor acceptor = new Acceptor();
			acceptor.setPort(11223);
			acceptor.setHandler(new ServerConnectionHandler());
			acceptor.open();
			System.out.print("match begin service,port : 11223");
		} catch (Exception e) {
			e.printStackTrace(LogUtil.getErrorStream(log));
			System.out.println("match failed");
		}

	}

	public static void connectZipper() throws Exception {
		log.debug("tag hasConnectServer : " + hasConnectServer);
		connectZipper(getProperty("zipperaddress"));
	}

	public static void connectZipper(String host) throws Exception {
		Connector connector = new Connector();
		connector.setHost(host);
		// zipperport must be a numeric string; if it is missing or not a number, parseInt throws
		// and no connection is attempted.
		connector.setPort(Integer.parseInt(getProperty("zipperport")));
		// Each call replaces the previous handler, so clientHandler refers to the latest attempt.
		clientHandler = new ClientConnectionHandler();
		connector.setIoHandler(clientHandler);
		hasConnectServer = connector.connect();
		log.debug("zipper server connected:" + hasConnectServer);
	}

	public static void init() throws Exception {
		String home = System.getProperty("user.dir");
		Constants.DATAHOME = new StringBuffer(home).append(File.separator).append("data").append(File.separator).toString();
		System.setProperty("DATAHOME", Constants.DATAHOME);
		System.setProperty("e3home", home);
		// log is created only here, after DATAHOME has been computed and published as a system
		// property.
		log = LogFactory.getLog(Match.class);
		Constants.HBMHOME = new StringBuffer(home).append(File.separator).append("data").append(File.separator).append("hbm")
		    .append(File.separator).append("match").toString();
		// initDb runs first, so the database file DATAHOME/db/match.fdb is set up before initSys
		// loads its SparkSys records.
		initDb();
		initSys();
		initRoute();
		initAudioFile();
	}

	private static void initAudioFile() throws Exception {
		String dir = new StringBuffer(System.getProperty("user.dir")).append(File.separator).append("data").append(File.separator)
		    .toString();
		workAs = new AudioStream(new FileInputStream(dir + "work.wav"));
		msgAs = new AudioStream(new FileInputStream(dir + "msg.wav"));
	}

	public static String getProperty(String key) {
		return properties.get(key);
	}

	public static void setProperty(String key, String value) {
		properties.put(key, value);
	}

	private static void initSys() throws Exception {
		MatchProxy proxy = new MatchProxy();
		List<SparkSys> syses = proxy.getSparkSys();
		properties = new HashMap<String, String>();
		for (SparkSys sparkSys : syses) {
			// Each record becomes one name/value entry; if a name repeats, the last value read
			// wins.
			properties.put(sparkSys.getFname(), sparkSys.getFvalue());
			log.debug(sparkSys.getFname() + ":" + sparkSys.getFvalue());
		}
	}

	private static void initDb() throws Exception {
		try {
			DbSessionFactory.init(Constants.DATAHOME + "db" + File.separator + "match.fdb", false);
			log.debug("fdb文件位置:" + Constants.DATAHOME + "db" + File.separator + "match.fdb");
			log.debug("hbm文件位置:" + Constants.HBMHOME);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	private static void initRoute() throws Exception {
		IqRouter.getInstance().init();
	}
}
