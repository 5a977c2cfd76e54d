/*
 * Builds a read-only Swing table model for one DMN decision table. Column 0 is headed by the hit
 * policy letter, followed by one column per input clause and one per output clause, with the
 * clause objects themselves as column identifiers. Each row is one rule: its 1-based number, then
 * its input entries, then its output entries. The owner is either a Decision or a
 * BusinessKnowledgeModel, and the other one stays null.
 */
package org.dranovex.dmn.editor.panels.dmn.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.elements.BusinessKnowledgeModel;
import org.dranovex.model.dmn.elements.Decision;
import org.dranovex.model.dmn.elements.DecisionRule;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.dmn.elements.OutputClause;

public class DecisionTableModel extends DefaultTableModel {
	
	private static final long serialVersionUID = -2443730184016290988L;
	
	private Decision decision = null;
	private BusinessKnowledgeModel businessKnowledgeModel = null;
	private DecisionTable decisionTable = null;
	
	public DecisionTableModel(Decision decision, DecisionTable decisionTable) {
		super();
		this.decision = decision;
		this.decisionTable = decisionTable;
		setupDecisionTable();
	}
	
	public DecisionTableModel(BusinessKnowledgeModel businessKnowledgeModel, DecisionTable decisionTable) {
		super();
		this.businessKnowledgeModel = businessKnowledgeModel;
		this.decisionTable = decisionTable;
		setupDecisionTable();
	}
	
	/**
	 * Every cell is read-only, whatever its row or column.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;		
	}
	
	/**
	 * Bounds-checked access to the identifiers DefaultTableModel keeps. An index out of range,
	 * such as -1 from columnAtPoint on an empty spot, yields null, so the three column tests below
	 * return false instead of throwing.
	 */
	public Object getColumnIdentifier(int columnIndex) {
		if (columnIndex >= columnIdentifiers.size() || columnIndex < 0) {
			return null;
		}
		
		return columnIdentifiers.elementAt(columnIndex);
	}
	
	/**
	 * True only when the identifier is a String; setupDecisionTable puts the hit policy letter
	 * first, and the clause columns carry clause objects instead.
	 */
	public boolean isHitPolicyColumn(int column) {
		Object identifier = getColumnIdentifier(column);
		if (identifier instanceof String)
			return true;
		return false;
	}
	
	public boolean isInputColumn(int column) {
		Object identifier = getColumnIdentifier(column);
		if (identifier instanceof InputClause)
			return true;
		return false;
	}
	
	public boolean isOutputColumn(int column) {
		Object identifier = getColumnIdentifier(column);
		if (identifier instanceof OutputClause)
			return true;
		return false;
	}
	
	public Decision getDecision() {
		return decision;
	}
	
	public BusinessKnowledgeModel getBusinessKnowledgeModel() {
		return businessKnowledgeModel;
	}
	
	public DecisionTable getDecisionTable() {
		return decisionTable;
	}
	
	/**
	 * Runs from each constructor after decisionTable is set. Columns are added before rows so each
	 * row array lines up with them: a first rule with 2 input entries and 1 output entry becomes
	 * the row [1, in1, in2, out1]. Each list element is cast, so an element of another type throws
	 * ClassCastException.
	 */
	private void setupDecisionTable() {
		addColumn(decisionTable.getHitPolicyLetter());
		
		int i, row;
		for (XMLElement ele : decisionTable.getInputList()) {
			InputClause clause = (InputClause) ele;
			addColumn(clause);
		}
		
		for (XMLElement ele : decisionTable.getOutputList()) {
			OutputClause clause = (OutputClause) ele;
			addColumn(clause);
		}
		
		row = 0;
		i = 1;
		for (XMLElement ele : decisionTable.getDecisionRuleList()) {
			List<Object> ruleList = new ArrayList<Object>();
			ruleList.add(i++);
			DecisionRule rule = (DecisionRule) ele;
			ruleList.addAll(rule.getInputEntryList());
			ruleList.addAll(rule.getOutputEntryList());
			insertRow(row++, ruleList.toArray());
		}
	}
}
