/*
 * Stand-in for the host application's diagram library (not the real one), on JGraphX 4.2.2
 * (com.github.vlsi.mxgraph): the key bindings of diagram components.
 */
package org.dranovex.graph.handler;

import com.mxgraph.swing.handler.mxKeyboardHandler;
import com.mxgraph.swing.mxGraphComponent;

/**
 * Installs JGraphX's key bindings (delete, select all, arrows, ...) on the given component.
 */
public class KeyboardHandler extends mxKeyboardHandler {

	public KeyboardHandler(mxGraphComponent graphComponent) {
		super(graphComponent);
	}
}
