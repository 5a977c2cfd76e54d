/*
 * Stand-in for the host application's XML/DMN model library (not the real one): an element with
 * named members (attributes, text children, complex children and collections), read from and
 * written to its XML element in member order.
 */
package org.dranovex.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLComplexElement extends XMLElement {

	protected final List<XMLElement> members = new ArrayList<XMLElement>();

	public XMLComplexElement(XMLElement parent, String name) {
		super(parent, name);
	}

	protected <T extends XMLElement> T member(T m) {
		members.add(m);
		return m;
	}

	protected XMLAttribute attribute(String name) {
		return member(new XMLAttribute(this, name));
	}

	protected XMLElement child(String name) {
		return member(new XMLElement(this, name));
	}

	/**
	 * Puts m in the place of old (removes old when m is null); a new member goes first or last.
	 */
	public void setMember(XMLElement old, XMLElement m, boolean first) {
		int i = members.indexOf(old);
		if (i >= 0) {
			members.remove(i);
		} else {
			i = first ? 0 : members.size();
		}
		if (m != null) {
			members.add(i, m);
		}
	}

	/** The attribute or child of that name, null if there is no such member. */
	public XMLElement get(String name) {
		for (XMLElement m : members) {
			if (m.toName().equals(name)) {
				return m;
			}
		}
		return null;
	}

	/** The value of the member of that name, "" if there is none. */
	protected String value(String name) {
		XMLElement m = get(name);
		return m == null ? "" : m.toValue();
	}

	public void set(String name, String value) {
		get(name).setValue(value);
	}

	public List<XMLElement> getXMLElements() {
		return new ArrayList<XMLElement>(members);
	}

	@Override
	public boolean isEmpty() {
		for (XMLElement m : members) {
			if (!m.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void read(Element e) {
		for (XMLElement m : members) {
			if (m instanceof XMLAttribute && e.hasAttribute(m.toName())) {
				m.setValue(e.getAttribute(m.toName()));
			}
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && Objects.equals(n.getNamespaceURI(), e.getNamespaceURI())) {
				readChild((Element) n);
			}
		}
	}

	/**
	 * Reads a child XML element into the member of its name, or into a new item of the collection
	 * member that holds such items. Unknown children are dropped (false).
	 */
	public boolean readChild(Element c) {
		String local = c.getLocalName();
		for (XMLElement m : members) {
			if (m instanceof XMLCollectionElement) {
				XMLCollectionElement col = (XMLCollectionElement) m;
				XMLElement item = col.createItem(local);
				if (item != null) {
					item.read(c);
					item.setOrder(col.size());
					col.add(item);
					return true;
				}
			} else if (!(m instanceof XMLAttribute) && m.toName().equals(local)) {
				m.read(c);
				return true;
			}
		}
		return false;
	}

	/** Writes the members into this element's XML element. */
	@Override
	public void writeContent(Document doc, Element e) {
		for (XMLElement m : members) {
			m.write(doc, e);
		}
	}
}
