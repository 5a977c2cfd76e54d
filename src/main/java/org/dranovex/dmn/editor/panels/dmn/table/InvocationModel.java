package org.dranovex.dmn.editor.panels.dmn.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.elements.Binding;
import org.dranovex.model.dmn.elements.Decision;
import org.dranovex.model.dmn.elements.Invocation;

/**
 * Two columns, Name and Value. Each row is one binding of the invocation: its parameter name and
 * its binding expression.
 */
public class InvocationModel extends DefaultTableModel {

	private static final long serialVersionUID = -2443730188016290989L;

	private Decision decision = null;
	private Invocation invocation = null;
	/**
	 * True when this model backs a table nested inside a context entry cell.
	 */
	private boolean contextEntry = false;

	public InvocationModel(Decision decision, Invocation invocation) {
		this(decision, invocation, false);
	}

	public InvocationModel(Decision decision, Invocation invocation, boolean contextEntry) {
		this.decision = decision;
		this.invocation = invocation;
		this.contextEntry = contextEntry;

		addColumn("Name");
		addColumn("Value");
		for (XMLElement e : invocation.getBindingList()) {
			Binding binding = (Binding) e;
			List<Object> values = new ArrayList<Object>();
			values.add(binding.getParameter());
			values.add(binding.getExpression());
			addRow(values.toArray());
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public Decision getDecision() {
		return decision;
	}

	public Invocation getInvocation() {
		return invocation;
	}

	public boolean isContextEntry() {
		return contextEntry;
	}
}
