/*
 * Static equality test for program events: two nulls are equal, one null is not, otherwise both
 * event id and element event id must match.
 */
package com.tallavo.common.bo;

public class ProgramEventService {

	public static boolean equals(IProgramEvent obj1, IProgramEvent obj2) {

		if (obj1 == null && obj2 == null) {
			return true;
		}

		if (obj1 == null || obj2 == null) {
			return false;
		}


		if  (obj1.getEventId() != obj2.getEventId()){
			return false;
		}

		if (obj1.getElementEventId() != obj2.getElementEventId()){
			return false;
		}

		return true;
	}
}
