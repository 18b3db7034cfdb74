package com.tallavo.db.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * Job 13: program validation, on the workstation (CAMERA) and promotion (ACTION) databases of server_config.xml.
 * isNodeMissing uses Oracle's (+) outer join, which H2 does not run: it is not tested here.
 */
public class ProgramValidatorTest {

	/**
	 * Both are JNDI names that emptyCommonDatabases binds, so OracleStandIn.execute and
	 * DBConnectionFactory reach the same two in-memory databases by them.
	 */
	private static final String WORKSTATION = OracleStandIn.WORKSTATION_DATABASE;
	private static final String PROMOTION = OracleStandIn.PRODUCTION_DATABASE;

	/**
	 * Program 1 holds the master event 10 and event 11, whose master is 10, in the cells A and B.
	 */
	@Before
	public void setUp() throws Exception {
		// This must come first: the first call in the JVM binds the databases and reloads the
		// server configuration, and every call deletes all rows, so each test starts from these
		// inserts alone.
		OracleStandIn.emptyCommonDatabases();
		// The order matters to the promotion loop below: the first five entries are program 1's
		// three events and its two program_elements rows. Event 11 names 10 both as its master and
		// as its list event. Cell group 1 holds A and B, and event 10 pays GIFT50 (50) in cell A
		// and GIFT75 (75) in cell B.
		String[] inserts = {
				"INSERT INTO events (event_id, event_type, event_label) VALUES (1, 'P', 'HEART 2026 WAVE ONE')",
				"INSERT INTO events (event_id, event_type, event_label) VALUES (10, 'S', 'HEART 2026 WAVE ONE A')",
				"INSERT INTO events (event_id, event_type, event_label, master_event_id, survey_repeat_hours, list_event_id) VALUES (11, 'S', 'HEART 2026 WAVE ONE B', 10, 24, 10)",
				"INSERT INTO program_elements VALUES (1, 10)",
				"INSERT INTO program_elements VALUES (1, 11)",
				"INSERT INTO program_cell_descriptions VALUES (1, 1, 'A')",
				"INSERT INTO program_cell_descriptions VALUES (1, 1, 'B')",
				"INSERT INTO honoraria_types VALUES ('GIFT50', 'Fifty', 50, 'AMEX')",
				"INSERT INTO honoraria_types VALUES ('GIFT75', 'Seventy-five', 75, 'AMEX')",
				"INSERT INTO honoraria_types VALUES ('DUMMY', 'None', 0, NULL)",
				"INSERT INTO event_honoraria VALUES (1, 10, 'A', 'GIFT50', 'Thank you', NULL, NULL)",
				"INSERT INTO event_honoraria VALUES (1, 10, 'B', 'GIFT75', 'Thank you', NULL, NULL)",
				"INSERT INTO event_honoraria VALUES (1, 11, '*', 'DUMMY', 'None', NULL, NULL)",
				"INSERT INTO event_exit_messages VALUES (1, 10, 'A', 'GOOD')",
				"INSERT INTO event_exit_messages VALUES (1, 10, 'B', 'MMPROB')",
				"INSERT INTO cell_values VALUES (1, 10, '*')",
				"INSERT INTO prerequisite_trees VALUES (1, 1, 10, 'A')",
				"INSERT INTO prerequisite_nodes VALUES (1, 1, 0, 5)",
				"INSERT INTO event_prerequisites VALUES (5, 1, 10, 'A')",
				"INSERT INTO interprograms VALUES (1, 2)",
				"INSERT INTO survey_content VALUES (500, 3, 'M1')" };
		// Each insert opens its own pooled connection, which execute closes again.
		for (int i = 0; i < inserts.length; i++) {
			OracleStandIn.execute(WORKSTATION, inserts[i]);
		}
		// Only i = 0..4 (the events and program_elements rows) reach promotion, which is what
		// makes program 1 count as promoted and program 2 not.
		for (int i = 0; i < 5; i++) {
			OracleStandIn.execute(PROMOTION, inserts[i]);
		}
	}

	@Test
	public void aSoundProgramPassesTheChecks() throws Exception {
		assertTrue(ProgramValidator.hasBeenPromoted("1", "tester"));
		assertFalse(ProgramValidator.hasBeenPromoted("2", "tester"));
		assertTrue(ProgramValidator.involvedInInterprogramRules("1", "tester"));
		// program_elements holds two rows for program 1 (events 10 and 11), and 2 is expected.
		assertEquals(2, ProgramValidator.getNumberEventsInProgram("1", "tester"));
		assertTrue(ProgramValidator.areListEventIdsCorrect("1", "tester"));
		// Group 1 of program_cell_descriptions gives the signatures A and B, expected in that
		// order.
		assertEquals(Arrays.asList(new String[] {"A", "B"}), ProgramValidator.getCellSignatures("1", "tester"));
		assertTrue(ProgramValidator.doAllCellSignaturesExistInEventExitMessages("1", "10", "tester"));
		assertTrue(ProgramValidator.doAllCellSignaturesExistInEventHonoraria("1", "10", "tester"));
		assertTrue(ProgramValidator.doAllCellSignaturesExistInCellClosingRules("1", "10", "tester"));
		assertTrue(ProgramValidator.isCorrectHonorariaType("1", "10", "tester"));
		assertTrue(ProgramValidator.isCorrectHonorariaType("1", "11", "tester"));
		// survey_content has a row only for survey 500 version 3, so version 4 is expected to give
		// false.
		assertTrue(ProgramValidator.hasSurveyBookBeenLoaded("500", "3", "tester"));
		assertFalse(ProgramValidator.hasSurveyBookBeenLoaded("500", "4", "tester"));
		assertTrue(ProgramValidator.areEventLabelsConsistent("1", "tester"));
		// Of the master event's amounts, 50 for A and 75 for B, the larger one, 75, is expected.
		assertEquals(75.0, ProgramValidator.calcMaxHonoraria("1", "tester"), 0);
		assertFalse(ProgramValidator.isHonorariaMessageNull("1", "10", "tester"));
		assertFalse(ProgramValidator.isPrerequisiteMissing("1", "tester"));
		assertTrue(ProgramValidator.doCellSigsMatchInTreesAndPrereqs("1", "tester"));
		assertTrue(ProgramValidator.areExitCodesStandard("1", "10", "tester"));
	}

	@Test
	public void faultsInAProgramAreFound() throws Exception {
		// Each change is aimed at a check asserted below: a missing list event, cell B without an
		// exit message, an extra ODD exit code, a GIFT type on event 11, a null honoraria message,
		// a prerequisite node with a null value, a prerequisite signature that no longer matches
		// its tree, and a second cell group X.
		String[] faults = {
				"UPDATE events SET list_event_id = NULL WHERE event_id = 11",
				"DELETE FROM event_exit_messages WHERE cell_signature = 'B'",
				"INSERT INTO event_exit_messages VALUES (1, 10, 'C', 'ODD')",
				"UPDATE event_honoraria SET honoraria_type_code = 'GIFT50' WHERE event_id = 11",
				"UPDATE event_honoraria SET honoraria_message = NULL WHERE cell_signature = 'B'",
				"INSERT INTO prerequisite_nodes VALUES (2, 1, 2, NULL)",
				"UPDATE event_prerequisites SET cell_signature = 'B'",
				"INSERT INTO program_cell_descriptions VALUES (1, 2, 'X')" };
		for (int i = 0; i < faults.length; i++) {
			OracleStandIn.execute(WORKSTATION, faults[i]);
		}
		// Only promotion gets the new label, so event 11's labels now differ between the two
		// databases.
		OracleStandIn.execute(PROMOTION, "UPDATE events SET event_label = 'LUNG 2026' WHERE event_id = 11");

		assertFalse(ProgramValidator.areListEventIdsCorrect("1", "tester"));
		// The second cell group X is expected to combine with each signature of group 1: A+X and
		// B+X.
		assertEquals(Arrays.asList(new String[] {"A+X", "B+X"}), ProgramValidator.getCellSignatures("1", "tester"));
		assertFalse(ProgramValidator.doAllCellSignaturesExistInEventExitMessages("1", "10", "tester"));
		// cell_values holds only (1, 10, '*'), so event 10 still passes while event 11 has no rows
		// and fails.
		assertTrue(ProgramValidator.doAllCellSignaturesExistInCellClosingRules("1", "10", "tester"));
		assertFalse(ProgramValidator.doAllCellSignaturesExistInCellClosingRules("1", "11", "tester"));
		assertFalse(ProgramValidator.isCorrectHonorariaType("1", "11", "tester"));
		assertFalse(ProgramValidator.areEventLabelsConsistent("1", "tester"));
		assertTrue(ProgramValidator.isHonorariaMessageNull("1", "10", "tester"));
		assertTrue(ProgramValidator.isPrerequisiteMissing("1", "tester"));
		assertFalse(ProgramValidator.doCellSigsMatchInTreesAndPrereqs("1", "tester"));
		assertFalse(ProgramValidator.areExitCodesStandard("1", "10", "tester"));
	}

	@Test
	public void honorariaIsTheLargestOrSmallestMasterAmount() throws Exception {
		// calcHonoraria uses the caller's connection, so the test opens it and closes it in
		// finally.
		java.sql.Connection conn = DBConnectionFactory.getConnection(WORKSTATION);
		try {
			assertEquals(75.0, ProgramValidator.calcHonoraria("1", ProgramValidator.MAX_HONORARIA, "tester", conn), 0);
			assertEquals(50.0, ProgramValidator.calcHonoraria("1", ProgramValidator.MIN_HONORARIA, "tester", conn), 0);
			// Program 2 has no rows at all, and 0.0 is expected rather than an exception.
			assertEquals(0.0, ProgramValidator.calcHonoraria("2", ProgramValidator.MAX_HONORARIA, "tester", conn), 0);
		} finally {
			conn.close();
		}
	}

	@Test
	public void errorsAndWarningsAreFoundByTypeAndEvent() {
		ArrayList found = new ArrayList();
		found.add(new ProgramValidationWarning(ProgramValidator.CELL_RELATED, 10, "cell B has no exit message"));
		found.add(new ProgramValidationError(ProgramValidator.HONORARIA_RELATED, 11, "wrong honoraria type"));
		found.add(new ProgramValidationError(ProgramValidator.HONORARIA_RELATED, 12, "no honoraria message"));

		// The third argument is false, so only event 10's entries count: its CELL_RELATED warning
		// gives WARNING.
		assertEquals(ProgramValidator.WARNING, ProgramValidator.containsErrorOfType(found, ProgramValidator.CELL_RELATED, false, 10));
		assertEquals(ProgramValidator.NONE, ProgramValidator.containsErrorOfType(found, ProgramValidator.CELL_RELATED, false, 11));
		// With true, entries of every event count here: the HONORARIA_RELATED errors of events 11
		// and 12 give ERROR although the event id passed is 0.
		assertEquals(ProgramValidator.ERROR, ProgramValidator.containsErrorOfType(found, ProgramValidator.HONORARIA_RELATED, true, 0));
		// A null list is expected to give NONE, not an exception.
		assertEquals(ProgramValidator.NONE, ProgramValidator.containsErrorOfType(null, ProgramValidator.HONORARIA_RELATED, true, 0));

		String nl = System.getProperty("line.separator");
		// Each message is numbered from 1 and preceded by the platform line separator, in list
		// order.
		assertEquals(nl + "1. wrong honoraria type" + nl + "2. no honoraria message",
				ProgramValidator.getErrorMessagesForType(found, ProgramValidator.HONORARIA_RELATED, true, 0));
		assertEquals(nl + "1. no honoraria message", ProgramValidator.getErrorMessagesForType(found, ProgramValidator.HONORARIA_RELATED, false, 12));
		// An empty list yields the empty string, not a separator.
		assertEquals("", ProgramValidator.getErrorMessagesForType(new ArrayList(), ProgramValidator.CELL_RELATED, true, 0));
	}
}
