/*
 * Stand-in for the host application's XML/DMN model library (not the real one): DMN constants.
 */
package org.dranovex.model.dmn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DMNModelConstants {

	public static final String DMN_NS = "http://www.omg.org/spec/DMN/20151101/dmn.xsd";
	public static final String FEEL_NS = "http://www.omg.org/spec/FEEL/20140401";
	public static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String DIAGRAM_NS = "http://bpmn.sourceforge.net/dmn/diagram";

	/** The namespaces fixed by the DMN and XML Schema specifications. */
	public static final List<String> READONLY_ELEMENT = Collections.unmodifiableList(Arrays.asList(DMN_NS, FEEL_NS, XSD_NS, XSI_NS));
}
