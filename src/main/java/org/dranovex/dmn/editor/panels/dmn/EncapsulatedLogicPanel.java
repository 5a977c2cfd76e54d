package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.dmn.editor.panels.DMNEditorTableGenerator;
import org.dranovex.model.dmn.elements.Context;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.Expression;
import org.dranovex.model.dmn.elements.FunctionDefinition;

/**
 * Shows the expression of an encapsulated logic: a decision table (its inputs/outputs and its
 * rules) or a context (its entries). init rebuilds it for a newly created expression.
 */
public class EncapsulatedLogicPanel extends XMLPanel {

	private static final long serialVersionUID = 6215907437436612210L;

	public EncapsulatedLogicPanel(PanelContainer panelContainer, FunctionDefinition owner) {
		super(panelContainer, owner);
		setLayout(new BorderLayout());
		init(owner.getExpression());
	}

	public void init(Expression exp) {
		removeAll();
		JComponent logicPanel = createLogicPanel(panelContainer, exp);
		if (logicPanel != null) {
			add(logicPanel, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}

	@Override
	public void saveObjects() {
		// The tables save their rows through their own dialogs.
		super.saveObjects();
	}

	/**
	 * The editor of a decision table or a context; null for other expressions.
	 */
	static JComponent createLogicPanel(PanelContainer pc, Expression exp) {
		if (exp instanceof DecisionTable) {
			return createDecisionTablePanel(pc, (DecisionTable) exp);
		} else if (exp instanceof Context) {
			Context context = (Context) exp;
			List<String> columns = new ArrayList<String>();
			columns.add("variable");
			columns.add("expression");
			return new TablePanel(pc, context, new DMNEditorTableGenerator(), "contextEntry", null, columns,
					context.getContextEntryList(), 400, 150, true, false);
		}
		return null;
	}

	/**
	 * The table of inputs and outputs (its toolbar offers a new input or output) above the table
	 * of rules, whose columns the generator builds from the clauses.
	 */
	static JComponent createDecisionTablePanel(PanelContainer pc, DecisionTable decisionTable) {
		List<String> inoutColumns = new ArrayList<String>();
		inoutColumns.add("name");
		inoutColumns.add("type");
		TablePanel inoutPanel = new TablePanel(pc, decisionTable, new DMNEditorTableGenerator(), "inout", null, inoutColumns,
				decisionTable.getInputOutputList(), 350, 100, true, false);

		// "order" plus two placeholders, so that buildRuleTable finds more than two columns and
		// replaces them with the order, input and output columns.
		List<String> ruleColumns = new ArrayList<String>();
		ruleColumns.add("order");
		ruleColumns.add("name");
		ruleColumns.add("type");
		final DMNEditorTableGenerator ruleGenerator = new DMNEditorTableGenerator();
		final TablePanel rulePanel = new TablePanel(pc, decisionTable, ruleGenerator, "rule", null, ruleColumns,
				decisionTable.getDecisionRuleList(), 500, 150, true, false);
		ruleGenerator.buildRuleTable(rulePanel);

		// Any change of the clauses or of the rules rebuilds the rule columns, once the action
		// that made it has also updated the rules' entries.
		TableModelListener rebuild = new TableModelListener() {
			private boolean pending = false;

			public void tableChanged(TableModelEvent e) {
				if (!pending) {
					pending = true;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							ruleGenerator.buildRuleTable(rulePanel);
							pending = false;
						}
					});
				}
			}
		};
		inoutPanel.getTable().getModel().addTableModelListener(rebuild);
		rulePanel.getTable().getModel().addTableModelListener(rebuild);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(inoutPanel);
		panel.add(rulePanel);
		return panel;
	}

}
