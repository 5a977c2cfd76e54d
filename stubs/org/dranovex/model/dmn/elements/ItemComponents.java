/*
 * Stand-in for the host application's XML/DMN model library (not the real one): the item components of an item definition.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;

public class ItemComponents extends XMLCollectionElement {

	public ItemComponents(XMLElement parent) {
		super(parent, "itemComponents", "itemComponent", c -> new ItemDefinition(c, "itemComponent"));
	}
}
