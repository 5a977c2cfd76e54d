/*
 * Stand-in for the host application's diagram library (not the real one), on JGraphX 4.2.2
 * (com.github.vlsi.mxgraph): constants of the diagram editors.
 */
package org.dranovex.graph.util;

public class Constants {

	/** Margin, in pixels, between the page border and the first pool (swimlane). */
	public static final int SWIMLANE_START_POINT = 20;

	/** Name of the stylesheet's default edge style (JGraphX's name), which new connections get. */
	public static final String DEFAULT_EDGE_STYLE = "defaultEdge";
}
