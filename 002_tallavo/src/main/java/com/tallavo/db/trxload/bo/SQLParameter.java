/*
 * Holds one parameter slot of a dictionary SQL statement. The slot is keyed by the pair of SQL id
 * and occurrence number, which getId, setId, equals and hashCode all use, while the parameter type
 * code sits outside that key.
 */
package com.tallavo.db.trxload.bo;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class SQLParameter implements Serializable {
	private Integer sqlId = null;
	private Integer occurrenceNo = null;
	private String parameterTypeCode = null;
	
	public SQLParameter getId(){
		return this;
	}
	
	/**
	 * Copies only the two key fields from the given object and leaves parameterTypeCode unchanged.
	 */
	public void setId(SQLParameter id){
		this.sqlId = id.getSqlId();
		this.occurrenceNo = id.getOccurrenceNo();
	}


	public Integer getOccurrenceNo() {
		return occurrenceNo;
	}


	public void setOccurrenceNo(Integer occurrenceNo) {
		this.occurrenceNo = occurrenceNo;
	}


	public String getParameterTypeCode() {
		return parameterTypeCode;
	}


	public void setParameterTypeCode(String parameterTypeCode) {
		this.parameterTypeCode = parameterTypeCode;
	}


	public Integer getSqlId() {
		return sqlId;
	}


	public void setSqlId(Integer sqlId) {
		this.sqlId = sqlId;
	}
	
	/**
	 * Compares only sqlId and occurrenceNo, so two parameters that differ just in type code are
	 * equal; both key fields must be non-null on this side.
	 */
	public boolean equals(Object o) {
		if( !(o instanceof SQLParameter) ) return false;
		
		SQLParameter sp = (SQLParameter) o;
		
		if( !this.getSqlId().equals(sp.getSqlId()) ) return false;
		if( !this.getOccurrenceNo().equals(sp.getOccurrenceNo()) ) return false;
		return true;
	}
	
	/**
	 * Joins the two key values as text and hashes that string, so sqlId 12 with occurrenceNo 3
	 * hashes as "123"; a null key field appends as "null".
	 */
	public int hashCode() {
		StringBuffer hash = new StringBuffer();
		hash.append(this.getSqlId());
		hash.append(this.getOccurrenceNo());
		return hash.toString().hashCode();
	}
	
	public String toString() {
		return ToStringBuilder.reflectionToString( this );
	}
}
