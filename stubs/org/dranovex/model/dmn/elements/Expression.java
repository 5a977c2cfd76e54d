/*
 * Stand-in for the host application's XML/DMN model library (not the real one): the base of DMN expressions; create(parent, kind) makes one of the kinds decisionTable, context, invocation, literalExpression, functionDefinition.
 */
package org.dranovex.model.dmn.elements;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;
import org.w3c.dom.Element;

public class Expression extends DMNElement {

	static final List<String> KINDS = Arrays.asList("decisionTable", "context", "invocation", "literalExpression", "functionDefinition");

	public Expression(XMLElement parent, String name) {
		super(parent, name);
		attribute("typeRef");
	}

	public String getTypeRef() {
		return value("typeRef");
	}

	/** A new expression of that kind (its XML name), null for other names. */
	public static Expression create(XMLElement parent, String kind) {
		switch (kind) {
		case "decisionTable":
			return new DecisionTable(parent);
		case "context":
			return new Context(parent);
		case "invocation":
			return new Invocation(parent);
		case "literalExpression":
			return new LiteralExpression(parent, kind);
		case "functionDefinition":
			return new FunctionDefinition(parent, kind);
		default:
			return null;
		}
	}

	/** Puts a new expression of that kind in the place of the holder's expression old. */
	static Expression replace(XMLComplexElement holder, Expression old, String kind, boolean first) {
		Expression x = create(holder, kind);
		x.setRequired(true);
		holder.setMember(old, x, first);
		return x;
	}

	/** Reads c into a new expression made by create when c is an expression (true), else false. */
	static boolean read(Element c, Function<String, Expression> create) {
		if (KINDS.contains(c.getLocalName())) {
			create.apply(c.getLocalName()).read(c);
			return true;
		}
		return false;
	}

	/** An expression is there even without content. */
	@Override
	public boolean isEmpty() {
		return false;
	}
}
