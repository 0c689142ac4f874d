/*
 * Writes a minimal mssql config under target/e3mssql, points e3home there, and checks that
 * init("mssql") gives a factory with the SQL Server dialect.
 */
package com.renvefen.db;

import static org.junit.Assert.assertTrue;

import com.renvefen.pubsub.Constants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.hibernate.dialect.SQLServerDialect;
import org.hibernate.engine.SessionFactoryImplementor;
import org.junit.Test;

/**
 * The mssql type, read from its config under e3home; no SQL Server runs here, so only the factory is built.
 */
public class DbSessionFactoryTest {

	@Test
	public void mssqlTypeBuildsWithItsDialect() throws Exception {
		// mkdirs creates the nested directory the mssql type reads below e3home.
		File config = new File("target/e3mssql/tomcat/webapps/ROOT/WEB-INF/config");
		config.mkdirs();
		Files.write(new File(config, "e3mssqldb.config.xml").toPath(), ("<hibernate-configuration><session-factory>"
		    + "<property name=\"connection.url\">jdbc:sqlserver://localhost:1;databaseName=zipper</property>"
		    + "<property name=\"connection.username\">zipper</property><property name=\"connection.password\">zipper</property>"
		    + "</session-factory></hibernate-configuration>").getBytes(StandardCharsets.UTF_8));
		System.setProperty("e3home", new File("target/e3mssql").getAbsolutePath());
		// The mapping files still come from the real e3home, while only the config comes from
		// target.
		Constants.HBMHOME = new File("e3home/tomcat/webapps/ROOT/WEB-INF/hbm/zipper").getAbsolutePath();
		DbSessionFactory.init("mssql");
		assertTrue(((SessionFactoryImplementor) DbSessionFactory.getSessionFactory()).getDialect() instanceof SQLServerDialect);
	}
}
