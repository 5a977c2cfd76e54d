/*
 * Stand-in for the host application's XML/DMN model library (not the real one): the root of the
 * XML model. A simple element is an attribute (XMLAttribute) or a text-only child element; every
 * element has its XML name, a value, a parent and an order (its 0-based place in a collection).
 */
package org.dranovex.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLElement {

	protected XMLElement parent;
	protected String name;
	protected String value = "";
	protected int order;
	/** Written even when empty (collection items, expressions, required children). */
	protected boolean required;

	public XMLElement(XMLElement parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	/** The XML name. */
	public String toName() {
		return name;
	}

	/** The value, "" when unset. */
	public String toValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value == null ? "" : value;
	}

	public boolean isEmpty() {
		return toValue().isEmpty();
	}

	public XMLElement getParent() {
		return parent;
	}

	public void setParent(XMLElement parent) {
		this.parent = parent;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	/** Reads the value from the XML element of this name. */
	public void read(Element e) {
		setValue(e.getTextContent());
	}

	/** Appends its XML element to the owner's, unless empty and not required. */
	public void write(Document doc, Element owner) {
		if (!isEmpty() || required) {
			Element e = doc.createElementNS(owner.getNamespaceURI(), name);
			writeContent(doc, e);
			owner.appendChild(e);
		}
	}

	/** Writes the content into this element's XML element: the value as text. */
	public void writeContent(Document doc, Element e) {
		e.setTextContent(toValue());
	}

	@Override
	public String toString() {
		return toValue();
	}
}
