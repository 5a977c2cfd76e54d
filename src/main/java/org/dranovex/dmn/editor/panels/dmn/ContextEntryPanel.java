/*
 * Binds two editors to a context entry: a text field on its variable's name and a multi-line field
 * on the text of its expression. The constructor creates a literal expression when the entry has
 * none, so the second editor always has an element to write to. saveObjects saves both editors
 * before the base save.
 */
package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.bpmn.editor.panels.XMLMultiLineTextPanel;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.dmn.elements.ContextEntry;
import org.dranovex.model.dmn.elements.Expression;
import org.dranovex.model.dmn.elements.LiteralExpression;

/**
 * Edits a context entry: the name of its variable and the text of its literal expression.
 */
public class ContextEntryPanel extends XMLPanel {

	private static final long serialVersionUID = -8012417530215468166L;

	protected XMLPanel variablePanel;
	protected XMLPanel expressionPanel;

	public ContextEntryPanel(PanelContainer panelContainer, ContextEntry owner) {
		super(panelContainer, owner);
		setLayout(new BorderLayout());

		// The variable element is looked up by key, and the field edits its name attribute
		// directly.
		variablePanel = new XMLTextPanel(panelContainer, ((XMLComplexElement) owner.get("variable")).get("name"), 50);
		Expression exp = owner.getExpression();
		// An entry without an expression gets a literal expression to edit.
		if (exp == null) {
			exp = owner.createExpression("literalExpression");
		}
		// The expression is read as a LiteralExpression, and the field is bound to its text
		// element.
		expressionPanel = new XMLMultiLineTextPanel(panelContainer, ((LiteralExpression) exp).getExpression(), "expression", "text/plain", 300, 80);

		JPanel toUpdatePanel = new JPanel();
		toUpdatePanel.setLayout(new BoxLayout(toUpdatePanel, BoxLayout.Y_AXIS));
		toUpdatePanel.add(variablePanel);
		toUpdatePanel.add(expressionPanel);
		add(toUpdatePanel, BorderLayout.NORTH);
	}

	@Override
	public void saveObjects() {
		variablePanel.saveObjects();
		expressionPanel.saveObjects();
		// The base save runs after both editors have written their values.
		super.saveObjects();
	}

}
