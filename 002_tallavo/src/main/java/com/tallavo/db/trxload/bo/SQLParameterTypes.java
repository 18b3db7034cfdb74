/*
 * Describes one kind of SQL parameter: how it is shown (display name, display type, description),
 * what values it takes (data type code, minimum and maximum value, maximum string length, default,
 * required flag) and its value SQL name. Apart from equality, instances only carry data, and
 * equality is keyed on the display name alone.
 */
package com.tallavo.db.trxload.bo;

import com.tallavo.db.common.bo.BaseAbstractObject;

import java.io.Serializable;

public class SQLParameterTypes extends BaseAbstractObject  implements Serializable {
	private String parameterTypeCode = null;
	private String displayName = null;
	private String displayType = null;
	private String description = null;
	private String dataTypeCode = null;
	/**
	 * A null in any of these three bounds means nothing was set, and this class enforces none of
	 * them, nor checks that minValue is at most maxValue.
	 */
	private Integer minValue = null;
	private Integer maxValue = null;
	private Integer maxStringLength = null;
	private String defaultValue = null;
	/**
	 * Stored as a plain String; this class imposes no format on the flag value.
	 */
	private String requiredFlag = null;
	private String valueSqlName = null;
	
	public void setParameterTypeCode(String parameterTypeCode){
		this.parameterTypeCode = parameterTypeCode;
	}
	
	public String getParameterTypeCode(){
		return parameterTypeCode;
	}
	
	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}
	
	public String getDisplayName(){
		return displayName;
	}
	
	public void setDisplayType(String displayType){
		this.displayType = displayType;
	}
	
	public String getDisplayType(){
		return displayType;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public String getDescription(){
		return description;
	}
	
	public void setDataTypeCode(String dataTypeCode){
		this.dataTypeCode = dataTypeCode;
	}
	
	public String getDataTypeCode(){
		return dataTypeCode;
	}
	
	public void setMinValue(Integer minValue){
		this.minValue = minValue;
	}
	
	public Integer getMinValue(){
		return minValue;
	}
	
	public void setMaxValue(Integer maxValue){
		this.maxValue = maxValue;
	}
	
	public Integer getMaxValue(){
		return maxValue;
	}

	public void setMaxStringLength(Integer maxStringLength){
		this.maxStringLength = maxStringLength;
	}
	
	public Integer getMaxStringLength(){
		return maxStringLength;
	}
	
	public void setDefaultValue(String defaultValue){
		this.defaultValue = defaultValue;
	}
	
	public String getDefaultValue(){
		return defaultValue;
	}

	public void setRequiredFlag(String requiredFlag){
		this.requiredFlag = requiredFlag;
	}

	public String getRequiredFlag(){
		return requiredFlag;
	}
	
	public void setValueSqlName(String valueSqlName) {
		this.valueSqlName = valueSqlName;
	}

	public String getValueSqlName() {
		return valueSqlName;
	}

	
	/**
	 * Two parameter types are equal whenever their display names match, whatever their codes,
	 * limits or defaults; the display name on this side must be non-null.
	 */
	public boolean equals(Object o) {
		if( !(o instanceof SQLParameterTypes) ) return false;

		SQLParameterTypes g = (SQLParameterTypes) o;
		if( !this.getDisplayName().equals( g.getDisplayName() ) ) return false;

		return true;
	}

	/**
	 * Hashes the display name alone, in step with equals, so a HashSet of these keeps one entry
	 * per display name.
	 */
	public int hashCode() {
		return this.getDisplayName().hashCode();
	}

}
