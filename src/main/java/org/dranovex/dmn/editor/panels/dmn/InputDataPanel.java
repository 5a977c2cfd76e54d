/*
 * Edits an input data element: a read-only id field, a name field, and a typeRef combo bound to
 * the input data's variable. The combo offers the XML Schema built-in types under the prefix the
 * definitions use for that namespace. saveObjects writes the name, copies it to the variable, then
 * saves the type and runs the base save.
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
import org.dranovex.model.dmn.elements.InputData;
import org.dranovex.model.util.XMLModelUtils;

/**
 * Edits an input data: its id (read-only), its name and the typeRef of its variable.
 */
public class InputDataPanel extends XMLPanel {

	private static final long serialVersionUID = -5036612829911823750L;

	protected XMLTextPanel namePanel;
	protected XMLComboPanel typeRefPanel;

	public InputDataPanel(PanelContainer panelContainer, InputData owner) {
		super(panelContainer, owner);
		setLayout(new BorderLayout());

		namePanel = new XMLTextPanel(panelContainer, owner.get("name"), 50);
		// The typeRef belongs to the variable, not to the input data itself, so the combo is bound
		// to the variable's attribute.
		typeRefPanel = new XMLComboPanel(panelContainer, owner.getVariable().get("typeRef"), null, XMLModelUtils.getXmlBuiltinTypes(
				DMNModelUtils.getDefinitions(owner).getNamespacePrefix("http://www.w3.org/2001/XMLSchema")), false, false, true);

		JPanel toUpdatePanel = new JPanel();
		toUpdatePanel.setLayout(new BoxLayout(toUpdatePanel, BoxLayout.Y_AXIS));
		// The id field is created with editing off and held by no field, so it is never saved.
		toUpdatePanel.add(new XMLTextPanel(panelContainer, owner.get("id"), 50, false));
		toUpdatePanel.add(namePanel);
		toUpdatePanel.add(typeRefPanel);
		add(toUpdatePanel, BorderLayout.NORTH);
	}

	@Override
	public void saveObjects() {
		namePanel.saveObjects();
		// The variable carries the name of its input data.
		((InputData) owner).getVariable().setName(namePanel.getText());
		typeRefPanel.saveObjects();
		// The base save runs after the name and the type have been written.
		super.saveObjects();
	}

}
