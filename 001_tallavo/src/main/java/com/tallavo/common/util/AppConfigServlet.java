/*
 * Servlet that loads server configuration through AppConfigUtil when initialised and reloads it on
 * every GET or POST, writing no response body.
 */
package com.tallavo.common.util;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class AppConfigServlet extends HttpServlet {
	
	private static Logger log = Logger.getLogger("com.tallavo.servlet.AppConfigServlet");


	/**
	 * Refresh the server configuration information by calling the 
	 * refreshServerConfiguration method in AppConfigUtil
	 * @throws Exception
	 */
	private void refreshServerConfiguration() throws Exception
	{
		AppConfigUtil.refreshServerConfiguration();
		log.info("Server Configuration has been reloaded.");
	}
	
	public void init(ServletConfig config) throws ServletException {
		try
		{
			// Any failure, such as a missing server_config.xml, is printed and turned into a
			// ServletException so the container does not put the servlet into service.
			super.init(config);
			// load the app config file so we have the custom data when servlets initialize
			refreshServerConfiguration();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ServletException();
		}
	}

	public void destroy() {
		;
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// GET is routed to doPost so both methods trigger a reload.
		doPost(request, response);
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try
		{
			refreshServerConfiguration();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A ServletException is rethrown as is; anything else, including IOException, is
			// wrapped in a new ServletException.
			if (e instanceof ServletException) {
				throw (ServletException) e;
			}
			throw new ServletException(e);
		}
	}


}
