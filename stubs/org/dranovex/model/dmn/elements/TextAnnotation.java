/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a text annotation (an artifact).
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLElement;

public class TextAnnotation extends DMNElement {

	public TextAnnotation(XMLElement parent) {
		super(parent, "textAnnotation");
		attribute("textFormat");
		child("text");
	}

	public String getText() {
		return value("text");
	}

	public void setText(String text) {
		set("text", text);
	}

	@Override
	public String toString() {
		return getText();
	}
}
