/*
 * A JUnit 3 test of MiscUtil.getDateStringFromTimestamp. It builds three timestamps in setUp and
 * checks the dd/MMM/yyyy strings returned with the flag set to true and to false.
 */
package com.tallavo.common.util;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class TestMiscUtil extends TestCase {

	protected Timestamp timestamp1;
	protected Timestamp timestamp2;
	protected Timestamp timestamp3;
	protected String timestring1;
	protected String timestring2;
	protected String timestring2Not;
	protected String timestring3;
	protected String timestring3Not;

	/**
	 * From the expected strings, passing true gives day 01 of the timestamp's month, while false
	 * keeps the actual day.
	 */
	protected static boolean AS_FIELDING = true;
	protected static boolean NOT_AS_FIELDING = false;

	public TestMiscUtil() {
		super();
	}

	public TestMiscUtil(String arg0) {
		super(arg0);
	}

	@Override
	protected void setUp() {
		// GregorianCalendar months are zero-based, so 0, 11 and 9 mean January, December and
		// October, matching the month names in the expected strings. The timestamps use the
		// default time zone at midnight.
		Calendar gc1 = new GregorianCalendar( 2005, 0, 1);
		Calendar gc2 = new GregorianCalendar( 2004, 11, 31);
		Calendar gc3 = new GregorianCalendar( 2000, 9, 15);
		timestamp1 = new Timestamp( gc1.getTimeInMillis());
		timestamp2 = new Timestamp( gc2.getTimeInMillis());
		timestamp3 = new Timestamp( gc3.getTimeInMillis());
		
		timestring1 = "01/Jan/2005";
		timestring2 = "01/Dec/2004";
		// The "Not" strings keep the real day. The first timestamp has no "Not" string because its
		// day is already the first, so both flag values must produce timestring1.
		timestring2Not = "31/Dec/2004";
		timestring3 = "01/Oct/2000";
		timestring3Not = "15/Oct/2000";

	}

	public void testGetDateStringFromTimestamp() {
		String date1 = MiscUtil.getDateStringFromTimestamp( timestamp1, AS_FIELDING );
		String date1Not = MiscUtil.getDateStringFromTimestamp( timestamp1, NOT_AS_FIELDING );
		String date2 = MiscUtil.getDateStringFromTimestamp( timestamp2, AS_FIELDING );
		String date2Not = MiscUtil.getDateStringFromTimestamp( timestamp2, NOT_AS_FIELDING );
		String date3 = MiscUtil.getDateStringFromTimestamp( timestamp3, AS_FIELDING );
		String date3Not = MiscUtil.getDateStringFromTimestamp( timestamp3, NOT_AS_FIELDING );
		assertEquals( date1,timestring1);
		assertEquals( date1Not,timestring1);
		assertEquals( date2,timestring2);
		assertEquals( date2Not,timestring2Not);
		assertEquals( date3,timestring3);
		assertEquals( date3Not,timestring3Not);
	}

}
