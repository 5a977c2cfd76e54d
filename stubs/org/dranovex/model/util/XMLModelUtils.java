/*
 * Stand-in for the host application's XML/DMN model library (not the real one): XML helpers.
 */
package org.dranovex.model.util;

import java.util.ArrayList;
import java.util.List;

import org.dranovex.model.XMLEmptyElement;

public class XMLModelUtils {

	private static final String[] XSD_TYPES = { "string", "boolean", "decimal", "float", "double", "duration",
			"dateTime", "time", "date", "gYearMonth", "gYear", "gMonthDay", "gDay", "gMonth", "hexBinary",
			"base64Binary", "anyURI", "QName", "NOTATION", "normalizedString", "token", "language", "NMTOKEN",
			"NMTOKENS", "Name", "NCName", "ID", "IDREF", "IDREFS", "ENTITY", "ENTITIES", "integer",
			"nonPositiveInteger", "negativeInteger", "long", "int", "short", "byte", "nonNegativeInteger",
			"unsignedLong", "unsignedInt", "unsignedShort", "unsignedByte", "positiveInteger" };

	/**
	 * An empty choice (XMLEmptyElement), then the XML Schema built-in types under the prefix, e.g.
	 * "xsd:string" (no prefix when it is null or empty).
	 */
	public static List<Object> getXmlBuiltinTypes(String xsdPrefix) {
		List<Object> types = new ArrayList<Object>();
		types.add(new XMLEmptyElement());
		String prefix = xsdPrefix == null || xsdPrefix.isEmpty() ? "" : xsdPrefix + ":";
		for (String type : XSD_TYPES) {
			types.add(prefix + type);
		}
		return types;
	}
}
