/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a collection of
 * elements of one kind, written as repeated children of its owner's XML element. Orders are the
 * 0-based positions; getXMLElements() gives the elements sorted by order.
 */
package org.dranovex.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLCollectionElement extends XMLComplexElement {

	protected final List<XMLElement> elements = new ArrayList<XMLElement>();
	protected String itemName;
	private final Function<XMLCollectionElement, ? extends XMLElement> factory;

	/**
	 * @param itemName the XML name of the items; @param factory makes a new item for this collection
	 */
	public XMLCollectionElement(XMLElement parent, String name, String itemName,
			Function<XMLCollectionElement, ? extends XMLElement> factory) {
		super(parent, name);
		this.itemName = itemName;
		this.factory = factory;
	}

	/** A new item (not added) for an XML element of that name, null if this holds no such items. */
	public XMLElement createItem(String itemName) {
		return itemName.equals(this.itemName) ? factory.apply(this) : null;
	}

	/**
	 * A new element whose parent is this collection and whose order is size(), not yet added. An
	 * element with an id attribute gets a fresh id (its name and a number).
	 */
	public XMLElement generateNewElement() {
		XMLElement el = createItem(itemName);
		if (el == null) {
			return null;
		}
		el.setOrder(size());
		XMLElement id = idOf(el);
		if (id instanceof XMLAttribute && id.isEmpty()) {
			XMLElement root = this;
			while (root.getParent() != null) {
				root = root.getParent();
			}
			Set<String> ids = new HashSet<String>();
			collectIds(root, ids);
			int i = 1;
			while (ids.contains(el.toName() + "_" + i)) {
				i++;
			}
			id.setValue(el.toName() + "_" + i);
		}
		return el;
	}

	/** The element's id member, null if it has none. */
	private static XMLElement idOf(XMLElement el) {
		return el instanceof XMLComplexElement ? ((XMLComplexElement) el).get("id") : null;
	}

	private static void collectIds(XMLElement el, Set<String> ids) {
		if (el instanceof XMLComplexElement) {
			XMLElement id = idOf(el);
			if (id instanceof XMLAttribute) {
				ids.add(id.toValue());
			}
			for (XMLElement m : ((XMLComplexElement) el).getXMLElements()) {
				collectIds(m, ids);
			}
		}
	}

	public void add(XMLElement el) {
		el.setParent(this);
		el.setRequired(true);
		elements.add(el);
	}

	public boolean contains(XMLElement el) {
		return elements.contains(el);
	}

	/** The element of that order, null if none has it. */
	public XMLElement getCollectionElementByOrder(int order) {
		for (XMLElement el : elements) {
			if (el.getOrder() == order) {
				return el;
			}
		}
		return null;
	}

	/** Removes the element and re-numbers the others 0..n-1. */
	public void removeCollectionElement(XMLElement el) {
		elements.remove(el);
		List<XMLElement> sorted = getXMLElements();
		for (int i = 0; i < sorted.size(); i++) {
			sorted.get(i).setOrder(i);
		}
	}

	/** Removes the element whose key (see keyOf) is key. */
	public void remove(String key) {
		for (XMLElement el : getXMLElements()) {
			if (key.equals(keyOf(el))) {
				removeCollectionElement(el);
				return;
			}
		}
	}

	/** An element's key: its id, else its value. */
	protected String keyOf(XMLElement el) {
		XMLElement id = idOf(el);
		return id != null ? id.toValue() : el.toValue();
	}

	public int size() {
		return elements.size();
	}

	@Override
	public List<XMLElement> getXMLElements() {
		List<XMLElement> sorted = new ArrayList<XMLElement>(elements);
		sorted.sort(Comparator.comparingInt(XMLElement::getOrder));
		return sorted;
	}

	@Override
	public boolean isEmpty() {
		return elements.isEmpty();
	}

	@Override
	public void write(Document doc, Element owner) {
		for (XMLElement el : getXMLElements()) {
			el.write(doc, owner);
		}
	}
}
