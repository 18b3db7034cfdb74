/*
 * Checked exception for insufficient security privileges, always carrying one fixed message.
 */
package com.tallavo.project.common.exception;

public class SecurityAccessException extends Exception
{
	public SecurityAccessException()
    {
		super("The user does not have sufficient security privileges for this action.");
	}
}
