/*
 * Checks Honoraria_Repository against the production database. It fills program, event and
 * payment-type details from seeded lookup rows, and it inserts rows with sequence-numbered ids. It
 * also updates them, and clears a fulfillment grouping through a caller's connection. Most tests
 * need no database: they check the numeric status codes computed from the amounts, payment type,
 * mailing address and due date, and which codes count as errors. The last test captures the log4j
 * output of print to check that each status is written out as text.
 */
package com.tallavo.db.common.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tallavo.db.common.service.DBConnectionFactory;
import com.tallavo.db.common.service.OracleStandIn;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.Timestamp;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 3: the honoraria repository (its database is honoraria_processing/database of server_config.xml).
 */
public class HonorariaRepositoryTest {

	private static final String DB = OracleStandIn.PRODUCTION_DATABASE;

	@Before
	public void setUp() throws Exception {
		OracleStandIn.emptyCommonDatabases();
	}

	/**
	 * The due date is set far in the future so due-date checks do not fail unless a test changes
	 * it.
	 */
	private Honoraria_Repository honoraria(double proposed, double approved) {
		Honoraria_Repository h = new Honoraria_Repository();
		h.setProposedAmount(new Double(proposed));
		h.setApprovedAmount(new Double(approved));
		h.setDueDate(Timestamp.valueOf("2099-01-01 00:00:00"));
		return h;
	}

	@Test
	public void isInsertedWithItsSequenceUpdatedAndUngrouped() throws Exception {
		// GIFT maps to payment type AMEX, and event 10 is the survey event while event 1 is the
		// program event. findEventInfo reads labels from both of these rows.
		execute("INSERT INTO honoraria_types (honoraria_type_code, payment_type_code) VALUES ('GIFT', 'AMEX')");
		execute("INSERT INTO events (event_id, event_label, event_name) VALUES (10, 'SURVEY 10', 'Survey ten')");
		execute("INSERT INTO events (event_id, event_label) VALUES (1, 'PROGRAM 1')");

		Honoraria_Repository h = honoraria(50, 50);
		h.setTallavoId(new Integer(7));
		h.setProgramEventId(new Integer(1));
		h.setEventId(new Integer(10));
		h.setFulfillmentId(new Integer(99));
		h.setHonorariaTypeCode("GIFT");
		h.setUpdatedUser("tester");
		// A complete name and address are given so that hasErrors stays false below.
		h.setUserInfo("John", "", "Smith", "", "1 Main St", "", "", "Springfield", "NJ", "07001", "");
		h.findEventInfo();
		h.findPaymentType();
		assertEquals("PROGRAM 1|SURVEY 10|Survey ten|AMEX", h.getProgramLabel() + "|" + h.getEventLabel() + "|" + h.getEventName() + "|" + h.getPaymentType());
		assertFalse(h.hasErrors());

		// The insert assigns the repository id, so it is null before this call and set after it.
		h.insert("tester", DB);
		assertNotNull(h.getHonorariaRepositoryId());
		Honoraria_Repository second = honoraria(60, 60);
		second.insert("tester", DB);
		// Two inserts into the same database get consecutive ids, for example n and n + 1.
		assertEquals(h.getHonorariaRepositoryId().intValue() + 1, second.getHonorariaRepositoryId().intValue());
		// The same object type can also be inserted into the workstation database, where its row
		// is read back separately.
		honoraria(70, 70).insert("tester", OracleStandIn.WORKSTATION_DATABASE);
		assertEquals("70.0", OracleStandIn.row(OracleStandIn.WORKSTATION_DATABASE, "SELECT proposed_amount FROM honoraria_repository"));

		h.setApprovedAmount(new Double(45));
		// With false, only the changed approved amount is written, while proposed amount 50 and
		// fulfillment id 99 stay as inserted.
		h.update(false, "tester", DB);
		assertEquals("50.0|45.0|99", row("SELECT proposed_amount, approved_amount, fulfillment_id FROM honoraria_repository WHERE tallavo_id = 7"));

		Connection conn = DBConnectionFactory.getConnection(DB);
		// Every row grouped under fulfillment id 99 is ungrouped on the connection passed in.
		Honoraria_Repository.ungroupHonoraria(new Integer(99), conn);
		conn.close();
		// The cleared fulfillment id is read back as "null" through a separate query after that
		// connection is closed.
		assertEquals("null", row("SELECT fulfillment_id FROM honoraria_repository WHERE tallavo_id = 7"));
	}

	@Test
	public void amountStatusesFollowThePaymentType() {
		// A zero amount gives -4, 600 gives -2 and 200 gives 2. An approved amount that differs
		// from the proposed one (50 against 55) gives -3.
		assertEquals(-4, honoraria(0, 0).getProposed_amount_status());
		assertEquals(-2, honoraria(600, 600).getProposed_amount_status());
		assertEquals(2, honoraria(200, 200).getProposed_amount_status());
		assertEquals(-3, honoraria(50, 55).getApproved_amount_status());

		Honoraria_Repository odd = honoraria(12, 12);
		// An amount of 12 gives 3 both with no payment type and with AMEX.
		assertEquals(3, odd.getProposed_amount_status());
		odd.setPaymentType("AMEX");
		assertEquals(3, odd.getApproved_amount_status());
		// Setting CHECK changes the reported payment type to "Check", and the same amount of 12 is
		// then rated 0.
		odd.setPaymentType("CHECK");
		assertEquals("Check", odd.getPaymentType());
		assertEquals(0, odd.getProposed_amount_status());
		// A positive status such as 3 does not count as an error, unlike the -7 below.
		assertFalse(odd.hasErrors());
	}

	@Test
	public void addressStatusesAndErrors() {
		Honoraria_Repository h = honoraria(50, 50);
		h.setUserInfo("", "", "Smith", "", "1 Main St", "", "", "Springfield", "NJ", "07001", "");
		// A missing first name makes the address status -7, which hasErrors reports.
		assertEquals(-7, h.getAddress_status());
		assertTrue(h.hasErrors());
		// A second address line that repeats the first in any letter case gives 4.
		h.setUserInfo("John", "", "Smith", "", "1 Main St", "1 main st", "", "Springfield", "NJ", "07001", "");
		assertEquals(4, h.getAddress_status());
		// A care-of address gives 4 as well.
		h.setUserInfo("John", "", "Smith", "", "c/o John Doe", "", "", "Springfield", "NJ", "07001", "");
		assertEquals(4, h.getAddress_status());
		// A PA state with zip 19044 gives 1, which print later describes as the mail zip code.
		h.setUserInfo("John", "", "Smith", "", "1 Main St", "", "", "Springfield", "PA", "19044", "");
		assertEquals(1, h.getAddress_status());
		// An empty first address line gives -7.
		h.setUserInfo("John", "", "Smith", "", "", "", "", "Springfield", "NJ", "07001", "");
		assertEquals(-7, h.getAddress_status());

		h.setDueDate(null);
		// With no due date the status is 0, while a date in the past gives -5.
		assertEquals(0, h.getDue_date_status());
		h.setDueDate(Timestamp.valueOf("2000-01-01 00:00:00"));
		assertEquals(-5, h.getDue_date_status());
		h.setEventInfo(null, "SURVEY 10", "Survey ten");
		// A null program label is reported as an empty string, not "null".
		assertEquals("|SURVEY 10|Survey ten", h.getProgramLabel() + "|" + h.getEventLabel() + "|" + h.getEventName());
	}

	@Test
	public void printDescribesTheStatuses() {
		StringWriter out = new StringWriter();
		// print logs through this logger name, so an appender attached here with DEBUG enabled
		// captures its lines.
		Logger log = Logger.getLogger("trx.honoraria_processing.Honoraria_Repository");
		WriterAppender appender = new WriterAppender(new SimpleLayout(), out);
		log.addAppender(appender);
		log.setLevel(Level.DEBUG);
		try {
			Honoraria_Repository h = honoraria(50, 50);
			h.setUserInfo("John", "", "Smith", "", "1 Main St", "", "", "Springfield", "PA", "19044", "");
			h.setDueDate(Timestamp.valueOf("2000-01-01 00:00:00"));
			h.getDue_date_status();
			h.print();
		} finally {
			// The appender is removed even when the test fails, so later tests do not write into
			// this buffer.
			log.removeAppender(appender);
		}
		// Each status is printed as its name followed by a text description, such as the passed
		// due date, the PA zip code and an OK proposed amount.
		assertTrue(out.toString(), out.toString().indexOf("due_date_status: Due date has passed") >= 0);
		assertTrue(out.toString(), out.toString().indexOf("address_status: Mail zip code is 19044") >= 0);
		assertTrue(out.toString(), out.toString().indexOf("proposed_amount_status: OK") >= 0);
	}

	private static String row(String sql) throws Exception {
		return OracleStandIn.row(DB, sql);
	}

	private static void execute(String sql) throws Exception {
		OracleStandIn.execute(DB, sql);
	}
}
