/*
 * Lays out text fields for an import's importType, locationURI and namespace, stacked at the top
 * of the panel; saveObjects writes each field back to its attribute before the base save runs.
 */
package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.model.elements.Import;

/**
 * Edits an import: its importType, locationURI and namespace.
 */
public class ImportPanel extends XMLPanel {

	private static final long serialVersionUID = 4581862283520977105L;

	protected XMLTextPanel importTypePanel;
	protected XMLTextPanel locationURIPanel;
	protected XMLTextPanel namespacePanel;

	public ImportPanel(PanelContainer panelContainer, Import owner) {
		super(panelContainer, owner);
		setLayout(new BorderLayout());

		// Each field is bound to the attribute element returned by owner.get, so saving writes
		// into the import itself.
		importTypePanel = new XMLTextPanel(panelContainer, owner.get("importType"), 100);
		locationURIPanel = new XMLTextPanel(panelContainer, owner.get("locationURI"), 100);
		namespacePanel = new XMLTextPanel(panelContainer, owner.get("namespace"), 100);

		JPanel toUpdatePanel = new JPanel();
		toUpdatePanel.setLayout(new BoxLayout(toUpdatePanel, BoxLayout.Y_AXIS));
		toUpdatePanel.add(importTypePanel);
		toUpdatePanel.add(locationURIPanel);
		toUpdatePanel.add(namespacePanel);
		// Placed at NORTH so the fields keep their preferred height instead of stretching to fill
		// the panel.
		add(toUpdatePanel, BorderLayout.NORTH);
	}

	@Override
	public void saveObjects() {
		importTypePanel.saveObjects();
		locationURIPanel.saveObjects();
		namespacePanel.saveObjects();
		super.saveObjects();
	}

}
