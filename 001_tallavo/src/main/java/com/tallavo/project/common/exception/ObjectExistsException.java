/*
 * Checked exception signalling that an object already exists, with an optional message.
 */
package com.tallavo.project.common.exception;

public class ObjectExistsException extends Exception
{
	public ObjectExistsException() 
    {
		super();
	}

	public ObjectExistsException(String message) 
    {
		super(message);
	}
}
