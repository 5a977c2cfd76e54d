/*
 * Provides a lazily created shared dialog whose panel container gets its panels from a DMN panel
 * factory. editObject shows the panel for an object and domain, with a resource-string title keyed
 * by the element's name when the domain is empty. Otherwise the key comes from the domain,
 * remapped for clause, binding and information item objects.
 */
package org.dranovex.dmn.editor.panels;

import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.panel.Dialog;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.elements.Binding;
import org.dranovex.model.dmn.elements.InformationItem;
import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.dmn.elements.OutputClause;

public class DMNEditorDialog extends Dialog {

	private static final long serialVersionUID = 5132524069327154777L;
	
	private static Dialog dialog;
	
	protected void init() {
		
		panelContainer = new PanelContainer(this, new DMNEditorPanelFactory());
	}
	
	public static Dialog getInstance() {
		// Only getInstance caches; createDialog returns a new dialog on every call.
		if (dialog == null)
			dialog = createDialog();
		
		return dialog;
	}

	public static DMNEditorDialog createDialog() {
		return new DMNEditorDialog();
	}

	@Override
	public void editObject(Object obj, String domain) {
		panelContainer.setPanel(obj, domain);
		String title = "";
		if (domain.isEmpty()) {
			title = ResourceMap.getString(((XMLElement) obj).toName() + ".Dialog.title");
		}
		else {
			String prefix = domain;
			// Example: an InputClause takes inputCaseData.Dialog.title under caseData, but
			// input.Dialog.title under any other non-empty domain.
			if (domain.equals("caseData")) {
				if (obj instanceof InputClause || obj instanceof Binding) {
					prefix = "inputCaseData";
				}
				else if (obj instanceof OutputClause || obj instanceof InformationItem) {
					prefix = "result";
				}
			}
			else {
				if (obj instanceof InputClause)
					prefix = "input";
				else if (obj instanceof OutputClause)
					prefix = "output";
			}
			
			title = ResourceMap.getString(prefix + ".Dialog.title");
		}
		
		setTitle(title);
		setDialogVisible();
	}
}
