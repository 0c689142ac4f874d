/*
 * Builds one process-wide Hibernate SessionFactory from a database choice and hands it out
 * statically. init selects the path: MySQL or SQL Server settings come from an XML config file,
 * and Firebird settings come from a given url or a local default. initDb then sets driver, url,
 * credentials, dialect and a C3P0 pool, adds the mapping files from HBMHOME and builds the
 * factory. After the first successful build, init calls return at once. getSessionFactory returns
 * null until then.
 */
package com.renvefen.db;

import com.renvefen.pubsub.Constants;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class DbSessionFactory {
	private final static Log log = LogFactory.getLog(DbSessionFactory.class);
	/**
	 * Null until initDb completes, after which it is never replaced, because hasInit blocks
	 * further builds.
	 */
	private static  SessionFactory sessionFactory;
	/**
	 * Set only after buildSessionFactory returns, so a build that throws leaves it false and a
	 * later init tries again.
	 */
	private static boolean hasInit = false;

	public static void init(String dbUrl, boolean isStandard) throws Exception {
		if(hasInit) {
			return;
		}
		// With isStandard false, dbUrl is a database file path, e.g. "/data/x.fdb" becomes
		// jdbc:firebirdsql:embedded:/data/x.fdb. With isStandard true it is a type name.
		if(isStandard){
			init(dbUrl);
		}else{
			String connectionUrl="jdbc:firebirdsql:embedded:"+dbUrl;
			initDb(connectionUrl);
		}		
	}	
	public static void init(String dbType) throws Exception {
		if(hasInit) {
			return;
		}
		initDb(dbType);
	}
	
	private static Map<String,String>  readDbConfig(String dbconfig){
		Map<String,String> map=new HashMap<String,String>();
		Document doc = null;
		// If e3home is unset, the concatenated path begins with the text "null" and the file is
		// not found.
		String userDir = System.getProperty("e3home");
		String configPath =userDir+File.separator + "tomcat" + File.separator
				+ "webapps" + File.separator + "ROOT" + File.separator
				+ "WEB-INF" + File.separator + "config" + File.separator+ dbconfig;
		File f = new File(configPath);
		try {
			SAXBuilder bSAX = new SAXBuilder(false);
			// external entities resolve to empty content
			bSAX.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId){
					return new InputSource(new StringReader(""));
				}
			});
			// If parsing fails, doc stays null and getRootElement throws. The outer catch absorbs
			// that, and the method returns an empty map.
			try {
				doc = bSAX.build(f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Element serverE = doc.getRootElement();
			Element extraE = serverE.getChild("session-factory");
			// Without a session-factory element, or without a given property, the matching key is
			// absent, so initDb receives null for it.
			if(extraE!=null){
				List<Element> propEs=extraE.getChildren("property");
				for (Element propE : propEs) {
					String key=propE.getAttributeValue("name");
					if(StringUtils.equals(key, "connection.url")){
						map.put("url", propE.getText());
					}else if(StringUtils.equals(key, "connection.username")){
						map.put("user", propE.getText());
					}else if(StringUtils.equals(key, "connection.password")){
						map.put("pwd", propE.getText());
					}
				}
				return map;
			}
		} catch (Exception e1) {
			 e1.printStackTrace();
		}
		return map;
	}
	
	private static void initDb(String dbType) {
		Configuration config = new Configuration();
		String url = "";
		String user = "";
		String pwd = "";		
		String dialect="";
		// MySQL is the default driver, and the other two branches overwrite it.
		String driver="com.mysql.jdbc.Driver";
		Map<String,String> map=new HashMap<String,String>();
		// Type names match case-insensitively; a jdbc url (the embedded Firebird file of
		// init(path, false)) is used as given; any other value, null included, uses the local
		// Firebird file under DATAHOME.
		if(StringUtils.equalsIgnoreCase("mysql", dbType)){
			map=readDbConfig("e3mysqldb.config.xml");
			url = map.get("url");
			user = map.get("user");
			pwd = map.get("pwd");
			dialect="org.hibernate.dialect.MySQLDialect";
		}else if(StringUtils.equalsIgnoreCase("mssql", dbType)){
			map=readDbConfig("e3mssqldb.config.xml");
			url = map.get("url");
			user = map.get("user");
			pwd = map.get("pwd");
			dialect="org.hibernate.dialect.SQLServerDialect";
			driver="com.microsoft.sqlserver.jdbc.SQLServerDriver";
		}else{
			// A value starting with "jdbc:" is used unchanged. Anything else, null included,
			// points at zipper.fdb under DATAHOME on the local Firebird server.
			url = StringUtils.startsWith(dbType, "jdbc:") ? dbType : "jdbc:firebirdsql:127.0.0.1:"+Constants.DATAHOME+"zipper.fdb";
			user = "SYSDBA";
			pwd = "masterkey";
			dialect="org.hibernate.dialect.FirebirdDialect";
			driver="org.firebirdsql.jdbc.FBDriver";
		}		
		config.setProperty("hibernate.connection.driver_class", driver);
		config.setProperty("hibernate.connection.url", url);
		config.setProperty("hibernate.connection.username", user);
		config.setProperty("hibernate.connection.password", pwd);
		config.setProperty("hibernate.dialect", dialect);
		config.setProperty("connection.provider_class",
                "org.hibernate.connection.C3P0ConnectionProvider");
		config.setProperty("c3p0.initialPoolSize", "5");
		config.setProperty("c3p0.max_size", "20");
		config.setProperty("c3p0.min_size", "5");
		config.setProperty("c3p0.timeout", "30");
		config.setProperty("c3p0.max_statements", "2");
		config.setProperty("c3p0.idle_test_period", "120");
		config.setProperty("c3p0.acquire_increment", "1");
		config.setProperty("c3p0.validate", "true");
		config.setProperty("c3p0.acquireRetryAttempts", "5");
		config.setProperty("show_sql", "true");
		// Every mapping file in the HBMHOME directory is added, so entities must be mapped there
		// before the factory is built.
		config.addDirectory(new File(Constants.HBMHOME));
		sessionFactory =config.buildSessionFactory();
		hasInit = true;
	}
		
	
	public static SessionFactory getSessionFactory() {
		return sessionFactory;
	}
}
