package org.dranovex.dmn.editor.actions;

import java.awt.event.ActionEvent;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.FileTab;
import org.dranovex.asaf.StaticActions;
import org.dranovex.dmn.editor.panels.DMNEditorDialog;
import org.dranovex.dmn.editor.views.DMNFileTab;
import org.dranovex.dmn.graph.swing.DMNGraphComponent;
import org.dranovex.graph.model.GraphModel;
import org.dranovex.graph.view.Graph;
import org.dranovex.model.dmn.elements.BusinessKnowledgeModel;
import org.dranovex.model.dmn.elements.DRGElement;
import org.dranovex.model.dmn.elements.Decision;

/**
 * All Actions for DMN editor.
 * 
 */
public class DMNEditorActions implements StaticActions {

	/**
	 * Perform DMN action based on the action name. <br/>
	 * These actions will pop up a dialog for input.
	 * 
	 * @param e
	 *            the parameter for action.
	 */
	public void dmnElementAction(ActionEvent e) {
		// Requires the selected tab to be a DMNFileTab. Otherwise getGraphComponent() returns null
		// and this call throws NullPointerException.
		DMNEditorDialog.getInstance().show(getGraphComponent().getGraph().getDmnModel(), e.getSource().toString());
	}

	/**
	 * Get current selection DRG element and pop up a dialog for input/preview.
	 */
	public void drgElementAction() {
		Graph graph = getGraphComponent().getGraph();
		GraphModel model = graph.getModel();
		
		Object cell = graph.getSelectionCell();
		DRGElement element = null;
		if (model.isDRGElement(cell)) {
			element = (DRGElement) model.getValue(cell);
		}
		
		// Only decisions and business knowledge models open in preview mode. With no DRG cell
		// selected, element stays null and the dialog is shown with a null element.
		boolean preview = (element instanceof Decision || element instanceof BusinessKnowledgeModel);
		DMNEditorDialog.createDialog().show(preview ? "preview" : null, element, "");
	}

	/**
	 * Returns null when the selected tab is not a DMN file tab.
	 */
	private DMNGraphComponent getGraphComponent() {
		FileTab fileTab = ASAF.getSelectedFileTab();
		return fileTab instanceof DMNFileTab ? ((DMNFileTab) fileTab).getGraphComponent() : null;
	}

}
