/*
 * Struts exception handler that logs each handled exception at error level, with its message and
 * full stack trace, under a fixed logger name.
 */
package com.tallavo.project.common.action;

import org.apache.log4j.Logger;
import org.apache.struts.action.ExceptionHandler;

public class FatalExceptionHandler
    extends ExceptionHandler {

  private static Logger log = Logger.getLogger("com.tallavo.project.common.action.FatalExceptionHandler");

  protected void logException(Exception e) {

    log.error(e.getMessage(), e);

  }

}
