package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Table UI of a boxed context: a row whose name (column 0) is empty, such as the final result
 * entry, is painted as one cell across both columns.
 */
public class ContextTableUI extends BasicTableUI {

	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);

		if (table.getColumnCount() < 2) {
			return;
		}

		for (int row = 0; row < table.getRowCount(); row++) {
			Object name = table.getValueAt(row, 0);
			if (name instanceof String && ((String) name).isEmpty()) {
				// Both cells without the grid line between them; the outer grid lines stay.
				Rectangle cellRect = table.getCellRect(row, 0, false).union(table.getCellRect(row, 1, false));
				Component component = table.prepareRenderer(table.getCellRenderer(row, 1), row, 1);
				// The renderer may not paint its own background, so the name cell is cleared first.
				g.setColor(component.getBackground());
				g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
				rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width,
						cellRect.height, true);
			}
		}

		rendererPane.removeAll();
	}
}
