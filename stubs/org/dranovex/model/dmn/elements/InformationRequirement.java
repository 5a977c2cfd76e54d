/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a decision's requirement of a decision or an input data.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLElement;

public class InformationRequirement extends Requirement {

	public InformationRequirement(XMLElement parent) {
		super(parent, "informationRequirement", "requiredDecision", "requiredInput");
	}

	@Override
	public InformationRequirements getParent() {
		return (InformationRequirements) parent;
	}

	public Decision getRequiredDecision() {
		return (Decision) getRequired("requiredDecision");
	}

	public InputData getRequiredInput() {
		return (InputData) getRequired("requiredInput");
	}
}
