/*
 * Stand-in for the host application's table generator interface (not the real one): fills and
 * wires a TablePanel (rows, column widths, toolbar, key and mouse actions).
 */
package org.dranovex.asaf.panel;

import java.util.List;
import java.util.Vector;

import javax.swing.JToolBar;
import javax.swing.table.TableColumn;

public interface TableGenerator {

	/** Takes owner, type, popup and flags from the panel; called first. */
	void setSourcePanel(TablePanel sourcePanel);

	JToolBar createToolbar();

	void addTableListener();

	/** Column 0 of the row is the element itself, then one cell per column name. */
	Vector<Object> createRow(Object parent, Object element, List<String> cols);

	void setColumnWidth(TableColumn col);
}
