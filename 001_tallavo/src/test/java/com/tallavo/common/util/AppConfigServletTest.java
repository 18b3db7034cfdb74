/*
 * Runs the configuration servlet in an embedded Jetty server and checks three things: the shared
 * configuration from /server_config.xml on the class path is loaded when the servlet starts; it is
 * reloaded from the file on each GET or POST to /refresh; and it stays unchanged when the file
 * cannot be parsed. A second test checks that printing the configuration logs each application's
 * section. The first test rewrites the shipped file and always writes it back, so later tests see
 * the shipped configuration again.
 */
package com.tallavo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

/**
 * Job 1: AppConfigServlet in a servlet container (Jetty) loads /server_config.xml when it starts and
 * reloads it on GET and POST.
 */
public class AppConfigServletTest {

	@Test
	public void configurationIsLoadedAtStartAndReloadedOnRequest() throws Exception {
		// The file is found through the class path and rewritten in place, which works only if it
		// is a plain file and not an entry inside a jar.
		Path config = Paths.get(AppConfigUtil.class.getResource("/server_config.xml").toURI());
		// The shipped bytes are kept so the file can be restored in finally.
		byte[] shipped = Files.readAllBytes(config);

		// Port 0 lets the operating system pick a free port; the real port is read from the
		// connector later.
		Server server = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		ServletHolder holder = context.addServlet(AppConfigServlet.class, "/refresh");
		// A positive init order makes Jetty initialize the servlet when the server starts, so the
		// first assertions see the configuration loaded without any request.
		holder.setInitOrder(1);
		server.setHandler(context);
		server.start();
		try {
			assertEquals("CAMERA", AppConfigUtil.getConfigurationVariable(AppConfigUtil.SURVEY_CONTROL_APP, AppConfigUtil.WORKSTATION_DATABASE_NAME));
			assertEquals("ACTION", AppConfigUtil.getConfigurationVariable(AppConfigUtil.HONORARIA_PROCESSING_APP, AppConfigUtil.DATABASE_NAME));
			// A variable missing from the file comes back as null, while a missing server name
			// comes back as an empty string.
			assertNull(AppConfigUtil.getConfigurationVariable(AppConfigUtil.SURVEY_CONTROL_APP, AppConfigUtil.DATABASE_NAME));
			assertNull(AppConfigUtil.getConfigurationVariable(AppConfigUtil.EXTRACT_APP, AppConfigUtil.DATABASE_NAME));
			assertEquals("", AppConfigUtil.getServerName());

			Files.write(config, ("<server_configuration server_name=\"tools-host\" server_port=\"8443\">"
					+ "<application name=\"extract\"><database>PILOT</database><context/></application></server_configuration>").getBytes("UTF-8"));
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			assertEquals(200, request("GET", port));
			assertEquals("tools-host", AppConfigUtil.getServerName());
			assertEquals("8443", AppConfigUtil.getServerPort());
			assertEquals("PILOT", AppConfigUtil.getConfigurationVariable(AppConfigUtil.EXTRACT_APP, AppConfigUtil.DATABASE_NAME));
			// An empty context element gives an empty string rather than null.
			assertEquals("", AppConfigUtil.getConfigurationVariable(AppConfigUtil.EXTRACT_APP, AppConfigUtil.WEB_APP_CONTEXT));
			// The survey control section is missing from the new file and now reads as null, so a
			// reload replaces the whole configuration rather than merging into it.
			assertNull(AppConfigUtil.getConfigurationVariable(AppConfigUtil.SURVEY_CONTROL_APP, AppConfigUtil.WORKSTATION_DATABASE_NAME));

			Files.write(config, shipped);
			assertEquals(200, request("POST", port));
			assertEquals("CAMERA", AppConfigUtil.getConfigurationVariable(AppConfigUtil.SURVEY_CONTROL_APP, AppConfigUtil.WORKSTATION_DATABASE_NAME));
			assertEquals("", AppConfigUtil.getServerName());

			// A root element that is never closed cannot be parsed, so the servlet answers 500 and
			// the earlier configuration stays in effect.
			Files.write(config, ("<server_configuration>").getBytes("UTF-8"));
			assertEquals(500, request("GET", port));
			assertEquals("CAMERA", AppConfigUtil.getConfigurationVariable(AppConfigUtil.SURVEY_CONTROL_APP, AppConfigUtil.WORKSTATION_DATABASE_NAME));
		} finally {
			Files.write(config, shipped);
			server.stop();
		}
		// Reloading after the file is restored leaves the static configuration as the shipped one
		// for the tests that follow.
		AppConfigUtil.refreshServerConfiguration();
	}

	@Test
	public void printServerConfigLogsEveryVariable() throws Exception {
		// Reloading first keeps the output independent of whatever an earlier test left in the
		// static configuration.
		AppConfigUtil.refreshServerConfiguration();
		StringWriter out = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), out);
		Logger log = Logger.getLogger(AppConfigUtil.class.getName());
		// The appender captures what the class's logger writes, and it is removed in finally so it
		// does not collect output from later tests.
		log.addAppender(appender);
		try {
			AppConfigUtil.printServerConfig();
		} finally {
			log.removeAppender(appender);
		}
		assertTrue(out.toString(), out.toString().indexOf("-----------survey_control-----------") >= 0);
		assertTrue(out.toString(), out.toString().indexOf("->promotion_database = ACTION") >= 0);
	}

	private static int request(String method, int port) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + port + "/refresh").openConnection();
		conn.setRequestMethod(method);
		try {
			// getResponseCode sends the request and returns the status without throwing on a 500,
			// so the caller can assert on the code.
			return conn.getResponseCode();
		} finally {
			conn.disconnect();
		}
	}
}
