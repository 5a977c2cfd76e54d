/*
 * Stand-in for the host BPMN editor's check box panel (not the real one): edits a boolean
 * XMLElement ("true"/"false"), saved by saveObjects.
 */
package org.dranovex.bpmn.editor.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.model.XMLElement;

public class XMLCheckboxPanel extends XMLPanel {

	private static final long serialVersionUID = 1L;

	protected JCheckBox checkBox;

	public XMLCheckboxPanel(PanelContainer pc, XMLElement el, boolean readOnly) {
		super(pc, el);
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		checkBox = new JCheckBox(getLabelText(el.toName()), "true".equals(el.toValue()));
		checkBox.setName(el.toName());
		checkBox.setEnabled(!readOnly);
		add(checkBox, BorderLayout.CENTER);
	}

	public boolean isSelected() {
		return checkBox.isSelected();
	}

	/**
	 * An unset flag that stays off stays unset.
	 */
	@Override
	public void saveObjects() {
		XMLElement el = (XMLElement) owner;
		el.setValue(checkBox.isSelected() ? "true" : el.toValue().isEmpty() ? "" : "false");
	}

	@Override
	public Dimension getMaximumSize() {
		return fieldMaximumSize();
	}
}
