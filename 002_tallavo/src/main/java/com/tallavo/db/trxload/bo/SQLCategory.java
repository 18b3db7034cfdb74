/*
 * Holds one category name, the value that dictionary entries carry in their own category name, as
 * a serializable bean.
 */
package com.tallavo.db.trxload.bo;

import com.tallavo.db.common.bo.BaseAbstractObject;

import java.io.Serializable;

public class SQLCategory extends BaseAbstractObject  implements Serializable {
	private String categoryName = null;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
