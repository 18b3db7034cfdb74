/*
 * Checked exception whose message names two arguments and says they did not have the same number
 * of elements.
 */
package com.tallavo.common.exception;

public class NonMatchingNumberArgumentsException extends Exception
{
	public NonMatchingNumberArgumentsException(String arg1Name, String arg2Name)
	{
		super(buildMessage(arg1Name, arg2Name));
	}

	private static String buildMessage(String arg1Name, String arg2Name)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("The two arguments, ");
		sb.append(arg1Name);
		sb.append(" and ");
		sb.append(arg2Name);
		sb.append(" did not have the same number of elements");
		return sb.toString();
	}
}
