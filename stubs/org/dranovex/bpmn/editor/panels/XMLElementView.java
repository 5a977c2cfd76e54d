/*
 * Stand-in for the host BPMN editor's element view (not the real one): a table cell value that
 * shows a text.
 */
package org.dranovex.bpmn.editor.panels;

public class XMLElementView {

	private String text;

	public XMLElementView(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
