/*
 * Stand-in for the host application's diagram library (not the real one), on JGraphX 4.2.2
 * (com.github.vlsi.mxgraph): the graph model of the host's diagram editors.
 */
package org.dranovex.graph.model;

import java.awt.print.PageFormat;

import com.mxgraph.model.mxGraphModel;

import org.dranovex.model.dmn.elements.DRGElement;

/**
 * A JGraphX model whose cell values are elements of the host's XML model.
 */
public class GraphModel extends mxGraphModel {

	private static final long serialVersionUID = 1L;

	protected PageFormat pageFormat = new PageFormat();

	public GraphModel(Object root) {
		super(root);
	}

	/**
	 * Tells whether the cell's value is a DRG element (decision, input data, business knowledge
	 * model or knowledge source).
	 */
	public boolean isDRGElement(Object cell) {
		return getValue(cell) instanceof DRGElement;
	}

	/** The page format the diagrams are laid out on. */
	public PageFormat getPageFormat() {
		return pageFormat;
	}
}
