/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a literal expression; its text is its toString().
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLElement;

public class LiteralExpression extends Expression {

	private final XMLElement text;

	public LiteralExpression(XMLElement parent, String name) {
		super(parent, name);
		attribute("expressionLanguage");
		text = child("text");
		text.setRequired(true);
	}

	/** The text child. */
	public XMLElement getExpression() {
		return text;
	}

	public String getExpressionString() {
		return text.toValue();
	}

	public void setExpression(String expression) {
		text.setValue(expression);
	}

	@Override
	public boolean isEmpty() {
		return members.stream().allMatch(XMLElement::isEmpty);
	}

	@Override
	public String toString() {
		return text.toValue();
	}
}
