/*
 * A FilenameFilter that accepts a name only when that name, resolved against the given directory,
 * is itself a directory.
 */
package com.tallavo.common.util;

import java.io.File;
import java.io.FilenameFilter;

class OnlyDirectories implements FilenameFilter{
	public boolean accept(File dir, String name) {
		if (new File(dir, name).isDirectory()) {
			return true;
		} else {
			return false;
		}
	}
}
