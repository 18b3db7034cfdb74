/*
 * Builds INSERT, UPDATE and DELETE statements by reflection. On each call it reads the table's
 * column names with an empty query, keeps the object's public instance fields that match them, and
 * binds their values as parameters of one prepared statement run by execute. The primary_key array
 * supplies the WHERE clause for update and delete, and its first entry is the field that insert
 * fills from the sequence. Table and column names go into the SQL text as they stand; only values
 * are bound.
 */
package com.tallavo.db.common.service;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Writes business objects to the table named after their class (Events, Contacts,
 * Person_Detail, ...). The columns are the object's public fields that are columns
 * of that table; the public String[] primary_key names the key columns, and when
 * the public String sequence is not null, insert takes the key from that sequence.
 *
 * The methods without a connection open an audited connection to the database and
 * close it; those with one neither commit nor close it.
 */
public class DataAccessUtil {

	private static Logger log = Logger.getLogger(DataAccessUtil.class);

	private static final String PRIMARY_KEY_FIELD = "primary_key";
	private static final String SEQUENCE_FIELD = "sequence";

	public static void insertObject(Object obj, String user, String database) throws Exception {
		Connection conn = DBConnectionFactory.getAuditedConnection(user, database);
		try {
			insertObject(obj, user, database, conn);
		} finally {
			// Closing in finally releases the connection even when the insert throws; nothing in
			// this method commits.
			conn.close();
		}
	}

	public static void insertObject(Object obj, String user, String database, Connection conn) throws Exception {
		// getField throws NoSuchFieldException when the class has no public sequence field, so
		// every object passed here must declare one, even if its value is null.
		String sequence = (String) obj.getClass().getField(SEQUENCE_FIELD).get(obj);
		if (sequence != null) {
			// Only the first key column takes the sequence value; with a composite key the other
			// key fields must already be set.
			Field key = obj.getClass().getField(getPrimaryKey(obj)[0]);
			Statement stmt = conn.createStatement();
			try {
				ResultSet rs = stmt.executeQuery("SELECT " + sequence + ".nextval FROM dual");
				rs.next();
				// An Integer key field is filled through getInt, because setting the driver's own
				// numeric object into an Integer field would throw IllegalArgumentException.
				key.set(obj, key.getType() == Integer.class ? new Integer(rs.getInt(1)) : rs.getObject(1));
			} finally {
				stmt.close();
			}
		}

		StringBuffer columns = new StringBuffer();
		StringBuffer values = new StringBuffer();
		List params = new ArrayList();
		// Null fields are left out, so the table's defaults apply to them: for fields a=1, b=null
		// and c=x the statement becomes INSERT INTO T (a, c) VALUES (?, ?) with params [1, x].
		Field[] fields = getColumnFields(obj, conn);
		for (int i = 0; i < fields.length; i++) {
			Object value = fields[i].get(obj);
			if (value != null) {
				columns.append(columns.length() > 0 ? ", " : "").append(fields[i].getName());
				values.append(values.length() > 0 ? ", ?" : "?");
				params.add(value);
			}
		}
		execute("INSERT INTO " + getTableName(obj) + " (" + columns + ") VALUES (" + values + ")", params, conn);
	}

	public static void updateObject(Object obj, boolean updateNullFields, String user, String database) throws Exception {
		Connection conn = DBConnectionFactory.getAuditedConnection(user, database);
		try {
			updateObject(obj, updateNullFields, user, database, conn);
		} finally {
			conn.close();
		}
	}

	public static void updateObject(Object obj, boolean updateNullFields, String user, String database, Connection conn) throws Exception {
		// The same object supplies both the key and the values, and updateKey is false, so key
		// columns are never in the SET list.
		update(obj, obj, false, updateNullFields, conn);
	}

	public static void updateObject(Object oldObj, Object newObj, String user, String database) throws Exception {
		Connection conn = DBConnectionFactory.getAuditedConnection(user, database);
		try {
			// This overload always passes false for updateNullFields, so null fields of the new
			// object leave their columns unchanged.
			updateObject(oldObj, newObj, false, user, database, conn);
		} finally {
			conn.close();
		}
	}

	/**
	 * Find the row by the old object's key and set the new object's values, its key included.
	 */
	public static void updateObject(Object oldObj, Object newObj, boolean updateNullFields, String user, String database, Connection conn) throws Exception {
		// With updateKey true the key columns join the SET list, so the key can change while the
		// WHERE clause still matches the old object's key.
		update(oldObj, newObj, true, updateNullFields, conn);
	}

	public static void deleteObject(Object obj, String user, String database) throws Exception {
		Connection conn = DBConnectionFactory.getAuditedConnection(user, database);
		try {
			List params = new ArrayList();
			// The key values are added to params in the same order as the condition's
			// placeholders.
			String where = buildKeyCondition(obj, params);
			execute("DELETE FROM " + getTableName(obj) + " WHERE " + where, params, conn);
		} finally {
			conn.close();
		}
	}

	private static void update(Object keyObj, Object valueObj, boolean updateKey, boolean updateNullFields, Connection conn) throws Exception {
		// Upper-cased, so a key name matches a field whose name differs from it only in case.
		Set keyColumns = toUpperCase(getPrimaryKey(keyObj));
		StringBuffer set = new StringBuffer();
		List params = new ArrayList();
		Field[] fields = getColumnFields(valueObj, conn);
		for (int i = 0; i < fields.length; i++) {
			Object value = fields[i].get(valueObj);
			// A field is set when it is not a key column, or updateKey is true, and it either has
			// a value or null updates are asked for; a null then binds as col = NULL.
			if ((updateKey || !keyColumns.contains(fields[i].getName().toUpperCase()))
					&& (value != null || updateNullFields)) {
				set.append(set.length() > 0 ? ", " : "").append(fields[i].getName()).append(" = ?");
				params.add(value);
			}
		}
		// With nothing to set, no statement runs, which also avoids an empty SET clause.
		if (params.isEmpty()) {
			return;
		}
		// The key values are appended after the SET values to match the placeholder order: for set
		// fields name and age and key id, params become [name, age, id].
		String where = buildKeyCondition(keyObj, params);
		execute("UPDATE " + getTableName(keyObj) + " SET " + set + " WHERE " + where, params, conn);
	}

	private static String buildKeyCondition(Object obj, List params) throws Exception {
		String[] primaryKey = getPrimaryKey(obj);
		StringBuffer where = new StringBuffer();
		for (int i = 0; i < primaryKey.length; i++) {
			where.append(i > 0 ? " AND " : "").append(primaryKey[i]).append(" = ?");
			params.add(obj.getClass().getField(primaryKey[i]).get(obj));
		}
		return where.toString();
	}

	private static void execute(String sql, List params, Connection conn) throws Exception {
		log.debug(sql + " " + params);
		PreparedStatement stmt = conn.prepareStatement(sql);
		try {
			// Placeholders are 1-based, so list entry i binds to parameter i + 1.
			for (int i = 0; i < params.size(); i++) {
				Object value = params.get(i);
				// JDBC drivers take single characters (the *_flag fields) as strings
				stmt.setObject(i + 1, value instanceof Character ? value.toString() : value);
			}
			stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * The public instance fields of the object that are columns of its table.
	 */
	private static Field[] getColumnFields(Object obj, Connection conn) throws Exception {
		Set tableColumns = new HashSet();
		Statement stmt = conn.createStatement();
		try {
			// WHERE 1 = 0 returns no rows, but the result's metadata still lists every column of
			// the table.
			ResultSetMetaData rsmd = stmt.executeQuery("SELECT * FROM " + getTableName(obj) + " WHERE 1 = 0").getMetaData();
			for (int i = 1; i <= rsmd.getColumnCount(); i++) {
				// Names are compared in upper case, so a field named event_id matches a column
				// reported as EVENT_ID.
				tableColumns.add(rsmd.getColumnName(i).toUpperCase());
			}
		} finally {
			stmt.close();
		}

		List columnFields = new ArrayList();
		Field[] fields = obj.getClass().getFields();
		for (int i = 0; i < fields.length; i++) {
			String name = fields[i].getName();
			// The primary_key and sequence fields are skipped by name, so they never become
			// columns even if the table has columns with those names.
			if (!Modifier.isStatic(fields[i].getModifiers())
					&& !name.equals(PRIMARY_KEY_FIELD) && !name.equals(SEQUENCE_FIELD)
					&& tableColumns.contains(name.toUpperCase())) {
				columnFields.add(fields[i]);
			}
		}
		return (Field[]) columnFields.toArray(new Field[columnFields.size()]);
	}

	private static String[] getPrimaryKey(Object obj) throws Exception {
		return (String[]) obj.getClass().getField(PRIMARY_KEY_FIELD).get(obj);
	}

	private static String getTableName(Object obj) {
		// The simple class name is used as the table name as it stands, so each class must be
		// named exactly like its table.
		return obj.getClass().getSimpleName();
	}

	private static Set toUpperCase(String[] names) {
		Set set = new HashSet();
		for (int i = 0; i < names.length; i++) {
			set.add(names[i].toUpperCase());
		}
		return set;
	}
}
