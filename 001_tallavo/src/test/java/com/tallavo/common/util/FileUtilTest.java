/*
 * Checks the file helpers against a temporary folder that JUnit deletes after each test. The
 * helpers copy a directory tree, copy a single file, split names and extensions, test whether a
 * file exists and create nested directories. The copy methods report failure by returning a
 * message and success by returning an empty string, so the assertions compare strings instead of
 * expecting exceptions.
 */
package com.tallavo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 17: FileUtil.
 */
public class FileUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void directoryTreesAreCopied() throws Exception {
		File source = folder.newFolder("book");
		write(new File(source, "Survey1.xml"), "<survey/>");
		write(new File(source, "images/logo.txt"), "logo");
		File destination = folder.newFolder("promoted");

		// The source directory itself is recreated under the destination, so the files land in
		// promoted/book rather than directly in promoted.
		assertEquals("", FileUtil.copyDirectoryAndSubDirectories(source, destination));
		assertEquals("<survey/>", new String(Files.readAllBytes(new File(destination, "book/Survey1.xml").toPath()), "UTF-8"));
		assertEquals("logo", new String(Files.readAllBytes(new File(destination, "book/images/logo.txt").toPath()), "UTF-8"));
		// copying again over the copy is fine
		assertEquals("", FileUtil.copyDirectoryAndSubDirectories(source, destination));

		assertEquals("The destination doesn't exists or is not a directory.",
				FileUtil.copyDirectoryAndSubDirectories(source, new File(folder.getRoot(), "missing")));
		assertEquals("The source doesn't exists or is not a file.",
				FileUtil.copyDirectoryAndSubDirectories(new File(folder.getRoot(), "missing"), destination));
		// A directory passed to copyFile counts as not a file and gets the source message.
		assertEquals("The source doesn't exists or is not a file.", FileUtil.copyFile(source, destination));
		assertEquals("", FileUtil.copyFile(new File(source, "Survey1.xml"), folder.getRoot()));
		assertTrue(new File(folder.getRoot(), "Survey1.xml").isFile());
	}

	@Test
	public void namesAndExistenceAreChecked() throws Exception {
		// The name drops the directory and everything from the first dot, so report.final.txt
		// gives report, while the extension is what follows the last dot.
		assertEquals("report", FileUtil.getFileName("/data/out/report.final.txt"));
		assertEquals("report", FileUtil.getFileName("report.txt"));
		assertEquals("txt", FileUtil.getFileTypeExtension("report.final.txt"));
		assertEquals("/", FileUtil.getSeparator());

		String root = folder.getRoot().getPath();
		write(new File(root, "present.txt"), "x");
		// The directory, name and extension are joined as given, so the caller supplies the
		// separator and the dot.
		assertTrue(FileUtil.doesFileExist(root + "/", "present", ".txt"));
		assertTrue(FileUtil.doesFileExist(root, "/present.txt"));
		// Given a File, only its name is looked up in the directory, so elsewhere/present.txt is
		// found as present.txt under root.
		assertTrue(FileUtil.doesFileExist(root, new File("elsewhere/present.txt")));
		assertFalse(FileUtil.doesFileExist(root, "absent.txt"));

		File created = FileUtil.createSubDirectories(root, new ArrayList(Arrays.asList(new String[] {"a", "b"})));
		assertEquals(new File(root, "a/b"), created);
		assertTrue(created.isDirectory());
	}

	private static void write(File file, String text) throws Exception {
		// Parent directories are made first so the helper can write nested paths such as
		// images/logo.txt.
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}
}
