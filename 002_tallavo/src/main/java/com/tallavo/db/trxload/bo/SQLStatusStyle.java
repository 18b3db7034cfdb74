/*
 * Pairs a status code with inline style text for lookup by code; the style may be null, and a code
 * such as "007" keeps its leading zeros because it is a string.
 */
package com.tallavo.db.trxload.bo;

import com.tallavo.db.common.bo.BaseAbstractObject;

import java.io.Serializable;

public class SQLStatusStyle extends BaseAbstractObject  implements Serializable {
	private String statusCode = null;
	private String inlineStyleText = null;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getInlineStyleText() {
		return inlineStyleText;
	}

	public void setInlineStyleText(String inlineStyleText) {
		this.inlineStyleText = inlineStyleText;
	}
}
