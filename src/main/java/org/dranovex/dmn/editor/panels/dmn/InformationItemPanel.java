/*
 * Edits an information item: its name in a text field and its typeRef in a combo offering the XML
 * Schema built-in types. The type names carry the prefix that the enclosing definitions bind to
 * the XML Schema namespace. saveObjects writes both editors, then runs the base save.
 */
package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.bpmn.editor.panels.XMLComboPanel;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.model.dmn.DMNModelUtils;
import org.dranovex.model.dmn.elements.InformationItem;
import org.dranovex.model.util.XMLModelUtils;

/**
 * Edits an information item in the given domain (a formal parameter): its name and typeRef.
 */
public class InformationItemPanel extends XMLPanel {

	private static final long serialVersionUID = 3360937618093361264L;

	protected XMLPanel namePanel;
	protected XMLComboPanel typeRefPanel;

	public InformationItemPanel(PanelContainer panelContainer, InformationItem owner, String domain) {
		super(panelContainer, owner);
		setLayout(new BorderLayout());

		namePanel = new XMLTextPanel(panelContainer, owner.get("name"));
		// The prefix comes from the definitions that contain this item, so the offered type names
		// match what that document declares for the XML Schema namespace.
		typeRefPanel = new XMLComboPanel(panelContainer, owner.get("typeRef"), null, XMLModelUtils.getXmlBuiltinTypes(
				DMNModelUtils.getDefinitions(owner).getNamespacePrefix("http://www.w3.org/2001/XMLSchema")), false, false, true);

		JPanel toUpdatePanel = new JPanel();
		toUpdatePanel.setLayout(new BoxLayout(toUpdatePanel, BoxLayout.Y_AXIS));
		toUpdatePanel.add(namePanel);
		toUpdatePanel.add(typeRefPanel);
		add(toUpdatePanel, BorderLayout.NORTH);
	}

	@Override
	public void saveObjects() {
		// Both editors write straight into the item's attributes; the base save runs last.
		namePanel.saveObjects();
		typeRefPanel.saveObjects();
		super.saveObjects();
	}

}
