/*
 * Holds one subscription group name, which group lookups match and which membership rows refer to.
 */
package com.tallavo.db.trxload.bo;

import com.tallavo.db.common.bo.BaseAbstractObject;

import java.io.Serializable;

public class SQLSubscriptionGroup extends BaseAbstractObject  implements Serializable {
	private String groupName = null;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
