/*
 * Writes survey book files and the template and tag lists under the fixed data stage tree, runs
 * the file-based SurveyBookDBCalls methods over them, and removes them afterwards. setUp records
 * the topmost directory of each fixed path that didn't exist yet, and tearDown removes the test's
 * book folders and then those directories, leaving anything that was already there.
 */
package com.tallavo.db.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallavo.common.util.EnvironmentConstants;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 8: survey book files on disk, at the fixed paths of the data stage (/usr/it/dev/conf) and the
 * application stage (/usr/it-remote/stage/conf). The test writes its files there and removes them.
 */
public class SurveyBookFilesTest {

	/**
	 * tearDown deletes this id's folders on both stages, so no real book may use it.
	 */
	private static final int SURVEY_ID = 990017;
	private static final String CONF = "/usr/it/dev/conf";
	private static final String STAGE_SURVEYS = "/usr/it-remote/stage/conf/survey";

	/**
	 * Starts empty so that tearDown still works if setUp fails before the assignment; an entry is
	 * null where the directory already existed.
	 */
	private File[] created = new File[0];

	@Before
	public void setUp() throws Exception {
		// This has to run before any write, because the writes create the directories.
		created = new File[] {firstMissing(new File(CONF)), firstMissing(new File(STAGE_SURVEYS))};
		String book = CONF + "/survey/" + SURVEY_ID;
		// The second question tag is split over two lines, and br comes after it, so a tag list
		// with each tag once, in the order first used, is expected.
		write(book + "/version_1/Survey" + SURVEY_ID + ".xml", "<survey>\n<question id=\"1\"/>\n<question\n  id=\"2\"/>\n<br/></survey>\n");
		write(book + "/version_2/Survey" + SURVEY_ID + ".xml", "<survey/>\n");
		// notes.txt is expected to be left out while other.xml in version 3 is found, so any .xml
		// file counts as a book file.
		write(book + "/version_2/notes.txt", "not a book\n");
		write(book + "/version_3/other.xml", "<other/>\n");
		// The blank space around both names is expected to be trimmed away.
		write(CONF + "/template_list.txt", "standard \n  grid\n");
		write(CONF + "/tag_list.txt", "survey\nquestion\n");
	}

	@After
	public void tearDown() {
		delete(new File(CONF + "/survey/" + SURVEY_ID));
		delete(new File(STAGE_SURVEYS + "/" + SURVEY_ID));
		for (int i = 0; i < created.length; i++) {
			delete(created[i]);
		}
	}

	@Test
	public void booksTemplatesTagsAndVersionsAreFoundAndPromoted() throws Exception {
		Vector files = SurveyBookDBCalls.find_survey_book_files();
		assertTrue(files.contains(new File(CONF + "/survey/" + SURVEY_ID + "/version_1/Survey" + SURVEY_ID + ".xml")));
		assertTrue(files.contains(new File(CONF + "/survey/" + SURVEY_ID + "/version_3/other.xml")));
		assertFalse(files.contains(new File(CONF + "/survey/" + SURVEY_ID + "/version_2/notes.txt")));

		assertEquals(Arrays.asList(new String[] {"standard", "grid"}), SurveyBookDBCalls.find_template_files());
		assertEquals(Arrays.asList(new String[] {"survey", "question"}), SurveyBookDBCalls.getValidTags());
		assertEquals(Arrays.asList(new String[] {"survey", "question", "br"}),
				SurveyBookDBCalls.getTagsUsedInBook(CONF + "/survey/" + SURVEY_ID + "/version_1/Survey" + SURVEY_ID + ".xml"));

		int dataStage = EnvironmentConstants.DATA_STAGE;
		assertEquals(new HashSet(Arrays.asList(new String[] {"1", "2"})),
				new HashSet(SurveyBookDBCalls.getVersionNumbersForSurveyBook(dataStage, SURVEY_ID)));
		// The versions found are 1 and 2, so the highest is 2; version 3 holds no Survey file.
		assertEquals(2, SurveyBookDBCalls.getMaxVersionNumberForSurveyBook(dataStage, SURVEY_ID));
		// Nothing has been promoted yet, so the application stage has no version and -1 is
		// expected.
		assertEquals(-1, SurveyBookDBCalls.getMaxVersionNumberForSurveyBook(EnvironmentConstants.APP_STAGE, SURVEY_ID));

		assertEquals("", SurveyBookDBCalls.promoteSurveyBook(dataStage, EnvironmentConstants.APP_STAGE, SURVEY_ID, 2));
		assertTrue(new File(STAGE_SURVEYS + "/" + SURVEY_ID + "/version_2/Survey" + SURVEY_ID + ".xml").isFile());
		assertEquals(2, SurveyBookDBCalls.getMaxVersionNumberForSurveyBook(EnvironmentConstants.APP_STAGE, SURVEY_ID));
		// Version 9 doesn't exist, so a message is returned instead of an exception.
		assertTrue(SurveyBookDBCalls.promoteSurveyBook(dataStage, EnvironmentConstants.APP_STAGE, SURVEY_ID, 9).startsWith("Could not promote"));
	}

	private static File firstMissing(File dir) {
		File missing = null;
		// Walks up from dir to the highest ancestor that is missing; the result stays null when
		// dir already exists.
		for (File f = dir; f != null && !f.exists(); f = f.getParentFile()) {
			missing = f;
		}
		return missing;
	}

	private static void write(String path, String text) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	private static void delete(File file) {
		if (file == null) {
			return;
		}
		// listFiles gives null for a plain file, which ends the recursion.
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}
}
