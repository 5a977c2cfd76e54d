/*
 * Stand-in for the host application's XML/DMN model library (not the real one): an association (an artifact) between two elements, e.g. a text annotation and a DRG element.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLElement;

public class Association extends DMNElement {

	private final DMNElementReference sourceRef;
	private final DMNElementReference targetRef;

	public Association(XMLElement parent) {
		super(parent, "association");
		attribute("associationDirection");
		sourceRef = member(new DMNElementReference(this, "sourceRef"));
		targetRef = member(new DMNElementReference(this, "targetRef"));
	}

	/** The source's id (without '#'). */
	public String getSourceRef() {
		return sourceRef.getRefId();
	}

	/** The target's id (without '#'). */
	public String getTargetRef() {
		return targetRef.getRefId();
	}
}
