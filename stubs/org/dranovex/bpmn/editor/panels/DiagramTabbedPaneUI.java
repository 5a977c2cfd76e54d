/*
 * Stand-in for the host BPMN editor's tab look for diagram pages (not the real one): the basic
 * tabbed pane look with a little less padding around the page.
 */
package org.dranovex.bpmn.editor.panels;

import java.awt.Insets;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class DiagramTabbedPaneUI extends BasicTabbedPaneUI {

	@Override
	protected Insets getContentBorderInsets(int tabPlacement) {
		return new Insets(1, 1, 1, 1);
	}
}
