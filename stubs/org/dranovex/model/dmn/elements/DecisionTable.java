/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a decision table: hit policy, input and output clauses, rules.
 */
package org.dranovex.model.dmn.elements;

import java.util.List;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.DMNModelUtils;

public class DecisionTable extends Expression {

	private final XMLCollectionElement inputs;
	private final XMLCollectionElement outputs;
	private final XMLCollectionElement decisionRules;

	public DecisionTable(XMLElement parent) {
		super(parent, "decisionTable");
		attribute("hitPolicy");
		attribute("aggregation");
		attribute("preferredOrientation");
		attribute("outputLabel");
		inputs = member(new XMLCollectionElement(this, "inputs", "input", InputClause::new));
		outputs = member(new XMLCollectionElement(this, "outputs", "output", OutputClause::new));
		decisionRules = member(new XMLCollectionElement(this, "rules", "rule", DecisionRule::new));
	}

	/**
	 * The hit policy's letter (UNIQUE U, FIRST F, PRIORITY P, ANY A, COLLECT C, RULE ORDER R,
	 * OUTPUT ORDER O; no hit policy: U), for COLLECT followed by the aggregation's sign (SUM +,
	 * COUNT #, MIN <, MAX >).
	 */
	public String getHitPolicyLetter() {
		String hitPolicy = value("hitPolicy").trim();
		String letter = hitPolicy.isEmpty() ? "U" : hitPolicy.equals("RULE ORDER") ? "R" : hitPolicy.equals("OUTPUT ORDER") ? "O"
				: hitPolicy.substring(0, 1);
		switch (value("aggregation")) {
		case "SUM":
			return letter + "+";
		case "COUNT":
			return letter + "#";
		case "MIN":
			return letter + "<";
		case "MAX":
			return letter + ">";
		default:
			return letter;
		}
	}

	public XMLCollectionElement getInputs() {
		return inputs;
	}

	public XMLCollectionElement getOutputs() {
		return outputs;
	}

	public XMLCollectionElement getDecisionRules() {
		return decisionRules;
	}

	public List<XMLElement> getInputList() {
		return inputs.getXMLElements();
	}

	public List<XMLElement> getOutputList() {
		return outputs.getXMLElements();
	}

	public List<XMLElement> getDecisionRuleList() {
		return decisionRules.getXMLElements();
	}

	/** The input clauses, then the output clauses. */
	public List<XMLElement> getInputOutputList() {
		List<XMLElement> list = getInputList();
		list.addAll(getOutputList());
		return list;
	}

	/** The variable of the decision or business knowledge model the table belongs to, or null. */
	public InformationItem getVariable() {
		DRGElement owner = DMNModelUtils.getAncestor(this, DRGElement.class);
		return owner instanceof Decision ? ((Decision) owner).getVariable()
				: owner instanceof BusinessKnowledgeModel ? ((BusinessKnowledgeModel) owner).getVariable() : null;
	}
}
