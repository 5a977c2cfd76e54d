/*
 * Stand-in for the host application's form panel base class (not the real one): a JPanel that
 * edits an owner object inside a PanelContainer; the dialog's OK runs saveObjects().
 */
package org.dranovex.asaf.panel;

import javax.swing.JPanel;

import org.dranovex.asaf.ResourceMap;

public class Panel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected PanelContainer panelContainer;

	protected Object owner;

	public Panel() {
	}

	public Panel(PanelContainer panelContainer, Object owner) {
		this.panelContainer = panelContainer;
		this.owner = owner;
	}

	/**
	 * Late initialisation for panels built with the no-arg constructor.
	 */
	public void initPanel(PanelContainer panelContainer, Object owner, String type) {
		setPanelContainer(panelContainer);
		setOwner(owner);
	}

	public void setPanelContainer(PanelContainer panelContainer) {
		this.panelContainer = panelContainer;
	}

	public PanelContainer getPanelContainer() {
		return panelContainer;
	}

	public void setOwner(Object owner) {
		this.owner = owner;
	}

	public Object getOwner() {
		return owner;
	}

	/**
	 * The dialog that hosts this panel's container.
	 */
	public Dialog getDialog() {
		return panelContainer.getParentDialog();
	}

	/**
	 * The panel the dialog was opened from (a TablePanel for new/edit rows), or null.
	 */
	public Panel getParentPanel() {
		return getDialog().getParentPanel();
	}

	/**
	 * The label of a field: the string under "name.Label.text", or the name itself.
	 */
	protected static String getLabelText(String name) {
		if (name == null) {
			return "";
		}
		String key = name + ".Label.text";
		String text = ResourceMap.getString(key);
		return text.equals(key) ? name : text;
	}

	/**
	 * Writes the edited values back to the owner; the base panel has nothing to write.
	 */
	public void saveObjects() {
	}
}
