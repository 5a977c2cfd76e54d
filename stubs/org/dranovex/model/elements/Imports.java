/*
 * Stand-in for the host application's XML/DMN model library (not the real one): the imports of a
 * model; remove(key) removes by locationURI.
 */
package org.dranovex.model.elements;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;

public class Imports extends XMLCollectionElement {

	public Imports(XMLElement parent) {
		super(parent, "imports", "import", Import::new);
	}

	@Override
	protected String keyOf(XMLElement el) {
		return ((Import) el).get("locationURI").toValue();
	}
}
