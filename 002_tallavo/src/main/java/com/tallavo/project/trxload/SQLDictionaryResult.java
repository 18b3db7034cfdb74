/*
 * Stores one row's values in column order as a list of single-entry maps, each keyed by a column.
 * Values can be looked up by column object, by column name or by list index.
 */
package com.tallavo.project.trxload;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class SQLDictionaryResult {

	private List resultList = null;

	protected SQLDictionaryResult() {
		resultList = new LinkedList();
	}

	/**
	 * Appends rather than replaces, so setting the same column twice keeps both entries, and the
	 * lookups return the first.
	 */
	protected void setValue(SQLDictionaryColumn column, Object value) {
		Map map = new HashMap(1);
		map.put(column, value);
		resultList.add(map);
	}

	/**
	 * Scans in insertion order; a key matches any column with the same position, through the
	 * column's equals and hashCode.
	 */
	public Object getValue(SQLDictionaryColumn column) {
		for (int i = 0; i < resultList.size(); i++) {
			Map map = (Map) resultList.get(i);
			if (map.containsKey(column))
				return map.get(column);
		}
		return null;
	}

	public Object getValue(String columnName) {
		for (int i = 0; i < resultList.size(); i++) {
			Map map = (Map) resultList.get(i);
			Set keySet = map.keySet();
			Iterator iterator = keySet.iterator();
			while (iterator.hasNext()) {
				SQLDictionaryColumn column = (SQLDictionaryColumn) iterator.next();
				if (columnName.equals(column.getColumn()))
					return map.get(column);
			}
		}
		return null;
	}

	/**
	 * Takes a zero-based list index, not the column's 1-based position: with columns added in
	 * order, position 1 sits at index 0. An index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public Object getValue(int position) {
		Map map = (Map) resultList.get(position);
		Set keySet = map.keySet();
		Iterator iterator = keySet.iterator();
		while (iterator.hasNext()) {
			return map.get(iterator.next());
		}
		return null;
	}

	public Object[] getValues() {
		Object[] objectArray = new Object[resultList.size()];
		for (int i = 0; i < resultList.size(); i++) {
			objectArray[i] = this.getValue(i);
		}
		return objectArray;
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
