/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a requirement of a business knowledge model (requiredKnowledge).
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLElement;

public class KnowledgeRequirement extends Requirement {

	public KnowledgeRequirement(XMLElement parent) {
		super(parent, "knowledgeRequirement", "requiredKnowledge");
	}

	@Override
	public KnowledgeRequirements getParent() {
		return (KnowledgeRequirements) parent;
	}

	public String getHref() {
		return requirement.getHref();
	}

	public BusinessKnowledgeModel getRequiredKnowledge() {
		return (BusinessKnowledgeModel) getRequired("requiredKnowledge");
	}
}
