/*
 * Stand-in for the host application's menu action (not the real one): a Swing action whose
 * work is processAction; a returned task runs in the background.
 */
package org.dranovex.asaf;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.dranovex.asaf.task.Task;

public abstract class AppAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public abstract Task<?, ?> processAction(ActionEvent e);

	public void actionPerformed(ActionEvent e) {
		Task<?, ?> task = processAction(e);
		if (task != null) {
			task.execute();
		}
	}
}
