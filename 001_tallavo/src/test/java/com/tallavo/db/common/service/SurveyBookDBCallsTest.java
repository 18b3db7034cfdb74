package com.tallavo.db.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallavo.common.util.EnvironmentConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 9, 11 and 12: the question repository, surveys and program events (the data stage's CAMERA
 * database), and the remote refresh.
 */
public class SurveyBookDBCallsTest {

	private static final String DB = OracleStandIn.WORKSTATION_DATABASE;
	/**
	 * The calls that take an environment number rather than a database name are expected to reach
	 * the same CAMERA rows as DB when given DATA_STAGE.
	 */
	private static final int DATA_STAGE = EnvironmentConstants.DATA_STAGE;

	@Before
	public void setUp() throws Exception {
		// Binds the databases on first use and deletes every row, so no test sees another's data.
		OracleStandIn.emptyCommonDatabases();
	}

	@Test
	public void questionRepositoryIsRead() throws Exception {
		OracleStandIn.execute(DB, "INSERT INTO question_repository VALUES (11, 'How many patients?')");
		OracleStandIn.execute(DB, "INSERT INTO question_repository VALUES (12, 'Which drug for {1} in {2}?')");
		OracleStandIn.execute(DB, "INSERT INTO question_parameters VALUES (12, 0)");
		OracleStandIn.execute(DB, "INSERT INTO question_parameters VALUES (12, 1)");
		OracleStandIn.execute(DB, "INSERT INTO question_parameters VALUES (12, 2)");

		// The order of the ids is not asserted, so both sides are compared as sets.
		assertEquals(new HashSet(Arrays.asList(new String[] {"11", "12"})), new HashSet(SurveyBookDBCalls.getQuestionIds(DB, "tester")));
		assertEquals("How many patients?", SurveyBookDBCalls.getQuestionText("11", DB, "tester"));
		// An unknown question id is expected to give the empty string, not null.
		assertEquals("", SurveyBookDBCalls.getQuestionText("99", DB, "tester"));
		// Three parameter rows numbered 0 to 2 are expected to give "2", and a question with none
		// gives "0".
		assertEquals("2", SurveyBookDBCalls.getNumberOfParameters(12, DB, "tester"));
		assertEquals("0", SurveyBookDBCalls.getNumberOfParameters(11, DB, "tester"));

		OracleStandIn.execute(DB, "INSERT INTO question_repository_history VALUES (11, 'How many patients?')");
		OracleStandIn.execute(DB, "INSERT INTO question_repository_history VALUES (21, 'How many Patients!')");
		OracleStandIn.execute(DB, "INSERT INTO question_repository_history VALUES (22, 'How many doctors?')");
		// Question 21 matches the normalized text "howmanypatients", while 11 (the id passed) and
		// 22 (other words) are left out.
		assertEquals(Arrays.asList(new String[] {"21"}),
				SurveyBookDBCalls.getMatchingQuestionIdsHistory("11", "howmanypatients", "0", false, DB, "tester"));
		// The apostrophe in "doctor's" is expected to give no match, even against question 22.
		assertEquals(0, SurveyBookDBCalls.getMatchingQuestionIdsHistory("11", "doctor's", "0", false, DB, "tester").size());
	}

	@Test
	public void surveysAndProgramEventsAreReadAndWritten() throws Exception {
		// Success is reported as the empty string, with null and -1 passed for the optional
		// values.
		assertEquals("", SurveyBookDBCalls.insertSurvey(500, "Heart's survey", 1, "owner", -1, "about hearts", null, "S", "tester"));
		assertEquals(1, SurveyBookDBCalls.getSurveyBookLoadedVersion(DATA_STAGE, 500));
		// Only the version (3) and client (42) are given; the row check below shows the name and
		// type are left as they were.
		assertEquals("", SurveyBookDBCalls.updateSurvey(500, null, 3, null, 42, null, null, null, "tester"));
		// The CASE gives 1 only when updated_datetime lies within the last day, so the last column
		// checks that the update stamped the time.
		assertEquals("Heart's survey|3|42|S|1", OracleStandIn.row(DB, "SELECT survey_name, survey_version, client_code, survey_type_code, "
				+ "CASE WHEN updated_datetime > SYSDATE - 1 THEN 1 END FROM surveys"));
		assertEquals(-1, SurveyBookDBCalls.getSurveyBookLoadedVersion(DATA_STAGE, 501));
		// Updating a survey that doesn't exist returns this message instead of throwing.
		assertEquals(" ERROR: 0 rows were changed. ", SurveyBookDBCalls.updateSurvey(501, "x", 1, null, -1, null, null, null, "tester"));
		// A second insert with the same id returns a non-empty message.
		assertTrue(SurveyBookDBCalls.insertSurvey(500, "again", 1, null, -1, null, null, null, "tester").length() > 0);

		OracleStandIn.execute(DB, "INSERT INTO events (event_id, event_type, event_label) VALUES (1, 'P', 'PROGRAM ONE')");
		OracleStandIn.execute(DB, "INSERT INTO events (event_id, event_type, survey_id, event_name) VALUES (10, 'S', 500, 'Old title')");
		OracleStandIn.execute(DB, "INSERT INTO events (event_id, event_type, survey_id, event_name) VALUES (11, 'S', 500, 'Heart survey')");
		OracleStandIn.execute(DB, "INSERT INTO program_elements VALUES (1, 10)");
		OracleStandIn.execute(DB, "INSERT INTO program_elements VALUES (1, 11)");
		// Only event 10's name differs from "Heart survey", and it is reported as the program
		// label, a colon, then the event name.
		assertEquals(Arrays.asList(new String[] {"PROGRAM ONE: Old title"}), SurveyBookDBCalls.getNonMatchingProgramNames("500", "Heart survey", DB, "tester"));
		assertEquals(new HashSet(Arrays.asList(new String[] {"10", "11"})), new HashSet(SurveyBookDBCalls.getEventIdsForSurveyBookInProgram(500, 1, DATA_STAGE)));
		assertTrue(SurveyBookDBCalls.doesProgramEventExist(DATA_STAGE, 1));
		// Event 10 exists but is of type S, not a program, so false is expected.
		assertFalse(SurveyBookDBCalls.doesProgramEventExist(DATA_STAGE, 10));

		OracleStandIn.execute(DB, "INSERT INTO survey_content VALUES (500, 3, 'M1')");
		OracleStandIn.execute(DB, "INSERT INTO survey_content VALUES (500, 3, 'M1')");
		OracleStandIn.execute(DB, "INSERT INTO survey_content VALUES (500, 3, 'M2')");
		OracleStandIn.execute(DB, "INSERT INTO survey_content VALUES (500, 3, NULL)");
		OracleStandIn.execute(DB, "INSERT INTO survey_content VALUES (500, 2, 'M9')");
		// The duplicate, the NULL and the version 2 row are left out, which leaves the distinct
		// chapters M1 and M2 of version 3.
		assertEquals(new HashSet(Arrays.asList(new String[] {"M1", "M2"})), new HashSet(SurveyBookDBCalls.chaptersInSurveyBook(DATA_STAGE, 500, 3)));
	}

	@Test
	public void refreshRequestsReachTheListener() throws Exception {
		// Port 0 lets the system choose a free port.
		ServerSocket listener = new ServerSocket(0);
		try {
			int port = listener.getLocalPort();
			// The call returns before the test accepts, so its connection waits in the listener's
			// queue until lines() takes it; no response is ever sent.
			assertEquals("", SurveyBookDBCalls.refreshSurveyBook("/cgi-bin/refresh", "localhost", port, "500", "1", "10"));
			// Given the arguments bid 500, pid 1 and eid 10, the request line is expected to carry
			// them in this exact order and form.
			assertEquals("GET /cgi-bin/refresh?pid=1&trxid=1&eid=10&bid=500&refreshSurvey=refreshSurvey HTTP/1.1", lines(listener).get(0));
			assertEquals("", SurveyBookDBCalls.refreshCachedContent("/cgi-bin/cache", "localhost", port, "500"));
			List request = lines(listener);
			assertEquals("POST /cgi-bin/cache HTTP/1.0", request.get(0));
			// "bid=500" is 7 characters, so the length header is 7, and the body is the last line
			// read.
			assertEquals("Content-length: 7", request.get(2));
			assertEquals("bid=500", request.get(request.size() - 1));
		} finally {
			listener.close();
		}
		// Opening and then closing a socket leaves a port with nothing listening on it, so the
		// connection is refused.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		assertTrue(SurveyBookDBCalls.refreshSurveyBook("/cgi-bin/refresh", "localhost", port, "500", "1", "10").startsWith("Error: "));
	}

	/** The lines of one request, read until the caller closes its socket. */
	private static List lines(ServerSocket listener) throws Exception {
		Socket socket = listener.accept();
		try {
			// Makes a request that never ends fail after 5 seconds instead of blocking the test.
			socket.setSoTimeout(5000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			List lines = new ArrayList();
			// Reads until the sender closes its side, which ends the stream.
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				lines.add(line);
			}
			return lines;
		} finally {
			socket.close();
		}
	}
}
