package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Boxed invocation: the invoked business knowledge model in a two-line header, then one row per
 * binding.
 */
public class InvocationTable extends JTable {

	private static final long serialVersionUID = -207437891593677684L;

	private TableCellRenderer cellRenderer = new BoxedExpressionCellRenderer();

	public InvocationTable(InvocationModel model) {
		super(model);

		setGridColor(Color.BLACK);
		setCellSelectionEnabled(true);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// One line per binding, as ContextTable counts it for a nested invocation.
		setRowHeight(32);
	}

	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new InvocationHeader(columnModel);
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		return cellRenderer;
	}
}
