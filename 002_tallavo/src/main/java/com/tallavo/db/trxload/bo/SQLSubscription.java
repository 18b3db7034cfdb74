/*
 * Links a subscription name to the name of the dictionary SQL it runs; the service finds a
 * subscription from that SQL name, or returns null when none exists.
 */
package com.tallavo.db.trxload.bo;

import com.tallavo.db.common.bo.BaseAbstractObject;

import java.io.Serializable;

public class SQLSubscription extends BaseAbstractObject  implements Serializable {
	private String subscriptionName = null;
	private String sqlName = null;

	public String getSubscriptionName() {
		return subscriptionName;
	}

	public void setSubscriptionName(String subscriptionName) {
		this.subscriptionName = subscriptionName;
	}

	public String getSqlName() {
		return sqlName;
	}

	public void setSqlName(String sqlName) {
		this.sqlName = sqlName;
	}
}
