/*
 * Base dispatch action whose exception helper logs a StrutsApplicationException, adds a link back
 * to the main menu to the request's optional links, sets the exception's message key and
 * arguments, and rethrows it.
 */
package com.tallavo.project.common.action;

import com.tallavo.common.util.ExceptionUtil;
import com.tallavo.project.common.exception.StrutsApplicationException;
import com.tallavo.project.common.util.HttpServletRequestUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.tiles.beans.SimpleMenuItem;

public class ToolsDispatchAction
    extends DispatchAction {

  private final String CLASS_NAME = this.getClass().getName();
  private Logger log = Logger.getLogger(CLASS_NAME);
  public static final String OPTIONAL_LINKS_KEY = "OPTIONAL_LINKS_KEY";

  /**
   * Never returns normally; every path ends by rethrowing the same exception after its message key
   * and arguments are changed.
   */
  protected ActionForward handleStrutsApplicationException(StrutsApplicationException e, String className,
      String methodName, ActionMapping mapping, HttpServletRequest request)
          throws StrutsApplicationException {

    ExceptionUtil.logException(e, className, methodName, request);

    // Add a constant link back to the main menu
    List links = (List) request.getAttribute(OPTIONAL_LINKS_KEY);
    // Reuses any list already in the request, so each call appends one more link; two calls in one
    // request list the link twice.
    if (links == null) {
      links = new ArrayList();
    }
    SimpleMenuItem pt = new SimpleMenuItem();
    pt.setLink(HttpServletRequestUtil.getWebHost(request) + "/index.jsp");
    pt.setValue("Production Tools Menu");
    links.add(pt);

    request.setAttribute(OPTIONAL_LINKS_KEY, links);

    e.setMessageKey("error.application");
    // The arguments are the root cause's message, then the exception's stack trace text, in that
    // order.
    Object[] messageArgs = { e.getRootCause().getMessage(), e.getStackTraceString() };
    e.setMessageArgs(messageArgs);

    throw e;
  }

  protected void printRequestParameters(HttpServletRequest request)
      throws ServletException {

    // Write the parameters out, if they exist
    this.log.debug(HttpServletRequestUtil.getParameterListWithValues(request));
  }

  protected String getCurrentUser(HttpServletRequest request) {

    return HttpServletRequestUtil.getUserName(request);
  }

}
