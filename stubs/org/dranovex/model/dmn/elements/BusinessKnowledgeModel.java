/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a business knowledge model: its encapsulated logic (a function definition), variable and requirements.
 */
package org.dranovex.model.dmn.elements;

import java.util.List;

import org.dranovex.model.XMLElement;

public class BusinessKnowledgeModel extends DRGElement {

	private final FunctionDefinition encapsulatedLogic;
	private final InformationItem variable;
	private final KnowledgeRequirements knowledgeRequirements;
	private final AuthorityRequirements authorityRequirements;

	public BusinessKnowledgeModel(XMLElement parent) {
		super(parent, "businessKnowledgeModel");
		encapsulatedLogic = member(new FunctionDefinition(this, "encapsulatedLogic"));
		variable = member(new InformationItem(this, "variable"));
		knowledgeRequirements = member(new KnowledgeRequirements(this));
		authorityRequirements = member(new AuthorityRequirements(this));
	}

	public FunctionDefinition getEncapsulatedLogic() {
		return encapsulatedLogic;
	}

	/** The body of the encapsulated logic. */
	public Expression getExpression() {
		return encapsulatedLogic.getExpression();
	}

	public Expression createExpression(String kind) {
		return encapsulatedLogic.createExpression(kind);
	}

	public InformationItem getVariable() {
		return variable;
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
}
