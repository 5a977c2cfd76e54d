/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a knowledge source: its authority requirements, type and owner.
 */
package org.dranovex.model.dmn.elements;

import java.util.List;

import org.dranovex.model.XMLElement;

public class KnowledgeSource extends DRGElement {

	private final AuthorityRequirements authorityRequirements;

	public KnowledgeSource(XMLElement parent) {
		super(parent, "knowledgeSource");
		authorityRequirements = member(new AuthorityRequirements(this));
		child("type");
		member(new DMNElementReference(this, "owner"));
	}

	public AuthorityRequirements getAuthorityRequirements() {
		return authorityRequirements;
	}

	public List<XMLElement> getAuthorityRequirementList() {
		return authorityRequirements.getXMLElements();
	}
}
