/*
 * Stand-in for the host application's editor tab (not the real one): one open file in the
 * main window's tabbed pane. Editors registered with FileAssociations extend it.
 */
package org.dranovex.asaf;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.swing.mxGraphOutline;

public class FileTab extends JPanel {

	private static final long serialVersionUID = 1L;

	protected File file;
	private boolean modified;

	public FileTab(File file, boolean isNew) {
		super(new BorderLayout());
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public String getFilePath() {
		return file.getAbsolutePath();
	}

	/**
	 * Whether the given file is open in a tab of the main window.
	 */
	public boolean isFileExists(File file) {
		return ASAF.getFileTab(file) != null;
	}

	/**
	 * Marks the tab as changed; the tab title then starts with "*".
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
		if (getParent() instanceof JTabbedPane) {
			JTabbedPane tabs = (JTabbedPane) getParent();
			tabs.setTitleAt(tabs.indexOfComponent(this), (modified ? "*" : "") + file.getName());
		}
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Writes the file; a plain tab has nothing to write.
	 */
	public void save() throws Exception {
	}

	/**
	 * The tab's diagram; a plain tab has none.
	 */
	public mxGraphComponent getGraphComponent() {
		return null;
	}

	/**
	 * The outline of the tab's selected diagram, which the host's outline view shows; a plain tab
	 * has none.
	 */
	public mxGraphOutline getGraphOutline() {
		return null;
	}
}
