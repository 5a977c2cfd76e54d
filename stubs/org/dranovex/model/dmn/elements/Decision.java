/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a decision: question, allowed answers, variable, requirements and its decision logic (an expression).
 */
package org.dranovex.model.dmn.elements;

import java.util.List;

import org.dranovex.model.XMLElement;
import org.w3c.dom.Element;

public class Decision extends DRGElement {

	private final InformationItem variable;
	private final InformationRequirements informationRequirements;
	private final KnowledgeRequirements knowledgeRequirements;
	private final AuthorityRequirements authorityRequirements;
	private Expression expression;

	public Decision(XMLElement parent) {
		super(parent, "decision");
		child("question");
		child("allowedAnswers");
		variable = member(new InformationItem(this, "variable"));
		informationRequirements = member(new InformationRequirements(this));
		knowledgeRequirements = member(new KnowledgeRequirements(this));
		authorityRequirements = member(new AuthorityRequirements(this));
	}

	public InformationItem getVariable() {
		return variable;
	}

	public Expression getExpression() {
		return expression;
	}

	public Expression createExpression(String kind) {
		return expression = Expression.replace(this, expression, kind, false);
	}

	/** The model invoked by the decision's invocation, null when its logic is no invocation. */
	public BusinessKnowledgeModel getInvokedBusinessKnowledgeModel() {
		return expression instanceof Invocation ? ((Invocation) expression).getInvokedBusinessKnowledgeModel() : null;
	}

	/**
	 * The required decision that produces the clause's input: the one whose name or variable
	 * name is the input expression (or label); null if none.
	 */
	public Decision getRequiredDecision(InputClause clause) {
		String expr = clause.getInputExpressionString().trim();
		for (XMLElement r : getInformationRequirementList()) {
			Decision d = ((InformationRequirement) r).getRequiredDecision();
			if (d != null && (expr.equals(d.getName()) || expr.equals(d.getVariable().getName()) || clause.getLabel().equals(d.getName()))) {
				return d;
			}
		}
		return null;
	}

	public InformationRequirements getInformationRequirements() {
		return informationRequirements;
	}

	public List<XMLElement> getInformationRequirementList() {
		return informationRequirements.getXMLElements();
	}

	public KnowledgeRequirements getKnowledgeRequirements() {
		return knowledgeRequirements;
	}

	public List<XMLElement> getKnowledgeRequirementList() {
		return knowledgeRequirements.getXMLElements();
	}

	public AuthorityRequirements getAuthorityRequirements() {
		return authorityRequirements;
	}

	public List<XMLElement> getAuthorityRequirementList() {
		return authorityRequirements.getXMLElements();
	}

	@Override
	public boolean readChild(Element c) {
		return Expression.read(c, this::createExpression) || super.readChild(c);
	}
}
