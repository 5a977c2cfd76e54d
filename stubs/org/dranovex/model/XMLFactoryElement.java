/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a collection of
 * elements of several kinds; generateNewElement() makes the kind named by setType.
 */
package org.dranovex.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class XMLFactoryElement extends XMLCollectionElement {

	private final Map<String, Function<XMLCollectionElement, ? extends XMLElement>> kinds;

	/**
	 * @param kinds the item makers by XML name; @param type the kind made first
	 */
	public XMLFactoryElement(XMLElement parent, String name, Map<String, Function<XMLCollectionElement, ? extends XMLElement>> kinds,
			String type) {
		super(parent, name, type, null);
		this.kinds = kinds;
	}

	public void setType(String type) {
		itemName = type;
	}

	@Override
	public XMLElement createItem(String itemName) {
		Function<XMLCollectionElement, ? extends XMLElement> f = kinds.get(itemName);
		return f == null ? null : f.apply(this);
	}

	/** The items that are of that type, in order. */
	@SuppressWarnings("unchecked")
	public <T extends XMLElement> List<T> list(Class<? extends T> type) {
		List<T> list = new ArrayList<T>();
		for (XMLElement el : getXMLElements()) {
			if (type.isInstance(el)) {
				list.add((T) el);
			}
		}
		return list;
	}
}
