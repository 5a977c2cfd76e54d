/*
 * Registers the DMN editor with the application when the bundle starts: locale resources, the dmn
 * extension bound to DMNFileTab with XML styling and icon, the DMN schema location bound to dmn,
 * and the editor actions; stop removes the actions, the editor and the schema binding.
 */
package org.dranovex.dmn.editor;

import org.osgi.framework.BundleContext;
import org.dranovex.asaf.FileAssociations;
import org.dranovex.asaf.Icons;
import org.dranovex.asaf.ModuleActivator;
import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.StaticActionMap;
import org.dranovex.asaf.StaticActions;
import org.dranovex.dmn.editor.actions.DMNEditorActions;
import org.dranovex.dmn.editor.views.DMNFileTab;

public class Activator extends ModuleActivator {

	private StaticActions actions;

	public Activator() {
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		ResourceMap.add("org.dranovex.dmn.editor.resources.locale", getClass().getClassLoader());
		FileAssociations.addEditor("dmn", DMNFileTab.class);
		FileAssociations.addEditorStyle("dmn", "text/xml");
		FileAssociations.addEditorIcon("dmn", Icons.FILE_ICON_XML);
		FileAssociations.addXMLType("http://www.omg.org/spec/DMN/20151101/dmn.xsd", "dmn");
		// Kept in a field so stop removes the very instance that was added to the action map.
		actions = new DMNEditorActions();
		StaticActionMap.addActions(actions);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		StaticActionMap.removeActions(actions);
		FileAssociations.removeEditor("dmn");
		FileAssociations.removeXMLType("http://www.omg.org/spec/DMN/20151101/dmn.xsd");
	}

}
