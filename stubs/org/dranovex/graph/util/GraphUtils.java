/*
 * Stand-in for the host application's diagram library (not the real one), on JGraphX 4.2.2
 * (com.github.vlsi.mxgraph): static helpers of the diagram editors.
 */
package org.dranovex.graph.util;

import com.mxgraph.model.mxCell;
import com.mxgraph.view.mxGraph;

public class GraphUtils {

	/**
	 * Gives the edge the graph's default edge style (stylesheet entry
	 * {@link Constants#DEFAULT_EDGE_STYLE}).
	 */
	public static void setEdgeStyle(mxGraph graph, mxCell edge) {
		graph.getModel().setStyle(edge, Constants.DEFAULT_EDGE_STYLE);
	}
}
