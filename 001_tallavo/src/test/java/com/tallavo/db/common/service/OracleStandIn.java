package com.tallavo.db.common.service;

import com.tallavo.common.util.AppConfigUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * Test helper: the stand-in for Oracle behind the JBoss pools. It creates in-memory H2 databases in
 * Oracle mode, runs a part's DDL and the stubs script (stubs/oracle_server_code.sql) in each, and binds
 * each as a DataSource by JNDI under java:/NAME for every name the code uses. Once per JVM.
 */
public class OracleStandIn {

	/** The workstation database (CAMERA): named survey_load, so survey_load.survey_book.book_loaded resolves. */
	public static final String WORKSTATION_DATABASE = "CAMERA";
	/** The promotion and production database (ACTION). */
	public static final String PRODUCTION_DATABASE = "ACTION";

	private static SimpleNamingContextBuilder naming = null;
	private static List dataSources = new ArrayList();

	/**
	 * The databases of the shared library, under the names of server_config.xml and of
	 * EnvironmentConstants' DATA_STAGE and PRODUCTION environments; server_config.xml is loaded.
	 */
	public static synchronized void bindCommonDatabases() throws Exception {
		if (dataSources.isEmpty()) {
			bind("survey_load", "tallavo_common.sql", new String[] {WORKSTATION_DATABASE, "ToolPoolCameraOracle"});
			bind("production", "tallavo_common.sql", new String[] {PRODUCTION_DATABASE, "ToolPoolActionOracle"});
			AppConfigUtil.refreshServerConfiguration();
		}
	}

	/**
	 * Create the database, run the DDL (a classpath resource) and the stubs script in it,
	 * and bind it under java:/ each name.
	 */
	public static synchronized void bind(String database, String ddlResource, String[] names) throws Exception {
		if (naming == null) {
			naming = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		}
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL("jdbc:h2:mem:" + database + ";MODE=Oracle;DB_CLOSE_DELAY=-1;BUILTIN_ALIAS_OVERRIDE=TRUE");
		Connection conn = dataSource.getConnection();
		try {
			Statement stmt = conn.createStatement();
			stmt.execute("RUNSCRIPT FROM 'classpath:/" + ddlResource + "'");
			stmt.execute("RUNSCRIPT FROM '../stubs/oracle_server_code.sql'");
		} finally {
			conn.close();
		}
		for (int i = 0; i < names.length; i++) {
			naming.bind("java:/" + names[i], dataSource);
		}
		dataSources.add(dataSource);
	}

	/**
	 * Empty every table of every database bound so far.
	 */
	public static synchronized void deleteAllRows() throws Exception {
		for (int i = 0; i < dataSources.size(); i++) {
			Connection conn = ((JdbcDataSource) dataSources.get(i)).getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery("SELECT table_name FROM information_schema.tables WHERE table_schema = 'PUBLIC'");
				List tables = new ArrayList();
				while (rs.next()) {
					tables.add(rs.getString(1));
				}
				for (int t = 0; t < tables.size(); t++) {
					stmt.execute("DELETE FROM " + tables.get(t));
				}
			} finally {
				conn.close();
			}
		}
	}

	/**
	 * Run an insert, update or delete in the database bound under the name.
	 */
	public static void execute(String name, String sql) throws Exception {
		Connection conn = DBConnectionFactory.getConnection(name);
		try {
			conn.createStatement().executeUpdate(sql);
		} finally {
			conn.close();
		}
	}

	/**
	 * The columns of the only row a query selects, joined by |; null when it selects none.
	 */
	public static String row(String name, String sql) throws Exception {
		Connection conn = DBConnectionFactory.getConnection(name);
		try {
			ResultSet rs = conn.createStatement().executeQuery(sql);
			if (!rs.next()) {
				return null;
			}
			StringBuffer sb = new StringBuffer();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				sb.append(i > 1 ? "|" : "").append(rs.getString(i));
			}
			if (rs.next()) {
				throw new IllegalStateException("more than one row: " + sql);
			}
			return sb.toString();
		} finally {
			conn.close();
		}
	}
}
