/*
 * Stand-in for the host application's XML/DMN model library (not the real one): the base of DMN elements: id and label attributes, description child.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;

public class DMNElement extends XMLComplexElement {

	public DMNElement(XMLElement parent, String name) {
		super(parent, name);
		attribute("id");
		attribute("label");
		child("description");
	}

	public String getId() {
		return value("id");
	}
}
