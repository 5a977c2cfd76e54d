/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a context entry: a variable and its expression (no variable: the context's result).
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;
import org.w3c.dom.Element;

public class ContextEntry extends XMLComplexElement {

	private final InformationItem variable;
	private Expression expression;

	public ContextEntry(XMLElement parent) {
		super(parent, "contextEntry");
		variable = member(new InformationItem(this, "variable"));
	}

	/** The variable's name, "" for the result entry. */
	public String getVariable() {
		return variable.getName();
	}

	public Expression getExpression() {
		return expression;
	}

	public Expression createExpression(String kind) {
		return expression = Expression.replace(this, expression, kind, false);
	}

	@Override
	public boolean readChild(Element c) {
		return Expression.read(c, this::createExpression) || super.readChild(c);
	}
}
