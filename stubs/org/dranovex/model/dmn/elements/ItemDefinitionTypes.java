/*
 * Stand-in for the host application's XML/DMN model library (not the real one): the type choice of an item definition: a typeRef (its value) with allowed values, or item components; written inline in the item definition.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ItemDefinitionTypes extends XMLComplexElement {

	private final XMLElement typeRef;
	private final UnaryTests allowedValues;
	private final ItemComponents itemComponents;

	public ItemDefinitionTypes(XMLElement parent) {
		super(parent, "itemDefinitionTypes");
		typeRef = child("typeRef");
		allowedValues = member(new UnaryTests(this, "allowedValues"));
		itemComponents = member(new ItemComponents(this));
	}

	/** The typeRef. */
	@Override
	public String toValue() {
		return typeRef.toValue();
	}

	@Override
	public void setValue(String value) {
		typeRef.setValue(value);
	}

	/** The allowed values when a typeRef is set, else the item components. */
	public XMLElement getChoosen() {
		return typeRef.isEmpty() ? itemComponents : allowedValues;
	}

	public ItemComponents getItemComponents() {
		return itemComponents;
	}

	public UnaryTests getAllowedValues() {
		return allowedValues;
	}

	/** Only the chosen kind is written. */
	@Override
	public void write(Document doc, Element owner) {
		if (typeRef.isEmpty()) {
			itemComponents.write(doc, owner);
		} else {
			typeRef.write(doc, owner);
			allowedValues.write(doc, owner);
		}
	}
}
