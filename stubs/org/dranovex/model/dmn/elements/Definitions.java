/*
 * Stand-in for the host application's XML/DMN model library (not the real one): the root of a DMN model: namespaces (location -> prefix), imports and their imported elements, item definitions, DRG elements, artifacts and the diagrams kept in its extension elements.
 */
package org.dranovex.model.dmn.elements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;
import org.dranovex.model.XMLFactoryElement;
import org.dranovex.model.dmn.DMNModelConstants;
import org.dranovex.model.elements.Import;
import org.dranovex.model.elements.Imports;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Definitions extends DMNElement {

	private final Map<String, String> namespaces = new LinkedHashMap<String, String>();
	private final Map<Import, List<XMLElement>> importedElements = new LinkedHashMap<Import, List<XMLElement>>();
	private final Imports imports;
	private final XMLCollectionElement itemDefinitions;
	private final DRGElements drgElements;
	private final XMLFactoryElement artifacts;
	private final Document diagramDocument;
	private final List<Element> diagrams = new ArrayList<Element>();

	public Definitions() {
		super(null, "definitions");
		attribute("name");
		attribute("namespace");
		attribute("expressionLanguage");
		attribute("typeLanguage");
		attribute("exporter");
		attribute("exporterVersion");
		member(new DiagramExtension());
		imports = member(new Imports(this));
		itemDefinitions = member(new XMLCollectionElement(this, "itemDefinitions", "itemDefinition", c -> new ItemDefinition(c, "itemDefinition")));
		drgElements = member(new DRGElements(this));
		Map<String, Function<XMLCollectionElement, ? extends XMLElement>> kinds = new LinkedHashMap<>();
		kinds.put("textAnnotation", TextAnnotation::new);
		kinds.put("association", Association::new);
		artifacts = member(new XMLFactoryElement(this, "artifacts", kinds, "textAnnotation"));
		try {
			diagramDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The extensionElements: the diagrams (other extensions are dropped). */
	private class DiagramExtension extends XMLElement {

		DiagramExtension() {
			super(Definitions.this, "extensionElements");
		}

		@Override
		public boolean isEmpty() {
			return diagrams.isEmpty();
		}

		@Override
		public void read(Element e) {
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && DMNModelConstants.DIAGRAM_NS.equals(n.getNamespaceURI()) && "diagram".equals(n.getLocalName())) {
					Element diagram = (Element) diagramDocument.importNode(n, true);
					removeBlanks(diagram);
					diagrams.add(diagram);
				}
			}
		}

		private void removeBlanks(Node node) {
			for (Node n = node.getFirstChild(), next; n != null; n = next) {
				next = n.getNextSibling();
				if (n.getNodeType() == Node.TEXT_NODE && n.getTextContent().trim().isEmpty()) {
					node.removeChild(n);
				} else {
					removeBlanks(n);
				}
			}
		}

		@Override
		public void writeContent(Document doc, Element e) {
			for (Element diagram : diagrams) {
				e.appendChild(doc.importNode(diagram, true));
			}
		}
	}

	/** The live map of namespaces: location -> prefix ("" for the default namespace). */
	public Map<String, String> getNamespaces() {
		return namespaces;
	}

	/** The prefix of that namespace, null if it is not declared. */
	public String getNamespacePrefix(String namespaceURI) {
		return namespaces.get(namespaceURI);
	}

	public void removeNamespace(String location) {
		namespaces.remove(location);
	}

	public XMLCollectionElement getItemDefinitions() {
		return itemDefinitions;
	}

	public List<XMLElement> getItemDefinitionList() {
		return itemDefinitions.getXMLElements();
	}

	public Imports getImports() {
		return imports;
	}

	public List<XMLElement> getImportList() {
		return imports.getXMLElements();
	}

	/** The elements (DRG elements, item definitions) each import brought in. */
	public Map<Import, List<XMLElement>> getImportedElements() {
		return importedElements;
	}

	/** Drops the elements the import brought in. */
	public void removeImportedElement(Import imp) {
		importedElements.remove(imp);
	}

	public DRGElements getDRGElements() {
		return drgElements;
	}

	private <T extends XMLElement> Map<String, T> map(Class<T> type) {
		Map<String, T> map = new LinkedHashMap<String, T>();
		for (T el : drgElements.list(type)) {
			map.put(((DRGElement) el).getId(), el);
		}
		return map;
	}

	/** A new map of the decisions by id. */
	public Map<String, Decision> getDecisionMap() {
		return map(Decision.class);
	}

	public Map<String, InputData> getInputDataMap() {
		return map(InputData.class);
	}

	public Map<String, KnowledgeSource> getKnowledgeSourceMap() {
		return map(KnowledgeSource.class);
	}

	public Map<String, BusinessKnowledgeModel> getBusinessKnowledgeModelMap() {
		return map(BusinessKnowledgeModel.class);
	}

	/** The DRG element of that id, null if none. */
	public DRGElement getDRGElement(String id) {
		return map(DRGElement.class).get(id);
	}

	public List<XMLElement> getTextAnnotationList() {
		return artifacts.list(TextAnnotation.class);
	}

	public List<XMLElement> getAssociationList() {
		return artifacts.list(Association.class);
	}

	/** The live list of the dg:diagram elements (of getDiagramDocument()). */
	public List<Element> getDiagrams() {
		return diagrams;
	}

	/** The document to create diagram elements with. */
	public Document getDiagramDocument() {
		return diagramDocument;
	}
}
