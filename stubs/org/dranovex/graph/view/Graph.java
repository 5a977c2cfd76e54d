/*
 * Stand-in for the host application's diagram library (not the real one), on JGraphX 4.2.2
 * (com.github.vlsi.mxgraph): the graph all of the host's diagram editors build on.
 */
package org.dranovex.graph.view;

import com.mxgraph.view.mxGraph;

import org.dranovex.graph.model.GraphModel;
import org.dranovex.graph.util.Constants;

/**
 * A JGraphX graph over a {@link GraphModel}. Registers the default edge style under
 * {@link Constants#DEFAULT_EDGE_STYLE}, the name GraphUtils gives to new connections.
 */
public class Graph extends mxGraph {

	public Graph(GraphModel model) {
		super(model);
		getStylesheet().putCellStyle(Constants.DEFAULT_EDGE_STYLE, getStylesheet().getDefaultEdgeStyle());
	}

	@Override
	public GraphModel getModel() {
		return (GraphModel) model;
	}
}
