package com.tallavo.db.common.service;

import com.tallavo.common.util.AppConfigUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * Test helper: the stand-in for Oracle behind the JBoss pools. It creates in-memory H2 databases in
 * Oracle mode, runs a part's DDL and the stubs script (stubs/oracle_server_code.sql) in each, and binds
 * each as a pooled DataSource by JNDI under java:/NAME for every name the code uses.
 */
public class OracleStandIn {

	/** The workstation database (CAMERA): named survey_load, so survey_load.survey_book.book_loaded resolves. */
	public static final String WORKSTATION_DATABASE = "CAMERA";
	/** The promotion and production database (ACTION). */
	public static final String PRODUCTION_DATABASE = "ACTION";

	/**
	 * Built on the first bind and kept for the whole JVM, so every test class shares one JNDI
	 * context.
	 */
	private static SimpleNamingContextBuilder naming = null;
	/**
	 * Holds the raw JdbcDataSource of each bound database, not the pool, so deleteAllRows can open
	 * connections that skip the pool's rollback handling.
	 */
	private static List dataSources = new ArrayList();

	/**
	 * The databases of the shared library, bound once under the names of server_config.xml and of
	 * EnvironmentConstants' DATA_STAGE and PRODUCTION environments (server_config.xml is loaded then),
	 * and emptied at each call.
	 */
	public static synchronized void emptyCommonDatabases() throws Exception {
		// Binding happens only on the first call. With DB_CLOSE_DELAY=-1 the tables outlive each
		// test, so later calls only empty their rows.
		if (dataSources.isEmpty()) {
			bind("survey_load", "tallavo_common.sql", new String[] {WORKSTATION_DATABASE, "ToolPoolCameraOracle"});
			bind("production", "tallavo_common.sql", new String[] {PRODUCTION_DATABASE, "ToolPoolActionOracle"});
			// Reloaded only after both databases are bound under their server_config.xml names.
			AppConfigUtil.refreshServerConfiguration();
		}
		deleteAllRows();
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
		// DB_CLOSE_DELAY=-1 keeps the in-memory database after the connection closed below;
		// without it the DDL would be lost. BUILTIN_ALIAS_OVERRIDE lets the stubs script define
		// aliases named like H2 built-in functions.
		dataSource.setURL("jdbc:h2:mem:" + database + ";MODE=Oracle;DB_CLOSE_DELAY=-1;BUILTIN_ALIAS_OVERRIDE=TRUE");
		Connection conn = dataSource.getConnection();
		try {
			Statement stmt = conn.createStatement();
			stmt.execute("RUNSCRIPT FROM 'classpath:/" + ddlResource + "'");
			// This path is relative to the process working directory, unlike the DDL, which comes
			// from the classpath.
			stmt.execute("RUNSCRIPT FROM '../stubs/oracle_server_code.sql'");
		} finally {
			conn.close();
		}
		// One pool serves all the names, so the names of one database see the same rows.
		DataSource pool = pool(dataSource);
		for (int i = 0; i < names.length; i++) {
			naming.bind("java:/" + names[i], pool);
		}
		dataSources.add(dataSource);
	}

	/**
	 * A connection pool over the H2 database, as JBoss binds for Oracle: a connection closed by the code goes
	 * back to the pool, rolled back and in auto-commit, and stays open, so the LOBs read through it can still be
	 * read (Hibernate writes a detached SQLDictionary's sql_text back from the CLOB it read).
	 */
	private static DataSource pool(final JdbcDataSource database) {
		final List free = new ArrayList();
		return (DataSource) proxy(DataSource.class, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				// Only getConnection is pooled; every other DataSource method goes straight to H2.
				if (!method.getName().equals("getConnection")) {
					return call(database, method, args);
				}
				synchronized (free) {
					// The oldest returned connection is reused first, and a new physical
					// connection opens only when none is free. The free list never shrinks.
					return pooledConnection(free.isEmpty() ? database.getConnection() : (Connection) free.remove(0), free);
				}
			}
		});
	}

	/**
	 * One difference from Oracle is mended here too: H2 answers a function call ("{? = call pkg.fn(?)}") with a
	 * result set holding the value, which Spring's StoredProcedure reads and closes before it reads the out
	 * parameter. Oracle answers with no result set, and so do these connections.
	 */
	private static Connection pooledConnection(final Connection physical, final List free) {
		return (Connection) proxy(Connection.class, new InvocationHandler() {
			private boolean closed = false;

			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("isClosed")) {
					return Boolean.valueOf(closed);
				}
				if (method.getName().equals("close")) {
					// A second close does nothing, so the physical connection never enters the
					// free list twice.
					if (!closed) {
						closed = true;
						// Uncommitted work is rolled back here so the next borrower of this
						// connection cannot see it.
						if (!physical.getAutoCommit()) {
							physical.rollback();
							physical.setAutoCommit(true);
						}
						synchronized (free) {
							free.add(physical);
						}
					}
					return null;
				}
				// The two-argument form is setClientInfo(name, value). The Properties form has one
				// argument and passes through.
				if (method.getName().equals("setClientInfo") && args.length == 2 && args[1] == null) {
					// Oracle clears a client info set to null (an audited connection without a user); H2 fails at times
					physical.setClientInfo(new Properties());
					return null;
				}
				final Object result = call(physical, method, args);
				// Whitespace is stripped so "{ ? = call" also matches. Procedure calls ("{call
				// ...}") are left as H2 returns them.
				if (method.getName().equals("prepareCall") && ((String) args[0]).replaceAll("\\s", "").startsWith("{?=")) {
					return proxy(CallableStatement.class, new InvocationHandler() {
						public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
							Object executed = call(result, method, args);
							// The statement still runs; only its report of a result set is turned
							// into false.
							return method.getName().equals("execute") ? Boolean.FALSE : executed;
						}
					});
				}
				return result;
			}
		});
	}

	private static Object proxy(Class type, InvocationHandler handler) {
		return Proxy.newProxyInstance(OracleStandIn.class.getClassLoader(), new Class[] {type}, handler);
	}

	private static Object call(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Unwrapped so callers see the SQLException itself, as from a real driver.
			throw e.getCause();
		}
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
		// Goes through DBConnectionFactory and the JNDI pool, so name is a bound name such as
		// CAMERA, not an H2 database name.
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
			// A NULL column appears as the text "null". For example, the surveys test reads
			// "Heart's survey|3|42|S|1".
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				sb.append(i > 1 ? "|" : "").append(rs.getString(i));
			}
			// Checked only after the first row is built, so zero rows give null but two rows
			// throw.
			if (rs.next()) {
				throw new IllegalStateException("more than one row: " + sql);
			}
			return sb.toString();
		} finally {
			conn.close();
		}
	}
}
