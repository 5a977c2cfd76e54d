/*
 * Stand-in for the host application's module menu (not the real one): a menu of the main
 * window's menu bar that the host fills with initMenu() and tells about view changes.
 */
package org.dranovex.asaf;

import java.beans.PropertyChangeEvent;

import javax.swing.JMenu;

public class AppMenu extends JMenu {

	private static final long serialVersionUID = 1L;

	/** Whether the menu shows in the current state of the window. */
	public boolean getVisibility() {
		return true;
	}

	/** Whether the host may take the menu out of the menu bar. */
	public boolean isRemovable() {
		return false;
	}

	/** Fills the menu; called by the host once the menu is in the menu bar. */
	public void initMenu() {
	}

	/** A change of the window (new value "file": another file tab is selected). */
	public void processEvent(PropertyChangeEvent evt) {
	}
}
