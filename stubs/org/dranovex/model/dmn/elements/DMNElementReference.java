/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a reference to an element by href ("#id"); its name is its role (requiredDecision, requiredInput, requiredAuthority, requiredKnowledge, sourceRef, ...).
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;

public class DMNElementReference extends XMLComplexElement {

	public DMNElementReference(XMLElement parent, String name) {
		super(parent, name);
		attribute("href");
	}

	public String getHref() {
		return value("href");
	}

	public void setHref(String href) {
		set("href", href);
	}

	/** The referenced id (the href without its '#'). */
	String getRefId() {
		String href = getHref();
		return href.startsWith("#") ? href.substring(1) : href;
	}
}
