/*
 * Checked exception that only carries a message string.
 */
package com.tallavo.common.exception;

public class RecursionException extends Exception
{
	public RecursionException(String msg)
	{
		super(msg);
	}
}
