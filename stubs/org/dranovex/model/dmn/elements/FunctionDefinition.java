/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a function definition: formal parameters and the body expression (a business knowledge model's encapsulated logic).
 */
package org.dranovex.model.dmn.elements;

import java.util.List;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;
import org.w3c.dom.Element;

public class FunctionDefinition extends Expression {

	private final XMLCollectionElement formalParameters;
	private Expression expression;

	public FunctionDefinition(XMLElement parent, String name) {
		super(parent, name);
		formalParameters = member(new XMLCollectionElement(this, "formalParameters", "formalParameter",
				c -> new InformationItem(c, "formalParameter")));
	}

	public XMLCollectionElement getFormalParameters() {
		return formalParameters;
	}

	public List<XMLElement> getFormalParameterList() {
		return formalParameters.getXMLElements();
	}

	public Expression getExpression() {
		return expression;
	}

	/** Replaces the body by a new expression of that kind. */
	public Expression createExpression(String kind) {
		return expression = Expression.replace(this, expression, kind, false);
	}

	@Override
	public boolean readChild(Element c) {
		return Expression.read(c, this::createExpression) || super.readChild(c);
	}
}
