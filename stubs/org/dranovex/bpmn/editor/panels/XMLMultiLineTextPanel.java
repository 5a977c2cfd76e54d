/*
 * Stand-in for the host BPMN editor's labelled multi-line text panel (not the real one): edits
 * the text of an XMLElement in a text area, saved by saveObjects.
 */
package org.dranovex.bpmn.editor.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.model.XMLElement;

public class XMLMultiLineTextPanel extends XMLPanel {

	private static final long serialVersionUID = 1L;

	protected JTextArea textArea;

	/**
	 * @param contentType the kind of text; only plain text is edited here
	 */
	public XMLMultiLineTextPanel(PanelContainer pc, XMLElement el, String name, String contentType, int width, int height) {
		this(pc, el, name, width, height);
	}

	public XMLMultiLineTextPanel(PanelContainer pc, XMLElement el, String name, int width, int height) {
		super(pc, el);
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		textArea = new JTextArea(el.toValue());
		textArea.setName(name);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		JScrollPane scroll = new JScrollPane(textArea);
		scroll.setPreferredSize(new Dimension(width, height));
		add(new JLabel(getLabelText(name)), BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
	}

	public String getText() {
		return textArea.getText();
	}

	@Override
	public void saveObjects() {
		((XMLElement) owner).setValue(textArea.getText());
	}
}
