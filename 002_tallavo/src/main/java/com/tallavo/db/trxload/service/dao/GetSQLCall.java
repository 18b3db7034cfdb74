/*
 * Calls the database function sql_util.get_sql to fetch stored SQL text by name, then applies
 * optional regular-expression replacements before returning the text. The DAO builds one of these
 * per lookup and sets sqlName and the replacement map. The execute methods in
 * SQLDictionarySpringDao then call execute() to get the text they prepare and run.
 */
package com.tallavo.db.trxload.service.dao;

import com.tallavo.project.common.exception.UnfoundObjectException;

import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.object.StoredProcedure;

public class GetSQLCall extends StoredProcedure {
	private static Logger log = Logger.getLogger(GetSQLCall.class);

	private String sqlName = null;

	// parameters that need special handling
	Map replacementParameters = null;

	public String getSqlName() {
		return sqlName;
	}

	public void setSqlName(String sqlName) {
		this.sqlName = sqlName;
	}

	public Map getReplacementParameters() {
		return replacementParameters;
	}

	public void setReplacementParameters(Map replacementParameters) {
		this.replacementParameters = replacementParameters;
	}

	public GetSQLCall(DataSource ds) {
		// setFunction makes this a function call, so the first declared parameter, the out
		// parameter sql, receives the return value. The declaration order must stay sql, then
		// sqlName, then format.
		super(ds, "sql_util.get_sql");
		setFunction(true);
		declareParameter(new SqlOutParameter("sql", Types.VARCHAR));
		declareParameter(new SqlParameter("sqlName", Types.VARCHAR));
		declareParameter(new SqlParameter("format", Types.VARCHAR));
		compile();
	}

	public String execute() throws UnfoundObjectException {
		Map in = new HashMap(2);
		in.put("sqlName", sqlName);
		// The format argument is always JAVA.
		in.put("format", "JAVA");
		Map out = execute(in);
		Object obj = out.get("sql");
		// A null return means no record exists for the name, and it is reported as
		// UnfoundObjectException.
		if (obj == null) {
			throw new UnfoundObjectException(
					"No sql dictionary record exists with the name: "
							+ sqlName);
		}
		String sql = obj.toString();

		// replace each key (a regular expression) in the sql
		// with its string value
		if (replacementParameters != null) {
			String key;
			String val;
			for (Iterator iterator = replacementParameters.keySet().iterator(); iterator
					.hasNext();) {
				key = (String) iterator.next();
				val = (String) replacementParameters.get(key);
				// quoteReplacement keeps $ and backslash in a value literal. For example, a value
				// of a$b is inserted as a$b instead of being read as a group reference. Keys are
				// applied in the map's iteration order, so overlapping keys can affect each other.
				sql = sql.replaceAll(key, Matcher.quoteReplacement(val));
			}
		}
		log.debug(sql);
		return sql;
	}
}
