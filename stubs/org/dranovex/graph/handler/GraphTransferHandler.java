/*
 * Stand-in for the host application's diagram library (not the real one), on JGraphX 4.2.2
 * (com.github.vlsi.mxgraph): the transfer handler (drag and drop, clipboard) of diagram components.
 */
package org.dranovex.graph.handler;

import com.mxgraph.swing.handler.mxGraphTransferHandler;

/**
 * Moves and copies cells as JGraphX does.
 */
public class GraphTransferHandler extends mxGraphTransferHandler {

	private static final long serialVersionUID = 1L;
}
