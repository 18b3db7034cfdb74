/*
 * Prepares a redirect form, then returns the mapping's "redirect" forward: it fills the form's
 * parameter map from its URL-encoded parameter string when no map is set, and records in the
 * request the key the form is kept under.
 */
package com.tallavo.project.common.action;

import com.tallavo.project.common.form.RedirectForm;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RedirectActionService {
  public static final String FORM_NAME_KEY = "com.tallavo.project.common.action.RedirectActionService.REDIRECT_FORM";
  private static Logger log = Logger.getLogger(RedirectActionService.class);

  public static ActionForward redirect(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    RedirectForm formBean = (RedirectForm) form;
    Map parameterMap = formBean.getParameterMap();
    // Decoding runs only when no map is set yet, so a supplied map wins over the encoded string.
    // Example: "a%3D1%26b%3Dx%3Dy" decodes to "a=1&b=x=y", giving a to "1" and b to "x=y".
    if (parameterMap == null && formBean.getEncodedParameters() != null) {
      String decodedParameters = URLDecoder.decode(formBean.getEncodedParameters(), "UTF-8");
      String[] parameters = decodedParameters.split("&");
      parameterMap = new HashMap(parameters.length);
      for (int i = 0; i < parameters.length; i++) {
        String[] parameter = parameters[i].split("=", 2);
        // A parameter without a value ("name=") maps to an empty string
        parameterMap.put(parameter[0], parameter.length > 1 ? parameter[1] : "");
      }
      formBean.setParameterMap(parameterMap);
    }
    // Guarantees a non-null map even when neither a map nor an encoded string was given.
    if (formBean.getParameterMap() == null) {
      formBean.setParameterMap(new HashMap());
    }
    // Uses the mapping's attribute when set, otherwise its form name.
    request.setAttribute(FORM_NAME_KEY, mapping.getAttribute() != null ? mapping.getAttribute() : mapping.getName());
    return mapping.findForward("redirect");
  }
}
