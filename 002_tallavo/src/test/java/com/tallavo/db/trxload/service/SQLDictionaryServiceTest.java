/*
 * Runs the dictionary service as the Spring context wires it against the source bound under
 * TRXLOAD. It checks each way the service executes stored SQL, its finders, saves, updates and
 * deletes, and its lookups of subscriptions, styles, parameter types and security groups. The
 * service is built once for the class, but the rows are wiped and reinserted before each test. So
 * every test starts from the same fixture and sequence, whatever earlier tests saved or deleted.
 */
package com.tallavo.db.trxload.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.tallavo.db.common.service.OracleStandIn;
import com.tallavo.db.trxload.bo.SQLCategory;
import com.tallavo.db.trxload.bo.SQLDictionary;
import com.tallavo.db.trxload.bo.SQLParameterTypes;
import com.tallavo.db.trxload.bo.SQLSecurityGroup;
import com.tallavo.db.trxload.bo.SQLSubscription;
import com.tallavo.project.common.exception.UnfoundObjectException;
import com.tallavo.project.trxload.SQLDictionaryResults;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Jobs 22 to 24: the SQL dictionary service, as sqlDictionaryContext.xml joins it, on the H2 database
 * bound as java:/TRXLOAD.
 */
public class SQLDictionaryServiceTest {

	/**
	 * Names the source that bind registers and that each raw statement below is executed on.
	 */
	private static final String DB = "TRXLOAD";
	private static ISQLDictionaryService service;

	/**
	 * The source is bound before the Spring context is loaded, and that single service instance
	 * serves every test.
	 */
	@BeforeClass
	public static void createService() throws Exception {
		OracleStandIn.bind("trxload", "sql_dictionary.sql", new String[] {DB});
		service = (ISQLDictionaryService) new ClassPathXmlApplicationContext("sqlDictionaryContext.xml").getBean("sqlDictionaryService");
	}

	@Before
	public void setUp() throws Exception {
		OracleStandIn.deleteAllRows();
		// Rows are cleared first so one test's saves and deletes never reach the next; the
		// sequence restarts at 6, one past the fixed ids, so the first id the service assigns is
		// known, and entry 4's parameter rows are inserted out of the order the lookup returns
		// them.
		String[] inserts = {
				"INSERT INTO sql_category VALUES ('ADMIN')",
				"INSERT INTO sql_category VALUES ('REPORTS')",
				"INSERT INTO sql_dictionary VALUES (1, 'CATEGORIES', 'REPORTS', 'Y', 'categories like', "
						+ "'SELECT category_name FROM sql_category WHERE category_name LIKE ? ORDER BY category_name')",
				"INSERT INTO sql_dictionary VALUES (2, 'CATEGORY_CHOICES', 'ADMIN', 'N', 'value and label', "
						+ "'SELECT category_name AS \"VALUE\", lower(category_name) AS label FROM sql_category ORDER BY category_name')",
				"INSERT INTO sql_dictionary VALUES (3, 'ANY_TABLE', 'ADMIN', 'N', 'a table named at run time', 'SELECT count(*) AS row_count FROM #TABLE#')",
				"INSERT INTO sql_dictionary VALUES (4, 'WIDE_TYPES', 'REPORTS', 'Y', 'types wider than', "
						+ "'SELECT parameter_type_code, max_value FROM sql_parameter_type WHERE max_value > ? ORDER BY parameter_type_code')",
				"INSERT INTO sql_dictionary VALUES (5, 'STATUS_STYLES', 'REPORTS', 'Y', 'styles', "
						+ "'SELECT status_code, inline_style_text FROM sql_status_style ORDER BY status_code')",
				"INSERT INTO sql_parameter_type (parameter_type_code, display_name, max_value) VALUES ('DATE_RANGE', 'Dates', 10)",
				"INSERT INTO sql_parameter_type (parameter_type_code, display_name, max_value) VALUES ('STATE', 'State', 2)",
				"INSERT INTO sql_parameter VALUES (4, 2, 'STATE')",
				"INSERT INTO sql_parameter VALUES (4, 1, 'DATE_RANGE')",
				"INSERT INTO sql_status_style VALUES ('007', 'color: red')",
				"INSERT INTO sql_status_style VALUES ('OK', NULL)",
				"INSERT INTO sql_subscription VALUES ('Daily counts', 'CATEGORIES')",
				"INSERT INTO sql_subscription VALUES ('Weekly styles', 'STATUS_STYLES')",
				"INSERT INTO sql_subscription_group VALUES ('MANAGERS')",
				"INSERT INTO sql_subscription_group_xref VALUES ('MANAGERS', 'Daily counts')",
				"INSERT INTO sql_subscription_style VALUES ('Daily counts', 'STATUS', 'LATE', 'color: red')",
				"INSERT INTO sql_security_group VALUES ('REPORTS', 0, 'EVERYONE')",
				"INSERT INTO sql_security_group VALUES ('REPORTS', 1, 'ANALYSTS')",
				"ALTER SEQUENCE sql_dictionary_id RESTART WITH 6" };
		for (int i = 0; i < inserts.length; i++) {
			OracleStandIn.execute(DB, inserts[i]);
		}
	}

	@Test
	public void namedSqlIsExecutedInEveryForm() throws Exception {
		// The pattern "%" matches both categories, returned in name order, so row 1 is REPORTS;
		// column names come back in upper case.
		SQLDictionaryResults rows = service.execute("CATEGORIES", new Object[] {"%"}, false);
		assertEquals(2, rows.getSize());
		assertEquals("CATEGORY_NAME", rows.getColumns()[0].getColumn());
		assertEquals("REPORTS", rows.getResult(1).getValue("CATEGORY_NAME"));

		Map choices = new LinkedHashMap();
		choices.put("ADMIN", "admin");
		choices.put("REPORTS", "reports");
		// With true passed, the VALUE column becomes each map key and the label its value, in
		// query order.
		assertEquals(choices, service.execute("CATEGORY_CHOICES", null, true).getSelectableMap());

		// The #TABLE# marker is replaced by the given text, which ends in a dollar sign; the count
		// of 2 matches the two status-style rows.
		Map replacements = Collections.singletonMap("#TABLE#", "sql_status_style status$");
		assertEquals("2", service.execute("ANY_TABLE", null, replacements, false).getResult(0).getValue("ROW_COUNT").toString());

		// The value "5" is bound as an INTEGER, so only DATE_RANGE (10) passes max_value > 5 and
		// STATE (2) does not.
		SQLDictionaryResults typed = service.execute("WIDE_TYPES", new Object[] {"5"}, new int[] {Types.INTEGER}, false);
		assertEquals(1, typed.getSize());
		assertEquals("DATE_RANGE", typed.getResult(0).getValue(0));

		// Writer output is a header of column names, then one line per row, each field followed by
		// a tab; the code 007 is written as ="007", OK stays plain and the null style is an empty
		// field.
		StringWriter text = new StringWriter();
		service.execute("STATUS_STYLES", null, new PrintWriter(text));
		String nl = System.getProperty("line.separator");
		assertEquals("STATUS_CODE\tINLINE_STYLE_TEXT\t" + nl + "=\"007\"\tcolor: red\t" + nl + "OK\t\t" + nl, text.toString());

		StringWriter typedText = new StringWriter();
		// Lowering the bound to 1 lets both parameter types through, so two rows follow the
		// header.
		service.execute("WIDE_TYPES", new Object[] {"1"}, new int[] {Types.INTEGER}, new PrintWriter(typedText));
		assertEquals("PARAMETER_TYPE_CODE\tMAX_VALUE\t" + nl + "DATE_RANGE\t10\t" + nl + "STATE\t2\t" + nl, typedText.toString());

		// a join whose two columns have the same name
		OracleStandIn.execute(DB, "INSERT INTO sql_dictionary VALUES (9, 'SUBSCRIBED', 'ADMIN', 'N', 'two NAME columns', "
				+ "'SELECT s.subscription_name AS name, d.description AS name FROM sql_subscription s, sql_dictionary d "
				+ "WHERE d.sql_name = s.sql_name AND s.sql_name = ''CATEGORIES''')");
		// Values are read by position, so both same-named columns survive in select order, both in
		// the results and in the text header.
		assertEquals("[Daily counts, categories like]", Arrays.asList(service.execute("SUBSCRIBED", null, false).getResult(0).getValues()).toString());
		StringWriter joinedText = new StringWriter();
		service.execute("SUBSCRIBED", null, new PrintWriter(joinedText));
		assertEquals("NAME\tNAME\t" + nl + "Daily counts\tcategories like\t" + nl, joinedText.toString());

		// execute reports an unknown name with a message that differs from the one
		// findSqlDictionaryByName uses.
		try {
			service.execute("NO_SUCH_SQL", null, false);
			fail("an unknown name is an error");
		} catch (UnfoundObjectException e) {
			assertEquals("No sql dictionary record exists with the name: NO_SUCH_SQL", e.getMessage());
		}
	}

	@Test
	public void theDictionaryIsFoundSavedUpdatedAndDeleted() throws Exception {
		// Finders sort by name: REPORTS holds entries 1, 4 and 5, ADMIN's first is ANY_TABLE ahead
		// of CATEGORY_CHOICES, and of all five entries STATUS_STYLES sits at index 3.
		assertEquals("CATEGORIES", service.findSqlDictionaryById(1).getSqlName());
		assertEquals(new Integer(2), service.findSqlDictionaryByName("CATEGORY_CHOICES").getSqlId());
		assertEquals(3, service.findSqlDictionariesByCategory("REPORTS").length);
		assertEquals("ANY_TABLE", service.findSqlDictionariesByCategory("ADMIN")[0].getSqlName());
		SQLDictionary[] all = service.findAllSqlDictionaries();
		assertEquals(5, all.length);
		assertEquals("styles", all[3].getDescription());
		assertEquals("REPORTS", service.findAllSqlCategories()[1].getCategoryName());
		assertEquals("ADMIN", service.findSqlCategoryByName("ADMIN").getCategoryName());

		SQLCategory category = service.createSqlCategory();
		category.setCategoryName("NEW");
		service.saveObject(category);
		assertEquals(3, service.findAllSqlCategories().length);

		// A new entry starts public and takes id 6 from the restarted sequence when saved; its
		// Clob text runs at once by name, against the category saved just before.
		SQLDictionary sql = service.createSqlDictionary();
		assertEquals("Y", sql.getPublicFlag());
		sql.setSqlName("NEW_CATEGORY");
		sql.setCategoryName("NEW");
		sql.setSqlText(service.createClob("SELECT category_name FROM sql_category WHERE category_name = ?"));
		service.saveObject(sql);
		assertEquals(new Integer(6), sql.getSqlId());
		assertEquals("NEW", service.execute("NEW_CATEGORY", new Object[] {"NEW"}, false).getResult(0).getValue("CATEGORY_NAME"));

		// The script draws 7 outside the service, so the next save receives 8.
		OracleStandIn.execute(DB, "INSERT INTO sql_dictionary (sql_id, sql_name) VALUES (sql_dictionary_id.nextval, 'BY_SCRIPT')");
		SQLDictionary afterScript = service.createSqlDictionary();
		afterScript.setSqlName("AFTER_SCRIPT");
		service.saveObject(afterScript);
		assertEquals(new Integer(8), afterScript.getSqlId());

		// An update shows through a fresh lookup by id, and after deleteObject the name lookup
		// throws.
		SQLDictionary stored = service.findSqlDictionaryByName("NEW_CATEGORY");
		stored.setDescription("the new category");
		service.updateObject(stored);
		assertEquals("the new category", service.findSqlDictionaryById(6).getDescription());

		service.deleteObject(stored);
		try {
			service.findSqlDictionaryByName("NEW_CATEGORY");
			fail("deleted");
		} catch (UnfoundObjectException e) {
		}
	}

	@Test
	public void unknownNamesAndIdsAreErrors() throws Exception {
		// Each single lookup by name or id throws rather than returning null, with a message
		// naming the key; the subscription lookup by group also speaks of an sql name.
		try {
			service.findSqlDictionaryByName("NO_SUCH_SQL");
			fail();
		} catch (UnfoundObjectException e) {
			assertEquals("No SQLDictionary record was found with sql name: NO_SUCH_SQL", e.getMessage());
		}
		try {
			service.findSqlDictionaryById(99);
			fail();
		} catch (UnfoundObjectException e) {
			assertEquals("No SQLDictionary record was found with sql id: 99", e.getMessage());
		}
		try {
			service.findSqlCategoryByName("NONE");
			fail();
		} catch (UnfoundObjectException e) {
			assertEquals("No SQLCategory exists with category name: NONE", e.getMessage());
		}
		try {
			service.findAllSqlSubscriptionCats("NOBODY");
			fail();
		} catch (UnfoundObjectException e) {
			assertEquals("No SQLDictionary record was found with sql name: NOBODY", e.getMessage());
		}
	}

	@Test
	public void subscriptionsStylesParameterTypesAndSecurityGroupsAreLookedUp() throws Exception {
		// Lookups by group return arrays, empty for an unknown group, while lookups of one object
		// by SQL name, status code or style keys return null when nothing matches.
		assertEquals("MANAGERS", service.findAllSqlSubscriptionGrps("MANAGERS")[0].getGroupName());
		assertEquals(0, service.findAllSqlSubscriptionGrps("OTHERS").length);

		SQLSubscription[] subscriptions = service.findAllSqlSubscriptionCats("MANAGERS");
		assertEquals(1, subscriptions.length);
		assertEquals("CATEGORIES", subscriptions[0].getSqlName());
		assertEquals("Weekly styles", service.findSQLSubscriptionByName("STATUS_STYLES").getSubscriptionName());
		assertNull(service.findSQLSubscriptionByName("ANY_TABLE"));

		assertEquals("color: red", service.findSQLStatusStyleByName("007").getInlineStyleText());
		// LATE exists only as a subscription style value, so the plain status style lookup finds
		// nothing.
		assertNull(service.findSQLStatusStyleByName("LATE"));

		// DATE_RANGE comes back first even though STATE's row was inserted first.
		SQLParameterTypes[] types = service.findAllSqlParameterTypesByName("WIDE_TYPES");
		assertEquals(2, types.length);
		assertEquals("Dates", types[0].getDisplayName());
		assertEquals("State", types[1].getDisplayName());

		// A subscription style matches only when subscription name, STATUS and LATE all agree;
		// EARLY gives null.
		assertEquals("color: red", service.findSQLSubscriptionStyleByName("Daily counts", "STATUS", "LATE").getInlineStyleText());
		assertNull(service.findSQLSubscriptionStyleByName("Daily counts", "STATUS", "EARLY"));

		// Of the two REPORTS rows, only ANALYSTS is returned; the row with 0 and EVERYONE is left
		// out.
		SQLSecurityGroup[] groups = service.findAllSQLSecurityGroups("REPORTS");
		assertEquals(1, groups.length);
		assertEquals("ANALYSTS", groups[0].getSecurityGroupName());
	}
}
