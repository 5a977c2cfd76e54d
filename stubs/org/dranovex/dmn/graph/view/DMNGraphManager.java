/*
 * Stand-in for the host application's DMN diagram library (not the real one), on JGraphX 4.2.2
 * (com.github.vlsi.mxgraph): keeps a decision requirements graph consistent.
 */
package org.dranovex.dmn.graph.view;

import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource;

public class DMNGraphManager {

	protected DMNGraph graph;

	/** After an undo or redo: revalidates the view of the changed model and repaints. */
	protected mxEventSource.mxIEventListener handler = new mxEventSource.mxIEventListener() {
		public void invoke(Object sender, mxEventObject evt) {
			graph.refresh();
		}
	};

	public DMNGraphManager(DMNGraph graph) {
		this.graph = graph;
	}

	/** The listener to register for mxEvent.UNDO and mxEvent.REDO on the undo manager. */
	public mxEventSource.mxIEventListener getHandler() {
		return handler;
	}
}
