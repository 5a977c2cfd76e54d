/*
 * Stand-in for the host application's XML/DMN model library (not the real one): unary tests (input values, allowed values, input entries); its value is its text.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLElement;

public class UnaryTests extends DMNElement {

	private final XMLElement text;

	public UnaryTests(XMLElement parent, String name) {
		super(parent, name);
		attribute("expressionLanguage");
		text = child("text");
		text.setRequired(true);
	}

	@Override
	public String toValue() {
		return text.toValue();
	}

	@Override
	public void setValue(String value) {
		text.setValue(value);
	}

	@Override
	public String toString() {
		return text.toValue();
	}
}
