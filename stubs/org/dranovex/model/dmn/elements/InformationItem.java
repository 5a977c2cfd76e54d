/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a variable or parameter (name, typeRef), with the case data of a test run.
 */
package org.dranovex.model.dmn.elements;

import org.dranovex.model.XMLElement;

public class InformationItem extends DMNElement {

	private Object data = "";

	public InformationItem(XMLElement parent, String name) {
		super(parent, name);
		attribute("name");
		attribute("typeRef");
	}

	public String getName() {
		return value("name");
	}

	public void setName(String name) {
		set("name", name);
	}

	public String getTypeRef() {
		return value("typeRef");
	}

	public void setTypeRef(String typeRef) {
		set("typeRef", typeRef);
	}

	/** The case data, "" when unset. */
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data == null ? "" : data;
	}
}
