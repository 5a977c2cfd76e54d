/*
 * Stand-in for the host application's XML/DMN model library (not the real one): the AuthorityRequirement elements of a DRG element.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;

public class AuthorityRequirements extends XMLCollectionElement {

	public AuthorityRequirements(XMLElement parent) {
		super(parent, "authorityRequirements", "authorityRequirement", AuthorityRequirement::new);
	}

	@Override
	public DRGElement getParent() {
		return (DRGElement) parent;
	}
}
