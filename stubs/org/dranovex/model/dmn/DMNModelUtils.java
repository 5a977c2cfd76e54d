/*
 * Stand-in for the host application's XML/DMN model library (not the real one): reading and
 * writing DMN 1.1 files (JDK DOM parser and transformer) and finding an element's ancestors.
 */
package org.dranovex.model.dmn;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.elements.BusinessKnowledgeModel;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.Definitions;
import org.dranovex.model.elements.Import;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class DMNModelUtils {

	/** The nearest ancestor of that type (or el itself), null if none. */
	public static <T> T getAncestor(XMLElement el, Class<T> type) {
		while (el != null && !type.isInstance(el)) {
			el = el.getParent();
		}
		return type.cast(el);
	}

	public static Definitions getDefinitions(XMLElement el) {
		return getAncestor(el, Definitions.class);
	}

	/** The decision table an element (a panel's owner) belongs to. */
	public static DecisionTable getParentDecisionTable(Object owner) {
		return getAncestor((XMLElement) owner, DecisionTable.class);
	}

	public static BusinessKnowledgeModel getParentBusinessKnowledgeModel(XMLElement el) {
		return getAncestor(el, BusinessKnowledgeModel.class);
	}

	/** Reads a DMN file, and the DRG elements and item definitions of the DMN files it imports. */
	public static Definitions readDefinitions(File f) throws Exception {
		Definitions d = read(f);
		if (d.getDiagrams().isEmpty()) {
			addDiagram(d);
		}
		for (XMLElement el : d.getImportList()) {
			Import imp = (Import) el;
			File imported = new File(f.getAbsoluteFile().getParentFile(), imp.get("locationURI").toValue());
			if (DMNModelConstants.DMN_NS.equals(imp.get("importType").toValue()) && imported.isFile()) {
				Definitions other = read(imported);
				ArrayList<XMLElement> elements = new ArrayList<XMLElement>(other.getDRGElements().getXMLElements());
				elements.addAll(other.getItemDefinitionList());
				d.getImportedElements().put(imp, elements);
			}
		}
		return d;
	}

	private static Definitions read(File f) throws Exception {
		Element root = newDocumentBuilder().parse(f).getDocumentElement();
		Definitions d = new Definitions();
		NamedNodeMap attributes = root.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr a = (Attr) attributes.item(i);
			if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(a.getNamespaceURI())) {
				d.getNamespaces().put(a.getValue(), a.getPrefix() == null ? "" : a.getLocalName());
			}
		}
		d.read(root);
		return d;
	}

	private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder();
	}

	/** Writes the model as a DMN 1.1 file (DMN elements in the default namespace). */
	public static void writeDefinitions(Definitions d, File f) throws Exception {
		Document doc = newDocumentBuilder().newDocument();
		Element root = doc.createElementNS(DMNModelConstants.DMN_NS, "definitions");
		for (Map.Entry<String, String> ns : d.getNamespaces().entrySet()) {
			if (!ns.getValue().isEmpty()) {
				root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + ns.getValue(), ns.getKey());
			}
		}
		root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns", DMNModelConstants.DMN_NS);
		doc.appendChild(root);
		d.writeContent(doc, root);
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		t.transform(new DOMSource(doc), new StreamResult(f));
	}

	/** An empty model with id, name, namespace, the usual namespaces and one empty diagram. */
	public static Definitions newDefinitions(String name) {
		Definitions d = new Definitions();
		String id = "definitions_" + Long.toHexString(System.currentTimeMillis());
		d.set("id", id);
		d.set("name", name);
		d.set("namespace", "http://www.dranovex.org/dmn/" + id);
		d.getNamespaces().put(DMNModelConstants.DMN_NS, "");
		d.getNamespaces().put(DMNModelConstants.FEEL_NS, "feel");
		d.getNamespaces().put(DMNModelConstants.XSD_NS, "xsd");
		addDiagram(d);
		return d;
	}

	/** Adds one empty diagram (and the diagram namespace, when missing). */
	private static void addDiagram(Definitions d) {
		d.getNamespaces().putIfAbsent(DMNModelConstants.DIAGRAM_NS, "dg");
		Element diagram = d.getDiagramDocument().createElementNS(DMNModelConstants.DIAGRAM_NS, "dg:diagram");
		diagram.setAttribute("id", "diagram_1");
		diagram.setAttribute("name", "Decision Requirements Diagram");
		diagram.setAttribute("horizontalCount", "1");
		diagram.setAttribute("verticalCount", "1");
		diagram.setAttribute("background", "#FFFFFF");
		d.getDiagrams().add(diagram);
	}
}
