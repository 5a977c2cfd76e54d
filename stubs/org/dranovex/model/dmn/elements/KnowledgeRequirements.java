/*
 * Stand-in for the host application's XML/DMN model library (not the real one): the KnowledgeRequirement elements of a DRG element.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;

public class KnowledgeRequirements extends XMLCollectionElement {

	public KnowledgeRequirements(XMLElement parent) {
		super(parent, "knowledgeRequirements", "knowledgeRequirement", KnowledgeRequirement::new);
	}

	@Override
	public DRGElement getParent() {
		return (DRGElement) parent;
	}
}
