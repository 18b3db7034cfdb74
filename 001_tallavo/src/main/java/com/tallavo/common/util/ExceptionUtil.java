/*
 * Logs an exception's message and full stack trace at error level through one log4j logger,
 * prefixed with caller-supplied class and method names; the second overload also records the
 * request's user principal.
 */
package com.tallavo.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class ExceptionUtil
{
    private static Logger log = Logger.getLogger("trx.util.ExceptionUtil");

    public static void logException(Exception e, String className, String methodName)
    {
        // The trace is written twice: to standard error here, and into the StringWriter for the
        // log message.
        e.printStackTrace();
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        log.error( new StringBuffer(className).append(".").append(methodName).append(" - Exception: ").append(e.getMessage())
                .append("\n\r").append(sw.getBuffer().toString()).toString() );
    }

    public static void logException(Exception e, String className, String methodName, HttpServletRequest request)
    {
        e.printStackTrace();
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        // StringBuffer.append(Object) writes "null" when there is no principal, but a null request
        // throws NullPointerException.
        log.error( new StringBuffer(className).append(".").append(methodName).append(" - Exception: ").append(e.getMessage())
                .append("\n\r")
                .append("User: ").append(request.getUserPrincipal())
                .append("\n\r")
                .append(sw.getBuffer().toString()).toString() );
    }
}
