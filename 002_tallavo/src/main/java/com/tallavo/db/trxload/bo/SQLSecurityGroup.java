/*
 * Maps a group name and occurrence number to a security group name. The first two fields form the
 * composite key that getId, setId, equals and hashCode work on, and the security group name stays
 * outside it.
 */
package com.tallavo.db.trxload.bo;

import com.tallavo.db.common.bo.BaseAbstractObject;

import java.io.Serializable;

public class SQLSecurityGroup extends BaseAbstractObject  implements Serializable {
	private String groupName = null;	
	private Integer occurrenceNo;
	private String securityGroupName = null;
	
	/**
	 * getId and setId let the key be read and written as an object of this same class, with setId
	 * copying only the two key fields.
	 */
	public SQLSecurityGroup getId(){
		return this;
	}
	
	public void setId(SQLSecurityGroup id){
	    this.groupName = id.getGroupName();
	    this.occurrenceNo = id.getOccurrenceNo();
	}

	public void setGroupName(String pGroupName) {
		groupName = pGroupName;
	}
	
	public String getGroupName() {
		return groupName;
	}	
	
	public void setOccurrenceNo(Integer pOccurrenceNo) {
		occurrenceNo = pOccurrenceNo;
	}
	
	public Integer getOccurrenceNo() {
		return occurrenceNo;
	}		

	public void setSecurityGroupName(String pSecurityGroupName) {
		securityGroupName = pSecurityGroupName;
	}
	
	public String getSecurityGroupName() {
		return securityGroupName;
	}	

	public boolean equals(Object o) {
		if( !(o instanceof SQLSecurityGroup) ) return false;
		
		SQLSecurityGroup obj = (SQLSecurityGroup) o;
		

		if( !this.getGroupName().equals( obj.getGroupName() ) ) return false;
		// Null occurrence numbers are allowed here: two nulls match, while null against a value
		// does not.
		if( this.getOccurrenceNo() == null ? obj.getOccurrenceNo() != null
				: !this.getOccurrenceNo().equals( obj.getOccurrenceNo() ) ) return false;
		return true;
	}

	/**
	 * Joins group name and occurrence number as text, so group "G" with occurrence 2 hashes as
	 * "G2" and with null as "Gnull".
	 */
	public int hashCode() {
		StringBuffer hash = new StringBuffer();
		hash.append(this.getGroupName());
		hash.append(this.getOccurrenceNo());
		return hash.toString().hashCode();
	}	
}
