/*
 * Loads a DMN file into a Definitions model, builds one mxGraph from it and hosts a DMNDiagramPane
 * over that graph; on save it writes vertex geometry back into the diagram's DOM shapes. The
 * constructor reads or creates the model and createGraph fills the graph before the pane is made,
 * so the pane always gets a complete graph. Vertex ids equal element ids and edge ids are derived
 * from them, which is how insertEdge finds both ends and how save matches vertices to shapes. The
 * model and graph live as long as the tab and are handed out through the getters.
 */
package org.dranovex.dmn.editor.views;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.swing.mxGraphOutline;

import java.awt.BorderLayout;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.dranovex.asaf.FileTab;
import org.dranovex.dmn.editor.diagram.DMNDiagramPane;
import org.dranovex.dmn.graph.model.DMNGraphModel;
import org.dranovex.dmn.graph.swing.DMNGraphComponent;
import org.dranovex.dmn.graph.view.DMNGraph;
import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.DMNModelConstants;
import org.dranovex.model.dmn.DMNModelUtils;
import org.dranovex.model.dmn.elements.Association;
import org.dranovex.model.dmn.elements.AuthorityRequirement;
import org.dranovex.model.dmn.elements.BusinessKnowledgeModel;
import org.dranovex.model.dmn.elements.DRGElement;
import org.dranovex.model.dmn.elements.Decision;
import org.dranovex.model.dmn.elements.Definitions;
import org.dranovex.model.dmn.elements.InformationRequirement;
import org.dranovex.model.dmn.elements.KnowledgeRequirement;
import org.dranovex.model.dmn.elements.KnowledgeSource;
import org.dranovex.model.dmn.elements.TextAnnotation;

/**
 * Editor tab of a DMN file: its model, the graph of its diagrams and the diagram pane.
 */
public class DMNFileTab extends FileTab {

	private static final long serialVersionUID = 1L;

	private Definitions dmnModel;

	private DMNGraph graph;

	private DMNDiagramPane diagramPane;

	/**
	 * A new file gets an empty model with one diagram, an existing one is read.
	 */
	public DMNFileTab(File file, boolean isNew) throws Exception {
		super(file, isNew);
		// The regex is anchored and case-sensitive: "loan.dmn" gives "loan", while "loan.DMN"
		// stays whole. The name is only used when a new model is made.
		String name = file.getName().replaceFirst("\\.dmn$", "");
		dmnModel = isNew ? DMNModelUtils.newDefinitions(name) : DMNModelUtils.readDefinitions(file);
		// The graph must exist and be filled before the pane is built from it.
		graph = new DMNGraph(dmnModel);
		createGraph();
		diagramPane = new DMNDiagramPane(this, graph);
		add(diagramPane, BorderLayout.CENTER);
	}

	/**
	 * Root, one cell per diagram, one vertex per shape (elements without a shape go on the first
	 * diagram in rows), then one edge per requirement and association.
	 */
	private void createGraph() {
		DMNGraphModel model = graph.getModel();
		// Keyed by id in insertion order, DRG elements first and then text annotations, so
		// elements left without a shape are laid out in that order; a text annotation with a DRG
		// element's id replaces that element here.
		Map<String, XMLElement> elements = new LinkedHashMap<String, XMLElement>();
		for (XMLElement el : dmnModel.getDRGElements().getXMLElements()) {
			elements.put(((DRGElement) el).getId(), el);
		}
		for (XMLElement el : dmnModel.getTextAnnotationList()) {
			elements.put(((TextAnnotation) el).getId(), el);
		}
		// All inserts form one batched model change; endUpdate in finally keeps begin and end
		// balanced even when a shape's number fails to parse.
		model.beginUpdate();
		try {
			mxCell first = null;
			double bottom = 0;
			for (Element diagram : dmnModel.getDiagrams()) {
				// The diagram cell's value is the diagram's DOM element, which save reads back;
				// the cell is appended as the last child of the root.
				mxCell cell = new mxCell(diagram);
				cell.setId(diagram.getAttribute("id"));
				model.add(model.getRoot(), cell, model.getChildCount(model.getRoot()));
				NodeList shapes = diagram.getElementsByTagNameNS(DMNModelConstants.DIAGRAM_NS, "shape");
				for (int i = 0; i < shapes.getLength(); i++) {
					Element shape = (Element) shapes.item(i);
					// Removing the entry gives each element at most one vertex: a second shape for
					// the same element, or a shape naming an unknown id, is skipped.
					XMLElement el = elements.remove(shape.getAttribute("element"));
					if (el != null) {
						double y = number(shape, "y"), h = number(shape, "height");
						graph.insertVertex(cell, shape.getAttribute("element"), el, number(shape, "x"), y,
								number(shape, "width"), h, el.toName());
						// bottom grows only while first is still null, that is over the first
						// diagram's shapes, so it ends as the lowest y + height there.
						bottom = first == null ? Math.max(bottom, y + h) : bottom;
					}
				}
				// Set only after the first diagram's shapes are read, which is what keeps later
				// diagrams out of bottom.
				first = first == null ? cell : first;
			}
			// Leftover elements go on the first diagram in a grid of five per row, 120 by 60, 160
			// apart across and 100 down, starting 40 below bottom. Example: i = 7 lands at x = 20
			// + 2 * 160 = 340, y = bottom + 40 + 100.
			int i = 0;
			for (Map.Entry<String, XMLElement> e : elements.entrySet()) {
				graph.insertVertex(first, e.getKey(), e.getValue(), 20 + (i % 5) * 160, bottom + 40 + (i / 5) * 100, 120,
						60, e.getValue().toName());
				i++;
			}
			// Edges come after every vertex so both ends can be found by id. Information
			// requirements are read only from decisions, knowledge requirements from decisions and
			// business knowledge models, authority requirements also from knowledge sources; any
			// other element yields List.of() and adds nothing.
			for (XMLElement el : dmnModel.getDRGElements().getXMLElements()) {
				String owner = ((DRGElement) el).getId();
				if (el instanceof Decision) {
					for (XMLElement r : ((Decision) el).getInformationRequirementList()) {
						insertEdge(owner, ((InformationRequirement) r).getRequirement().getHref(), "informationRequirement");
					}
				}
				List<XMLElement> kr = el instanceof Decision ? ((Decision) el).getKnowledgeRequirementList()
						: el instanceof BusinessKnowledgeModel ? ((BusinessKnowledgeModel) el).getKnowledgeRequirementList() : List.of();
				for (XMLElement r : kr) {
					insertEdge(owner, ((KnowledgeRequirement) r).getHref(), "knowledgeRequirement");
				}
				List<XMLElement> ar = el instanceof Decision ? ((Decision) el).getAuthorityRequirementList()
						: el instanceof BusinessKnowledgeModel ? ((BusinessKnowledgeModel) el).getAuthorityRequirementList()
								: el instanceof KnowledgeSource ? ((KnowledgeSource) el).getAuthorityRequirementList() : List.of();
				for (XMLElement r : ar) {
					insertEdge(owner, ((AuthorityRequirement) r).getRequirement().getHref(), "authorityRequirement");
				}
			}
			for (XMLElement el : dmnModel.getAssociationList()) {
				Association a = (Association) el;
				// Association refs are used as cell ids as they stand, with no leading character
				// stripped.
				Object source = model.getCell(a.getSourceRef()), target = model.getCell(a.getTargetRef());
				if (source != null && target != null) {
					// The edge goes into the same parent as its target, i.e. the diagram cell that
					// holds the target.
					graph.insertEdge(model.getParent(target), a.getId(), a, source, target, "association");
				}
			}
		} finally {
			model.endUpdate();
		}
	}

	/** The edge from the required element ("#id") to its owner, when both are shown. */
	private void insertEdge(String owner, String href, String style) {
		DMNGraphModel model = graph.getModel();
		// Hrefs have the form "#id", so the first character is dropped; an empty href yields no
		// source and so no edge.
		Object source = href.isEmpty() ? null : model.getCell(href.substring(1));
		Object target = model.getCell(owner);
		if (source != null && target != null) {
			// Example: owner decision_price requiring "#bkm_compute" gives
			// decision_price_require_bkm_compute, used as both id and value of the edge.
			String id = owner + "_require_" + href.substring(1);
			graph.insertEdge(model.getParent(target), id, id, source, target, style);
		}
	}

	/**
	 * A shape missing one of these attributes makes parseDouble throw, which aborts createGraph
	 * and with it the constructor.
	 */
	private static double number(Element shape, String name) {
		return Double.parseDouble(shape.getAttribute(name));
	}

	/**
	 * Writes each vertex's geometry to its shape (adding shapes that are missing), then the model
	 * to the file.
	 */
	@Override
	public void save() throws Exception {
		DMNGraphModel model = graph.getModel();
		// Each child of the root is a diagram cell whose value is the DOM element set in
		// createGraph.
		for (Object d : DMNGraphModel.getChildren(model, model.getRoot())) {
			Element diagram = (Element) model.getValue(d);
			Map<String, Element> shapes = new HashMap<String, Element>();
			NodeList list = diagram.getElementsByTagNameNS(DMNModelConstants.DIAGRAM_NS, "shape");
			for (int i = 0; i < list.getLength(); i++) {
				// Shapes are indexed by the element they show; if two name the same element, only
				// the later one is updated.
				shapes.put(((Element) list.item(i)).getAttribute("element"), (Element) list.item(i));
			}
			for (Object v : DMNGraphModel.getChildVertices(model, d)) {
				mxCell cell = (mxCell) v;
				// A vertex finds its shape through its id, which is the element id; a vertex with
				// no shape, such as one laid out by createGraph, gets a new dg:shape appended to
				// its diagram.
				Element shape = shapes.get(cell.getId());
				if (shape == null) {
					shape = dmnModel.getDiagramDocument().createElementNS(DMNModelConstants.DIAGRAM_NS, "dg:shape");
					shape.setAttribute("element", cell.getId());
					diagram.appendChild(shape);
				}
				// Only vertex geometry is written; edges are rebuilt from requirements and
				// associations whenever the file is read.
				mxGeometry g = cell.getGeometry();
				shape.setAttribute("x", format(g.getX()));
				shape.setAttribute("y", format(g.getY()));
				shape.setAttribute("width", format(g.getWidth()));
				shape.setAttribute("height", format(g.getHeight()));
			}
		}
		DMNModelUtils.writeDefinitions(dmnModel, getFile());
	}

	/**
	 * Whole numbers are written without a fraction: 120.0 becomes "120", while 12.5 stays "12.5".
	 */
	private static String format(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	/** The graph component of the selected diagram tab. */
	@Override
	public DMNGraphComponent getGraphComponent() {
		return diagramPane.getSelectedGraphComponent();
	}

	@Override
	public mxGraphOutline getGraphOutline() {
		return diagramPane.getGraphOutline();
	}

	public DMNGraph getGraph() {
		return graph;
	}

	public Definitions getDmnModel() {
		return dmnModel;
	}
}
