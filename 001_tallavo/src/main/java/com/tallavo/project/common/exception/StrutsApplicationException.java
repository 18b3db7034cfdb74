/*
 * Carries an application exception with an optional root cause, a list of nested exceptions, and a
 * message key with arguments that callers set and read back. The print methods write this
 * exception's own trace and then the root cause's trace to the same writer. getStackTraceString
 * renders only the root cause's frames.
 */
package com.tallavo.project.common.exception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class StrutsApplicationException extends Exception
{
    protected Throwable rootCause = null;
    private List exceptions = new ArrayList();
    private String messageKey = null;
    private Object[] messageArgs = null;

    public StrutsApplicationException()
    {
        super();
    }

    public StrutsApplicationException(final Throwable rootCause)
    {
        super();
        this.rootCause = rootCause;
    }

    public List getExceptions()
    {
        return this.exceptions;
    }

    public void addException(StrutsApplicationException e)
    {
        this.exceptions.add(e);
    }

    public void setMessageKey(String key)
    {
        this.messageKey = key;
    }

    public String getMessageKey()
    {
        return this.messageKey;
    }

    public void setMessageArgs(Object[] args)
    {
        this.messageArgs = args;
    }

    public Object[] getMessageArgs()
    {
        return this.messageArgs;
    }

    public void setRootCause(final Throwable anException)
    {
        rootCause = anException;
    }

    public Throwable getRootCause()
    {
        return rootCause;
    }

    public void printStackTrace()
    {
        printStackTrace(System.err);
    }

    public void printStackTrace(PrintStream outStream)
    {
        // The writer overload flushes this wrapping PrintWriter, so the output reaches the stream
        // without the stream being closed.
        printStackTrace(new PrintWriter(outStream));
    }

    public void printStackTrace(PrintWriter writer)
    {
        super.printStackTrace(writer);

        if (rootCause != null)
        {
            rootCause.printStackTrace(writer);
        }

        writer.flush();
    }

    public String getStackTraceString()
    {
        // Returns null when no root cause is set; otherwise each frame becomes one line, so a
        // cause with 3 frames yields 3 lines, each ending in a newline.
        if (rootCause != null)
        {
            StringBuffer sb = new StringBuffer();
            StackTraceElement ste;
            StackTraceElement stes[] = rootCause.getStackTrace();
            if (stes != null)
            {
                int size = stes.length;
                for (int i = 0; i < size; i++)
                {
                    ste = stes[i];
                    sb.append(ste.toString()).append("\n");
                }
                return sb.toString();
            }
        }
        return null;

    }
}
