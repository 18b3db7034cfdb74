package com.tallavo.common.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Static helpers for number formatting and parsing, dates, string cleanup and GZIP object files.
 */
public class MiscUtil {


    // Class variables used to parse dates and times
    private final static String[] monthArray = new String[] {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * One instance shared by all threads; every use must synchronize on it.
     */
    private final static SimpleDateFormat input_date = new SimpleDateFormat ("M/dd/yy h:mm a");

    /**
     * Constants representing the format of input data used by the
     * formatValue () method.
     */
	public static final byte NO_FORMAT      = 0;
	public static final byte DOLLAR_FORMAT  = 1;
	public static final byte PERCENT_FORMAT = 2;
    public static final byte NUMERIC_FORMAT = 3;

    public static final String ZEROES = "000000000000000000000000000000";

    /**
     * Constants representing the results of the compare methods.  These
     * describe the current value compared to the compared value.
     */
    public static final int GREATER_THAN = -1;
    public static final int LESS_THAN = 1;
    public static final int EQUALS = 0;

    /**
     * This method takes a value, rounds its significance to decimalPlaces
     * and then returns back the structure requested.
     *
     * @param  value         The int to manipulate.
     * @param  decimalPlaces The number of decimal places to format to.
     *         Use 0 for a long (integer).
     * @param  format        One of the NO_FORMAT, DOLLAR_FORMAT,
     *                       PERCENT_FORMAT, or NUMERIC_FORMAT values
     *
     * @return the formatted value.
     */
	public static String formatValue (int value, int decimalPlaces, byte format) {
		
		return formatValue ((double) value, decimalPlaces, format);

	}

	/**
	 * Converting to double is exact only up to 2^53 (9,007,199,254,740,992), so larger longs may
	 * lose low digits before formatting.
	 */
	public static String formatValue (long value, int decimalPlaces, byte format) {
		
		return formatValue ((double) value, decimalPlaces, format);

	}

    /**
     * This method takes a value, rounds its significance to decimalPlaces
     * and then returns back the structure requested.
     *
     * @param  value         The double to manipulate.
     * @param  decimalPlaces The number of decimal places to format to.
     *         Use 0 for a long (integer).
     * @param  format     One of the NO_FORMAT, DOLLAR_FORMAT,
     *                       PERCENT_FORMAT, or NUMERIC_FORMAT values
     *
     * @return the formatted value.
     */
    public static String formatValue (double value, int decimalPlaces, byte format) {
        double roundedValue;
        String strValue = "";

        roundedValue = MoreMath.round (value, decimalPlaces);

        if ((format == DOLLAR_FORMAT) || (format == NUMERIC_FORMAT)) {
            NumberFormat nf = NumberFormat.getInstance ();
            // A negative decimalPlaces formats the rounded value
            // without any fraction digits
            if (decimalPlaces >= 0) {
                // On this path NumberFormat rounds the original value itself, half-even by
                // default, so 2.5 with 0 places prints "2". Grouping and the decimal symbol follow
                // the default locale.
                nf.setMaximumFractionDigits (decimalPlaces);
                nf.setMinimumFractionDigits (decimalPlaces);
                strValue = nf.format (value);
            } else {
                nf.setMaximumFractionDigits (0);
                nf.setMinimumFractionDigits (0);
                strValue = nf.format (roundedValue);
            }
        }

        switch (format) {
            case NO_FORMAT:
                if (decimalPlaces > 0) {
                    // Double.toString neither groups digits nor keeps trailing zeros, so 1.5
                    // prints "1.5" even with 2 places. From ten million upward it switches to
                    // exponent form, e.g. "1.0E7".
                    return Double.toString (roundedValue);
                }
                else {
                    // The int cast drops any fraction toward zero and clamps values outside the
                    // int range to Integer.MIN_VALUE or MAX_VALUE.
                    return Integer.toString ((int) roundedValue);
                }

            case DOLLAR_FORMAT:
                // A negative amount is shown in parentheses without its sign. In a locale that
                // writes a leading '-', -1234.5 with 2 places gives "($1,234.50)". The "$" is
                // added whatever the locale.
                if (strValue.startsWith ("-")) {
                    return "($" + strValue.substring (1) + ")";
                }
                else {
                    return "$" + strValue;
                }

            // The value is not multiplied by 100, so pass 12.5, not 0.125, to get "12.5%".
            case PERCENT_FORMAT:
                if (decimalPlaces > 0) {
                    return (Double.toString (roundedValue) + "%");
                }
                else {
                    return (Integer.toString ((int) roundedValue) + "%");
                }

            case NUMERIC_FORMAT:
                return strValue;

            default:
                return Double.toString (roundedValue);
        }
    } // formatValue


    /**
     * This version of addCommas adds commas to a long (integer) with
     * no decimal places.
     *
     * @param value The long to add commas to.
     *
     * @see com.tallavo.common.util.MiscUtil#addCommas(double,int)
     */
    public static String addCommas (int value) {
        // Widens to double and uses zero places, so 1234567 gives "1,234,567" in a comma-grouping
        // locale.
        return addCommas (value, 0);
    }
    public static String addCommas (long value) {
        return addCommas (value, 0);
    }

    /**
     * This version of addCommas takes a double and turns it into a
     * string and adds comma's every three digits to the left of the
     * decimal.
     *
     * @param value The double to add commas to.
     * @param decimalPlaces The number of decimal places to format up to
     * @return String
     */
    public static String addCommas  (double value, int decimalPlaces) {
        String strValue = "";
        double roundedValue = MoreMath.round (value, decimalPlaces);
        NumberFormat nf = NumberFormat.getInstance ();
        // A negative decimalPlaces formats the rounded value
        // without any fraction digits
        if (decimalPlaces >= 0) {
            nf.setMaximumFractionDigits (decimalPlaces);
            nf.setMinimumFractionDigits (decimalPlaces);
            // As in formatValue, NumberFormat rounds the original value half-even, so 2.5 with 0
            // places gives "2".
            strValue = nf.format (value);
        } else {
            nf.setMaximumFractionDigits (0);
            nf.setMinimumFractionDigits (0);
            strValue = nf.format (roundedValue);
        }

        return strValue;
    } // addCommas


    /**
     * This method will take any string and convert it into a double
     * basically, the equivalent of stripNonNumeric (str) and then turning that
     * into a double.  See stripNonNumeric for details about the method
     * of conversion.
     *
     * @param  str The string to convert
     * @return The number it represents as a double
     * @see    MiscUtil#stripNonNumeric
     */
    public static double stringToDouble (String str) {
        str = stripNonNumeric (str);

        // What stripNonNumeric returns always has at least one digit, at most one '.', and a '-'
        // only at the front, so it always parses. Null input and input without digits give 0, and
        // very long digit runs give Infinity.
        if (str.equals ("")) {
            return 0;
        }
        else {
            return (Double.valueOf (str).doubleValue ());
        }
    } // stringToDouble


    /**
     * This method will take any string and convert it into an integer
     * basically, the equivalent of stripNonNumeric (str) and then turning that
     * into a integer.  See stripNonNumeric for details about the method
     * of conversion.
     *
     * @param  str The string to convert
     * @return The number it represents as a integer
     * @see    MiscUtil#stringToDouble
     * @see    MiscUtil#stripNonNumeric
     */
    public static int stringToInt (String str) { 
        // intValue cuts toward zero and clamps to the int range: "3.9" gives 3, "-3.9" gives -3,
        // and "9999999999" gives 2147483647.
        Double tmpDouble = new Double (stringToDouble (str));
        return tmpDouble.intValue ();
    } // stringToInt

    /**
     * This method will take any string and convert it into a byte
     * basically, the equivalent of stripNonNumeric (str) and then turning that
     * into a byte.  See stripNonNumeric for details about the method
     * of conversion.  This one is the most unlikely to work in many cases: the numeric
     * value must be less than 128.
     *
     * @param  str The string to convert
     * @return The number it represents as a byte
     * @see    MiscUtil#stringToDouble
     * @see    MiscUtil#stripNonNumeric
     */
    public static byte stringToByte (String str) { 
        // byteValue keeps only the low 8 bits of the int conversion, so values outside -128..127
        // wrap: "200" gives -56.
        Double tmpDouble = new Double (stringToDouble (str));
        return tmpDouble.byteValue ();
    } // stringToByte


    /**
     * This method will take a string and strip out any non-numeric
     * characters aside from .'s and -'s. You're left
     * with the number the user probably wanted to get out of it anyway.
     * A number enclosed in parentheses is returned as a negative number.
     *
     * @param  str The string to convert
     * @return Only the numeric portion of the string
     * @see    MiscUtil#stringToDouble
     * @see    MiscUtil#stringToInt
     */
     public static String stripNonNumeric (String str) {
     	if (str == null) {
     		return new String ();
     	}
        boolean hasPeriod = false;
        boolean hasMinus = false;
        boolean hasNumbers = false;
        boolean hasLeftParens = false;
        boolean hasRightParens = false;
        StringBuffer temp = new StringBuffer ();
        char[] ch = null;
        ch = str.toCharArray ();

        // Only the first '.' is kept. A '-' is kept only before any digit or '.', and a '(' counts
        // only in that same position. A ')' counts only after a '(' and drops every digit after
        // it. Examples: "($1,234.50)" gives "-1234.50", "1.2.3" gives "1.23", "12-34" gives
        // "1234", and "(5) 6" gives "-5".
        for (int i = 0; i < ch.length; i++) {
            if (Character.isDigit (ch[i])) {
                if (!hasRightParens) {
                    temp.append (ch[i]);
                    hasNumbers = true;
                }
            } else if (ch[i] == '.') {
                if (!hasPeriod) {
                    temp.append (ch[i]);
                    hasPeriod = true;
                }
            }
            else if ((ch[i] == '-')) {
                if (!hasNumbers && !hasMinus && !hasPeriod) {
                    temp.append (ch[i]);
                    hasMinus = true;
                }
            }
            // taking care of negative with parens
            else if (ch[i] == '(')  {
                if (!hasNumbers && !hasMinus && !hasPeriod) {
                    hasLeftParens = true;
                }
            }
            else if (ch[i] == ')' && hasLeftParens) {
                hasRightParens = true;
            }
        } // end for

        if (!hasNumbers) {
            return new String ();
        } else {
        	if (hasRightParens) {
        		// A minus inside the parentheses cancels the parentheses, so "(-5)" gives "5".
        		if (temp.charAt (0) == '-') {
        			return (temp.toString ().substring (1));
        		} else {
	        		String retString = temp.insert (0, '-').toString ();
    	    		return retString;
        		}
        	} else {
            	return temp.toString ();
        	}
        }

    } // strip non-numeric


    /**
     * This method checks whether the given month, day and year
     * represent a calendar date.  Returns a boolean
     *
     * @param  month, day, year, ints representing the date
     * @return boolean True if the date is valid, false if not.
     * @see    GregorianCalendar
     */
     public static boolean isValidDate (int month, int day, int year) {
        boolean isLeapYear = false;

        // Gregorian leap rule: 2000 is a leap year and 1900 is not. The year itself is not
        // range-checked.
        if ((year % 400) == 0) {
            isLeapYear = true;
        } else if ((year % 100) == 0) {
            isLeapYear = false;
        } else if ((year % 4) == 0) {
            isLeapYear = true;
        } else {
            isLeapYear = false;
        }

        // Months here are 1-based, unlike Calendar.MONTH. Month values outside 1..12 fall through
        // to false.
        if (((month == 1) || (month == 3) || (month == 5) || (month == 7) || (month == 8) || (month == 10) || (month == 12)) && ((day > 0) && (day <= 31))) {
            return true;
        } else if (((month == 4) || (month == 6) || (month == 9) || (month == 11)) && ((day > 0) && (day <= 30))) {
            return true;
        } else if ((month == 2) && isLeapYear && ((day > 0) && (day <= 29))) {
            return true;
        } else if ((month == 2) && !isLeapYear && ((day > 0) && (day <= 28))) {
            return true;
        } else {
            return false;
        }
    } // end isValidDate


    /**
     * Writes an object out to a gzip compressed file.  The object must
     * implement the Serializable interface to be written.
     *
     * @param The object to be written out
     * @param The filename to be used to store the object
     *
     * @see #loadObject
     */
    public static synchronized void saveObject (Object obj, String filename) throws Exception {
        // Synchronized on the class, so saveObject, loadObject and deleteFile never overlap within
        // one class loader. An existing file is overwritten. A non-serializable object also fails
        // with an IOException, and every IOException here becomes a plain Exception without its
        // detail.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream (filename);
            GZIPOutputStream gzos = new GZIPOutputStream (fos);
            ObjectOutputStream out = new ObjectOutputStream (gzos);

            out.writeObject (obj);
            out.flush ();
            // Closing the ObjectOutputStream also finishes the GZIP trailer and closes the file.
            // Closing these streams again, here and in finally, does nothing more.
            out.close ();
            gzos.close ();
            fos.close ();

        } catch (IOException ioe) {
            throw new Exception ("IOException in saveObject");
        } finally {
            // This runs on failure too, so the file handle is released even when writing stops
            // part-way; a partly written file stays on disk.
            if (fos != null) {
                fos.close ();
            }
        } // end try - catch -- saving object
    } // end saveObject method

    /**
     * Reads what saveObject wrote. Any failure, such as a missing file, a file that is not GZIP,
     * or a class that cannot be found, becomes a plain Exception without the cause.
     */
    public static synchronized Object loadObject (String filename) throws Exception {

        FileInputStream fis = null;
        GZIPInputStream gzis = null;
        ObjectInputStream in = null;
        Object temp = null;
        try {
        	fis = new FileInputStream (filename);
        	gzis = new GZIPInputStream (fis);
        	in = new ObjectInputStream (gzis);
        	temp = in.readObject ();

	        in.close ();
	        gzis.close ();
	        fis.close ();

	        return temp;
        }
        catch (Exception e) {
        	throw new Exception ("Exception in loadObject");
        }
        finally {
        	if (fis != null) {
        		fis.close ();
        	}
        }

    } // end loadObject

    public static synchronized void deleteFile (String filename) throws Exception {
    	File delFile = new File (filename);
    	// File.delete reports failure only through its return value, which is not checked, so a
    	// missing file raises no error.
    	delFile.delete ();
    } // end deleteFile

    /**
     * Copies the object in memory.
     * Assumes the object is serializable.
     *
     * @param object the object to be copied.
     *
     * @return a copy of the object.
     */
    public static Object copyObjectInMemory (Object object) throws Exception {
        // Deep copy by serializing and reading back. Every object in the graph must be
        // Serializable, and transient fields come back with default values unless the class
        // restores them. The 20000 bytes are only the starting buffer size; the buffer grows as
        // needed.
        try {
            // building output stream
            ByteArrayOutputStream baos = new ByteArrayOutputStream (20000);
            ObjectOutputStream out = new ObjectOutputStream (baos);
            out.writeObject (object);
            out.flush ();
            out.close ();

            ByteArrayInputStream bais = new ByteArrayInputStream (baos.toByteArray ());
            ObjectInputStream in = new ObjectInputStream (bais);
            Object copiedObject = in.readObject ();

            in.close ();
            baos.close ();
            bais.close ();
            return copiedObject;
        } catch (Exception e) {
            throw new Exception ("Exception in copyObjectInMemory: " + e.getMessage ());
        }
    }

    ///////////////////////////////////////////////////////////
    //
    // This section is for Date Manipulation
    //
    ///////////////////////////////////////////////////////////

    public static int calcMonthsElapsed (GregorianCalendar firstDate, GregorianCalendar secondDate) {
        // Counts month boundaries crossed and ignores the day. The last day of January to the
        // first of February in the same year gives 11 + 12*(-1) + 2 = 1, and two days in the same
        // month give 0. The result is 0 unless firstDate is strictly before secondDate, so it is
        // never negative.
        int total = 0;

        if (firstDate.before (secondDate)) {
            // For FirstDate's remaining months this year, take that
            total = 11 - firstDate.get (Calendar.MONTH);
            // For each year between, add 12
            total = total + (12 * (secondDate.get (Calendar.YEAR) - firstDate.get (Calendar.YEAR) - 1));
            // For secondDate's months since beginning of year, add that in
            total = total + secondDate.get (Calendar.MONTH) + 1;
        } // end if

        return total;
    } // end calcMonthsElapsed

    /**
     * Use this method when you're given a date in the form of MM/YYYY and want
     * to convert it into a GregorianCalendar object.
     */
    public static GregorianCalendar getGregorianCalendarFromMMYYYYString (String dateString) throws Exception {
        String formatErrorMsg = "Date \"" + dateString + "\" was not in " + "mm/yyyy format.";

        try {
            // StringTokenizer skips empty tokens, so a doubled slash counts as one separator. A
            // null dateString throws NullPointerException here, and that exception is not caught
            // below.
            StringTokenizer splitter = new StringTokenizer (dateString, "/");

            if (splitter.countTokens () != 2) {
                throw new Exception (formatErrorMsg);
            }

            int month = (new Integer (splitter.nextToken ())).intValue ();
            String yearString = splitter.nextToken ();

            // The year must be exactly four characters, so a two-digit year is rejected rather
            // than guessed.
            if ((yearString == null) || (yearString.length () != 4)) {
                throw new Exception (formatErrorMsg + "  Year must include century.");
            }

            int year = Integer.parseInt (yearString);

            // Checking day 1 through isValidDate limits the month to 1..12.
            if (!MiscUtil.isValidDate (month, 1, year)) {
                throw new Exception (dateString + " is not a valid date.");
            }

            // Calendar months are 0-based. The result is the first of the month at midnight in the
            // default time zone.
            return new GregorianCalendar (year, month - 1, 1);
        }
        catch (NoSuchElementException e) {
            throw new Exception (formatErrorMsg);
        } catch (NumberFormatException e) {
            throw new Exception (formatErrorMsg);
        }
    } // end getGregorianCalendarFromMMYYYYString

    /**
     * Formats the calendar as a date and time string
     * (m-d-yyyy hh:mm:ss:...), followed by AM or PM.
     */
    public static String getDateTimeString (Calendar calendar) {
        // Calendar.HOUR is the 12-hour field (0-11), so noon and midnight print as "00".
        if (calendar == null) {
            return "";
        }
        String output = "";
        output = output + (calendar.get (Calendar.MONTH) + 1) + "-";
        output = output + calendar.get (Calendar.DAY_OF_MONTH) + "-";
        output = output + calendar.get (Calendar.YEAR) + " ";
        if (calendar.get (Calendar.HOUR) < 10) {
            output = output + "0" + calendar.get (Calendar.HOUR) + ":";
        } else {
            output = output + calendar.get (Calendar.HOUR) + ":";
        }
        if (calendar.get (Calendar.MINUTE) < 10) {
            output = output + "0" + calendar.get (Calendar.MINUTE) + ":";
        } else {
            output = output + calendar.get (Calendar.MINUTE) + ":";
        }
        if (calendar.get (Calendar.SECOND) < 10) {
            output = output + "0" + calendar.get (Calendar.SECOND) + ":";
        } else {
            output = output + calendar.get (Calendar.SECOND) + ":";
        }
        // Only the last two digits of the millisecond field are printed, so 345 ms prints as 45.
        if (calendar.get (Calendar.MILLISECOND) % 100 < 10) {
            output = output + "0" + (calendar.get (Calendar.MILLISECOND) % 100) + ":";
        } else {
            output = output + (calendar.get (Calendar.MILLISECOND) % 100) + " ";
        }
        if (calendar.get (Calendar.AM_PM) == Calendar.PM) {
            output = output + " PM";
        } else {
            output = output + " AM";
        }
        return output;
    } // getDateTimeString

    /**
     * Formats the calendar as a date string in the form of m/d/yyyy.
     */
    public static String getDateString (Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        // Calendar.MONTH is 0-based, hence the +1. Neither day nor month is zero-padded.
        return (calendar.get (Calendar.MONTH) + 1) + "/" + calendar.get (Calendar.DAY_OF_MONTH) + "/" + calendar.get (Calendar.YEAR);
    } // getDateString

    /**
     * Formats the calendar as a date string in the form of m/d/yy.
     */
    public static String getDateStringYY (Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        // Years from 2000 to 2099 print two zero-padded digits, so 2005 gives "05". Years in the
        // 1900s print without padding, so 1905 gives "5", and 2100 gives the three digits "100".
        int year = calendar.get (Calendar.YEAR) - 1900;
        String yearString = "";
		if (year >= 100) {
			yearString = ((year - 100) < 10 ? "0" : "") + (year - 100);
		} else {
			yearString = year + "";
		}

        return (calendar.get (Calendar.MONTH) + 1) + "/" + calendar.get (Calendar.DAY_OF_MONTH) + "/" + yearString;
    } // getDateStringYY


    /**
     * Formats the calendar as a date string in the form of m/yyyy.
     */
    public static String getMMYYYYDateString (Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        return (calendar.get (Calendar.MONTH) + 1) + "/" + calendar.get (Calendar.YEAR);
    } // end getMMYYYYDateString

    /**
     * Formats the calendar as a date string in the form of "Month d, yyyy".
     */
    public static String getMonthDayCommaYearDateString (Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        String month;

        switch (calendar.get (Calendar.MONTH)) {
        case Calendar.JANUARY:
            month = "January";
            
            break;
        case Calendar.FEBRUARY:
            month = "February";
            
            break;
        case Calendar.MARCH:
            month = "March";
            
            break;

        case Calendar.APRIL:
            month = "April";
            
            break;
        case Calendar.MAY:
            month = "May";
            
            break;
        case Calendar.JUNE:
            month = "June";
            
            break;
        case Calendar.JULY:
            month = "July";
            
            break;

        case Calendar.AUGUST:
            month = "August";
            
            break;
        case Calendar.SEPTEMBER:
            month = "September";
            
            break;
        case Calendar.OCTOBER:
            month = "October";
            
            break;
        case Calendar.NOVEMBER:
            month = "November";
            
            break;
        case Calendar.DECEMBER:
            month = "December";
            
            break;
        // Calendar.UNDECIMBER, a thirteenth month, is never produced by a GregorianCalendar; such
        // a value would print as "Month".
        default:
            month = "Month";
            
        }

        String day = String.valueOf (calendar.get (Calendar.DAY_OF_MONTH));
        String year = String.valueOf (calendar.get (Calendar.YEAR));

        return month + " " + day + ", " + year;
    } // getMonthDayCommaYearDateString

    /**
     * Formats the calendar as a date string in the form of "Mon-yyyy".
     */
    public static String getMonthDashYearDateString (Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        String month;

        switch (calendar.get (Calendar.MONTH)) {
        case Calendar.JANUARY:
            month = "Jan";
            
            break;
        case Calendar.FEBRUARY:
            month = "Feb";
            
            break;
        case Calendar.MARCH:
            month = "Mar";
            
            break;

        case Calendar.APRIL:
            month = "Apr";
            
            break;
        case Calendar.MAY:
            month = "May";
            
            break;
        case Calendar.JUNE:
            month = "Jun";
            
            break;
        case Calendar.JULY:
            month = "Jul";
            
            break;

        case Calendar.AUGUST:
            month = "Aug";
            
            break;
        case Calendar.SEPTEMBER:
            month = "Sep";
            
            break;
        case Calendar.OCTOBER:
            month = "Oct";
            
            break;
        case Calendar.NOVEMBER:
            month = "Nov";
            
            break;
        case Calendar.DECEMBER:
            month = "Dec";
            
            break;
        default:
            month = "Month";
            
            break;
        }

        String year = String.valueOf (calendar.get (Calendar.YEAR));

        return month + "-" + year;
    } // getMonthDashYearDateString


    ///////////////////////////////////////////////////////////
    //
    // This section is for string manipulation
    //
    ///////////////////////////////////////////////////////////

    /**
     * Replaces strOld substrings in str with strNew substrings
     *
     * @param str the text to go through
     * @param strOld substring to replace (case must be exact to be replaced)
     * @param strNew the replacement substring
     * @return String with substrings replaced
     */
    public static String replace (String str, String strOld, String strNew) {
        if (strOld.equals (strNew)) {
            return str;
        }

        // If strNew contains strOld, every replacement would leave another match and the loop
        // would never end, so str is returned unchanged. This also makes an empty strOld do
        // nothing, since every string contains "".
        if (strNew.indexOf (strOld) >= 0) {
            return str;
        }

        int oldLen = strOld.length ();
        String strBefore;
        String strAfter;
        int loc;

        // Each pass searches again from the start of the rebuilt string, so a replacement can join
        // with the text before it to make a new match. Replacing "ab" with "b" in "aaab" gives
        // "aab", then "ab", then "b". String.replace would stop after one pass with "aab".
        while ((loc = str.indexOf (strOld)) >= 0) {
            strBefore = str.substring (0, loc);
            strAfter = str.substring (loc + oldLen);
            str = strBefore + strNew + strAfter;
        } // while

        return str;
    } // replace




    /**
     * Returns the substring of str from startString through endString,
     * both included
     *
     * @param original string to look in
     * @param beginning of string to start (must be exact)
     * @param end of string (must be exact)
     * @return string spanning the String parts
     */
    public static String getStringBetween (String str, String startString, String endString) {
    	String between_string = "";

        // If startString equals or contains endString, endString would be found inside
        // startString's own match, so "" is returned instead.
        if (startString.equals (endString)) {
            return between_string;
        }

        if (startString.indexOf (endString) >= 0) {
            return between_string;
        }

		// Only the first occurrence of startString is used, and endString is searched from where
		// that occurrence starts, so the two may overlap: in "abc", start "ab" and end "bc" give
		// "abc".
		if ((str.indexOf (startString) >= 0) && (str.indexOf (endString, str.indexOf (startString)) >= 0)) {
			int start_loc = str.indexOf (startString);
			int end_loc = str.indexOf (endString, start_loc) + endString.length ();
			return str.substring (start_loc, end_loc);
		} else {
			return between_string;
		}
	} // getStringBetween


	public static double getDoubleValue (String doubleString) {
		return stringToDouble (doubleString);
	} // getDoubleValue

	public static int getIntValue (String intString) {
		return stringToInt (intString);
	} // getIntValue

    /**
     * WARNING: THIS SHOULD LIKELY NOT BE USED!!!!  THE VALUE RETURNED BY
     * THIS METHOD CANNOT EXCEED APPROXIMATELY 100!!!!
     */
    public static byte getByteValue (String byteString) {
        return stringToByte (byteString);
    } // end getByteValue


	public static GregorianCalendar getDate (GregorianCalendar originalDate, int numberOfMonths) {
		// Only year, month and day are copied, so the result is at midnight in the default time
		// zone whatever time originalDate held. add keeps the day within the target month, so one
		// month after January 31 is the last day of February.
		GregorianCalendar newDate = new GregorianCalendar (originalDate.get (Calendar.YEAR), originalDate.get (Calendar.MONTH), originalDate.get (Calendar.DATE));
		newDate.add (Calendar.MONTH, numberOfMonths);
		return newDate;
	} // getDate

	public static int getMonthsBetween (GregorianCalendar originalDate, GregorianCalendar newDate) {
		// The sign gives the direction: the result is negative when newDate is earlier. As in
		// calcMonthsElapsed, only calendar months are counted.
		if (newDate.after (originalDate)) {
			return calcMonthsElapsed (originalDate, newDate);
		} else if (newDate.before (originalDate)) {
			return -calcMonthsElapsed (newDate, originalDate);
		} else {
			return 0;
		}
	} // getMonthsBetween

	/**
	 * Use this method to return a default object in the event the
	 * in_obj is null.
	 *
	 * @param in_obj - the object to check for null
	 * @param default_obj - the object to return if in_obj is null
	 *
	 * @return default_obj, if in_obj == null, else in_obj
	 */
	public static Object nullProtect (Object in_obj, Object default_obj) {
		if (in_obj == null) {
			return default_obj;
		} else {
			return in_obj;
		}
	} // end nullProtect (Object,Object)
 
	public static Integer nullProtect (Integer in_obj, Integer default_obj) {
		// This cast cannot fail, since the call returns one of its two Integer arguments.
		return (Integer) nullProtect ((Object) in_obj, (Object) default_obj);
	} // end nullProtect (Integer,Integer)


	/**
	 * Use this method to return an empty string in the event the
	 * in_string is null.
	 *
	 * @param in_string - the string to check for null
	 *
	 * @return "" if in_string == null, else in_string
	 */
	public static String nullProtect (String in_string) {
		return nullProtect (in_string, "");
	} // end nullProtect (String)

	/**
	 * Use this method to return a default string in the event the
	 * in_string is null.
	 *
	 * @param in_string - the string to check for null
	 * @param default_string - the string to return if in_string is null
	 *
	 * @return default_string, if in_string == null, else in_string
	 */
	public static String nullProtect (String in_string, String default_string) {
		if (in_string == null) {
			return default_string;
		} else {
			return in_string;
		}
	} // end nullProtect (String,String)
 
	 /**
	  * sdf is used only when a date is formatted, so it may be null when both dates are null.
	  * SimpleDateFormat is not thread-safe, so an sdf shared between threads needs locking by the
	  * caller, as input_date gets.
	  */
	 public static String nullProtectDate (Date in_timestamp, SimpleDateFormat sdf, Date default_timestamp, String default_string) {
		if (in_timestamp == null) {
			if (default_timestamp == null) {
				return default_string;
			} else {
				return sdf.format (default_timestamp);
			} // end if
		} else {
			return sdf.format (in_timestamp);
		} // end if
	 } // end nullProtectDate

	public static int nullProtectInt (String integer_candidate, int default_int) {
		try {
			// parseInt does not trim and takes no fraction, so " 5", "5.0" and null all give the
			// default.
			return Integer.parseInt (integer_candidate);
		} catch (Exception e) {
			return default_int;
		} // end try - catch -- Attempting to parse integer_candidate
 
	}	// end nullProtectInt

	public static double nullProtectDouble (String double_candidate, double default_double) {
		try {
			// Unlike parseInt, parseDouble ignores surrounding whitespace, so " 5 " parses; null
			// and "abc" give the default.
			return Double.parseDouble (double_candidate);
		} catch (Exception e) {
			return default_double;
		} // end try - catch -- Attempting to parse double_candidate
 
	}	// end nullProtectDouble

	public static long nullProtectLong (String long_candidate, long default_long) {
		try {
			// Like parseInt, parseLong accepts no spaces or fraction.
			return Long.parseLong (long_candidate);
		} catch (Exception e) {
			return default_long;
		} // end try - catch -- Attempting to parse long_candidate
	}	// end nullProtectLong


    
    public static String replaceXMLTags (String XML) {
        // Only closing tags ("</...>") and processing instructions ("<?...>") are skipped, and
        // each one becomes ": ". Opening tags lose only their '<' and '>', so their names stay in
        // the text: "<a>x</a>" gives "ax: ".
        boolean betweenTags = false;
        StringBuffer outputString = new StringBuffer ();
        char last_char = ' ';

        for (int i = 0; i < XML.length (); i++) {
            char c = XML.charAt (i);
            if (betweenTags && c == '>') {
                betweenTags = false;
                outputString.append (':');
                outputString.append (' ');
            } else if (!betweenTags && last_char == '<' && (c == '/' || c == '?')) {
                betweenTags = true;
            } else if (!betweenTags && c != '<' && c != '>') {
                outputString.append (c);
            } // end if
            last_char = c;
        } // for each char in XML

        return outputString.toString ();
    } // replaceXMLTags
    
    public static String stripHTMLTags (String HTML) {
        // Drops everything from '<' through the next '>', so "a<b>c" gives "ac". A '>' outside a
        // tag is kept, a '>' inside a quoted attribute ends the tag early, and an unclosed '<'
        // drops the rest of the input.
        boolean betweenTags = false;
        StringBuffer outputString = new StringBuffer ();

        for (int i = 0; i < HTML.length (); i++) {
            char c = HTML.charAt (i);
            if (betweenTags && c == '>') {
                betweenTags = false;
            } else if (!betweenTags && c == '<') {
                betweenTags = true;
            } else if (!betweenTags) {
                outputString.append (c);
            } // end if
        } // for each char in HTML

        return outputString.toString ();
    } // stripHTMLTags
    
    
    
    public static String stripChars (String input, char[] charsToStrip) {
        // A null input throws; an empty charsToStrip returns a copy of input.
        StringBuffer outputString = new StringBuffer ();

        for (int i = 0; i < input.length (); i++) {
        	boolean strip = false;
            char c = input.charAt (i);
	        for (int j = 0; j < charsToStrip.length; j++) {
	        	char d = charsToStrip[j];
	        	if (c == d) {
	        		strip = true;
	        	}
	        } // for each char to strip
	        if (!strip) {
 	        	outputString.append (c);
	        }
        } // for each char in input

        return outputString.toString ();
    } // end stripChars (String, char[])




    /**
     * This method takes the input String and ensures that it fits
     * in the DB schema correctly.  First, it trims the String.
     * Next, it truncates the String to the max_size.
     *
     * @param input - the String to ensure conforms to max_size.
     * @param max_size - the assumed max size of the String column.
     *
     * @return ensured String.
     */
    public static String ensureSize (String input, int max_size) {
        // The input is trimmed before measuring, so surrounding spaces do not count toward
        // max_size, and null gives "". Length is counted in chars, not encoded bytes. A negative
        // max_size throws StringIndexOutOfBoundsException for any non-blank input.
        if (input != null) {
            input = input.trim();
        }
        if (input == null || input.equals("")) {
            return "";
        } else if (input.length () <= max_size) {
            return input;
        } else {
            return input.substring (0, max_size);
        } // end if
    } // end ensureSize
    
    
    /* takes out characters that aren't letters or digits */
    public static String stripNonAlphaNumeric (String input) {
        if (input == null || input.equals ("")) {
            return "";
        } // end if

        StringBuffer outputString = new StringBuffer ();

        for (int i = 0; i < input.length (); i++) {
            char c = input.charAt (i);
            // isLetterOrDigit accepts any Unicode letter or digit, not only ASCII.
            if (Character.isLetterOrDigit (c)) {
                outputString.append (c);
            } // end if
        } // for each char in input

        return outputString.toString ();
    } // stripNonAlphaNumeric


    /**
     * Returns true if the input String contains alphanumeric characters
     *
     * @param      input
     * @return boolean
     */
    public static boolean containsAlphaNumericCharacters (String input) {
        if (input == null || input.equals ("")) {
            return false;
        }

        for (int i = 0; i < input.length (); i++) {
            char c = input.charAt (i);
            if (Character.isLetterOrDigit (c)) {
                return true;
            }
        } // for each char in input

        return false;
    }


    /**
     * Returns true if the input String contains characters other than spaces
     *
     * @param      input
     * @return boolean
     */
    public static boolean containsNonSpaceCharacters (String input) {
        if (input == null || input.equals ("")) {
            return false;
        }

        for (int i = 0; i < input.length (); i++) {
            char c = input.charAt (i);
            // isSpaceChar is true only for Unicode space separators, not for tab or line breaks,
            // so "\t\n" counts as having non-space characters.
            if (!Character.isSpaceChar (c)) {
                return true;
            }
        } // for each char in input

        return false;
    }


    
    /**
     * Doubles each single quote, as a SQL string literal requires: "it's" becomes "it''s". No
     * other character is changed, and null stays null.
     */
    public static String prepareSQLInputString (String input) {
        if (input == null) {
            return null;
        } else if (input.equals ("")) {
            return "";
        } // end if

        StringBuffer outputString = new StringBuffer ();

        for (int i = 0; i < input.length (); i++) {
            char c = input.charAt (i);

            if (c == '\'') {
                outputString.append ("''");
            } else {
                outputString.append (c);
            } // end if
        } // for each char in input

        return outputString.toString ();
    } // prepareSQLInputString




    public static Vector makePhrases (String dictionary_file_location, int number_of_phrases) {
        Vector dictionary = new Vector ();
        Vector phrases = new Vector ();

        // At most 100 phrases are made whatever is asked.
        if (number_of_phrases > 100) {
            number_of_phrases = 100;
        } // end if

        File dictionary_file = new File (dictionary_file_location);
        BufferedReader br = null;

        try {
            br = new BufferedReader (new FileReader (dictionary_file));

            String current_word = "";

            // Every line becomes a word after trimming, blank lines included, so a phrase can
            // contain an empty word.
            while ((current_word = br.readLine ()) != null) {
                dictionary.addElement (current_word.trim ());
            } // end while
            br.close ();
        } catch (Exception e) {
            // A read failure is only printed, and lines read before it are kept. If no lines were
            // read, nextInt(0) below throws IllegalArgumentException for any positive
            // number_of_phrases.
            e.printStackTrace ();
        } finally {
            try {
                if (br != null) {
                    br.close ();
                }
            } catch (IOException ignored) { }
        } // end try - catch

        Random rand = new SecureRandom ();
        
        for (int i = 0; i < number_of_phrases; i++) {
        	// The two words are drawn independently and with replacement, so a phrase may repeat
        	// one word and whole phrases may repeat.
        	int pointer1 = rand.nextInt (dictionary.size ());
        	int pointer2 = rand.nextInt (dictionary.size ());

            String first_word = (String) dictionary.elementAt (pointer1);
            String second_word = (String) dictionary.elementAt (pointer2);

            phrases.addElement (first_word + "-" + second_word);
        } // end for

        return phrases;
    } // end makePhrases



	 /**
     * This method formats the input string so that
     * it may be used as a file name.  It strips out
     * ampersands, slashes and whitespace
     *
     * @param filename - the assumed file name.
     *
     * @return converted filename.
	 */
    public static String formatFileName (String filename) {
        // Only '&', '/' and '\' are removed here, plus all whitespace through deleteWhitespace;
        // characters such as ':' remain. A null filename throws in stripChars.
        char[] chars_to_strip =
                    new char[] {
                        '&', '/', '\\'
                    };
        String new_filename = stripChars (filename, chars_to_strip);
        return StringUtils.deleteWhitespace (new_filename);
    } // formatFileName
    
    /**
     * This method switches an upper case
     * DB column name (e.g. MY_COLUMN_NAME)
     * to a camel case name (e.g. MyColumnName)
     *
     * @param column_name - the assumed upper case column name.
     *
     * @return camel case column name.
     */
	public static String formatColumnName (String column_name) {
		StringBuffer method_name = new StringBuffer ();

    	// The first character is kept as given and the rest is lowercased. Each '_' is dropped and
    	// the character after it uppercased, so "MY_COLUMN_NAME" gives "MyColumnName". The name
    	// must be non-empty and must not end in '_', or the index runs past the end.
    	char[] chars = (column_name.charAt (0) + column_name.substring (1).toLowerCase ()).toCharArray ();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '_') {
				i++;
				method_name.append (Character.toUpperCase (chars[i]));
			} else {
				method_name.append (chars[i]);
			} // end if
		} // end for

		return method_name.toString ();
	} // formatColumnName

    /**
     * This method switches an upper case
     * DB table name (e.g. MY_TABLE)
     * to a capitalized name that keeps the underscores (e.g. My_Table)
     *
     * @param table_name - the assumed upper case table name.
     *
     * @return converted table name.
     */
    public static String formatTableName (String table_name) {
        StringBuffer method_name = new StringBuffer ();

        // Works like formatColumnName but keeps each '_': "MY_TABLE" gives "My_Table". The same
        // non-empty and no-trailing-'_' rule applies.
        char[] chars = (table_name.charAt (0) + table_name.substring (1).toLowerCase ()).toCharArray ();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '_') {
                i++;
                method_name.append ("_");
                method_name.append (Character.toUpperCase (chars[i]));
            } else {
                method_name.append (chars[i]);
            } // end if
        } // end for

        return method_name.toString ();
    } // formatTableName



    /**
     * Creates a timestamp for the given date and time fields
     * using a Calendar instance.
     * 
     * @param year    the year
     * @param month    the month (0 based)
     * @param date    the day of the month
     * @param hour    the hour
     * @param minute    the minute
     * @param second    the second
     */
	public static Timestamp getTimestamp (int year, int month, int date, int hour, int minute, int second) {
		Timestamp timestamp = null;
		Calendar tempCalendar = Calendar.getInstance ();
		
		// Calendar.getInstance starts from the current time, so the milliseconds are cleared next
		// or they would carry into the result. Here the hour is 0-23. The calendar is lenient by
		// default, so out-of-range fields roll over: month 12 becomes January of the next year.
		tempCalendar.set (year, month, date, hour, minute, second);
		tempCalendar.set (Calendar.MILLISECOND, 0);
		timestamp = new Timestamp (tempCalendar.getTimeInMillis ());

		return timestamp;
	} // end getTimestamp

	/**
	 * Converts the date and time strings to a timestamp, using default values if necessary.
	 * 
	 * @param date    the date to add
	 * @param time    the time to add
	 * @param default_date    the default date to add
	 * @param default_time    the default time to add
	 */
	public static Timestamp getTimestampFromDateAndTimeString (String date, String time, String default_date, String default_time) {
		Timestamp timestamp = null;
		Date tmpDate = null;

		if (date == null || date.equals ("")) {
			date = default_date;
		}
		if (time == null || time.equals ("")) {
			time = default_time;
		}
		
		// Each value falls back to its default only when null or empty. If either is still null
		// afterwards, the result is null.
		if (date != null && time != null) {
	        try {
	            // Turn the date and time into a timestamp
	            synchronized (input_date) {
	                tmpDate = input_date.parse (date + " " + time);
	            }
	            timestamp = new Timestamp (tmpDate.getTime ());

	        } catch (Exception e) {} // end try - catch -- parsing tmpDate
	    } // end if

		return timestamp;
	} // end getTimestampFromDateAndTimeString

	/**
	 * Converts a timestamp object to a plain text string in the form
	 * day/monthName/year.  If the asFieldingPeriod == true, the day of the 
	 * month is set to "01".
	 * 
	 * @param timestamp    the timestamp to manipulate
	 * @param asFieldingPeriod    the flag
	 * @return String
	 */
    public static String getDateStringFromTimestamp (Timestamp timestamp, boolean asFieldingPeriod) {
        // Formatted as: day/monthName/year
        StringBuffer result = new StringBuffer ();
        String day = null;
        String monthName = null;
        String year = null;

        // This relies on Timestamp.toString's "yyyy-mm-dd hh:mm:ss.f" layout, which is in the
        // default time zone; a null timestamp throws NullPointerException. A timestamp on the 7th
        // of March gives "07/Mar/" followed by the year, or "01/Mar/" with asFieldingPeriod.
        String[] timebits = timestamp.toString ().split ("-");
        year = timebits[0];
        monthName = monthArray[new Integer (timebits[1]).intValue () - 1];
        if (asFieldingPeriod) {
            day = "01";
        } else {
            String[] dayAndTime = timebits[2].split (" ");
            day = dayAndTime[0];
        } // end if

        result.append (day).append ("/").append (monthName).append ("/").append (year);

        return result.toString ();
    }


    /**
     * Pads the string to width given using the padding_character passed in.
     * If left_justify is false, then the padding_character is inserted to
     * the left of the string (e.g. right is given precedence).
     *
     * @param in_string - the assumed String to proceed/follow padding characters.
     * @param width - the assumed width of the entire String -- padding characters, too
     * @param padding_char - the assumed char to use in padding the String
     * @param left_justify - whether to pad to the left or right of the String.
     *
     * @return padded String.
     */
    public static String padString (String in_string, int width, char padding_char, boolean left_justify) throws Exception {
    	if (in_string == null) {
    		throw new Exception ("Cannot pad null strings.");
    	}
    	// A string exactly as long as width is returned unchanged. ("7", 3, '0', false) gives
    	// "007", and with left_justify true it gives "700".
    	if (in_string.length () > width) {
    		throw new Exception ("String is too large " + in_string.length () + " to fit width " + width);
    	}
    	
    	StringBuffer sb = new StringBuffer ();

    	if (left_justify) {
    		sb.append (in_string);

    		while (sb.length () < width) {
    			sb.append (padding_char);
    		} // end while
    	} else {
    		while ((sb.length () + in_string.length ()) < width) {
    			sb.append (padding_char);
    		} // end while

    		sb.append (in_string);
    	} // end if

    	return sb.toString ();
    } // end padString
    
    public static String formatName (String firstName, String initial, String lastName, boolean includePeriod) {
    	StringBuffer buffer = new StringBuffer ();
    	// Only the first letter of each name is uppercased; the rest is kept as given. An empty
    	// first or last name throws from substring. Omitting lastName leaves a trailing space.
    	// ("abc", "d", "efg", true) gives "Abc D. Efg".
    	if (firstName != null) {
    		buffer.append (firstName.substring (0,1).toUpperCase ());
    		buffer.append (firstName.substring (1));
    		buffer.append (" ");
    	}
    	
    	if (initial != null) {
    		buffer.append (initial.toUpperCase ());
    		if (includePeriod) {
    			buffer.append (". ");
    		} else {
    			buffer.append (" ");
    		} // end if
    	}  

    	if (lastName != null) {
    		buffer.append (lastName.substring (0,1).toUpperCase ());
    		buffer.append (lastName.substring (1));
    	}
    	
    	return buffer.toString ();
    } // formatName


	public static int compareStrings (String current_value, String compare_to_value) {
		// Null values are compared as ""
		if (!ObjectUtils.equals (current_value, compare_to_value) && (current_value != null || compare_to_value != null)) {
			// The result is String.compareTo's value: negative when current_value sorts first, and
			// of any size. Because null counts as "", null and "" compare as equal.
			return MiscUtil.nullProtect (current_value, "").compareTo (MiscUtil.nullProtect (compare_to_value, ""));
		} // end if
		return EQUALS;
	} // end compareStrings


	public static int compareIntegers (Integer current_value, Integer compare_to_value) {
		// Be careful about pre-null_protecting the values.  While it is more
		//      intuitive to just null_protect the values to 0 (or 999), if it was nullProtected
		//      to an expected value, it's not going to get put into the comparison
		//      object.  That, or it could cause a false positive.  And, the reverse
		//      is also true, since the comparison object can have null, but the
		//      current object can have a non-null, use the MiscUtil.nullProtect
		//      as-needed to make these tests work accordingly.
		if (ObjectUtils.equals (current_value, compare_to_value) || (current_value == null && compare_to_value == null)) {
			return EQUALS;
		} else if (MiscUtil.nullProtect (current_value, new Integer (0)).intValue () == MiscUtil.nullProtect (compare_to_value, new Integer (0)).intValue ()) {
			return EQUALS;
		} else if (MiscUtil.nullProtect (current_value, new Integer (0)).intValue () > MiscUtil.nullProtect (compare_to_value, new Integer (0)).intValue ()) {
			return GREATER_THAN;
		} else if (MiscUtil.nullProtect (current_value, new Integer (0)).intValue () < MiscUtil.nullProtect (compare_to_value, new Integer (0)).intValue ()) {
			return LESS_THAN;
		} else {
			return EQUALS;
		} // end if
	} // end compareIntegers


	public static int compareTimestamps (Timestamp current_value, Timestamp compare_to_value, Timestamp default_timestamp) {
		if (current_value == null && compare_to_value == null) {
			return EQUALS;
		} else {
			// A single null is replaced by default_timestamp; if default_timestamp is also null,
			// this throws NullPointerException. The result follows Timestamp.compareTo's sign.
			return ((Timestamp) MiscUtil.nullProtect (current_value, default_timestamp)).compareTo ((Timestamp) MiscUtil.nullProtect (compare_to_value, default_timestamp));
		} // end if
	} // end compareTimestamps


} // MiscUtil
