/*
 * Stand-in for the host application's file chooser filter (not the real one): files with one
 * extension (with its dot, e.g. ".png") and directories.
 */
package org.dranovex.asaf.frame;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DefaultFileFilter extends FileFilter {

	private final String extension;
	private final String description;

	public DefaultFileFilter(String extension, String description) {
		this.extension = extension.toLowerCase();
		this.description = description;
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
	}

	public String getDescription() {
		return description;
	}

	public String getExtension() {
		return extension;
	}
}
