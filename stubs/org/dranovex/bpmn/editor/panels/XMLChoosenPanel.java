/*
 * Stand-in for the host BPMN editor's choice panel (not the real one): shows the panel that its
 * container's factory makes for the chosen child element (domain: the child's element name) and
 * switches it when another child is chosen.
 */
package org.dranovex.bpmn.editor.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;

import org.dranovex.asaf.panel.Panel;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.model.XMLElement;

public class XMLChoosenPanel extends XMLPanel {

	private static final long serialVersionUID = 1L;

	protected Panel choosenPanel;

	public XMLChoosenPanel(PanelContainer pc, XMLElement owner, XMLElement choosen, int width, int height) {
		super(pc, owner);
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(width, height));
		setChoosen(choosen);
	}

	public Panel getChoosenPanel() {
		return choosenPanel;
	}

	public void setChoosen(XMLElement choosen) {
		if (choosenPanel != null) {
			remove(choosenPanel);
		}
		choosenPanel = choosen == null ? null : panelContainer.getPanelFactory().createPanel(choosen, choosen.toName());
		if (choosenPanel != null) {
			add(choosenPanel, BorderLayout.CENTER);
		}
		revalidate();
	}

	@Override
	public void saveObjects() {
		if (choosenPanel != null) {
			choosenPanel.saveObjects();
		}
	}
}
