/*
 * Binds positional arguments to a prepared statement, runs it as a query, and passes the result
 * set to a new SQLDictionaryResults, which it returns. That results object is given this object's
 * writer and selectable flag. JdbcTemplate.execute uses this as its callback and supplies the
 * statement. The setters must therefore be called before the template runs it.
 */
package com.tallavo.db.trxload.service.dao;

import com.tallavo.project.trxload.SQLDictionaryResults;

import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.PreparedStatementCallback;

public class DynamicQuery implements PreparedStatementCallback{
	private Logger log = Logger.getLogger(this.getClass());
    private Object[] parameters = null;
    private int[] parameterTypes = null;
    private PrintWriter writer = null;
    private boolean selectable = false;
    public DynamicQuery(Object[] parameters){
        this.parameters = parameters;
    }

	public int[] getParameterTypes() {
		return parameterTypes;
	}

	public void setParameterTypes(int[] parameterTypes) {
		this.parameterTypes = parameterTypes;
	}

	public PrintWriter getWriter() {
		return writer;
	}

	public void setWriter(PrintWriter writer) {
		this.writer = writer;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public Object doInPreparedStatement(PreparedStatement ps)
			throws SQLException, DataAccessException {
		if(parameters!=null){
			int index = 1;
			// Parameters are bound 1-based in array order. When parameterTypes is set, entry i is
			// the java.sql.Types code for argument i, so the two arrays are matched by index.
			for(int i=0;i<parameters.length;i++){
				if(parameterTypes==null){
					ps.setObject(index, parameters[i]); 
				}else{
					ps.setObject(index, parameters[i], parameterTypes[i]);
				}
				index++;
			}
		}
    	// A null parameters array binds nothing and the statement still runs as a query.
    	ResultSet resultSet = ps.executeQuery();
    	SQLDictionaryResults results = new SQLDictionaryResults();
    	results.setSelectable(this.selectable);
    	results.setWriter(this.writer);
    	// The writer and the selectable flag are set before execute reads the result set. The
    	// result set is closed only after execute returns.
    	results.execute(resultSet);
    	resultSet.close();
		return results;
	}
}
