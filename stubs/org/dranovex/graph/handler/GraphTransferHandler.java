/*
 * Stand-in for the host application's diagram library (not the real one), on JGraphX 4.2.2
 * (com.github.vlsi.mxgraph): the transfer handler (drag and drop, clipboard) of diagram components.
 */
package org.dranovex.graph.handler;

import java.awt.datatransfer.DataFlavor;

import com.mxgraph.swing.handler.mxGraphTransferHandler;
import com.mxgraph.swing.util.mxGraphTransferable;

/**
 * Moves and copies cells as JGraphX does, but hands the dragged cells on within this JVM as they
 * are: their values (the model's elements) are not serializable.
 */
public class GraphTransferHandler extends mxGraphTransferHandler {

	private static final long serialVersionUID = 1L;

	static {
		try {
			mxGraphTransferable.dataFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + "; class="
					+ mxGraphTransferable.class.getName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
