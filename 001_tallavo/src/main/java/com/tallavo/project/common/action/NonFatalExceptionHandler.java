/*
 * Struts exception handler that logs each handled exception, with message and stack trace, at info
 * level rather than error.
 */
package com.tallavo.project.common.action;

import org.apache.log4j.Logger;
import org.apache.struts.action.ExceptionHandler;

public class NonFatalExceptionHandler
    extends ExceptionHandler {

  private static Logger log = Logger.getLogger("com.tallavo.project.common.action.NonFatalExceptionHandler");

  protected void logException(Exception e) {

    log.info(e.getMessage(), e);

  }

}
