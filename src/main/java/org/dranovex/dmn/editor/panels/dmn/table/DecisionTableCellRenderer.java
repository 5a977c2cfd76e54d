package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders every cell of a decision table: the rule number in column 0, then the rule's input and
 * output entries as their text, centred. DecisionTableTable shows no horizontal grid lines, so each
 * cell draws its own bottom line; a merged input cell, stretched over its rows by DecisionTableUI,
 * thus has a line only below the last of them.
 */
public class DecisionTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 907968111997835377L;

	public DecisionTableCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, table.getGridColor()));
		return this;
	}
}
