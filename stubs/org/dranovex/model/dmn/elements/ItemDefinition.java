/*
 * Stand-in for the host application's XML/DMN model library (not the real one): an item definition (or item component): name, isCollection and its types (typeRef with allowed values, or item components).
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLElement;
import org.w3c.dom.Element;

public class ItemDefinition extends DMNElement {

	private final ItemDefinitionTypes itemDefinitionTypes;

	public ItemDefinition(XMLElement parent, String name) {
		super(parent, name);
		attribute("name");
		attribute("typeLanguage");
		attribute("isCollection");
		itemDefinitionTypes = member(new ItemDefinitionTypes(this));
	}

	public String getTypeRef() {
		return itemDefinitionTypes.toValue();
	}

	public ItemDefinitionTypes getItemDefinitionTypes() {
		return itemDefinitionTypes;
	}

	@Override
	public boolean readChild(Element c) {
		return super.readChild(c) || itemDefinitionTypes.readChild(c);
	}
}
