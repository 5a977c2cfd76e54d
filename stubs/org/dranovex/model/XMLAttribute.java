/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a simple element
 * kept as an XML attribute of its owner.
 */
package org.dranovex.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLAttribute extends XMLElement {

	public XMLAttribute(XMLElement parent, String name) {
		super(parent, name);
	}

	@Override
	public void write(Document doc, Element owner) {
		if (!isEmpty()) {
			owner.setAttribute(name, toValue());
		}
	}
}
