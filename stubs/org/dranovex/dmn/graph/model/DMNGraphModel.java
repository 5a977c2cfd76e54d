/*
 * Stand-in for the host application's DMN diagram library (not the real one), on JGraphX 4.2.2
 * (com.github.vlsi.mxgraph): the model of a decision requirements graph.
 */
package org.dranovex.dmn.graph.model;

import com.mxgraph.model.mxCell;

import org.dranovex.graph.model.GraphModel;
import org.dranovex.model.dmn.elements.TextAnnotation;

/**
 * Root, then one cell per diagram, then the diagram's DRG elements, text annotations and their
 * connections.
 */
public class DMNGraphModel extends GraphModel {

	private static final long serialVersionUID = 1L;

	/** An empty model: a root without diagrams. */
	public DMNGraphModel() {
		super(new mxCell());
	}

	/** Tells whether the cell's value is a text annotation. */
	public boolean isDMNTextAnnotation(Object cell) {
		return getValue(cell) instanceof TextAnnotation;
	}
}
