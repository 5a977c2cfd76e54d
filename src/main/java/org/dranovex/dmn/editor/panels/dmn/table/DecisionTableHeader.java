package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.dmn.elements.OutputClause;

/**
 * Header of a decision table: the hit policy letter over the rule number column, each input clause
 * (its label, else its input expression) and each output clause's name. Columns cannot be
 * reordered, because DecisionTableUI merges input cells by model column order.
 */
public class DecisionTableHeader extends JTableHeader {

	private static final long serialVersionUID = 1126414630852488427L;

	public DecisionTableHeader(TableColumnModel cm) {
		super(cm);
		setReorderingAllowed(false);

		setDefaultRenderer(new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Object identifier = ((DecisionTableModel) table.getModel())
						.getColumnIdentifier(table.convertColumnIndexToModel(column));
				String text = String.valueOf(identifier);
				if (identifier instanceof InputClause) {
					InputClause clause = (InputClause) identifier;
					text = clause.getLabel().isEmpty() ? clause.getInputExpressionString() : clause.getLabel();
				} else if (identifier instanceof OutputClause) {
					text = ((OutputClause) identifier).getName();
				}
				super.getTableCellRendererComponent(table, text, false, false, row, column);

				setHorizontalAlignment(SwingConstants.CENTER);
				setFont(table.getFont().deriveFont(Font.BOLD));
				setBorder(BorderFactory.createMatteBorder(1, column == 0 ? 1 : 0, 1, 1, table.getGridColor()));
				return this;
			}
		});
	}
}
