package com.tallavo.db.common.service;

/**
 * Payment types and the status codes of honoraria processing
 * (see the *_status attributes of Honoraria_Repository).
 */
public class HonorariaProcessingConstants {

	public static final String AMEX_PAYMENT_TYPE = "AMEX";
	public static final String CHECK_PAYMENT_TYPE = "CHECK";

	/**
	 * Get the label of a payment type code; an unknown code is returned as it is.
	 */
	public static String getPaymentTypeLabel(String code) {
		// Only CHECK has a label. AMEX and any other code come back unchanged, and null returns
		// null.
		if (CHECK_PAYMENT_TYPE.equals(code)) {
			return "Check";
		}
		return code;
	}

	/**
	 * Get the description of an honoraria status code.
	 */
	public static String getErrorCodeString(int code) {
		// 0 means OK. Positive and negative codes each have their own text, and unlisted codes
		// such as -1 or -6 get the default message.
		switch (code) {
		case 0:
			return "OK";
		case 1:
			return "Mail zip code is 19044";
		case 2:
			return "Amount is over 150";
		case 3:
			return "Amount is not a multiple of 5 for AMEX or no payment type";
		case 4:
			return "Suspicious address";
		case -2:
			return "Amount is out of range";
		case -3:
			return "Approved amount differs from the proposed amount";
		case -4:
			return "Proposed amount is zero";
		case -5:
			return "Due date has passed";
		case -7:
			return "Name or address is incomplete";
		default:
			return "Unknown status code " + code;
		}
	}
}
