/*
 * Stand-in for the host BPMN editor's labelled text field panel (not the real one): edits the text
 * of an XMLElement (saved by saveObjects when editable), or holds free text for its owner panel.
 */
package org.dranovex.bpmn.editor.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.model.XMLElement;

public class XMLTextPanel extends XMLPanel {

	private static final long serialVersionUID = 1L;

	protected JTextField textField;
	protected boolean bound;
	protected boolean editable;

	public XMLTextPanel(PanelContainer pc, XMLElement el) {
		this(pc, el, 80);
	}

	public XMLTextPanel(PanelContainer pc, XMLElement el, int labelWidth) {
		this(pc, el, labelWidth, true);
	}

	public XMLTextPanel(PanelContainer pc, XMLElement el, int labelWidth, boolean editable) {
		this(pc, el, el.toName(), el.toValue(), labelWidth, 250, 0, editable);
		bound = true;
	}

	public XMLTextPanel(PanelContainer pc, XMLElement el, String name, boolean editable) {
		this(pc, el, name, el.toValue(), 80, 250, 0, editable);
		bound = true;
	}

	/**
	 * A field showing value under the label of name; its text is read with getText(), not saved.
	 */
	public XMLTextPanel(PanelContainer pc, XMLElement owner, String name, String value, int labelWidth, int textWidth,
			int height, boolean editable) {
		super(pc, owner);
		this.editable = editable;
		setLayout(new BorderLayout(5, 0));
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		JLabel label = new JLabel(getLabelText(name));
		textField = new JTextField(value);
		textField.setName(name);
		textField.setEditable(editable);
		label.setLabelFor(textField);
		int h = height > 0 ? height : textField.getPreferredSize().height;
		label.setPreferredSize(new Dimension(labelWidth, h));
		textField.setPreferredSize(new Dimension(textWidth, h));
		add(label, BorderLayout.WEST);
		add(textField, BorderLayout.CENTER);
	}

	public String getText() {
		return textField.getText();
	}

	/**
	 * Lets panel check the input after every change of the text.
	 */
	public void addValidation(final XMLPanel panel) {
		textField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				panel.validateInput();
			}

			public void removeUpdate(DocumentEvent e) {
				panel.validateInput();
			}

			public void changedUpdate(DocumentEvent e) {
				panel.validateInput();
			}
		});
	}

	@Override
	public void saveObjects() {
		if (bound && editable) {
			((XMLElement) owner).setValue(getText());
		}
	}

	@Override
	public Dimension getMaximumSize() {
		return fieldMaximumSize();
	}
}
