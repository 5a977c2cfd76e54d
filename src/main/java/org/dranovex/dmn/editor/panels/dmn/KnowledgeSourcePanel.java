/*
 * Builds a two-tab editor for a knowledge source. The general tab holds the id, name and
 * description. The authority requirements tab shows a table of each requirement's type and href.
 * saveObjects writes only the name and description sub-panels, then lets the base class save.
 */
package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.bpmn.editor.panels.XMLMultiLineTextPanel;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.dmn.editor.panels.DMNEditorTableGenerator;
import org.dranovex.model.dmn.elements.KnowledgeSource;

/**
 * KnowledgeSourcePanel
 */
public class KnowledgeSourcePanel extends XMLPanel {

	private static final long serialVersionUID = 7279485958339267584L;

	protected XMLPanel namePanel;
	protected XMLMultiLineTextPanel descriptionPanel;

	public KnowledgeSourcePanel(PanelContainer panelContainer, KnowledgeSource owner) {
		super(panelContainer, owner);
		setLayout(new BorderLayout());

		this.namePanel = new XMLTextPanel(panelContainer, owner.get("name"),50);
		// The description is edited as plain text in a 300 by 80 area.
		descriptionPanel = new XMLMultiLineTextPanel(panelContainer, owner.get("description"), "description", "text/plain", 300, 80);

		JTabbedPane panel = new JTabbedPane();
		add(panel, BorderLayout.CENTER);

		JPanel toUpdatePanel = new JPanel();
		toUpdatePanel.setLayout(new BoxLayout(toUpdatePanel, BoxLayout.Y_AXIS));
		// Created inline and not kept in a field, so saveObjects does not call it.
		XMLPanel idPanel = new XMLTextPanel(panelContainer, owner.get("id"),50, false);
		toUpdatePanel.add(idPanel);
		toUpdatePanel.add(namePanel);
		
		JPanel generalPane = new JPanel();
		generalPane.setLayout(new BorderLayout());
		generalPane.add(toUpdatePanel, BorderLayout.NORTH);
		generalPane.add(descriptionPanel, BorderLayout.CENTER);
		panel.add(ResourceMap.getString("general.Tab.title"), generalPane);

		// These field names become the table's columns, in this order.
		List<String> colFields = new ArrayList<String>();
		colFields.add("type");
		colFields.add("href");	
		// The table is bound to the owner's authority requirements element. Its rows come from the
		// owner's requirement list, and DMNEditorTableGenerator supplies the row editing.
		panel.add(ResourceMap.getString("authorityRequirements.Tab.title"), new TablePanel(panelContainer, owner.getAuthorityRequirements(), new DMNEditorTableGenerator(), "authorityRequirement", null,
				colFields, owner.getAuthorityRequirementList(), 350, 100,true, false));
	}

	@Override
	public void saveObjects() {
		namePanel.saveObjects();
        descriptionPanel.saveObjects();

		super.saveObjects();
	}

}
