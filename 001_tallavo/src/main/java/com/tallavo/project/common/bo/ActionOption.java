/*
 * Serializable bean describing an action rendered as an input or button: its target action and
 * method, display details, a redirect flag and extra request parameters, with the method and
 * parameters renderable either as a map or as a query string.
 */
package com.tallavo.project.common.bo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This bean describes an action that is rendered as an input/button
 */

public class ActionOption implements Serializable {
  private static final Logger log = Logger.getLogger(ActionOption.class.getName());

  private String targetAction;
  private String targetMethod;
  private Map parameters;
  private String img;
  private String alt;
  private String onclick;
  private String description;
  private boolean redirect=false;

  public ActionOption() {

  }

  /**
   * Copies each field, but the parameters map is the same object, so changing it through the copy
   * also changes the original.
   */
  public ActionOption(ActionOption ao) {
    this.setTargetAction(ao.getTargetAction());
    this.setTargetMethod(ao.getTargetMethod());
    this.setImg(ao.getImg());
    this.setAlt(ao.getAlt());
    this.setOnclick(ao.getOnclick());
    this.setDescription(ao.getDescription());
    this.setRedirect(ao.isRedirect());
    this.setParameters(ao.getParameters());
  }

  /**
   * Leaves parameters null; set them separately if needed.
   */
  public ActionOption(String targetAction, String targetMethod, String img, String alt, String onclick, String description, boolean redirect) {
    this.setTargetAction(targetAction);
    this.setTargetMethod(targetMethod);
    this.setImg(img);
    this.setAlt(alt);
    this.setOnclick(onclick);
    this.setDescription(description);
    this.setRedirect(redirect);
  }

  public String getTargetAction() {
    return targetAction;
  }

  public void setTargetAction(String targetAction) {
    this.targetAction = targetAction;
  }

  public String getAlt() {
    return alt;
  }

  public String getImg() {
    return img;
  }

  public String getTargetMethod() {
    return targetMethod;
  }

  public void setAlt(String string) {
    alt = string;
  }

  public void setImg(String string) {
    img = string;
  }

  public void setTargetMethod(String string) {
    targetMethod = string;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getOnclick() {
    return onclick;
  }

  public void setOnclick(String onclick) {
    this.onclick = onclick;
  }

  public Map getParameters() {
    return parameters;
  }

  public void setParameters(Map params) {
    this.parameters = params;
  }

  public boolean isRedirect() {
    return redirect;
  }

  public void setRedirect(boolean redirect) {
    this.redirect = redirect;
  }

  /**
   * The method goes under the key "execute" first and the parameters are added after, so a
   * parameter named "execute" overrides it; a blank method is left out.
   */
  public Map getExecuteAndParameterMap() {
    Map map = new HashMap();

    String execute = this.getTargetMethod();
    if (StringUtils.isNotBlank(execute)) {
      map.put("execute", execute);
    }
    Map params = this.getParameters();
    if (params != null) {
      map.putAll(params);
    }
    return map;
  }

  /**
   * Builds an unencoded query string, starting with "?" for the first pair and "&" after. Example:
   * method "list" with parameters {id=5} gives "?execute=list&id=5"; no method and no parameters
   * gives an empty string.
   */
  public String getExecuteAndParameterString() {
    StringBuffer sb = new StringBuffer();
    boolean used = false;
    String execute = this.getTargetMethod();
    if (StringUtils.isNotBlank(execute)) {
      if (used) {
        sb.append("&");
      } else {
        sb.append("?");
      }
      sb.append("execute=");
      sb.append(execute);
      used = true;
    }
    Map params = this.getParameters();
    if (params != null) {
      // Pairs follow the map's iteration order, and every key must be a String or the cast fails.
      Iterator it = params.keySet().iterator();
      String key = null;
      while (it.hasNext()) {
        key = (String) it.next();
        if (used) {
          sb.append("&");
        } else {
          sb.append("?");
        }
        sb.append(key);
        sb.append("=");
        sb.append(MapUtils.getString(params, key));
        used = true;
      }
    }
    return sb.toString();
  }

}
