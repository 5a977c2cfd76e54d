/*
 * Edits a DMN definitions element across three tabs. The general tab holds text fields for its
 * attributes plus a description. The other two tabs are built by the container's panel factory
 * over the same DRG element collection, one per domain. Only the general fields are kept as
 * members and written by saveObjects. The id field is read-only, and the factory-built tables are
 * not saved here.
 */
package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.asaf.panel.PanelFactory;
import org.dranovex.bpmn.editor.panels.XMLMultiLineTextPanel;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.model.dmn.elements.Definitions;

/**
 * Shows a general tab (id, name, namespace, expression and type language, exporter, description)
 * and the tables of the decisions and of the business knowledge models.
 */
public class DefinitionsPanel extends XMLPanel {

	private static final long serialVersionUID = -3391850283316527606L;

	/**
	 * These are kept as fields so saveObjects can write each one back to its attribute.
	 */
	protected XMLTextPanel namePanel;
	protected XMLTextPanel namespacePanel;
	protected XMLTextPanel expressionLanguagePanel;
	protected XMLTextPanel typeLanguagePanel;
	protected XMLTextPanel exporterPanel;
	protected XMLTextPanel exporterVersionPanel;
	protected XMLMultiLineTextPanel descriptionPanel;

	public DefinitionsPanel(PanelContainer panelContainer, Definitions owner) {
		super(panelContainer, owner);
		setLayout(new BorderLayout());

		namePanel = new XMLTextPanel(panelContainer, owner.get("name"), 150);
		namespacePanel = new XMLTextPanel(panelContainer, owner.get("namespace"), 150);
		expressionLanguagePanel = new XMLTextPanel(panelContainer, owner.get("expressionLanguage"), 150);
		typeLanguagePanel = new XMLTextPanel(panelContainer, owner.get("typeLanguage"), 150);
		exporterPanel = new XMLTextPanel(panelContainer, owner.get("exporter"), 150);
		exporterVersionPanel = new XMLTextPanel(panelContainer, owner.get("exporterVersion"), 150);
		descriptionPanel = new XMLMultiLineTextPanel(panelContainer, owner.get("description"), "description", "text/plain", 300, 80);

		// The tabbed pane fills the center, so all three tabs share the panel's full size.
		JTabbedPane panel = new JTabbedPane();
		add(panel, BorderLayout.CENTER);

		JPanel toUpdatePanel = new JPanel();
		toUpdatePanel.setLayout(new BoxLayout(toUpdatePanel, BoxLayout.Y_AXIS));
		// The id is shown read-only and is not saved.
		toUpdatePanel.add(new XMLTextPanel(panelContainer, owner.get("id"), 150, false));
		toUpdatePanel.add(namePanel);
		toUpdatePanel.add(namespacePanel);
		toUpdatePanel.add(expressionLanguagePanel);
		toUpdatePanel.add(typeLanguagePanel);
		toUpdatePanel.add(exporterPanel);
		toUpdatePanel.add(exporterVersionPanel);

		// In the general tab the fields stay at their natural height at the top, and the
		// description takes the center, so it grows with the dialog.
		JPanel generalPane = new JPanel();
		generalPane.setLayout(new BorderLayout());
		generalPane.add(toUpdatePanel, BorderLayout.NORTH);
		generalPane.add(descriptionPanel, BorderLayout.CENTER);
		panel.add(ResourceMap.getString("general.Tab.title"), generalPane);

		// The factory builds the tables of the DRG elements for these two domains.
		PanelFactory factory = panelContainer.getPanelFactory();
		// Both tabs receive the same getDRGElements() collection; only the domain string differs
		// between them.
		panel.add(ResourceMap.getString("decisions.Tab.title"), factory.createPanel(owner.getDRGElements(), "decisions"));
		panel.add(ResourceMap.getString("businessKnowledgeModels.Tab.title"),
				factory.createPanel(owner.getDRGElements(), "businessKnowledgeModels"));
	}

	/**
	 * Writes the general fields; the tables edit their elements in their own dialogs.
	 */
	@Override
	public void saveObjects() {
		// Each field writes its own attribute, and the base save runs last.
		namePanel.saveObjects();
		namespacePanel.saveObjects();
		expressionLanguagePanel.saveObjects();
		typeLanguagePanel.saveObjects();
		exporterPanel.saveObjects();
		exporterVersionPanel.saveObjects();
		descriptionPanel.saveObjects();
		super.saveObjects();
	}

}
