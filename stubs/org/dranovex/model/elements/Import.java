/*
 * Stand-in for the host application's XML/DMN model library (not the real one): an import of
 * another model (namespace, locationURI, importType).
 */
package org.dranovex.model.elements;

import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;

public class Import extends XMLComplexElement {

	public Import(XMLElement parent) {
		super(parent, "import");
		attribute("namespace");
		attribute("locationURI");
		attribute("importType");
	}
}
