/*
 * Stand-in for the host application's static facade (not the real one): the main window with
 * its tabbed pane of FileTabs, its title, and the application-level actions (none here).
 */
package org.dranovex.asaf;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class ASAF {

	private static JFrame frame;
	private static JTabbedPane fileTabs;
	private static String lastOpenDir;
	private static final PropertyChangeSupport views = new PropertyChangeSupport(ASAF.class);

	/**
	 * The main window, created on first use (not shown).
	 */
	public static synchronized JFrame getFrame() {
		if (frame == null) {
			frame = new JFrame(getTitle());
			fileTabs = new JTabbedPane();
			frame.add(fileTabs);
			frame.setSize(1000, 700);
		}
		return frame;
	}

	public static JTabbedPane getFileTabs() {
		getFrame();
		return fileTabs;
	}

	public static FileTab getSelectedFileTab() {
		return (FileTab) getFileTabs().getSelectedComponent();
	}

	/**
	 * The tab showing the given file, or null when it is not open.
	 */
	public static FileTab getFileTab(File file) {
		JTabbedPane tabs = getFileTabs();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			FileTab tab = (FileTab) tabs.getComponentAt(i);
			if (tab.getFile().getAbsoluteFile().equals(file.getAbsoluteFile())) {
				return tab;
			}
		}
		return null;
	}

	/**
	 * Adds the tab (titled with its file name) unless it is there already, and selects it.
	 */
	public static void showFileTab(FileTab tab) {
		if (getFileTabs().indexOfComponent(tab) < 0) {
			String ext = tab.getFile().getName().replaceFirst(".*\\.", "").toLowerCase();
			fileTabs.addTab(tab.getFile().getName(), FileAssociations.getEditorIcon(ext), tab);
		}
		fileTabs.setSelectedComponent(tab);
	}

	public static void setFrameTitle(String filePath, File file) {
		getFrame().setTitle(filePath + " - " + getTitle());
	}

	public static String getTitle() {
		return "Host Example";
	}

	/**
	 * Application-level actions (undo, cut, ...) belong to host modules this example does not
	 * have: a disabled action titled with its name.
	 */
	public static Action getAction(String name) {
		return StaticActionMap.getAction(name);
	}

	/**
	 * Re-checks the enabled state of the named action group (e.g. "edit"). The actions of that
	 * group belong to host modules this example does not have, so there is nothing to update.
	 */
	public static void refreshState(String name) {
	}

	/**
	 * Sends an event (e.g. "selectFile" with a File) to the host's side views, such as the outline
	 * view.
	 */
	public static void fireViewEvent(String name, Object value) {
		views.firePropertyChange(name, null, value);
	}

	public static void addViewListener(PropertyChangeListener view) {
		views.addPropertyChangeListener(view);
	}

	public static void setLastOpenDir(String dir) {
		lastOpenDir = dir;
	}

	public static String getLastOpenDir() {
		return lastOpenDir;
	}
}
