/*
 * Stand-in for the host application's DMN diagram library (not the real one), on JGraphX 4.2.2
 * (com.github.vlsi.mxgraph): the Swing component showing one diagram of a decision
 * requirements graph.
 */
package org.dranovex.dmn.graph.swing;

import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.view.mxGraphView;

import org.dranovex.dmn.graph.view.DMNGraph;

/**
 * All diagrams of a file share one graph and so one view; each component shows its own diagram
 * by making that diagram cell the view's current root whenever it is shown. Pages are visible.
 */
public class DMNGraphComponent extends mxGraphComponent {

	private static final long serialVersionUID = 1L;

	protected Object lastViewRoot;

	public DMNGraphComponent(DMNGraph graph) {
		super(graph);
		setPageVisible(true);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				showLastViewRoot();
			}
		});
	}

	@Override
	public DMNGraph getGraph() {
		return (DMNGraph) graph;
	}

	/** Widest pool (swimlane) the pages allow; DMN diagrams have no pools. */
	public void setSwimlaneMaxWidth(int swimlaneMaxWidth) {
		// Nothing in this stand-in uses it.
	}

	/** Highest pool (swimlane) the pages allow. */
	public void setSwimlaneMaxHeight(int swimlaneMaxHeight) {
		// Nothing in this stand-in uses it.
	}

	/** Sets the diagram cell this component shows and shows it. */
	public void setLastViewRoot(Object cell) {
		lastViewRoot = cell;
		showLastViewRoot();
	}

	/** Makes this component's diagram the view's current root (not an undoable edit). */
	protected void showLastViewRoot() {
		mxGraphView view = graph.getView();
		if (view.getCurrentRoot() != lastViewRoot) {
			new mxGraphView.mxCurrentRootChange(view, lastViewRoot).execute();
		}
	}

	/** Where the popup menu was opened, in this component's coordinates. */
	public void setPopupPoint(Point popupPoint) {
		// Nothing in this stand-in uses it.
	}
}
