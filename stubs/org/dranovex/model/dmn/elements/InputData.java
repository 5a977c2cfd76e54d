/*
 * Stand-in for the host application's XML/DMN model library (not the real one): an input data and its variable.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLElement;

public class InputData extends DRGElement {

	private final InformationItem variable;

	public InputData(XMLElement parent) {
		super(parent, "inputData");
		variable = member(new InformationItem(this, "variable"));
	}

	public InformationItem getVariable() {
		return variable;
	}
}
