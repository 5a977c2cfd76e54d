/*
 * Stand-in for the host BPMN editor's XML element form panel base class (not the real one): a
 * Panel that edits an XMLElement and reaches the selected file's graph component.
 */
package org.dranovex.bpmn.editor.panels;

import java.awt.Dimension;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.panel.Panel;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.dmn.graph.swing.DMNGraphComponent;
import org.dranovex.model.XMLElement;

public class XMLPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public XMLPanel(PanelContainer pc, XMLElement owner) {
		super(pc, owner);
	}

	/**
	 * Checks the entered values; panels that validate override it (see XMLTextPanel.addValidation).
	 */
	public void validateInput() {
	}

	public DMNGraphComponent getGraphComponent() {
		return (DMNGraphComponent) ASAF.getSelectedFileTab().getGraphComponent();
	}

	/**
	 * Field panels keep their preferred height in vertical box layouts.
	 */
	protected Dimension fieldMaximumSize() {
		return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
	}
}
