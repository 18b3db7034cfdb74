/*
 * Reads a JDBC result set in one of three ways: as a value-to-label map for pick lists, as an
 * in-memory array of row objects, or streamed as tab-separated text to a writer. Call execute
 * first; it fills the fields that the getters then return. When the result holds one Oracle REF
 * CURSOR column, rows are read from that nested cursor instead.
 */
package com.tallavo.project.trxload;

import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleTypes;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class SQLDictionaryResults {

	private Logger log = Logger.getLogger(this.getClass());

	public static final int TEXT_OUTPUT_TYPE = 1;
	public static final int EXCEL_OUTPUT_TYPE = 2;

	/**
	 * When true, execute expects VALUE and LABEL columns and builds only the selectable map.
	 */
	private boolean selectable = false;

	private SQLDictionaryColumn[] columns = null;
	private SQLDictionaryResult[] results = null;
	private Map map = null;
	private int size = 0;
	private PrintWriter writer = null;
	/**
	 * Affects only how streamed values starting with 0 are written; the default is Excel
	 * formatting.
	 */
	private int outputType = EXCEL_OUTPUT_TYPE;

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public int getOutputType() {
		return outputType;
	}

	public void setOutputType(int outputType) {
		this.outputType = outputType;
	}

	public PrintWriter getWriter() {
		return writer;
	}

	public void setWriter(PrintWriter writer) {
		this.writer = writer;
	}

	public SQLDictionaryColumn[] getColumns() {
		return this.columns;
	}

	public SQLDictionaryResult[] getResults() {
		return this.results;
	}

	public int getSize() {
		return this.size;
	}

	/**
	 * Returns null unless rows were kept in memory, which happens only when no writer is set; a
	 * row outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public SQLDictionaryResult getResult(int row) {
		if (results != null)
			return results[row];
		else
			return null;

	}

	public void execute(ResultSet resultSet) throws SQLException {

		ResultSet resultSetToUse = resultSet;

		if (selectable) {

			map = new LinkedHashMap();

			while (resultSetToUse.next()) {

				Object selectableValue = resultSetToUse.getObject("VALUE");
				Object selectableLabel = resultSetToUse.getObject("LABEL");

				// Rows with a null value or label are dropped, and a repeated value overwrites the
				// earlier label but keeps its first insertion position.
				if (selectableValue != null && selectableLabel != null) {
					map.put(selectableValue, selectableLabel);
				}
			}
			return;
		}

		ResultSetMetaData rsmd = resultSetToUse.getMetaData();
		int columnCount = rsmd.getColumnCount();

		// a single REF CURSOR column holds the actual result set
		if (rsmd.getColumnCount() == 1 && rsmd.getColumnType(1) == OracleTypes.CURSOR) {
			// If the outer set has no row, the outer metadata stays in use, and the lone cursor
			// column is then treated as an ordinary column.
			if (resultSetToUse.next()) {
				resultSetToUse = (ResultSet) resultSet.getObject(1);
				rsmd = resultSetToUse.getMetaData();
				columnCount = rsmd.getColumnCount();
			}
		}

		columns = new SQLDictionaryColumn[columnCount];
		for (int i = 1; i <= columnCount; i++) {

			int index = i - 1;
			String column = rsmd.getColumnName(i);
			int type = rsmd.getColumnType(i);

			columns[index] = new SQLDictionaryColumn(i);
			columns[index].setColumn(column);
			columns[index].setType(type);

			// The header line is the column names, each followed by a tab, so it ends with a
			// trailing tab like the data lines.
			if (writer != null && !writer.checkError()) {
				writer.print(columns[index].getColumn());
				writer.print("\t");
			}
			

		}

		if (writer != null && !writer.checkError()) {
			writer.println();
		}

		// With a writer, rows are streamed and not kept, so results stays null and size stays 0;
		// if the writer has already failed, no rows are read.
		if (writer != null) {
			if (!writer.checkError()) {
				this.getResults(resultSetToUse, columns, writer);
			}
		} else {
			this.getResults(resultSetToUse, columns);
		}

	}

	public Map getSelectableMap() {
		return map;
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	private void getResults(ResultSet resultSet, SQLDictionaryColumn[] columns) throws SQLException {

		List resultList = new LinkedList();

		while (resultSet.next()) {

			SQLDictionaryResult result = new SQLDictionaryResult();

			for (int i = 0; i < columns.length; i++) {
				Object obj = resultSet.getObject(columns[i].getPosition());
				result.setValue(columns[i], obj);
			}

			resultList.add(result);
		}
		results = new SQLDictionaryResult[resultList.size()];
		results = (SQLDictionaryResult[]) resultList.toArray(results);

		size = results.length;

	}

	private void getResults(ResultSet resultSet, SQLDictionaryColumn[] columns, PrintWriter writer) throws SQLException {


		while (resultSet.next()) {

			for (int i = 0; i < columns.length; i++) {

				Object value = resultSet.getObject(columns[i].getPosition());

				if (writer != null && !writer.checkError()) {
					String displayValue = null;
					if (value != null) {
						displayValue = value.toString();
						// This wraps the value as a formula string so a spreadsheet keeps the
						// leading zeros: 007 is written as ="007", while text output writes 007
						// unchanged.
						if (displayValue.startsWith("0") && this.getOutputType() == EXCEL_OUTPUT_TYPE) {
							displayValue = "=\"" + displayValue + "\"";
						}
					} else {
						displayValue = "";
					}

					writer.print(displayValue);
					writer.print("\t");
				}

			}

			if (writer != null && !writer.checkError()) {
				writer.println();
			}
		}

	}

}
