package com.tallavo.common.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArrayUtil
{
	/**
	 * Converts a String array to an array of int.
	 * If the string array is null
	 * null is returned.
	 * 
	 * If a value in the string is not a valid integer,
	 * a NumberFormatException is thrown.
	 * 
	 * @param a String array
	 * @return integer Array that has converted the numeric strings to integers
	 * @throws NumberFormatException
	 */
	public static int[] stringToIntArray(String[] a)
	{
		// A null array gives null, and an empty array gives an empty array.
		int[] ret = null;
		
		if (a != null)
		{
			ret = new int[a.length];
			for (int i=0; i < a.length; i++)
			{
				// Integer.parseInt throws NumberFormatException for a null element, surrounding
				// spaces or a value outside the int range.
				ret[i] = Integer.parseInt(a[i]);
			}
		}
		return ret;
	}

	/**
	 * Converts a String array to an array of Date
	 * based on a format passed in.  If the string array is null
	 * null is returned.
	 * 
	 * If a value in the string is not a valid date
	 * a ParseException is thrown.
	 * 
	 * @param a String array
	 * @param format String the format that the Strings of the 
	 *               array represent.
	 * @return Date Array that has converted the Strings to Date
	 * @throws ParseException
	 */
	public static Date[] stringToDateArray(String[] a, String format) throws ParseException
	{
		Date[] ret = null;
		// Created before the null check, so a null or invalid pattern throws even when a is null.
		// SimpleDateFormat is lenient by default, so e.g. month 13 rolls into the next year, and
		// parse ignores text after a match.
		DateFormat dateFormat = new SimpleDateFormat(format);
		
		if (a != null)
		{
			ret = new Date[a.length];
			for (int i=0; i < a.length; i++)
			{
				ret[i] = dateFormat.parse(a[i]);
			}
		}
		return ret;
	}
}
