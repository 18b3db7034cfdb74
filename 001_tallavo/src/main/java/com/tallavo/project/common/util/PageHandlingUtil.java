/*
 * Forwards a request to a message page, by default /message.jsp, after storing the message,
 * refresh time, refresh URL and title as request attributes. The nine-argument redirectToPage does
 * all the work. The shorter overloads pass blank page, message and time, which it replaces with
 * its defaults, and pass the title "Processing...". Any failure of the forward is rethrown as a
 * ServletException.
 */
package com.tallavo.project.common.util;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Category;

public class PageHandlingUtil
{
    private static Category log = Category.getInstance("trx.util.PageHandlingUtil");

    /**
     * Forwards to a message page using a RequestDispatcher, passing the refresh
     * message, time, url and title as request attributes.
     */
    public static void redirectToPage(ServletContext sc, String web_app_context, HttpServletRequest request, HttpServletResponse response, String destination_url, String request_dispatcher_page, String refresh_message, String refresh_time, String refresh_title) throws ServletException
    {
        String error_message = "";

        // Null or empty arguments fall back to defaults, so a blank refresh_time becomes "0" and a
        // blank page becomes /message.jsp.
        if (StringUtils.isEmpty(request_dispatcher_page)) request_dispatcher_page = "/message.jsp";
        if (StringUtils.isEmpty(refresh_message)) refresh_message = "";
        if (StringUtils.isEmpty(refresh_time)) refresh_time = "0";
        if (StringUtils.isEmpty(refresh_title)) refresh_title = "";
        String refresh_url = "";
        // web_app_context is only tested for null. When it is null, destination_url is resolved
        // against the current request's directory, so URI /app/admin/list.do with destination
        // edit.do gives /app/admin/edit.do; any other value passes destination_url through
        // unchanged.
        if (web_app_context == null)
        {
            refresh_url = StringUtils.substringBeforeLast(request.getRequestURI(), "/") + "/" + destination_url;
        }
        else
        {
            refresh_url = destination_url;
            
        }
        log.debug(refresh_url);
        try
        {
            RequestDispatcher rd = sc.getRequestDispatcher(request_dispatcher_page);

            request.setAttribute("message", refresh_message);
            request.setAttribute("refresh_time", refresh_time);
            request.setAttribute("refresh_url", refresh_url);
            request.setAttribute("title", refresh_title);
            // Marks the forwarded response as not to be cached.
            response.setHeader("Cache-Control", "no-cache");

            rd.forward(request, response);
        }
        catch (Exception e)
        {
            // Any exception, including a failed dispatcher lookup or forward, is wrapped with an
            // HTML-formatted message that keeps the original exception as its cause.
            error_message = error_message + "Error: Could not forward to " + destination_url + ". <br>" + e.getMessage() + "<br>";
            log.error("Error: Could Not forward to " + destination_url + ".");
            e.printStackTrace();
            throw new ServletException(error_message, e);
        }
    }

    public static void redirectToPage(ServletContext sc, HttpServletRequest request, HttpServletResponse response, String destination_url, String request_dispatcher_page, String refresh_message, String refresh_time, String refresh_title) throws ServletException
    {
        PageHandlingUtil.redirectToPage(sc, null, request, response, destination_url, request_dispatcher_page, refresh_message, refresh_time, refresh_title);

    }

    public static void redirectToPage(ServletContext sc, HttpServletRequest request, HttpServletResponse response, String destination_url) throws ServletException
    {
        // The empty strings become /message.jsp, an empty message and refresh time "0" in the main
        // overload.
        PageHandlingUtil.redirectToPage(sc, null, request, response, destination_url, "", "", "", "Processing...");

    }
    
    public static void redirectToPage(ServletContext sc, String web_app_context, HttpServletRequest request, HttpServletResponse response, String destination_url) throws ServletException
    {
        PageHandlingUtil.redirectToPage(sc, web_app_context, request, response, destination_url, "", "", "", "Processing...");

    }


}
