/*
 * Stand-in for the host application's diagram library (not the real one), on JGraphX 4.2.2
 * (com.github.vlsi.mxgraph): the graph all of the host's diagram editors build on.
 */
package org.dranovex.graph.view;

import com.mxgraph.view.mxGraph;

import org.dranovex.graph.model.GraphModel;

/**
 * A JGraphX graph over a {@link GraphModel}.
 */
public class Graph extends mxGraph {

	public Graph(GraphModel model) {
		super(model);
	}

	@Override
	public GraphModel getModel() {
		return (GraphModel) model;
	}
}
