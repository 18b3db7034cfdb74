package com.tallavo.project.common.form;

/**
 * Simple interface to contain common form bean methods for refresh forms.
 */
public interface RefreshForm extends RedirectForm 
{
    /**
     * Adds a refresh flag on top of every redirect form property.
     */
    public boolean getRefresh();
    
    public void setRefresh(boolean refresh);
}
