/*
 * Checked exception with a plain message, thrown by AdvancedMath on invalid input.
 */
package com.tallavo.common.exception;

public class AdvancedMathException extends Exception
{
	public AdvancedMathException(String msg)
	{
		super(msg);
	}
}
