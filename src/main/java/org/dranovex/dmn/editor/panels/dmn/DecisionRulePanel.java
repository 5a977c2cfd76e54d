package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.DMNModelUtils;
import org.dranovex.model.dmn.elements.DecisionRule;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.dmn.elements.OutputClause;

/**
 * Edits one rule: a text field per input clause for its input entry and one per output clause for
 * its output entry, each labelled with its clause.
 */
public class DecisionRulePanel extends XMLPanel {

	private static final long serialVersionUID = 8730296021843911457L;

	protected List<XMLPanel> entryPanels = new ArrayList<XMLPanel>();

	public DecisionRulePanel(PanelContainer panelContainer, DecisionRule owner) {
		super(panelContainer, owner);
		setLayout(new BorderLayout());

		DecisionTable decisionTable = DMNModelUtils.getParentDecisionTable(owner);
		JPanel toUpdatePanel = new JPanel();
		toUpdatePanel.setLayout(new BoxLayout(toUpdatePanel, BoxLayout.Y_AXIS));

		// Entries are taken by the clause's position in its list, as the rule table shows them.
		int id = 0;
		for (XMLElement ele : decisionTable.getInputList()) {
			String label = ((InputClause) ele).getLabel();
			if (label.isEmpty()) {
				label = ((InputClause) ele).getInputExpressionString();
			}
			XMLComplexElement entry = (XMLComplexElement) owner.getInputEntry(id++);
			entryPanels.add(new XMLTextPanel(panelContainer, entry.get("text"), label, true));
		}
		id = 0;
		for (XMLElement ele : decisionTable.getOutputList()) {
			XMLComplexElement entry = (XMLComplexElement) owner.getOutputEntry(id++);
			entryPanels.add(new XMLTextPanel(panelContainer, entry.get("text"), ((OutputClause) ele).getName(), true));
		}
		for (XMLPanel panel : entryPanels) {
			toUpdatePanel.add(panel);
		}
		add(toUpdatePanel, BorderLayout.NORTH);
	}

	@Override
	public void saveObjects() {
		for (XMLPanel panel : entryPanels) {
			panel.saveObjects();
		}
		super.saveObjects();
	}

}
