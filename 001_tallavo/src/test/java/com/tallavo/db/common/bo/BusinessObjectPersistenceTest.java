/*
 * Checks that Events, Contacts and Person_Detail objects insert, update and delete their own rows
 * in the workstation database. Each result is read back as one pipe-joined row string through
 * OracleStandIn.row. Every test starts from emptied common databases, so each expected row comes
 * only from what that test wrote. The last test calls DataAccessUtil directly on a connection the
 * test opens, and shows that committing and closing stay with the caller.
 */
package com.tallavo.db.common.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tallavo.db.common.service.DBConnectionFactory;
import com.tallavo.db.common.service.DataAccessUtil;
import com.tallavo.db.common.service.OracleStandIn;

import java.sql.Connection;
import java.sql.Timestamp;

import org.junit.Before;
import org.junit.Test;

/**
 * Job 2: Events, Contacts and Person_Detail written through DataAccessUtil.
 */
public class BusinessObjectPersistenceTest {

	/**
	 * All tests here write to and read from this one database name.
	 */
	private static final String DB = OracleStandIn.WORKSTATION_DATABASE;

	@Before
	public void setUp() throws Exception {
		// Each test starts with no rows, so a query with no WHERE clause can only find what the
		// test itself inserted.
		OracleStandIn.emptyCommonDatabases();
	}

	@Test
	public void eventsAreInsertedUpdatedAndDeleted() throws Exception {
		Events event = new Events();
		event.setEventId(new Integer(100));
		event.setEventType("P");
		event.setEventLabel("PROGRAM 100");
		event.setCloneableFlag(new Character('Y'));
		event.setStartDatetime(Timestamp.valueOf("2026-01-02 03:04:05"));
		event.insert("tester", DB);
		// Columns come back in SELECT order, joined by "|". The Character flag reads back as Y,
		// and the timestamp in the same seconds-precision form it was set with.
		assertEquals("PROGRAM 100|P|Y|2026-01-02 03:04:05", row("SELECT event_label, event_type, cloneable_flag, start_datetime FROM events WHERE event_id = 100"));

		event.setEventLabel("RENAMED");
		event.setEventType(null);
		// With false, the null event type is not written, so the stored type stays P while the
		// label changes.
		event.update(false, "tester", DB);
		assertEquals("RENAMED|P", row("SELECT event_label, event_type FROM events WHERE event_id = 100"));
		// With true, null fields are written too, so the type becomes SQL NULL, which row renders
		// as the text "null".
		event.update(true, "tester", DB);
		assertEquals("RENAMED|null", row("SELECT event_label, event_type FROM events WHERE event_id = 100"));

		event.delete("tester", DB);
		// row returns null when the query finds no row.
		assertNull(row("SELECT event_label FROM events WHERE event_id = 100"));
	}

	@Test
	public void contactsAreUpdatedByTheOldKey() throws Exception {
		Contacts contact = new Contacts();
		contact.setProgramEventId(new Integer(1));
		contact.setTallavoId(new Integer(2));
		contact.setOccurrenceNo(new Integer(1));
		contact.setDispositionCode("C");
		contact.setDollarsOffered(new Double(25));
		contact.insert("tester", DB);

		Contacts changed = new Contacts();
		changed.setProgramEventId(new Integer(1));
		changed.setTallavoId(new Integer(2));
		changed.setOccurrenceNo(new Integer(2));
		changed.setDispositionCode("R");
		// The old object supplies the key that finds the row (occurrence 1), and the new object
		// supplies the values, so even the key column moves to 2. dollars_offered keeps 25.0
		// because changed never set it.
		changed.update(contact, "tester", DB);
		assertEquals("2|R|25.0", row("SELECT occurrence_no, disposition_code, dollars_offered FROM contacts"));

		// The delete uses changed's key, occurrence 2, so it only succeeds because the update
		// really moved the key.
		changed.delete("tester", DB);
		assertNull(row("SELECT occurrence_no FROM contacts"));
	}

	@Test
	public void personDetailWritesOnlyTheFieldsThatAreColumns() throws Exception {
		Person_Detail person = new Person_Detail();
		person.setTallavoId(new Integer(7));
		person.setLastName("Smith");
		person.setRegisteredFlag(new Character('N'));
		// Full name is not a column, so the insert must succeed and simply not write it.
		person.setFullName("Dr. John Smith");
		person.insert("tester", DB);
		assertEquals("Smith|N", row("SELECT last_name, registered_flag FROM person_detail WHERE tallavo_id = 7"));

		// old carries only the current id 7, which is enough to locate the row. person's id is
		// then changed to 8 and written as the new key.
		Person_Detail old = new Person_Detail();
		old.setTallavoId(new Integer(7));
		person.setTallavoId(new Integer(8));
		person.update(old, "tester", DB);
		assertEquals("8|Smith", row("SELECT tallavo_id, last_name FROM person_detail"));
		person.delete("tester", DB);
		assertNull(row("SELECT tallavo_id FROM person_detail"));
	}

	@Test
	public void onAGivenConnectionNothingIsCommittedOrClosed() throws Exception {
		Events event = new Events();
		event.setEventId(new Integer(100));
		Connection conn = DBConnectionFactory.getConnection(DB);
		try {
			// Auto-commit is off, so only the connection's owner can make the insert permanent.
			conn.setAutoCommit(false);
			DataAccessUtil.insertObject(event, "tester", DB, conn);
			// The connection handed in must still be open after the call.
			assertFalse(conn.isClosed());
			// Rolling back only undoes the insert if insertObject did not commit it itself.
			conn.rollback();
		} finally {
			conn.close();
		}
		// This runs after the connection is closed and reads through a separate query, so an empty
		// result means the rollback removed the row.
		assertNull(row("SELECT event_id FROM events"));
	}

	private static String row(String sql) throws Exception {
		// Returns the first matching row as one "|"-joined string, or null when there is none.
		return OracleStandIn.row(DB, sql);
	}
}
