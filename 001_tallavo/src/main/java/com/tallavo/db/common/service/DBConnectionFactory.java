package com.tallavo.db.common.service;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Hands out connections from the DataSources that the application server binds
 * by JNDI under java:/NAME (database names such as CAMERA and pool names such
 * as ToolPoolCameraOracle alike).
 */
public class DBConnectionFactory {

	/**
	 * The client-info property the user name is stored under on the session, for the database's
	 * audit.
	 */
	public static final String CLIENT_ID = "OCSID.CLIENTID";

	/**
	 * Each call does a fresh JNDI lookup. The caller owns the returned connection and must close
	 * it.
	 */
	public static Connection getConnection(String name) throws NamingException, SQLException {
		DataSource dataSource = (DataSource) new InitialContext().lookup("java:/" + name);
		return dataSource.getConnection();
	}

	/**
	 * Get a connection whose database session is tagged with the user, so the
	 * database's audit records who made each change.
	 */
	public static Connection getAuditedConnection(String user, String name) throws NamingException, SQLException {
		Connection conn = getConnection(name);
		// Set before the connection is returned, so every statement run on it is tagged with the
		// user.
		conn.setClientInfo(CLIENT_ID, user);
		return conn;
	}
}
