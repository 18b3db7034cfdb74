/*
 * Contract for Struts actions that offer a redirect step taking the usual mapping, form, request
 * and response and returning the forward to follow.
 */
package com.tallavo.project.common.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public interface RedirectAction {
  public ActionForward redirect(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception;
}
