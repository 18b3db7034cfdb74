package com.tallavo.project.common.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tallavo.db.common.service.DBConnectionFactory;
import com.tallavo.db.common.service.OracleStandIn;
import com.tallavo.project.common.exception.SecurityAccessException;
import com.tallavo.project.common.exception.SessionTimeoutException;
import com.tallavo.project.common.exception.StrutsApplicationException;
import com.tallavo.project.common.exception.UnfoundObjectException;
import com.tallavo.project.common.form.RedirectForm;

import java.io.StringWriter;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ExceptionHandler;
import org.apache.struts.config.ExceptionConfig;
import org.apache.struts.tiles.beans.SimpleMenuItem;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * Job 20: the Struts base actions, the redirect action service, the exception handlers and the project's exceptions.
 */
public class StrutsActionsTest {

	/** A caller's redirect form bean. */
	public static class Form extends ActionForm implements RedirectForm {
		/**
		 * The parameters the redirect service decodes from encodedParameters end up in
		 * parameterMap.
		 */
		private String encodedParameters;
		private Map parameterMap;
		private String metaRefreshAction;
		private String messageText;
		private boolean showImage;
		private int refreshRate;
		private String url;

		public String getEncodedParameters() { return encodedParameters; }
		public void setEncodedParameters(String encodedParameters) { this.encodedParameters = encodedParameters; }
		public Map getParameterMap() { return parameterMap; }
		public void setParameterMap(Map parameterMap) { this.parameterMap = parameterMap; }
		public String getMetaRefreshAction() { return metaRefreshAction; }
		public void setMetaRefreshAction(String metaRefreshAction) { this.metaRefreshAction = metaRefreshAction; }
		public String getMessageText() { return messageText; }
		public void setMessageText(String messageText) { this.messageText = messageText; }
		public boolean getShowImage() { return showImage; }
		public void setShowImage(boolean showImage) { this.showImage = showImage; }
		public int getRefreshRate() { return refreshRate; }
		public void setRefreshRate(int refreshRate) { this.refreshRate = refreshRate; }
		public String getUrl() { return url; }
		public void setUrl(String url) { this.url = url; }
	}

	/**
	 * The server name and port are set so that the menu link built from them can be checked.
	 */
	private static MockHttpServletRequest request() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/tools/survey/list.do");
		request.setServerName("tools.example");
		request.setServerPort(8080);
		return request;
	}

	@Test
	public void redirectDecodesTheParametersIntoTheForm() throws Exception {
		ActionMapping mapping = new ActionMapping();
		mapping.setName("redirectForm");
		mapping.addForwardConfig(new ActionForward("redirect", "/redirect.jsp", false));
		Form form = new Form();
		// This URL-decodes to id=7&state=NJ&empty=, so three keys are expected, with empty mapped
		// to "".
		form.setEncodedParameters("id%3D7%26state%3DNJ%26empty%3D");
		MockHttpServletRequest request = request();

		ActionForward forward = RedirectActionService.redirect(mapping, form, request, new MockHttpServletResponse());
		assertEquals("/redirect.jsp", forward.getPath());
		Map expected = new HashMap();
		expected.put("id", "7");
		expected.put("state", "NJ");
		expected.put("empty", "");
		assertEquals(expected, form.getParameterMap());
		// With only a name on the mapping, that name is stored under FORM_NAME_KEY.
		assertEquals("redirectForm", request.getAttribute(RedirectActionService.FORM_NAME_KEY));

		Form plain = new Form();
		// Once the mapping also has an attribute, the attribute is expected to be stored instead
		// of the name.
		mapping.setAttribute("redirectBean");
		RedirectActionService.redirect(mapping, plain, request, new MockHttpServletResponse());
		// A form with no encoded parameters gets an empty map, not null.
		assertTrue(plain.getParameterMap().isEmpty());
		assertEquals("redirectBean", request.getAttribute(RedirectActionService.FORM_NAME_KEY));
	}

	@Test
	public void baseDispatchActionServesItsSubclasses() throws Exception {
		OracleStandIn.emptyCommonDatabases();
		ToolsBaseDispatchAction action = new ToolsBaseDispatchAction();
		MockHttpServletRequest request = request();
		// The request carries no user, so the fallback "UNKNOWN" is expected.
		assertEquals("UNKNOWN", action.getCurrentUser(request));

		Connection conn = action.createConnection("jsmith", OracleStandIn.WORKSTATION_DATABASE);
		// The user name passed is expected to be set as the connection's client id.
		assertEquals("jsmith", conn.getClientInfo(DBConnectionFactory.CLIENT_ID));
		conn.close();
		// An empty database name is expected to give null rather than an exception.
		assertEquals(null, action.createConnection(request, ""));

		MockHttpSession session = (MockHttpSession) action.getSession(request);
		// A second call returns the same session rather than a new one.
		assertSame(session, action.getSession(request));
		action.endSession(request);
		assertTrue(session.isInvalid());

		// The exception is expected to be stored as one error under Struts' ERROR_KEY.
		action.addApplicationError(request, new IllegalStateException("broken"), null);
		ActionErrors errors = (ActionErrors) request.getAttribute(Globals.ERROR_KEY);
		assertEquals(1, errors.size());
		assertTrue(action.formatStackTraceString(new IllegalStateException("broken")).startsWith("java.lang.IllegalStateException: broken"));
		// The timestamp only has to lie within a minute of now.
		assertTrue(Math.abs(action.getCurrentTimestamp().getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void applicationExceptionsGetALinkAndTheirMessage() throws Exception {
		MockHttpServletRequest request = request();
		StrutsApplicationException e = new StrutsApplicationException(new IllegalArgumentException("no such survey"));
		try {
			// The handler is expected to fill in the exception and the request and then throw the
			// same exception on.
			new ToolsDispatchAction().handleStrutsApplicationException(e, "SurveyAction", "list", new ActionMapping(), request);
			fail("the exception is thrown on");
		} catch (StrutsApplicationException thrown) {
			assertSame(e, thrown);
		}
		assertEquals("error.application", e.getMessageKey());
		assertEquals("no such survey", e.getMessageArgs()[0]);
		// The second argument holds the stack trace, which names this test class.
		assertTrue(((String) e.getMessageArgs()[1]).indexOf("StrutsActionsTest") >= 0);
		SimpleMenuItem link = (SimpleMenuItem) ((List) request.getAttribute(ToolsDispatchAction.OPTIONAL_LINKS_KEY)).get(0);
		// The link is built from the request's scheme, server name and port, followed by
		// /index.jsp.
		assertEquals("http://tools.example:8080/index.jsp", link.getLink());
		assertEquals("Production Tools Menu", link.getValue());

		// An exception made with no cause has no stack trace string.
		assertEquals(null, new StrutsApplicationException().getStackTraceString());
		assertEquals("The session has timed out.", new SessionTimeoutException().getMessage());
		assertEquals("The user does not have sufficient security privileges for this action.", new SecurityAccessException().getMessage());
		// The message is expected to hold the id, the type name and the session id.
		assertEquals("Unable to find object Survey with id: 7 in session: s1", new UnfoundObjectException(7, "Survey", new MockHttpSession(null, "s1")).getMessage());
	}

	@Test
	public void exceptionHandlersLogAtTheirLevel() throws Exception {
		// The layout starts each line with the level, so ERROR for the fatal handler and INFO for
		// the non-fatal one.
		assertTrue(handle(new FatalExceptionHandler(), "com.tallavo.project.common.action.FatalExceptionHandler").startsWith("ERROR boom"));
		assertTrue(handle(new NonFatalExceptionHandler(), "com.tallavo.project.common.action.NonFatalExceptionHandler").startsWith("INFO boom"));
	}

	private static String handle(ExceptionHandler handler, String loggerName) throws Exception {
		StringWriter out = new StringWriter();
		Logger log = Logger.getLogger(loggerName);
		// The "%p %m" layout writes the level and then the message, which the prefixes checked
		// above rely on.
		WriterAppender appender = new WriterAppender(new PatternLayout("%p %m"), out);
		log.addAppender(appender);
		// At INFO, messages from both handlers reach the appender.
		log.setLevel(Level.INFO);
		try {
			ExceptionConfig config = new ExceptionConfig();
			config.setKey("error.application");
			config.setPath("/error.jsp");
			MockHttpServletRequest request = request();
			// Each handler is expected to forward to the path in the config and leave errors on
			// the request; a null form is passed.
			ActionForward forward = handler.execute(new Exception("boom"), config, new ActionMapping(), null, request, new MockHttpServletResponse());
			assertEquals("/error.jsp", forward.getPath());
			assertNotNull(request.getAttribute(Globals.ERROR_KEY));
		} finally {
			// Removing the appender stops later log output from writing to this test's writer.
			log.removeAppender(appender);
		}
		return out.toString();
	}
}
