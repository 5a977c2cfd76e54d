/*
 * Stand-in for the host application's panel container (not the real one): shows the panel its
 * factory builds for an object, with a message line above it, inside a Dialog.
 */
package org.dranovex.asaf.panel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelContainer extends JPanel {

	private static final long serialVersionUID = 1L;

	private Dialog parentDialog;
	private PanelFactory panelFactory;
	private Panel panel;
	private JLabel messageLabel = new JLabel();
	private boolean modified;

	public PanelContainer(Dialog dialog, PanelFactory factory) {
		super(new BorderLayout());
		this.parentDialog = dialog;
		this.panelFactory = factory;
		factory.panelContainer = this;
		messageLabel.setName("message");
		messageLabel.setForeground(Color.RED);
		messageLabel.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
		messageLabel.setVisible(false);
		add(messageLabel, BorderLayout.NORTH);
	}

	/**
	 * Replaces the shown panel with the one the factory builds for obj in domain.
	 */
	public void setPanel(Object obj, String domain) {
		if (panel != null) {
			remove(panel);
		}
		panel = panelFactory.createPanel(obj, domain);
		if (panel != null) {
			add(panel, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}

	public Panel getPanel() {
		return panel;
	}

	public PanelFactory getPanelFactory() {
		return panelFactory;
	}

	public Dialog getParentDialog() {
		return parentDialog;
	}

	public void setErrorMessage(String msg) {
		messageLabel.setText(msg);
		messageLabel.setVisible(true);
	}

	public void clearMessage() {
		messageLabel.setText("");
		messageLabel.setVisible(false);
	}

	/**
	 * Marks that the model was changed from a nested dialog while this container was shown.
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isModified() {
		return modified;
	}
}
