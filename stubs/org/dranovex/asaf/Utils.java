/*
 * Stand-in for the host application's helpers (not the real one).
 */
package org.dranovex.asaf;

import java.io.File;

public class Utils {

	/**
	 * The editor tab class registered for the file's extension, or null.
	 */
	public static Class<?> getFileEditor(File file) {
		String name = file.getName();
		return FileAssociations.getEditor(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
	}
}
