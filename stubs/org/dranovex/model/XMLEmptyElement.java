/*
 * Stand-in for the host application's XML/DMN model library (not the real one): the empty choice
 * of a choice list.
 */
package org.dranovex.model;

public class XMLEmptyElement extends XMLElement {

	public XMLEmptyElement() {
		super(null, "");
	}
}
