/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a context: its entries; getParameters() are the formal parameters of the function it is the body of.
 */
package org.dranovex.model.dmn.elements;

import java.util.ArrayList;
import java.util.List;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;

public class Context extends Expression {

	private final XMLCollectionElement contextEntries;

	public Context(XMLElement parent) {
		super(parent, "context");
		contextEntries = member(new XMLCollectionElement(this, "contextEntries", "contextEntry", ContextEntry::new));
	}

	/** The collection of the entries (the parent of each entry). */
	public XMLCollectionElement getContextEntries() {
		return contextEntries;
	}

	public List<XMLElement> getContextEntryList() {
		return contextEntries.getXMLElements();
	}

	/** The parameter names of the enclosing function definition; empty, never null. */
	public List<String> getParameters() {
		List<String> parameters = new ArrayList<String>();
		if (parent instanceof FunctionDefinition) {
			for (XMLElement p : ((FunctionDefinition) parent).getFormalParameterList()) {
				parameters.add(((InformationItem) p).getName());
			}
		}
		return parameters;
	}
}
