/*
 * Stand-in for the host application's modal editing dialog (not the real one): shows the panel
 * its PanelContainer builds for an object and domain, with OK, Cancel and an optional option
 * button. OK saves the panel and, when opened from a TablePanel, adds a new element to its
 * collection and refreshes that table, then refreshes the file's diagram; Cancel changes nothing.
 */
package org.dranovex.asaf.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.FileTab;
import org.dranovex.asaf.ResourceMap;
import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;

public class Dialog extends JDialog {

	private static final long serialVersionUID = 1L;

	protected PanelContainer panelContainer;

	private Panel parentPanel;
	private boolean modifiesModel = true;
	private Component relativeTo;
	private Object object;

	private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
	private JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
	private JButton optionButton;

	public Dialog() {
		super(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), ModalityType.APPLICATION_MODAL);
		init();
		okButton.setName("ok");
		cancelButton.setName("cancel");
		okButton.addActionListener(e -> ok());
		cancelButton.addActionListener(e -> cancel());
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panelContainer, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		getRootPane().getActionMap().put("cancel", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
	}

	/**
	 * Creates the panel container; subclasses set their own.
	 */
	protected void init() {
	}

	public void show(Object obj) {
		show(null, true, null, null, obj, "");
	}

	public void show(Object obj, String domain) {
		show(null, true, null, null, obj, domain);
	}

	public void show(String option, Object obj, String domain) {
		show(null, true, null, option, obj, domain);
	}

	public void show(Panel parentPanel, Object obj, String domain) {
		show(parentPanel, true, null, null, obj, domain);
	}

	public void show(Panel parentPanel, String option, Object obj, String domain) {
		show(parentPanel, true, null, option, obj, domain);
	}

	/**
	 * @param modifiesModel whether OK marks the selected file as modified
	 * @param relativeTo the component to center on, or null for the dialog's owner
	 * @param option the key of the extra button ("option.Button.text"), or null for none
	 */
	public void show(Panel parentPanel, boolean modifiesModel, Component relativeTo, String option, Object obj, String domain) {
		this.parentPanel = parentPanel;
		this.modifiesModel = modifiesModel;
		this.relativeTo = relativeTo;
		this.object = obj;
		if (optionButton != null) {
			buttonPanel.remove(optionButton);
			optionButton = null;
		}
		if (option != null) {
			optionButton = new JButton(ResourceMap.getString(option + ".Button.text"));
			optionButton.setName("option");
			buttonPanel.add(optionButton, 0);
		}
		setHasValidationError(false);
		panelContainer.clearMessage();
		panelContainer.setModified(false);
		editObject(obj, domain);
	}

	/**
	 * Shows the panel for obj in domain; subclasses add their title.
	 */
	public void editObject(Object obj, String domain) {
		panelContainer.setPanel(obj, domain);
		setDialogVisible();
	}

	public void setDialogVisible() {
		pack();
		setLocationRelativeTo(relativeTo != null ? relativeTo : getOwner());
		setVisible(true);
	}

	public JButton getOptionButton() {
		return optionButton;
	}

	public Panel getParentPanel() {
		return parentPanel;
	}

	public void setHasValidationError(boolean hasError) {
		okButton.setEnabled(!hasError);
	}

	protected void ok() {
		Panel panel = panelContainer.getPanel();
		if (panel != null) {
			panel.saveObjects();
		}
		if (parentPanel instanceof TablePanel) {
			TablePanel table = (TablePanel) parentPanel;
			if (object instanceof XMLElement && ((XMLElement) object).getParent() instanceof XMLCollectionElement) {
				XMLElement element = (XMLElement) object;
				XMLCollectionElement collection = (XMLCollectionElement) element.getParent();
				if (!collection.contains(element)) {
					collection.add(element);
				}
				table.addElement(element);
			}
			table.refreshTableContent();
		}
		if (modifiesModel || panelContainer.isModified()) {
			setFileModified();
		}
		close();
	}

	protected void cancel() {
		// Elements added or deleted in nested dialogs are already in the model.
		if (panelContainer.isModified()) {
			setFileModified();
		}
		close();
	}

	private void setFileModified() {
		FileTab tab = ASAF.getSelectedFileTab();
		if (tab != null) {
			tab.setModified(true);
			// The diagram shows the edits at once (e.g. a new name as the label).
			if (tab.getGraphComponent() != null) {
				tab.getGraphComponent().refresh();
			}
		}
	}

	private void close() {
		setVisible(false);
		dispose();
	}
}
