/*
 * Checks the shared utilities: number, date and string formatting and parsing, rounding and
 * sharing out amounts, combinatorics, saving and copying objects, and converting arrays. The
 * default locale is set to US once for the class, because the expected strings depend on its
 * currency sign, digit grouping and month names. Several cases pin edge behaviour: bad input that
 * must throw, null input that must yield an empty string or zero, and parsing from several threads
 * at once.
 */
package com.tallavo.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tallavo.common.exception.AdvancedMathException;

import java.io.File;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 16: MiscUtil, MoreMath, AdvancedMath and ArrayUtil.
 */
public class NumberDateStringUtilitiesTest {

	@BeforeClass
	public static void usLocale() {
		// Locale.setDefault changes the whole JVM and is not reset here, so later tests in the
		// same run also see the US locale.
		Locale.setDefault(Locale.US);
	}

	@Test
	public void numbersAreFormattedAndParsed() {
		assertEquals("$1,234.50", MiscUtil.formatValue(1234.5, 2, MiscUtil.DOLLAR_FORMAT));
		// A negative dollar amount is written in parentheses, not with a minus sign.
		assertEquals("($1,234.50)", MiscUtil.formatValue(-1234.5, 2, MiscUtil.DOLLAR_FORMAT));
		// The percent format takes the value as a percent already: 12.3456 becomes 12.35%, not
		// 1234.56%.
		assertEquals("12.35%", MiscUtil.formatValue(12.3456, 2, MiscUtil.PERCENT_FORMAT));
		assertEquals("12%", MiscUtil.formatValue(12, 0, MiscUtil.PERCENT_FORMAT));
		assertEquals("1,234,567", MiscUtil.formatValue(1234567L, 0, MiscUtil.NUMERIC_FORMAT));
		// Even with no format the value is rounded to the given digits, so 3.4 with zero digits
		// gives 3.
		assertEquals("3", MiscUtil.formatValue(3.4, 0, MiscUtil.NO_FORMAT));
		assertEquals("1,234.6", MiscUtil.addCommas(1234.56, 1));
		assertEquals("1,000", MiscUtil.addCommas(1000));

		// Parentheses turn into a leading minus, and characters other than digits, dot and minus
		// are dropped.
		assertEquals("-12.50", MiscUtil.stripNonNumeric("($12.50)"));
		assertEquals("-3", MiscUtil.stripNonNumeric("-3 apples"));
		assertEquals("", MiscUtil.stripNonNumeric("none"));
		assertEquals(-12.5, MiscUtil.stringToDouble("($12.50)"), 0);
		assertEquals(1200, MiscUtil.stringToInt("1,200 units"));
		// Null and unparsable input fall back to zero or the given default instead of throwing.
		assertEquals(0, MiscUtil.getIntValue(null));
		assertEquals(7, MiscUtil.nullProtectInt("x", 7));
		assertEquals(2.5, MiscUtil.nullProtectDouble("2.5", 0), 0);
	}

	@Test
	public void datesAreValidatedAndFormatted() throws Exception {
		// The full leap-year rule applies: 2000 is a leap year, 1900 is not, and 2024 is.
		assertTrue(MiscUtil.isValidDate(2, 29, 2000));
		assertFalse(MiscUtil.isValidDate(2, 29, 1900));
		assertTrue(MiscUtil.isValidDate(2, 29, 2024));
		assertFalse(MiscUtil.isValidDate(4, 31, 2024));
		assertFalse(MiscUtil.isValidDate(13, 1, 2024));

		// A month-year string sets the day to the first of that month.
		GregorianCalendar march = MiscUtil.getGregorianCalendarFromMMYYYYString("03/2026");
		assertEquals("3/1/2026", MiscUtil.getDateString(march));
		assertEquals("3/1/26", MiscUtil.getDateStringYY(march));
		assertEquals("3/2026", MiscUtil.getMMYYYYDateString(march));
		assertEquals("March 1, 2026", MiscUtil.getMonthDayCommaYearDateString(march));
		assertEquals("Mar-2026", MiscUtil.getMonthDashYearDateString(march));
		assertEquals("", MiscUtil.getDateString(null));
		// A dash separator, a two-digit year, month 13 and non-digit months must each throw.
		for (String bad : new String[] {"3-2026", "03/26", "13/2026", "xx/2026"}) {
			try {
				MiscUtil.getGregorianCalendarFromMMYYYYString(bad);
				fail(bad);
			} catch (Exception expected) {
			}
		}

		GregorianCalendar january = new GregorianCalendar(2025, 0, 15);
		// From mid-January of one year to the first of March the next, the count is 14 months: the
		// month numbers differ by 2, plus 12 for the year, and the day of the month is ignored.
		assertEquals(14, MiscUtil.calcMonthsElapsed(january, march));
		assertEquals(14, MiscUtil.getMonthsBetween(january, march));
		// Swapping the arguments flips the sign of the result.
		assertEquals(-14, MiscUtil.getMonthsBetween(march, january));
		// Adding 2 months to the first of March gives the first of May.
		assertEquals("5/1/2026", MiscUtil.getDateString(MiscUtil.getDate(march, 2)));

		assertEquals(Timestamp.valueOf("2026-03-04 13:30:00"), MiscUtil.getTimestampFromDateAndTimeString("3/04/26", "1:30 PM", null, null));
		// The first date and time pair is used when given; an empty first date makes the method
		// take the second pair.
		assertEquals(Timestamp.valueOf("2026-01-02 09:00:00"), MiscUtil.getTimestampFromDateAndTimeString("", null, "1/02/26", "9:00 AM"));
		// An unparsable date gives null rather than an exception.
		assertNull(MiscUtil.getTimestampFromDateAndTimeString("not a date", "1:30 PM", null, null));
		// The month argument counts from zero, as in Calendar, so 2 means March.
		assertEquals(Timestamp.valueOf("2026-03-04 05:06:07"), MiscUtil.getTimestamp(2026, 2, 4, 5, 6, 7));

		// threads of a web application parse at the same time
		final List wrong = Collections.synchronizedList(new ArrayList());
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			final int day = t + 1;
			threads[t] = new Thread() {
				public void run() {
					Timestamp expected = Timestamp.valueOf("2026-03-0" + day + " 13:30:00");
					for (int i = 0; i < 2000; i++) {
						Timestamp parsed = MiscUtil.getTimestampFromDateAndTimeString("3/0" + day + "/26", "1:30 PM", null, null);
						if (!expected.equals(parsed)) {
							wrong.add(parsed);
						}
					}
				}
			};
			threads[t].start();
		}
		for (int t = 0; t < threads.length; t++) {
			// Joining every thread before the check ensures all results have been recorded.
			threads[t].join();
		}
		assertEquals(0, wrong.size());
	}

	@Test
	public void stringsAreCleanedAndFormatted() throws Exception {
		assertEquals("a-b-c", MiscUtil.replace("a b c", " ", "-"));
		assertEquals("a b", MiscUtil.replace("a b", " ", "  "));
		// The returned text keeps both markers; when there is no match it is empty.
		assertEquals("<b>bold</b>", MiscUtil.getStringBetween("x <b>bold</b> y", "<b>", "</b>"));
		assertEquals("", MiscUtil.getStringBetween("no tags", "<b>", "</b>"));
		assertEquals("bold text", MiscUtil.stripHTMLTags("<b>bold</b> <i>text</i>"));
		// The text is trimmed and then cut to the size, and null gives an empty string.
		assertEquals("abc", MiscUtil.ensureSize("  abcdef ", 3));
		assertEquals("", MiscUtil.ensureSize(null, 3));
		assertEquals("0042", MiscUtil.padString("42", 4, '0', false));
		assertEquals("42  ", MiscUtil.padString("42", 4, ' ', true));
		// A string already wider than the width throws instead of being cut.
		try {
			MiscUtil.padString("12345", 4, '0', false);
			fail("too wide");
		} catch (Exception expected) {
		}
		assertEquals("John Q. Public", MiscUtil.formatName("john", "q", "public", true));
		// Column names lose their underscores and become camel case, while table names keep the
		// underscores and capitalize each part.
		assertEquals("EventLabel", MiscUtil.formatColumnName("EVENT_LABEL"));
		assertEquals("Person_Detail", MiscUtil.formatTableName("PERSON_DETAIL"));
		// Single quotes are doubled, as SQL string literals require.
		assertEquals("O''Brien", MiscUtil.prepareSQLInputString("O'Brien"));
		assertEquals("ab.txt", MiscUtil.formatFileName("a & b/.txt"));
		assertEquals("abc123", MiscUtil.stripNonAlphaNumeric("a-b c_1.2/3"));
		assertFalse(MiscUtil.containsAlphaNumericCharacters(" - "));
		assertFalse(MiscUtil.containsNonSpaceCharacters("   "));
		assertEquals("", MiscUtil.nullProtect(null));
		// Null sorts before any string and is equal to null.
		assertEquals(MiscUtil.EQUALS, MiscUtil.compareStrings(null, null));
		assertTrue(MiscUtil.compareStrings(null, "a") < 0);
		assertEquals(MiscUtil.GREATER_THAN, MiscUtil.compareIntegers(new Integer(2), null));
		// A null Integer compares as equal to zero, while 2 compares as greater than null.
		assertEquals(MiscUtil.EQUALS, MiscUtil.compareIntegers(null, new Integer(0)));
		assertEquals(MiscUtil.LESS_THAN, MiscUtil.compareIntegers(new Integer(1), new Integer(2)));
		Timestamp early = Timestamp.valueOf("2026-01-01 00:00:00");
		assertTrue(MiscUtil.compareTimestamps(null, early, Timestamp.valueOf("2027-01-01 00:00:00")) > 0);
	}

	@Test
	public void objectsAreSavedLoadedAndCopied() throws Exception {
		File file = File.createTempFile("saved", ".gz");
		Vector saved = new Vector(Arrays.asList(new String[] {"a", "b"}));
		MiscUtil.saveObject(saved, file.getPath());
		// The object must come back equal after a round trip through the file written by
		// saveObject.
		assertEquals(saved, MiscUtil.loadObject(file.getPath()));
		MiscUtil.deleteFile(file.getPath());
		assertFalse(file.exists());
		try {
			// Once the file has been deleted, loading it must throw.
			MiscUtil.loadObject(file.getPath());
			fail("deleted");
		} catch (Exception expected) {
		}
		Vector copy = (Vector) MiscUtil.copyObjectInMemory(saved);
		assertEquals(saved, copy);
		// The copy is equal to the original but is a separate object.
		assertFalse(saved == copy);
	}

	/**
	 * The timeout fails the test if sharing out an amount never finishes.
	 */
	@Test(timeout = 10000)
	public void moreMathRoundsAndSharesOut() {
		// Rounding goes half up at the given digits: 2.346 to two digits gives 2.35, and 0.0004 to
		// three gives 0.
		assertEquals(2.35, MoreMath.round(2.346, 2), 0);
		assertEquals(0.0, MoreMath.round(0.0004, 3), 0);
		assertEquals(2.34, MoreMath.trunc(2.349, 2), 0);
		// Rounding to the nearest 5 sends 23 to 25, 21 to 20 and 12 to 10, while truncating sends
		// 24 down to 20.
		assertEquals(25.0, MoreMath.roundToTheNearest(23, 5), 0);
		assertEquals(20.0, MoreMath.roundToTheNearest(21, 5), 0);
		assertEquals(10.0, MoreMath.roundToTheNearest(12, 5), 0);
		assertEquals(20.0, MoreMath.truncToTheNearest(24, 5), 0);
		assertEquals(1, MoreMath.min(3, 1, 2));
		assertEquals(3.5, MoreMath.max(3.5, 1, 2), 0);

		// Splitting 100 into thirds to the cent must still add up to 100, so one share takes the
		// leftover cent: two shares get 33.33 and one gets 33.34.
		double[] shares = MoreMath.round(100, 2, new double[] {1.0 / 3, 1.0 / 3, 1.0 / 3});
		assertEquals(100.0, MoreMath.round(shares[0] + shares[1] + shares[2], 2), 0);
		assertEquals(33.33, MoreMath.round(Math.min(shares[0], Math.min(shares[1], shares[2])), 2), 0);
		Vector rounded = MoreMath.round(10, 0, new Vector(Arrays.asList(new Double[] {new Double(0.25), new Double(0.25), new Double(0.5)})));
		assertEquals(10.0, ((Double) rounded.get(0)).doubleValue() + ((Double) rounded.get(1)).doubleValue() + ((Double) rounded.get(2)).doubleValue(), 0);
		// An empty weight array gives an empty result.
		assertEquals(0, MoreMath.round(10, 2, new double[0]).length);

		double[] refund = MoreMath.round(-100, 2, new double[] {1.0 / 3, 1.0 / 3, 1.0 / 3});
		assertEquals(-100.0, MoreMath.round(refund[0] + refund[1] + refund[2], 2), 0);
		// A negative total is split the same way; the smallest share is -33.34, so the extra cent
		// carries the sign.
		assertEquals(-33.34, MoreMath.round(Math.min(refund[0], Math.min(refund[1], refund[2])), 2), 0);
	}

	@Test
	public void advancedMathCountsCombinations() throws Exception {
		assertEquals(120.0, AdvancedMath.factorial(5), 0);
		// The factorial of 0 is 1.
		assertEquals(1.0, AdvancedMath.factorial(0), 0);
		assertEquals(10.0, AdvancedMath.combinations(5, 2), 0);
		// Negative n, negative k and k greater than n must each be rejected with
		// AdvancedMathException.
		double[][] invalid = {{-1, 0}, {5, -1}, {2, 3}};
		for (int i = 0; i < invalid.length; i++) {
			try {
				AdvancedMath.combinations(invalid[i][0], invalid[i][1]);
				fail(Arrays.toString(invalid[i]));
			} catch (AdvancedMathException expected) {
			}
		}
	}

	@Test
	public void arraysAreConverted() throws Exception {
		assertArrayEquals(new int[] {1, 22, -3}, ArrayUtil.stringToIntArray(new String[] {"1", "22", "-3"}));
		// Null input gives null, while a non-number throws NumberFormatException instead of being
		// skipped.
		assertNull(ArrayUtil.stringToIntArray(null));
		try {
			ArrayUtil.stringToIntArray(new String[] {"x"});
			fail();
		} catch (NumberFormatException expected) {
		}
		Date[] dates = ArrayUtil.stringToDateArray(new String[] {"2026-03-04"}, "yyyy-MM-dd");
		// The date is parsed in the default time zone, matching a Timestamp built from the same
		// text.
		assertEquals(Timestamp.valueOf("2026-03-04 00:00:00").getTime(), dates[0].getTime());
		assertNull(ArrayUtil.stringToDateArray(null, "yyyy-MM-dd"));
		try {
			// Text that does not match the pattern throws ParseException.
			ArrayUtil.stringToDateArray(new String[] {"March"}, "yyyy-MM-dd");
			fail();
		} catch (ParseException expected) {
		}
	}
}
