/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a binding of an invocation: a parameter and the expression bound to it, with the case data of a test run.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;
import org.w3c.dom.Element;

public class Binding extends XMLComplexElement {

	private final InformationItem parameter;
	private Expression expression;
	private Object data = "";

	public Binding(XMLElement parent) {
		super(parent, "binding");
		parameter = member(new InformationItem(this, "parameter"));
		parameter.setRequired(true);
	}

	@Override
	public Bindings getParent() {
		return (Bindings) parent;
	}

	public String getParameter() {
		return parameter.getName();
	}

	/**
	 * The parameter's typeRef, else that of the invoked model's formal parameter of that name.
	 */
	public String getParameterType() {
		String type = parameter.getTypeRef();
		BusinessKnowledgeModel bkm = getParent().getParent().getInvokedBusinessKnowledgeModel();
		if (type.isEmpty() && bkm != null) {
			for (XMLElement p : bkm.getEncapsulatedLogic().getFormalParameterList()) {
				if (((InformationItem) p).getName().equals(getParameter())) {
					type = ((InformationItem) p).getTypeRef();
				}
			}
		}
		return type;
	}

	public Expression getExpression() {
		return expression;
	}

	/** Binds a new literal expression. */
	public Expression createExpression() {
		return createExpression("literalExpression");
	}

	private Expression createExpression(String kind) {
		return expression = Expression.replace(this, expression, kind, false);
	}

	/** The case data, "" when unset. */
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data == null ? "" : data;
	}

	@Override
	public boolean readChild(Element c) {
		return Expression.read(c, this::createExpression) || super.readChild(c);
	}
}
