/*
 * Base Struts dispatch action with helpers that subclasses combine: session access and
 * invalidation, debug logging of request parameters, database connections opened for the current
 * request user, and reporting an exception as an application error with its stack trace.
 */
package com.tallavo.project.common.action;

import com.tallavo.db.common.service.DBConnectionFactory;
import com.tallavo.project.common.util.HttpServletRequestUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.actions.DispatchAction;

public class ToolsBaseDispatchAction
    extends DispatchAction {
  /**
   * The logger is named after the runtime class, so each subclass logs under its own name.
   */
  private final String CLASS_NAME = this.getClass().getName();
  protected Logger log = Logger.getLogger(CLASS_NAME);

  protected HttpSession getSession(HttpServletRequest request) {
    // Creates a session when none exists, so endSession(request) on a sessionless request makes a
    // new one only to invalidate it.
    final HttpSession session = request.getSession(true);
    return session;
  }

  protected void endSession(HttpServletRequest request) {
    this.endSession(this.getSession(request));
  }

  protected void endSession(HttpSession session) throws IllegalStateException {
    session.invalidate();
  }

  protected void printRequestParameters(HttpServletRequest request)
      throws ServletException {

    // Write the parameters out, if they exist
    this.log.debug(HttpServletRequestUtil.getParameterListWithValues(request));
  }

  protected Connection createConnection(HttpServletRequest request, String database)
      throws Exception {
    return createConnection(this.getCurrentUser(request), database);
  }

  protected Connection createConnection(String user, String database)
      throws Exception {
    Connection conn = null;
    // Yields null when the database name is null, empty or whitespace, so callers must check the
    // result before use.
    if (StringUtils.isNotBlank(database)) {
      conn = DBConnectionFactory.getAuditedConnection(user, database);
    }
    return conn;
  }

  protected String getCurrentUser(HttpServletRequest request) {
    return HttpServletRequestUtil.getUserName(request);
  }

  protected String formatStackTraceString(Exception e) {
    StringWriter sw = new StringWriter();
    e.printStackTrace(new PrintWriter(sw));
    return sw.getBuffer().toString();
  }

  protected void addApplicationError(HttpServletRequest request, Exception e, ActionErrors errors) {
    // A null errors argument gets a fresh collection, so the saved errors then hold only this one.
    if (errors == null) {
      errors = new ActionErrors();
    }
    // The message and the formatted stack trace become the two arguments of the
    // "error.application" message, under the "application" property.
    errors.add("application", new ActionError("error.application", e.getMessage(), this.formatStackTraceString(e)));
    this.saveErrors(request, errors);
  }

  protected Timestamp getCurrentTimestamp() {
    Timestamp ts=null;
    Date dt = new Date();
    ts = new Timestamp(dt.getTime());
    return ts ;
  }

}
