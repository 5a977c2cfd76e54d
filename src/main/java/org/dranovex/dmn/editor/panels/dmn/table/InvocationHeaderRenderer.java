/*
 * Renders invocation header cells. Row -2 gets bold text. Row -1 shows the cell value as an HTML
 * link whose anchor is the id of the invoked business knowledge model, with a null value shown as
 * empty link text. Headers of a context entry get only a bottom line; the others get a full box in
 * the table's grid colour. The height is fixed at 32 pixels.
 */
package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.dranovex.model.dmn.elements.BusinessKnowledgeModel;

public class InvocationHeaderRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 2797975000835623081L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		InvocationModel model = (InvocationModel) table.getModel();		
		if (row == -2) {
			setFont(table.getFont().deriveFont(Font.BOLD));
		} else if (row == -1) {
			BusinessKnowledgeModel businessKnowledgeModel = model.getInvocation().getInvokedBusinessKnowledgeModel();
			String str = value == null ? "" : value.toString();
			setText("<html><a href=\"#" + businessKnowledgeModel.getId()
	                + "\">" + str + "</a></html>");
		}
		if (model.isContextEntry())
			setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, table.getGridColor()));
		else
			setBorder(BorderFactory.createLineBorder(table.getGridColor()));
		
		return this;
	}

	/**
	 * Keeps the default preferred width and replaces only the height.
	 */
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(super.getPreferredSize().width, getHeaderHeight());
	}
	
	private int getHeaderHeight() {
		return 32;
	}

}
