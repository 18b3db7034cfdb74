/*
 * Ties a subscription name to a staff id, and both fields together form the key compared by equals
 * and hashCode and copied by setId.
 */
package com.tallavo.db.trxload.bo;

import com.tallavo.db.common.bo.BaseAbstractObject;

import java.io.Serializable;

public class SQLSubscriptionUser extends BaseAbstractObject  implements Serializable {
	private String subscriptionName = null;	
	/**
	 * A primitive int, so an unset staff id reads as 0, never null.
	 */
	private int staffId;
	
	public SQLSubscriptionUser getId(){
		return this;
	}
	
	public void setId(SQLSubscriptionUser id){
	    this.subscriptionName = id.getSubscriptionName();
	    this.staffId = id.getStaffId();
	}

	public int getStaffId() {
		return staffId;
	}

	public void setStaffId(int staffId) {
		this.staffId = staffId;
	}

	public String getSubscriptionName() {
		return subscriptionName;
	}

	public void setSubscriptionName(String pSubscriptionName) {
		subscriptionName = pSubscriptionName;
	}
	
	public boolean equals(Object o) {
		if( !(o instanceof SQLSubscriptionUser) ) return false;
		
		SQLSubscriptionUser obj = (SQLSubscriptionUser) o;
		

		if( !this.getSubscriptionName().equals( obj.getSubscriptionName() ) ) return false;
		// Staff ids are compared by value, and the subscription name on this side must be
		// non-null.
		if( this.getStaffId() != obj.getStaffId() ) return false;
		return true;
	}

	/**
	 * Subscription "R" with staff id 42 hashes as the string "R42".
	 */
	public int hashCode() {
		StringBuffer hash = new StringBuffer();
		hash.append(this.getSubscriptionName());
		hash.append(this.getStaffId());
		return hash.toString().hashCode();
	}	
}
