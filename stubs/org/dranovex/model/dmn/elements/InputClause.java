/*
 * Stand-in for the host application's XML/DMN model library (not the real one): an input clause of a decision table: label, input expression, input values, with the case data of a test run.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;

public class InputClause extends DMNElement {

	private final LiteralExpression inputExpression;
	private final UnaryTests inputValues;
	private Object data = "";

	public InputClause(XMLElement parent) {
		super(parent, "input");
		inputExpression = member(new LiteralExpression(this, "inputExpression"));
		inputExpression.setRequired(true);
		inputValues = member(new UnaryTests(this, "inputValues"));
	}

	@Override
	public XMLCollectionElement getParent() {
		return (XMLCollectionElement) parent;
	}

	public String getLabel() {
		return value("label");
	}

	public String getInputExpressionString() {
		return inputExpression.getExpressionString();
	}

	public String getInputValuesString() {
		return inputValues.toValue();
	}

	/** The input expression's typeRef. */
	public String getTypeRef() {
		return inputExpression.getTypeRef();
	}

	/** The case data, "" when unset. */
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data == null ? "" : data;
	}
}
