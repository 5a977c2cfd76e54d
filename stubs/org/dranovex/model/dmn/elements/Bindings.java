/*
 * Stand-in for the host application's XML/DMN model library (not the real one): the bindings of an invocation.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;

public class Bindings extends XMLCollectionElement {

	public Bindings(XMLElement parent) {
		super(parent, "bindings", "binding", Binding::new);
	}

	@Override
	public Invocation getParent() {
		return (Invocation) parent;
	}
}
