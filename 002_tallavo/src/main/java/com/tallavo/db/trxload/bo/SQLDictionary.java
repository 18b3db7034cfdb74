/*
 * Holds one named SQL statement: its numeric id, name, category, a Y or N public flag, a
 * description and the statement text as a Clob. Every field starts null. The service hands one out
 * with the flag already Y and fills the id when it is saved. Later the text is run by looking the
 * entry up through its name.
 */
package com.tallavo.db.trxload.bo;

import com.tallavo.db.common.bo.BaseAbstractObject;

import java.io.Serializable;
import java.sql.Clob;

public class SQLDictionary extends BaseAbstractObject  implements Serializable {
	private Integer sqlId = null;
	private String sqlName = null;
	private String categoryName = null;
	private String publicFlag = null;
	private String description = null;
	private Clob sqlText = null;

	public Integer getSqlId() {
		return sqlId;
	}

	public void setSqlId(Integer sqlId) {
		this.sqlId = sqlId;
	}

	public String getSqlName() {
		return sqlName;
	}

	public void setSqlName(String sqlName) {
		this.sqlName = sqlName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getPublicFlag() {
		return publicFlag;
	}

	public void setPublicFlag(String publicFlag) {
		this.publicFlag = publicFlag;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Clob getSqlText() {
		return sqlText;
	}

	public void setSqlText(Clob sqlText) {
		this.sqlText = sqlText;
	}
}
