/*
 * Stand-in for the host application's XML/DMN model library (not the real one): an output clause of a decision table: name, typeRef, output values, default output entry, with the result of a test run.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;

public class OutputClause extends DMNElement {

	private final UnaryTests outputValues;
	private final LiteralExpression defaultOutputEntry;
	private Object data = "";

	public OutputClause(XMLElement parent) {
		super(parent, "output");
		attribute("name");
		attribute("typeRef");
		outputValues = member(new UnaryTests(this, "outputValues"));
		defaultOutputEntry = member(new LiteralExpression(this, "defaultOutputEntry"));
	}

	@Override
	public XMLCollectionElement getParent() {
		return (XMLCollectionElement) parent;
	}

	public String getName() {
		return value("name");
	}

	public String getTypeRef() {
		return value("typeRef");
	}

	/** The output values (UnaryTests; its value is its text). */
	public XMLElement getOutputValues() {
		return outputValues;
	}

	public String getDefaultOutputEntry() {
		return defaultOutputEntry.getExpressionString();
	}

	/** The case data, "" when unset. */
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data == null ? "" : data;
	}
}
