/*
 * Declares paired getters and setters for a redirect form bean's encoded parameters, parameter
 * map, meta refresh action, message text, image flag, refresh rate and URL.
 */
package com.tallavo.project.common.form;

import java.util.Map;

/**
 * Simple interface to contain common form bean methods for redirect forms.
 */
public interface RedirectForm
{

    public String getEncodedParameters();

    public Map getParameterMap();

    public String getMetaRefreshAction();

    public String getMessageText();

    public boolean getShowImage();

    public int getRefreshRate();

    public String getUrl();

    public void setEncodedParameters(String encodedParameters);

    public void setParameterMap(Map parameterMap);

    public void setMetaRefreshAction(String metaRefreshAction);

    public void setMessageText(String messageText);

    public void setShowImage(boolean showImage);

    public void setRefreshRate(int refreshRate);

    public void setUrl(String url);
}
