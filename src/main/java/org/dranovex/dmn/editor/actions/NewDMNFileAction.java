package org.dranovex.dmn.editor.actions;

import aQute.bnd.annotation.component.Component;

import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Constructor;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.AppAction;
import org.dranovex.asaf.FileTab;
import org.dranovex.asaf.Utils;
import org.dranovex.asaf.task.Task;

/**
 * Action which creates a new editor tab for a DMN file.
 * 
 */
// @formatter:off
@Component(properties = { "action.name:String=dmnFile",
		"action.group:String=newFile", 
		"action.menu.priority:Integer=700",
		"action.menu.path:String=file#100::new#100" }, provide = AppAction.class)
// @formatter:on
public class NewDMNFileAction extends AppAction {

	private static final long serialVersionUID = -41744623170792021L;

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Creates new empty editor for DMN file.
	 * 
	 * @param e
	 *            the parameter for action.
	 * @return task for action.
	 */
	public Task<?, ?> processAction(ActionEvent e) {
		String fileName = "New Decision";
		int counter = 0;
		File file = new File(fileName + ".dmn");
		// Takes the first name that is neither on disk nor already open: "New Decision.dmn", then
		// "New Decision 1.dmn", "New Decision 2.dmn", and so on. The paths are relative to the
		// working directory.
		while (file.exists() || ASAF.getFileTab(file) != null) {
			file = new File(fileName + " " + (++counter) + ".dmn");
		}

		FileTab tab = null;
		Class<?> tabClass = Utils.getFileEditor(file);
		if (tabClass != null) {
			try {
				// The registered editor class must offer a public (File, boolean) constructor.
				Constructor<?> constructor = tabClass.getConstructor(File.class, boolean.class);
				tab = (FileTab) constructor.newInstance(file, true);
			} catch (Exception x) {
				// On failure no tab is shown.
				x.printStackTrace();
				return null;
			}
		} else {
			tab = new FileTab(file, true);
		}
		ASAF.showFileTab(tab);
		ASAF.setFrameTitle(tab.getFilePath(), file);
		// All work is done synchronously, so no background task is returned.
		return null;
	}

}
