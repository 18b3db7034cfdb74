/*
 * Checked exception for a timed-out session, using DEFAULT_MESSAGE when no message is given.
 */
package com.tallavo.project.common.exception;

public class SessionTimeoutException extends Exception
{
    public static final String DEFAULT_MESSAGE = "The session has timed out.";

    public SessionTimeoutException()
    {
        super(SessionTimeoutException.DEFAULT_MESSAGE);
    }

    public SessionTimeoutException(String message)
    {
        super(message);
    }
}
