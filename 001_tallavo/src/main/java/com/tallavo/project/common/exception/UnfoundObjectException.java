/*
 * Reports a missing object with a message held in its own field, which getMessage returns in place
 * of the superclass message. The session constructors build that text from the class name, an
 * optional id and the session id.
 */
package com.tallavo.project.common.exception;

import javax.servlet.http.HttpSession;

public class UnfoundObjectException extends Exception
{
    private String message = null;

    /**
     * Instantiate a UnfoundObjectException with a message that describes
     * the issue.
     */
    public UnfoundObjectException(String message)
    {
        this.message = message;
    }


    public UnfoundObjectException(String className, HttpSession session)
    {
        this.message = new StringBuffer("Unable to find object ")
                .append(className)
                .append(" in session: ")
                .append(session.getId()).toString();
    }

    public UnfoundObjectException(int id, String className, HttpSession session)
    {
        // For id 5 and class Order this builds "Unable to find object Order with id: 5 in session:
        // " plus the session id; session must not be null.
        this.message = new StringBuffer("Unable to find object ")
                .append(className)
                .append(" with id: ")
                .append(id)
                .append(" in session: ")
                .append(session.getId()).toString();
    }

    /**
     * Return a message explaining what went wrong.
     */
    public String getMessage()
    {
        return this.message;
    }

}
