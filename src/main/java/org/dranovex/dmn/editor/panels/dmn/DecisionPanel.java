/*
 * Builds a tabbed editor for a decision: a general tab for the id, name, question, allowed answers
 * and description, a tab for its decision logic, and three requirement tables. The constructor
 * creates a decision table when the decision has no expression, so a logic tab can be built. For
 * an invocation, the logic tab becomes a table of its bindings instead. The preview and test
 * buttons both call saveObjects before opening their dialog. saveObjects writes the general fields
 * and copies the name to the decision's variable.
 */
package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.bpmn.editor.panels.XMLMultiLineTextPanel;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.dmn.editor.panels.DMNEditorDialog;
import org.dranovex.dmn.editor.panels.DMNEditorTableGenerator;
import org.dranovex.model.dmn.elements.Decision;
import org.dranovex.model.dmn.elements.Expression;
import org.dranovex.model.dmn.elements.Invocation;

/**
 * Edits a decision: its general fields, its decision logic and its requirements. The option button
 * previews the decision; the test button opens it for testing on case data.
 */
public class DecisionPanel extends XMLPanel {

	private static final long serialVersionUID = -1384925790623380436L;

	/**
	 * These editors are kept as fields so saveObjects can write each one; the read-only id field
	 * is not kept.
	 */
	protected XMLTextPanel namePanel;
	protected XMLPanel questionPanel;
	protected XMLMultiLineTextPanel allowedAnswersPanel;
	protected XMLMultiLineTextPanel descriptionPanel;

	public DecisionPanel(final PanelContainer pc, final Decision owner) {
		super(pc, owner);
		setLayout(new BorderLayout());

		namePanel = new XMLTextPanel(pc, owner.get("name"), 50);
		questionPanel = new XMLTextPanel(pc, owner.get("question"));
		allowedAnswersPanel = new XMLMultiLineTextPanel(pc, owner.get("allowedAnswers"), "allowedAnswers", "text/plain", 300, 50);
		descriptionPanel = new XMLMultiLineTextPanel(pc, owner.get("description"), "description", "text/plain", 300, 80);

		JTabbedPane mainPanel = new JTabbedPane();
		add(mainPanel, BorderLayout.CENTER);

		JPanel titlePanel = new JPanel();
		titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.Y_AXIS));
		// The id field is created with editing off and held by no field, so saveObjects never
		// writes it.
		titlePanel.add(new XMLTextPanel(pc, owner.get("id"), 50, false));
		titlePanel.add(namePanel);
		titlePanel.add(questionPanel);
		titlePanel.add(allowedAnswersPanel);
		titlePanel.add(Box.createVerticalStrut(5));

		JPanel propertiesPanel = new JPanel();
		propertiesPanel.setLayout(new BorderLayout());
		propertiesPanel.add(titlePanel, BorderLayout.NORTH);
		propertiesPanel.add(descriptionPanel, BorderLayout.CENTER);
		mainPanel.add(ResourceMap.getString("general.Tab.title"), propertiesPanel);

		// The decision logic: a decision table or a context, or the bindings of an invocation. A
		// decision without logic gets a decision table, as a business knowledge model does.
		if (owner.getExpression() == null) {
			owner.createExpression("decisionTable");
		}
		Expression expression = owner.getExpression();
		// The factory's panel is the logic tab for a decision table or a context; it may be null,
		// and then no logic tab is added.
		JComponent logicPanel = EncapsulatedLogicPanel.createLogicPanel(panelContainer, expression);
		// For an invocation, the factory's panel is replaced by a table of its bindings with name
		// and expression columns.
		if (expression instanceof Invocation) {
			List<String> bindingColumns = new ArrayList<String>();
			bindingColumns.add("name");
			bindingColumns.add("expression");
			logicPanel = new TablePanel(panelContainer, (Invocation) expression, new DMNEditorTableGenerator(), "binding", null,
					bindingColumns, ((Invocation) expression).getBindingList(), 350, 150, false, true);
		}
		if (logicPanel != null) {
			// The tab title is looked up by the expression's element name plus ".Item.text", for
			// example "decisionTable.Item.text".
			mainPanel.add(ResourceMap.getString(expression.toName() + ".Item.text"), logicPanel);
		}

		// Each requirement table shows one row per requirement, with the listed attributes as its
		// columns.
		List<String> informationRequirementColumns = new ArrayList<String>();
		informationRequirementColumns.add("type");
		informationRequirementColumns.add("href");
		mainPanel.add(ResourceMap.getString("informationRequirements.Tab.title"), new TablePanel(panelContainer, owner.getInformationRequirements(),
				new DMNEditorTableGenerator(), "informationRequirement", null, informationRequirementColumns, owner.getInformationRequirementList(), 350, 150, true, false));

		// Knowledge requirements have no type column, only their href.
		List<String> knowledgeRequirementColumns = new ArrayList<String>();
		knowledgeRequirementColumns.add("href");
		mainPanel.add(ResourceMap.getString("knowledgeRequirements.Tab.title"), new TablePanel(panelContainer, owner.getKnowledgeRequirements(),
				new DMNEditorTableGenerator(), "knowledgeRequirement", null, knowledgeRequirementColumns, owner.getKnowledgeRequirementList(), 350, 150, true, false));

		// Authority requirements show both type and href, like information requirements.
		List<String> authorityRequirementColumns = new ArrayList<String>();
		authorityRequirementColumns.add("type");
		authorityRequirementColumns.add("href");
		mainPanel.add(ResourceMap.getString("authorityRequirements.Tab.title"), new TablePanel(panelContainer, owner.getAuthorityRequirements(),
				new DMNEditorTableGenerator(), "authorityRequirement", null, authorityRequirementColumns, owner.getAuthorityRequirementList(), 350, 150, true, false));

		// The dialog may have no option button; preview wiring is then skipped.
		JButton previewButton = getDialog().getOptionButton();
		if (previewButton != null) {
			previewButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Save first so the preview shows the current edits.
					saveObjects();
					DMNEditorDialog.createDialog().show(null, false, null, "saveAsImage", owner, "previewDecision");
				}
			});
		}

		// Testing runs the decision on case data; its option button executes it.
		JButton testButton = new JButton(ResourceMap.getString("test.Button.text"));
		testButton.setName("test");
		testButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveObjects();
				DMNEditorDialog.createDialog().show(null, false, null, "execute", owner, "testDecision");
			}
		});
		// The test button sits at the bottom right, below the tabs.
		JPanel testPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		testPanel.add(testButton);
		add(testPanel, BorderLayout.SOUTH);
	}

	@Override
	public void saveObjects() {
		// The name is saved first, so getText below returns the same text that was just written to
		// the decision.
		namePanel.saveObjects();
		// Renaming the decision renames its variable.
		((Decision) owner).getVariable().setName(namePanel.getText());
		questionPanel.saveObjects();
		allowedAnswersPanel.saveObjects();
		descriptionPanel.saveObjects();
		// The base save runs after all the general fields have been written.
		super.saveObjects();
	}

}
