package com.tallavo.project.common.util;

import java.security.Principal;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class HttpServletRequestUtil
{
    private static Logger log = Logger.getLogger(HttpServletRequestUtil.class.getName());

    public static final String DEFAULT_USERNAME = "UNKNOWN";

    /**
     * Extract the remote username from the Principal for this user.  If the request, the
     * Principal or its name is null, DEFAULT_USERNAME is returned, so the result is never null.
     */
    public static String getUserName(HttpServletRequest request)
    {
        return getUserName(request, null);
    }

    /**
     * Extract the remote username from the Principal for this user.  If the request, the
     * Principal or its name is null, the given default name is returned (or DEFAULT_USERNAME
     * if the default name is blank), so the result is never null.
     */
    public static String getUserName(HttpServletRequest request, final String defaultName)
    {
        String userName = HttpServletRequestUtil.DEFAULT_USERNAME;
        // A blank default such as "  " keeps DEFAULT_USERNAME.
        if (StringUtils.isNotBlank(defaultName))
        {
            userName = defaultName;
        }
        
        if (request != null)
        {
            Principal principal = request.getUserPrincipal();
            if (principal != null)
            {
                String name = principal.getName();
                if (name != null)
                {
                    // An empty principal name still replaces the default, since only null is
                    // skipped.
                    userName = name;
                }
            }
        }
        return userName;
    }

    /**
     * Prepend a '/' to the web application name if it is present
     */
    public static String filterApplicationContext(String contextPath)
    {
        // Blank includes whitespace-only input; "app" becomes "/app".
        if (StringUtils.isBlank(contextPath))
            return "";

        return new StringBuffer("/").append(contextPath).toString();
    }

    /**
     * Append a forward slash to the contextPath. If the context is null or empty,
     * return just forward slash.
     *
     * @param contextPath
     * @return String
     */
    public static String filterContextPath(String contextPath)
    {
        // Unlike filterApplicationContext, whitespace is not treated as empty; "/app" becomes
        // "/app/".
        if (contextPath == null || contextPath.length() == 0)
            return "/";

        return new StringBuffer(contextPath).append("/").toString();
    }

    public static String getWebHost(HttpServletRequest request)
    {
        StringBuffer webHost = new StringBuffer();
        webHost.append(request.getScheme()).append("://");
        webHost.append(request.getServerName());
        int port = request.getServerPort();
        // Only port 80 is left out; 443 and every other port are appended.
        if (port != 80)
        {
            webHost.append(":").append(port);
        }


        return webHost.toString();
    }

    /**
     * This method is used for debugging to dump all the attributes for a http servlet request
     * to the logger.
     *
     * @param request the request to look at
     */
    public static void debugRequestAttributes(HttpServletRequest request)
    {
        log.debug("==> Dumping request attributes <==");

        Enumeration e = request.getAttributeNames();
        while (e.hasMoreElements())
        {
            String key = (String) e.nextElement();
            // The string is built even when debug logging is off.
            log.debug(key + " = " + request.getAttribute(key));
        }
        log.debug("==> End dump <==");
    }

    /**
     * Example: a=x and b=1,2 give "a: x ", "b[0]: 1 " and "b[1]: 2 ", each ending in a line
     * separator, between the header and footer lines.
     */
    public static String getParameterListWithValues(HttpServletRequest request) throws ServletException
    {

        StringBuffer params = new StringBuffer(System.getProperty("line.separator") + "----> Parameters" + System.getProperty("line.separator"));
        Enumeration e = request.getParameterNames();
        while (e.hasMoreElements())
        {
            String par = (String) e.nextElement();
            String[] values = request.getParameterValues(par);
            if (values != null && values.length > 0)
            {
                if (values.length > 1)
                {
                    for (int i = 0; i < values.length; i++)
                    {

                        params.append(par + "[" + i + "]: " + values[i] + " " + System.getProperty("line.separator"));
                    }
                }
                else
                {
                    params.append(par + ": " + values[0] + " " + System.getProperty("line.separator"));
                }
            }
            else
            {
                // Reached when the container reports no values for a listed name.
                params.append(par + ": null" + System.getProperty("line.separator"));
            }
        }
        params.append("-----------------------" + System.getProperty("line.separator"));
        return params.toString();
    }

}
