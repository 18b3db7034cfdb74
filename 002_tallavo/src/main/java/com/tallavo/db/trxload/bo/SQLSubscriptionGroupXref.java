/*
 * Links a group name to a subscription name. The pair is the whole record and also its key, used
 * by getId, setId, equals and hashCode.
 */
package com.tallavo.db.trxload.bo;

import com.tallavo.db.common.bo.BaseAbstractObject;

import java.io.Serializable;

public class SQLSubscriptionGroupXref extends BaseAbstractObject  implements Serializable {
	private String groupName = null;
	private String subscriptionName = null;
	
	public SQLSubscriptionGroupXref getId(){
		return this;
	}
	
	/**
	 * Copies both names from the given key object; a null argument throws NullPointerException.
	 */
	public void setId(SQLSubscriptionGroupXref id) {
		this.groupName = id.getGroupName();
		this.subscriptionName = id.getSubscriptionName();
	}
	
	public String getGroupName() {
		return groupName;
	}
	
	public void setGroupName(String pGroupName) {
		groupName = pGroupName;
	}
	
	public String getSubscriptionName() {
		return subscriptionName;
	}
	
	public void setSubscriptionName(String pSubscriptionName) {
		subscriptionName = pSubscriptionName;
	}
	
	public boolean equals(Object o) {
		if( !(o instanceof SQLSubscriptionGroupXref) ) return false;

		SQLSubscriptionGroupXref g = (SQLSubscriptionGroupXref) o;
		// Both names on this side must be non-null, and String.equals makes the comparison
		// case-sensitive.
		if( !this.getGroupName().equals( g.getGroupName() ) ) return false;
		if( !this.getSubscriptionName().equals( g.getSubscriptionName() ) ) return false;

		return true;
	}

	/**
	 * Hashes the two names joined in order, for example "G1" and "S1" become "G1S1".
	 */
	public int hashCode() {
		StringBuffer hash = new StringBuffer();
		hash.append(this.getGroupName());
		hash.append(this.getSubscriptionName());
		return hash.toString().hashCode();
	}
}
