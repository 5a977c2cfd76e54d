/*
 * Builds a context menu for a DMN diagram in its constructor, with entries chosen from the one
 * cell the menu applies to. That cell is the graph's selection cell or, with nothing selected, the
 * graph's current root, provided that root's parent is not the model root. With no cell the menu
 * offers canvas actions: undo, paste, background, page add and remove, and select all. A DRG
 * element or text annotation gets editing, style and label toggles, and any other cell yields an
 * empty menu.
 */
package org.dranovex.dmn.editor.menus;

import com.mxgraph.model.mxCell;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxUtils;

import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.StaticActionMap;
import org.dranovex.dmn.editor.diagram.DMNDiagramPane;
import org.dranovex.dmn.graph.model.DMNGraphModel;
import org.dranovex.dmn.graph.view.DMNGraph;

public class DMNPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = -2680992050439295635L;
	
	private DMNDiagramPane diagramPane;
	/**
	 * Set once in the constructor and left protected, so subclasses see the same graph, model and
	 * target cell.
	 */
	protected DMNGraph graph;
	protected DMNGraphModel model;
	protected mxCell cell;
	
	public DMNPopupMenu(DMNDiagramPane diagramPane, MouseEvent evt) {
		
		this.diagramPane = diagramPane;
		
		graph = this.diagramPane.getGraph();
		model = graph.getModel();
		
		// Only the first selected cell picks the menu branch; the selection count matters only for
		// the align submenu.
		cell = (mxCell) graph.getSelectionCell();
		// Right-clicking empty space inside an entered cell still targets that cell; a current
		// root whose parent is the model root is skipped, which leaves the canvas menu.
		if (cell == null && graph.getCurrentRoot() != null && model.getParent(graph.getCurrentRoot()) != model.getRoot()) {
			cell = (mxCell) graph.getCurrentRoot();
		}
		
		if (cell == null) {

			add(ASAF.getAction("undo"));
			add(ASAF.getAction("redo"));
			
			addSeparator();
			
			add(ASAF.getAction("paste"));
			
			addSeparator();
			
			add(StaticActionMap.getAction("background"));
			
			addSeparator();
			
			JMenu addPageMenu = (JMenu) add(new JMenu(ResourceMap.getString("addPage.Menu.text")));
			addPageMenu.setIcon(ResourceMap.getImageIcon("icons/add_file.png"));
			// The two booleans for addRemovePage follow the labels: the first is add rather than
			// remove, the second horizontal rather than vertical, so {true, true} adds
			// horizontally and {false, false} removes vertically.
			addPageMenu.add(StaticActionMap.createAction("addRemovePage", ResourceMap.getString("horizontal.Action.text"), new Object[] {true, true}));
			addPageMenu.add(StaticActionMap.createAction("addRemovePage", ResourceMap.getString("vertical.Action.text"), new Object[] {true, false}));
			
			JMenu removePageMenu = (JMenu) add(new JMenu(ResourceMap.getString("removePage.Menu.text")));
			removePageMenu.setIcon(ResourceMap.getImageIcon("icons/remove_file.png"));
			removePageMenu.add(StaticActionMap.createAction("addRemovePage", ResourceMap.getString("horizontal.Action.text"), new Object[] {false, true}));
			removePageMenu.add(StaticActionMap.createAction("addRemovePage", ResourceMap.getString("vertical.Action.text"), new Object[] {false, false}));
			
			addSeparator();
			
			add(StaticActionMap.getAction("selectAll"));
		}
		else if (this.model.isDRGElement(cell) || this.model.isDMNTextAnnotation(cell)) {
			
			// Only DRG elements get the properties action and its separator; text annotations skip
			// both.
			if (this.model.isDRGElement(cell)) {
				add(StaticActionMap.createAction("drgElement", ResourceMap.getString("properties.Action.text")));
				addSeparator();
			}
			
			add(StaticActionMap.getAction("editLabel"));
			
			add(ASAF.getAction("cut"));
			add(ASAF.getAction("copy"));
			add(ASAF.getAction("delete"));
			
			// Aligning, sizing and distributing need at least two selected cells.
			if (graph.getSelectionCount() > 1) {
				populateAlignMenu();
			}
			
			addSeparator();
			
			JMenu bgColorMenu = (JMenu) add(new JMenu(ResourceMap.getString("background.Menu.text")));

			bgColorMenu.add(StaticActionMap.getAction("fillColor"));
			bgColorMenu.add(StaticActionMap.getAction("gradient"));
			bgColorMenu.add(StaticActionMap.getAction("opacity"));
			bgColorMenu.addSeparator();
			bgColorMenu.add(StaticActionMap.getAction("resetBackground"));
			
			add(StaticActionMap.getAction("stroke"));
			add(StaticActionMap.getAction("fontColor"));
			
			// Each toggle offers the opposite of the cell's current style: a missing STYLE_NOLABEL
			// counts as false, meaning the label shows, so hideLabel is offered.
			if (mxUtils.isTrue(graph.getCellStyle(cell), mxConstants.STYLE_NOLABEL, false)) {
				add(StaticActionMap.getAction("showLabel"));
			}
			else {
				add(StaticActionMap.getAction("hideLabel"));
			}

			// A missing whitespace style counts as nowrap, so labelWrap is offered by default.
			if (mxUtils.getString(graph.getCellStyle(cell), mxConstants.STYLE_WHITE_SPACE, "nowrap").equals("wrap"))
				add(StaticActionMap.getAction("noLabelWrap"));
			else
				add(StaticActionMap.getAction("labelWrap"));
		}
	}
	
	private void populateAlignMenu() {

		addSeparator();
		
		JMenu alignMenu = (JMenu) add(new JMenu(ResourceMap.getString("align.Menu.text")));

		alignMenu.add(StaticActionMap.getAction("alignLeft"));
		alignMenu.add(StaticActionMap.getAction("alignCenter"));
		alignMenu.add(StaticActionMap.getAction("alignRight"));

		alignMenu.add(StaticActionMap.getAction("alignTop"));
		alignMenu.add(StaticActionMap.getAction("alignMiddle"));
		alignMenu.add(StaticActionMap.getAction("alignBottom"));
		alignMenu.addSeparator();
		alignMenu.add(StaticActionMap.getAction("sameHeight"));
		alignMenu.add(StaticActionMap.getAction("sameWidth"));
		alignMenu.add(StaticActionMap.getAction("sameSize"));
		alignMenu.addSeparator();
		alignMenu.add(StaticActionMap.getAction("distributeHorizontally"));
		alignMenu.add(StaticActionMap.getAction("distributeVertically"));
	}
}
