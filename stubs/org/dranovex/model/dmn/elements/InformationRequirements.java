/*
 * Stand-in for the host application's XML/DMN model library (not the real one): the InformationRequirement elements of a DRG element.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;

public class InformationRequirements extends XMLCollectionElement {

	public InformationRequirements(XMLElement parent) {
		super(parent, "informationRequirements", "informationRequirement", InformationRequirement::new);
	}

	@Override
	public DRGElement getParent() {
		return (DRGElement) parent;
	}
}
