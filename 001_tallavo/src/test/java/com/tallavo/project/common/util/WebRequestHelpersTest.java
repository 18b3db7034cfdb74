/*
 * Drives the web helpers with Spring's mock servlet objects, so each assertion pins an exact
 * string they build from a request. It covers user names with a fallback, normalized context
 * paths, host URLs and parameter dumps. It also covers the forward that redirectToPage performs,
 * with the attributes the message page reads, and the query strings ActionOption assembles. Each
 * test builds its own requests, so no test depends on another.
 */
package com.tallavo.project.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tallavo.project.common.bo.ActionOption;

import java.security.Principal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

/**
 * Job 19: HttpServletRequestUtil, ServletUtil, PageHandlingUtil.redirectToPage and ActionOption.
 */
public class WebRequestHelpersTest {

	@Test
	public void requestsAreReadAndDescribed() throws Exception {
		// No principal is set yet, so the one-argument getUserName falls back to DEFAULT_USERNAME,
		// and a null request with a fallback returns that fallback.
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/tools/survey/list.do");
		assertEquals(HttpServletRequestUtil.DEFAULT_USERNAME, HttpServletRequestUtil.getUserName(request));
		assertEquals("guest", HttpServletRequestUtil.getUserName(null, "guest"));
		request.setUserPrincipal(new Principal() {
			public String getName() {
				return "jsmith";
			}
		});
		assertEquals("jsmith", HttpServletRequestUtil.getUserName(request, "guest"));

		// A context gains a leading slash and blank input becomes empty, while a context path
		// gains a trailing slash and null becomes "/".
		assertEquals("/tools", HttpServletRequestUtil.filterApplicationContext("tools"));
		assertEquals("", HttpServletRequestUtil.filterApplicationContext(" "));
		assertEquals("tools/", HttpServletRequestUtil.filterContextPath("tools"));
		assertEquals("/", HttpServletRequestUtil.filterContextPath(null));

		// Port 80 is left out of the host URL, while another port such as 8080 is appended after a
		// colon.
		request.setServerName("tools.example");
		request.setServerPort(80);
		assertEquals("http://tools.example", HttpServletRequestUtil.getWebHost(request));
		request.setServerPort(8080);
		assertEquals("http://tools.example:8080", HttpServletRequestUtil.getWebHost(request));

		request.addParameter("id", "7");
		request.addParameter("state", new String[] {"NJ", "PA"});
		String nl = System.getProperty("line.separator");
		// Parameters are listed in the order added, and each value of a multi-valued one is
		// indexed, as state[0] and state[1]; both helper classes must give this same text.
		String listed = nl + "----> Parameters" + nl + "id: 7 " + nl + "state[0]: NJ " + nl + "state[1]: PA " + nl + "-----------------------" + nl;
		assertEquals(listed, HttpServletRequestUtil.getParameterListWithValues(request));
		assertEquals(listed, ServletUtil.getParameterListWithValues(request));
		assertEquals(Arrays.asList(new String[] {"NJ", "PA"}), ServletUtil.getArrayListOfParameters("state", request));
		assertEquals(0, ServletUtil.getArrayListOfParameters("none", request).size());
	}

	@Test
	public void redirectToPageForwardsToTheMessagePage() throws Exception {
		MockServletContext context = new MockServletContext();
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/tools/survey/save.do");
		MockHttpServletResponse response = new MockHttpServletResponse();
		// A relative target is resolved against the request's folder, so list.do from
		// /tools/survey/save.do becomes /tools/survey/list.do, with refresh time "0", an empty
		// message and a no-cache header.
		PageHandlingUtil.redirectToPage(context, request, response, "list.do");
		assertEquals("/message.jsp", response.getForwardedUrl());
		assertEquals("/tools/survey/list.do", request.getAttribute("refresh_url"));
		assertEquals("0", request.getAttribute("refresh_time"));
		assertEquals("", request.getAttribute("message"));
		assertEquals("Processing...", request.getAttribute("title"));
		assertEquals("no-cache", response.getHeader("Cache-Control"));

		MockHttpServletRequest inContext = new MockHttpServletRequest("POST", "/tools/survey/save.do");
		MockHttpServletResponse forwarded = new MockHttpServletResponse();
		// The full form keeps the refresh URL as given and forwards to the page it names instead
		// of /message.jsp.
		PageHandlingUtil.redirectToPage(context, "/tools", inContext, forwarded, "/tools/index.jsp", "/done.jsp", "Saved", "3", "Survey");
		assertEquals("/done.jsp", forwarded.getForwardedUrl());
		assertEquals("/tools/index.jsp", inContext.getAttribute("refresh_url"));
		assertEquals("Saved|3|Survey", inContext.getAttribute("message") + "|" + inContext.getAttribute("refresh_time") + "|" + inContext.getAttribute("title"));
	}

	@Test
	public void actionOptionsBuildTheirTargets() {
		ActionOption option = new ActionOption("/survey/edit.do", "edit", "edit.gif", "Edit", null, "Edit the survey", false);
		Map parameters = new LinkedHashMap();
		parameters.put("id", "7");
		parameters.put("version", "2");
		option.setParameters(parameters);
		// The execute pair comes first, then the parameters in map order, which the LinkedHashMap
		// keeps fixed.
		assertEquals("?execute=edit&id=7&version=2", option.getExecuteAndParameterString());
		Map expected = new LinkedHashMap(parameters);
		expected.put("execute", "edit");
		assertEquals(expected, option.getExecuteAndParameterMap());

		// The copy carries action, method, description and parameters; clearing its method drops
		// the execute pair, and a default option yields an empty map.
		ActionOption copy = new ActionOption(option);
		assertEquals("/survey/edit.do|edit|Edit the survey|{id=7, version=2}", copy.getTargetAction() + "|" + copy.getTargetMethod() + "|" + copy.getDescription() + "|" + copy.getParameters());
		copy.setTargetMethod(null);
		assertEquals("?id=7&version=2", copy.getExecuteAndParameterString());
		assertTrue(new ActionOption().getExecuteAndParameterMap().isEmpty());
	}
}
