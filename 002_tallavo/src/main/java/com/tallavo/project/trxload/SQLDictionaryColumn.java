/*
 * Holds one result-set column's 1-based JDBC position, its name and its java.sql.Types code, which
 * the package fills in while reading metadata and then exposes read-only.
 */
package com.tallavo.project.trxload;

import org.apache.commons.lang.builder.ToStringBuilder;

public class SQLDictionaryColumn {

	private String column = null;
	private int position;
	private int type;

	protected SQLDictionaryColumn(int position) {
		this.position = position;
	}

	protected void setColumn(String column) {
		this.column = column;
	}

	protected void setType(int type) {
		this.type = type;
	}

	public String getColumn() {
		return column;
	}

	public int getType() {
		return type;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Two columns are equal when their positions match, whatever their names or types, so map
	 * lookups by column key go by position alone.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof SQLDictionaryColumn))
			return false;
		SQLDictionaryColumn sdc = (SQLDictionaryColumn) obj;
		if (position == sdc.getPosition())
			return true;
		else
			return false;
	}

	public int hashCode() {
		return new Integer(position).hashCode();
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
