/*
 * Checks the static CustomerServiceDBCalls methods against the workstation database. These calls
 * write attribute values, set a person's disposition, build HTML option lists and manage global
 * contact restrictions. Write calls report success as an empty string and failure as a message
 * text instead of an exception, so each assertion compares the returned text. Row contents are
 * then read back with OracleStandIn.row, and every test starts from emptied common databases.
 */
package com.tallavo.db.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 4 to 7: customer service attribute values, person disposition, drop-downs and global contact restrictions.
 */
public class CustomerServiceDBCallsTest {

	private static final String DB = OracleStandIn.WORKSTATION_DATABASE;

	@Before
	public void setUp() throws Exception {
		OracleStandIn.emptyCommonDatabases();
	}

	@Test
	public void attributeValuesAreWrittenNumberedAndDeleted() throws Exception {
		// With no values for this person and attribute, the next occurrence number is 1. After
		// occurrences 1 and 2 it is 3, one more than the highest.
		assertEquals(1, CustomerServiceDBCalls.getNextOccurrenceNumber("7", "TRXCS", "30", DB));
		assertEquals("", CustomerServiceDBCalls.insertAttributeValue("7", "TRXCS", "30", "1", "SPEC", "first", null, null, "N", DB, "tester"));
		// The second value carries a date and a number instead of a specification code and a
		// string.
		assertEquals("", CustomerServiceDBCalls.insertAttributeValue("7", "TRXCS", "30", "2", null, null, "2026-03-04", "12.5", "N", DB, "tester"));
		assertEquals(3, CustomerServiceDBCalls.getNextOccurrenceNumber("7", "TRXCS", "30", DB));
		assertTrue(CustomerServiceDBCalls.doesAttributeValueExist("7", "TRXCS", "30", "2", DB));
		assertEquals("SPEC|first|N|tester", OracleStandIn.row(DB, "SELECT attribute_specification_code, value_string, invalid_flag, updated_user FROM attribute_values WHERE occurrence_no = 1"));

		// The null specification code is not written, so SPEC stays, while value, invalid flag and
		// updated user change.
		assertEquals("", CustomerServiceDBCalls.updateAttributeValue("7", "TRXCS", "30", "1", null, "changed", null, null, "Y", DB, "other"));
		assertEquals("SPEC|changed|Y|other", OracleStandIn.row(DB, "SELECT attribute_specification_code, value_string, invalid_flag, updated_user FROM attribute_values WHERE occurrence_no = 1"));

		// Delete is keyed by person, attribute and occurrence, without the source code.
		assertEquals("", CustomerServiceDBCalls.deleteAttributeValue("7", "30", "2", DB, "tester"));
		assertFalse(CustomerServiceDBCalls.doesAttributeValueExist("7", "TRXCS", "30", "2", DB));
		// Deleting a row that no longer exists returns this failure text.
		assertEquals("<BR> Delete Failed!!!", CustomerServiceDBCalls.deleteAttributeValue("7", "30", "2", DB, "tester"));

		CustomerServiceDBCalls.insertAttributeValue("7", "TRXCS", "30", "3", "OTHER", "third", null, null, "N", DB, "tester");
		// Only values with specification code SPEC are removed (occurrence 1), so occurrence 3
		// with OTHER remains.
		assertEquals("", CustomerServiceDBCalls.deleteAllCustomerServiceAttributeValues("7", "30", "SPEC", DB, "tester"));
		assertEquals("3", OracleStandIn.row(DB, "SELECT occurrence_no FROM attribute_values"));
		// An empty specification code removes every remaining value for the person and attribute.
		assertEquals("", CustomerServiceDBCalls.deleteAllCustomerServiceAttributeValues("7", "30", "", DB, "tester"));
		assertEquals(null, OracleStandIn.row(DB, "SELECT occurrence_no FROM attribute_values"));
	}

	@Test
	public void attributeValueErrorsAreReturned() throws Exception {
		// a value without letters or digits is not written
		assertEquals("", CustomerServiceDBCalls.insertAttributeValue("7", "TRXCS", "30", "1", null, " - ", null, null, "N", DB, "tester"));
		// The call above returned success text even though nothing was written.
		assertFalse(CustomerServiceDBCalls.doesAttributeValueExist("7", "TRXCS", "30", "1", DB));
		// Updating a missing row reports that no rows were changed.
		assertEquals("<BR> ERROR: 0 rows were changed. UPDATE failed.",
				CustomerServiceDBCalls.updateAttributeValue("7", "TRXCS", "30", "1", null, "x", null, null, "N", DB, "tester"));
		CustomerServiceDBCalls.insertAttributeValue("7", "TRXCS", "30", "1", null, "x", null, null, "N", DB, "tester");
		// A second insert with the same key returns an error text instead of throwing.
		assertTrue(CustomerServiceDBCalls.insertAttributeValue("7", "TRXCS", "30", "1", null, "x", null, null, "N", DB, "tester").length() > 0);
	}

	@Test
	public void personDispositionIsSetThroughTheStoredProcedures() throws Exception {
		OracleStandIn.execute(DB, "INSERT INTO persons (tallavo_id, disposition_code) VALUES (7, 'A')");
		OracleStandIn.execute(DB, "INSERT INTO person_detail (tallavo_id, disposition_code) VALUES (7, 'A')");
		assertEquals("", CustomerServiceDBCalls.updatePersonDisposition("7", "D", DB, "tester"));
		// The persons row gets the new code together with source code TRXCS and the user, and
		// person_detail gets the code and the user.
		assertEquals("D|TRXCS|tester", OracleStandIn.row(DB, "SELECT disposition_code, source_code, updated_user FROM persons"));
		assertEquals("D|tester", OracleStandIn.row(DB, "SELECT disposition_code, updated_user FROM person_detail"));
		// A non-numeric person id gives a non-empty error text.
		assertTrue(CustomerServiceDBCalls.updatePersonDisposition("not a number", "D", DB, "tester").length() > 0);
	}

	@Test
	public void dropDownsMarkTheSelectedValue() throws Exception {
		OracleStandIn.execute(DB, "INSERT INTO states VALUES ('NJ', 'New Jersey')");
		OracleStandIn.execute(DB, "INSERT INTO states VALUES ('PA', 'Pennsylvania')");
		OracleStandIn.execute(DB, "INSERT INTO medical_degrees VALUES ('MD', 'Doctor of Medicine')");
		OracleStandIn.execute(DB, "INSERT INTO specialties VALUES ('CD', 'Cardiology')");
		OracleStandIn.execute(DB, "INSERT INTO practice_types VALUES ('GRP', 'Group')");

		// The given code is matched after trimming and in any case, so " nj " selects NJ, and no
		// placeholder option is offered.
		String states = CustomerServiceDBCalls.getStateDropDown(" nj ", DB);
		assertTrue(states, states.indexOf("<option selected value=\"NJ\">New Jersey</option>") > 0);
		assertTrue(states, states.indexOf("<option value=\"PA\">Pennsylvania</option>") > 0);
		assertEquals(-1, states.indexOf("Select a State"));
		// An unknown code makes the placeholder "none" the selected option.
		assertTrue(CustomerServiceDBCalls.getStateDropDown("XX", DB).indexOf("<option selected value=\"none\">Select a State</option>") > 0);

		assertTrue(CustomerServiceDBCalls.getMedicalDegreeDropDown("md", DB).indexOf("<option selected value=\"MD\">Doctor of Medicine</option>") > 0);
		// An empty value also selects the placeholder, which comes directly before the table rows.
		assertTrue(CustomerServiceDBCalls.getSpecialtyDropDown("", DB).indexOf("<option selected value=\"none\">Select a Specialty</option><option value=\"CD\">Cardiology</option>") > 0);
		assertTrue(CustomerServiceDBCalls.getPracticeTypeDropDown("GRP", DB).indexOf("<option selected value=\"GRP\">Group</option>") > 0);

		// This list is compared in full: four fixed options, with the given code matched in any
		// case.
		assertEquals("<option value=\"NONE\">None</option><option selected value=\"NF\">No Fax</option>"
				+ "<option value=\"NE\">No E-Mail</option><option value=\"NC\">No Contact</option>",
				CustomerServiceDBCalls.getContactRestrictionsDropDown("nf", DB));
		String dispositions = CustomerServiceDBCalls.getDispositionCodeDropDown("R", DB);
		assertTrue(dispositions, dispositions.indexOf("<option selected value=\"R\">Retired</option>") > 0);
		// For the same code, getNextOccurrenceNo returns the same text as the disposition
		// drop-down.
		assertEquals(dispositions, CustomerServiceDBCalls.getNextOccurrenceNo("R", DB));
	}

	@Test
	public void globalContactRestrictionsAreCheckedInsertedAndDeleted() throws Exception {
		assertFalse(CustomerServiceDBCalls.doesRestrictionsExist("a@b.com", "E", DB));
		// A restriction is keyed by address and contact type E. The replacement address, reason
		// and user are stored with it.
		assertEquals("", CustomerServiceDBCalls.insertGlobalContactRestriction("a@b.com", "E", "c@d.com", "bounced", DB, "tester"));
		assertTrue(CustomerServiceDBCalls.doesRestrictionsExist("a@b.com", "E", DB));
		assertEquals("bounced|c@d.com|tester", OracleStandIn.row(DB, "SELECT reason_description, updated_address, update_user FROM invalid_contact_address"));
		assertEquals("", CustomerServiceDBCalls.deleteGlobalContactRestriction("E", "a@b.com", DB, "tester"));
		assertFalse(CustomerServiceDBCalls.doesRestrictionsExist("a@b.com", "E", DB));
		// A second delete of the same restriction names the type and address in its failure text.
		assertEquals("Delete failed for Contact Type: E with address: a@b.com; ",
				CustomerServiceDBCalls.deleteGlobalContactRestriction("E", "a@b.com", DB, "tester"));
		// true on an error, so nothing is sent to an address that could not be checked
		assertTrue(CustomerServiceDBCalls.doesRestrictionsExist("a@b.com", "E", "NO_SUCH_DATABASE"));
	}
}
