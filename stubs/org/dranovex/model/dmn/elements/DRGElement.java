/*
 * Stand-in for the host application's XML/DMN model library (not the real one): an element of the decision requirements graph (named; toString() is the name).
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLElement;

public class DRGElement extends DMNElement {

	public DRGElement(XMLElement parent, String name) {
		super(parent, name);
		attribute("name");
	}

	public String getName() {
		return value("name");
	}

	public void setName(String name) {
		set("name", name);
	}

	@Override
	public String toString() {
		return getName();
	}
}
