/*
 * Associates a subscription, a column and a display value with an inline style text. The first
 * three fields form the key that setId copies and that equals and hashCode compare. The style text
 * can therefore change without changing an object's identity.
 */
package com.tallavo.db.trxload.bo;

import com.tallavo.db.common.bo.BaseAbstractObject;

import java.io.Serializable;

public class SQLSubscriptionStyle extends BaseAbstractObject  implements Serializable {
	private String subscriptionName = null;
	private String columnName = null;
	private String displayValue = null;
	private String inlineStyleText = null;
	
	public SQLSubscriptionStyle getId(){
		return this;
	}
	
	/**
	 * Copies the three key fields only, leaving this object's inlineStyleText as it was.
	 */
	public void setId(SQLSubscriptionStyle id) {
		this.subscriptionName = id.getSubscriptionName();
		this.columnName = id.getColumnName();
		this.displayValue = id.getDisplayValue();
	}
	
	public String getSubscriptionName() {
		return subscriptionName;
	}
	
	public void setSubscriptionName(String subscriptionName) {
		this.subscriptionName = subscriptionName;
	}
	
	public String getColumnName() {
		return columnName;
	}
	
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	
	public String getDisplayValue() {
		return displayValue;
	}
	
	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}
	
	public String getInlineStyleText() {
		return inlineStyleText;
	}
	
	public void setInlineStyleText(String inlineStyleText) {
		this.inlineStyleText = inlineStyleText;
	}
	
	/**
	 * All three key fields must be non-null on this side, and inlineStyleText plays no part in the
	 * comparison.
	 */
	public boolean equals(Object o) {
		if( !(o instanceof SQLSubscriptionStyle) ) return false;

		SQLSubscriptionStyle g = (SQLSubscriptionStyle) o;
		if( !this.getSubscriptionName().equals( g.getSubscriptionName() ) ) return false;
		if( !this.getColumnName().equals( g.getColumnName() ) ) return false;
		if( !this.getDisplayValue().equals( g.getDisplayValue() ) ) return false;

		return true;
	}

	/**
	 * Joins the three key values in field order before hashing, for example "S", "COL" and "Late"
	 * give "SCOLLate".
	 */
	public int hashCode() {
		StringBuffer hash = new StringBuffer();
		hash.append(this.getSubscriptionName());
		hash.append(this.getColumnName());
		hash.append(this.getDisplayValue());
		return hash.toString().hashCode();
	}
}
