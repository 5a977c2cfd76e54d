/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a requirement: one reference whose name is the requirement type.
 */
package org.dranovex.model.dmn.elements;

import java.util.Arrays;
import java.util.List;

import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.DMNModelUtils;
import org.w3c.dom.Element;

public class Requirement extends XMLComplexElement {

	private final List<String> types;
	protected DMNElementReference requirement;

	/** @param types the reference names allowed, the first is the default */
	public Requirement(XMLElement parent, String name, String... types) {
		super(parent, name);
		this.types = Arrays.asList(types);
		requirement = member(new DMNElementReference(this, types[0]));
		requirement.setRequired(true);
	}

	public String getRequirementType() {
		return requirement.toName();
	}

	/** Makes the reference one of the given type, keeping its href. */
	public void setRequirementType(String type) {
		DMNElementReference r = new DMNElementReference(this, type);
		r.setHref(requirement.getHref());
		r.setRequired(true);
		setMember(requirement, r, false);
		requirement = r;
	}

	public DMNElementReference getRequirement() {
		return requirement;
	}

	/** The required element when the requirement is of that type, else null. */
	protected DRGElement getRequired(String type) {
		return type.equals(getRequirementType()) ? DMNModelUtils.getDefinitions(this).getDRGElement(requirement.getRefId()) : null;
	}

	@Override
	public boolean readChild(Element c) {
		if (types.contains(c.getLocalName())) {
			setRequirementType(c.getLocalName());
		}
		return super.readChild(c);
	}
}
