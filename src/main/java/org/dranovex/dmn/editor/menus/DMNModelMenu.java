/*
 * Supplies a removable application menu, registered as an AppMenu component with its name and
 * priority as properties, that shows only while a DMN file tab is selected. initMenu fills it with
 * four actions that share the dmnElement action key, each with its own label and argument.
 * processEvent re-checks visibility whenever a change event carries the new value file.
 */
package org.dranovex.dmn.editor.menus;

import aQute.bnd.annotation.component.Component;

import java.beans.PropertyChangeEvent;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.AppMenu;
import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.StaticActionMap;
import org.dranovex.dmn.editor.views.DMNFileTab;

@Component(properties = {"menu.name:String=dmn", "menu.priority:Integer=410"}, provide = AppMenu.class)
public class DMNModelMenu extends AppMenu {

	private static final long serialVersionUID = 5778587098933196602L;

	@Override
	public boolean getVisibility() {
		// Integer.getInteger yields -1 when the system property is missing or not an integer, so
		// the selected tab alone then decides visibility.
		int shutdownMode = Integer.getInteger("asaf.shutdown.mode", -1);
		// hidden while the application runs in one of the shutdown modes 0, 6 or 3
		return shutdownMode == 0 || shutdownMode == 6 || shutdownMode == 3 ?
				false : ASAF.getSelectedFileTab() instanceof DMNFileTab;
	}

	@Override
	public boolean isRemovable() {
		return true;
	}
	
	@Override
	public void initMenu() {
		// Clearing first lets initMenu run again without doubling the entries.
		this.removeAll();
		
		add(StaticActionMap.createAction("dmnElement", ResourceMap.getString("definitions.Action.text"), "definitions"));
		add(StaticActionMap.createAction("dmnElement", ResourceMap.getString("namespaces.Action.text"), "namespaces"));
		add(StaticActionMap.createAction("dmnElement", ResourceMap.getString("imports.Action.text"), "imports"));
		add(StaticActionMap.createAction("dmnElement", ResourceMap.getString("itemDefinitions.Action.text"), "itemDefinitions"));
		
		this.setVisible(getVisibility());
	}
	
	@Override
	public void processEvent(PropertyChangeEvent evt) {
		if ("file".equals(evt.getNewValue())) {
			this.setVisible(getVisibility());
		}
	}
}
