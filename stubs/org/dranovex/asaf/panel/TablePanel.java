/*
 * Stand-in for the host application's table panel (not the real one): a table of elements (a
 * List, or a Map whose rows are its entries) with a hidden column 0 holding each row object, rows
 * and widths from a TableGenerator, and the generator's toolbar above it.
 */
package org.dranovex.asaf.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.dranovex.asaf.ResourceMap;
import org.dranovex.model.XMLElement;

public class TablePanel extends Panel {

	private static final long serialVersionUID = 1L;

	private TableGenerator generator;
	private String tableType;
	private List<String> columns;
	private Object elements;
	private boolean hasToolbar;
	private boolean readonly;
	private JPopupMenu popup = new JPopupMenu();
	private DefaultTableModel model;
	private JTable table;

	/**
	 * @param elements a List of row elements, or a Map whose entries are the rows
	 */
	public TablePanel(PanelContainer pc, XMLElement owner, TableGenerator generator, String tableType, String collectionName,
			List<String> columns, Object elements, int width, int height, boolean hasToolbar, boolean readonly) {
		super(pc, owner);
		this.generator = generator;
		this.tableType = tableType;
		this.columns = columns;
		this.hasToolbar = hasToolbar;
		this.readonly = readonly;
		setLayout(new BorderLayout());
		setName(collectionName != null ? collectionName : tableType);

		Vector<Object> titles = new Vector<Object>();
		titles.add("RowObject");
		for (String col : this.columns) {
			titles.add(ResourceMap.getString(col + ".Column.title"));
		}
		model = new DefaultTableModel(titles, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table = new JTable(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		TableColumn rowObject = table.getColumnModel().getColumn(0);
		rowObject.setMinWidth(0);
		rowObject.setMaxWidth(0);
		rowObject.setPreferredWidth(0);
		rowObject.setResizable(false);

		generator.setSourcePanel(this);
		for (int i = 1; i < table.getColumnCount(); i++) {
			generator.setColumnWidth(table.getColumnModel().getColumn(i));
		}
		fillTableContent(elements);
		if (hasToolbar) {
			add(generator.createToolbar(), BorderLayout.NORTH);
		}
		generator.addTableListener();

		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(width, height));
		add(scroll, BorderLayout.CENTER);
	}

	/**
	 * Replaces the rows with those of a List of elements or of a Map's entries.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void fillTableContent(Object elements) {
		this.elements = elements instanceof List ? new ArrayList((List) elements) : elements;
		refreshTableContent();
	}

	/**
	 * Rebuilds the rows from the current elements, keeping the selection where possible.
	 */
	public void refreshTableContent() {
		int selected = table.getSelectedRow();
		model.setRowCount(0);
		Iterable<?> rows = elements instanceof Map ? ((Map<?, ?>) elements).entrySet() : (Iterable<?>) elements;
		if (rows != null) {
			for (Object element : rows) {
				model.addRow(generator.createRow(owner, element, columns));
			}
		}
		if (selected >= 0 && selected < model.getRowCount()) {
			table.setRowSelectionInterval(selected, selected);
		}
	}

	/**
	 * Adds an element that was added to the owner's collection as a row source.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	void addElement(Object element) {
		if (elements instanceof List && !((List) elements).contains(element)) {
			((List) elements).add(element);
		}
	}

	public Object getSelectedObject() {
		int row = table.getSelectedRow();
		return row < 0 ? null : model.getValueAt(row, 0);
	}

	public void removeRow(int row) {
		Object element = model.getValueAt(row, 0);
		model.removeRow(row);
		if (elements instanceof List) {
			((List<?>) elements).remove(element);
		}
	}

	public JTable getTable() {
		return table;
	}

	public JPopupMenu getPopup() {
		return popup;
	}

	public String getTableType() {
		return tableType;
	}

	public boolean hasToolbar() {
		return hasToolbar;
	}

	public boolean isReadonly() {
		return readonly;
	}
}
