/*
 * Checks PersonSearch and its validation against person rows seeded in the workstation database. A
 * search is built from a Person_Detail carrying the criteria, plus optional settings such as user
 * name, user type and a registration date range. search returns an array of matching Person_Detail
 * objects ordered by id. When the criteria are missing or invalid, the query fails or too many
 * rows match, it returns an empty array and records error messages instead of throwing.
 * performAdditionalValidation applies stricter rules about which combinations of criteria are
 * allowed, and is tested without the database.
 */
package com.tallavo.db.common.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tallavo.db.common.service.CustomerServiceDBCalls;
import com.tallavo.db.common.service.OracleStandIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * Job 14: the person search (Oracle Text's CONTAINS is the stand-in of stubs/oracle_server_code.sql).
 * searchDetail, getReportDataFromCursor and getNativeConnection need Oracle behind a JBoss pool: not tested here.
 */
public class PersonSearchTest {

	private static final String DB = OracleStandIn.WORKSTATION_DATABASE;

	@Before
	public void setUp() throws Exception {
		OracleStandIn.emptyCommonDatabases();
		// Persons 1 to 3 are type P with different names, states, phones and registration months.
		// Persons 1 and 3 are registered.
		insert(1, "Smith", "John", "NJ", "07001", "6095551234", "john.smith@example.com", "Y");
		insert(2, "Smithers", "Jane", "NJ", "07001", "6095559999", "jane@example.com", "N");
		insert(3, "O-Brien", "Sean", "PA", "19044", "2155550000", "sean@example.com", "Y");
		// Person 4 is type C, and no search below expects it, even though its last name matches
		// the wildcard searches.
		OracleStandIn.execute(DB, "INSERT INTO person_detail (tallavo_id, person_type_code, last_name, first_name) VALUES (4, 'C', 'Smith', 'Client')");
		// Maps the user name to person 1, for the user-name search.
		OracleStandIn.execute(DB, "INSERT INTO trx_users VALUES ('JSMITH', 1)");
		// Gives person 1 a persons row as well as a person_detail row, which the disposition
		// update in the first test writes to.
		OracleStandIn.execute(DB, "INSERT INTO persons (tallavo_id) VALUES (1)");
	}

	/**
	 * The id is also used as the month digit of registered_datetime, so only ids 1 to 9 give a
	 * valid date. Person 2, for example, is registered in month two.
	 */
	private static void insert(int id, String last, String first, String state, String zip, String phone, String email, String registered) throws Exception {
		OracleStandIn.execute(DB, "INSERT INTO person_detail (tallavo_id, person_type_code, last_name, first_name, state_code, zip_code, "
				+ "phone_num, e_mail, registered_flag, registered_datetime, disposition_code) VALUES (" + id + ", 'P', '" + last + "', '"
				+ first + "', '" + state + "', '" + zip + "', '" + phone + "', '" + email + "', '" + registered + "', DATE '2026-0" + id + "-15', 'A')");
	}

	private static PersonSearch search(String last, String first) {
		Person_Detail criteria = new Person_Detail();
		// Id 0 is set instead of null. byId later replaces it with a real id to search by key.
		criteria.setTallavoId(new Integer(0));
		criteria.setLastName(last);
		criteria.setFirstName(first);
		return new PersonSearch(criteria);
	}

	private static String ids(Person_Detail[] people) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < people.length; i++) {
			sb.append(i > 0 ? "," : "").append(people[i].getTallavoId());
		}
		return sb.toString();
	}

	@Test
	public void searchFindsPeopleAndReportsTheirDisposition() throws Exception {
		// A last name without a wildcard matches only that exact name in any case, so the longer
		// name of person 2 is not found. The first name prefix keeps person 1.
		PersonSearch search = search("smith", "jo*");
		Person_Detail[] found = search.search(DB, "tester");
		assertEquals("1", ids(found));
		// The result carries the state, phone, e-mail, registered flag and disposition read from
		// the person row.
		assertEquals("John|NJ|6095551234|john.smith@example.com|Y|A", found[0].getFirstName() + "|" + found[0].getPriState() + "|"
				+ found[0].getPhoneNumber() + "|" + found[0].getPersonEmail() + "|" + found[0].getRegisteredFlag() + "|" + found[0].getDispositionCode());

		// An empty string means the disposition was written, and a second search then reports the
		// new code D.
		assertEquals("", CustomerServiceDBCalls.updatePersonDisposition("1", "D", DB, "tester"));
		assertEquals("D", search("Smith", "John").search(DB, "tester")[0].getDispositionCode());
	}

	@Test
	public void criteriaNarrowTheSearch() throws Exception {
		// The wildcard matches persons 1 and 2 but not the type C person 4, and results come back
		// in id order.
		assertEquals("1,2", ids(search("smith*", null).search(DB, "tester")));
		// Hyphens and commas in a last name are matched as part of the name.
		assertEquals("3", ids(search("o-brien", null).search(DB, "tester")));
		insert(5, "Doe,Jr", "Al", "NJ", "07001", "6095550000", "al@example.com", "N");
		assertEquals("5", ids(search("doe,jr", null).search(DB, "tester")));
		assertEquals("1,2", ids(search(null, "j*").search(DB, "tester")));

		PersonSearch byPhone = search(null, null);
		// A phone with punctuation and spaces still matches the digits stored for person 2.
		byPhone.getPerson().setPhoneNumber("(609) 555-9999");
		assertEquals("2", ids(byPhone.search(DB, "tester")));

		PersonSearch byEmail = search(null, null);
		// E-mail matches regardless of letter case.
		byEmail.getPerson().setPersonEmail("JOHN.SMITH@example.com");
		assertEquals("1", ids(byEmail.search(DB, "tester")));

		PersonSearch byUser = search(null, null);
		// The lowercase user name finds the upper-case trx_users entry that points to person 1.
		byUser.setUserName("jsmith");
		assertEquals("1", ids(byUser.search(DB, "tester")));

		PersonSearch registered = search("smith*", null);
		// REGISTERED_TYPE keeps only registered people, so person 2 (flag N) drops out.
		registered.setUserType(PersonSearch.REGISTERED_TYPE);
		assertEquals("1", ids(registered.search(DB, "tester")));

		PersonSearch byDate = search("smith*", null);
		// Dates are given as MM/dd/yy. This range covers only month two, so only person 2 matches.
		byDate.setMinDate("02/01/26");
		byDate.setMaxDate("02/28/26");
		assertEquals("2", ids(byDate.search(DB, "tester")));

		PersonSearch byId = search(null, null);
		byId.getPerson().setTallavoId(new Integer(3));
		assertEquals("3", ids(byId.search(DB, "tester")));
	}

	@Test
	public void tooManyRowsOrNoCriteriaAreErrors() throws Exception {
		int max = PersonSearch.MAX_RESULTS;
		// MAX_RESULTS is a writable static, so it is restored in finally for the other tests.
		PersonSearch.MAX_RESULTS = 1;
		try {
			PersonSearch search = search("smith*", null);
			// Two matching rows exceed the limit of 1, so no partial result is returned. The
			// message states both numbers.
			assertEquals(0, search.search(DB, "tester").length);
			assertTrue(search.getHasError());
			assertEquals(Arrays.asList(new String[] {"Your query yielded 2 rows which exceeds the maximum number of rows (1). Please narrow your search."}),
					search.getErrorMessages());
		} finally {
			PersonSearch.MAX_RESULTS = max;
		}

		PersonSearch empty = search(null, null);
		// With no criteria at all nothing is queried, and the result is an empty array.
		assertEquals(0, empty.search(DB, "tester").length);
		assertEquals(Arrays.asList(new String[] {"No information was provided"}), empty.getErrorMessages());

		PersonSearch broken = search("smith", null);
		// An unknown database name does not throw: it gives an empty array and a generic error
		// message.
		assertEquals(0, broken.search("NO_SUCH_DATABASE", "tester").length);
		assertEquals(Arrays.asList(new String[] {"An application error occurred"}), broken.getErrorMessages());
		// A search built without criteria also returns an empty array.
		assertEquals(0, new PersonSearch().search(DB, "tester").length);
	}

	@Test
	public void additionalValidationNamesWhatIsMissing() throws Exception {
		// A first name alone is refused. A last name alone needs a first name, a zip code or an
		// area code, unless the last-name-only box is checked.
		assertValidation("Please provide a combination of last name and first name", null, "John", null, null, null, false);
		assertValidation("Please provide a first name, zip code, or phone number area code with a last name search.", "Smith", null, null, null, null, false);
		// A wildcard last name needs at least 5 other characters. Smi* has 3, so it fails even
		// with a first name.
		assertValidation("Last name must contain at least 5 characters (excluding wildcard) when using a wildcard", "Smi*", "John", null, null, null, false);
		assertValidation("Please provide last name combined with at least two characters of the first name.", "Smith", "J", null, null, null, false);
		// A zip code with a last name must have five digits, and a phone with a last name must be
		// exactly a 3 digit area code, so 60955 fails.
		assertValidation("Please provide last name combined with a five digit zip code.", "Smith", null, "070", null, null, false);
		assertValidation("Please provide last name combined with a 3 digit area code", "Smith", null, null, "60955", null, false);
		assertValidation("Please provide only a last name when the 'Search for last name only' box is checked.", "Smith", "John", null, null, null, true);
		// A phone on its own must be a full number, and a short local number fails.
		assertValidation("Please provide a valid phone number.", null, null, null, "555-1234", null, false);
		assertValidation("Invalid email format", null, null, null, null, "not an address", false);
		// Zip and phone without a last name are refused, while a last name with a 5 digit zip
		// passes.
		assertValidation("Please provide a last name with zip code", null, null, "07001", "6095551234", null, false);
		assertValidation(null, "Smith", null, "07001", null, null, false);
		assertValidation(null, "Smith", null, null, null, null, true);

		PersonSearch twoFields = search(null, null);
		// Phone and user name are two separate search combinations, and only one may be used at a
		// time.
		twoFields.getPerson().setPhoneNumber("6095551234");
		twoFields.setUserName("jsmith");
		twoFields.setAdditionalValidation(true);
		assertEquals(0, twoFields.search(DB, "tester").length);
		assertTrue(twoFields.getHasError());
		// With additional validation on, a failed check stops the search and returns no rows.
		assertTrue(((String) twoFields.getErrorMessages().get(0)).startsWith("Please provide information for only one of the following combinations"));

		PersonSearch valid = search("Smith", "John");
		valid.setAdditionalValidation(true);
		// With additional validation on, valid criteria still run the search and return person 1.
		assertEquals("1", ids(valid.search(DB, "tester")));
	}

	/**
	 * Calls the validation directly, with no database access. Success must return true and leave
	 * the message list null, not merely empty.
	 */
	private static void assertValidation(String error, String last, String first, String zip, String phone, String email, boolean lastNameOnly) {
		PersonSearch search = search(last, first);
		search.getPerson().setPriZip(zip);
		search.getPerson().setPhoneNumber(phone);
		search.getPerson().setPersonEmail(email);
		search.setLastNameOnlySearch(lastNameOnly);
		assertEquals(error == null, search.performAdditionalValidation());
		if (error == null) {
			assertNull(search.getErrorMessages());
		} else {
			assertEquals(Arrays.asList(new String[] {error}), search.getErrorMessages());
		}
	}
}
