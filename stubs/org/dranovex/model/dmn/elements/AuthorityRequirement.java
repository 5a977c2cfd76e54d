/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a requirement of a decision, an input data or a knowledge source as authority.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLElement;

public class AuthorityRequirement extends Requirement {

	public AuthorityRequirement(XMLElement parent) {
		super(parent, "authorityRequirement", "requiredAuthority", "requiredDecision", "requiredInput");
	}

	@Override
	public AuthorityRequirements getParent() {
		return (AuthorityRequirements) parent;
	}

	public Decision getRequiredDecision() {
		return (Decision) getRequired("requiredDecision");
	}

	public InputData getRequiredInput() {
		return (InputData) getRequired("requiredInput");
	}

	public KnowledgeSource getRequiredAuthority() {
		return (KnowledgeSource) getRequired("requiredAuthority");
	}
}
