/*
 * Accepts only file names ending in .xml, case-sensitively, for use as a filter when listing
 * directories.
 */
package com.tallavo.db.common.service;

import java.io.File;
import java.io.FilenameFilter;

class OnlyXMLFiles implements FilenameFilter{
	public boolean accept(File dir, String name) {
		if (name.endsWith(".xml")) {
			return true;
		} else {
			return false;
		}
	}
}
