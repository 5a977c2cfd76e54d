/*
 * Builds a two-field form for one test-case row: a read-only name and a value field filled from
 * the owner's data. The constructor picks the name and the data by the owner's type. Only an
 * InputClause or a Binding makes the value field editable. saveObjects writes the value text back
 * for those two types only, then runs the base save.
 */
package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.dmn.elements.Binding;
import org.dranovex.model.dmn.elements.InformationItem;
import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.dmn.elements.OutputClause;

/**
 * Test case data of one row of the test panel: the value of an input clause or a binding, which
 * is edited here, or the result of an output clause or a decision variable, which is only shown.
 */
public class CaseDataPanel extends XMLPanel {

	private static final long serialVersionUID = -6210927165813456696L;

	protected XMLTextPanel valuePanel;

	public CaseDataPanel(PanelContainer pc, XMLComplexElement owner) {
		super(pc, owner);
		setLayout(new BorderLayout());

		// For any other owner type the name stays empty and the data stays null, so both fields
		// start blank.
		String name = "";
		Object data = null;
		if (owner instanceof InputClause) {
			InputClause clause = (InputClause) owner;
			// An input clause with an empty label is named by its input expression text instead.
			name = clause.getLabel().isEmpty() ? clause.getInputExpressionString() : clause.getLabel();
			data = clause.getData();
		} else if (owner instanceof Binding) {
			name = ((Binding) owner).getParameter();
			data = ((Binding) owner).getData();
		} else if (owner instanceof OutputClause) {
			name = ((OutputClause) owner).getName();
			data = ((OutputClause) owner).getData();
		} else if (owner instanceof InformationItem) {
			name = ((InformationItem) owner).getName();
			data = ((InformationItem) owner).getData();
		}
		boolean input = owner instanceof InputClause || owner instanceof Binding;

		// Null data is shown as an empty string, and the last argument turns editing on only for
		// inputs and bindings.
		valuePanel = new XMLTextPanel(pc, owner, "value", data == null ? "" : data.toString(), 80, 250, 0, input);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		mainPanel.add(new XMLTextPanel(pc, owner, "name", name, 80, 250, 0, false));
		mainPanel.add(valuePanel);
		add(mainPanel, BorderLayout.NORTH);
	}

	@Override
	public void saveObjects() {
		// Output clauses and information items are skipped here, so their shown results are never
		// overwritten from this field.
		if (owner instanceof InputClause) {
			((InputClause) owner).setData(valuePanel.getText());
		} else if (owner instanceof Binding) {
			((Binding) owner).setData(valuePanel.getText());
		}
		super.saveObjects();
	}
}
