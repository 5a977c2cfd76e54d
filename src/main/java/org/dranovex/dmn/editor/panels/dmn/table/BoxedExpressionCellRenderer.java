/*
 * Renders the cells of context and invocation tables. In the value column, literal expressions
 * become HTML text with line breaks. When the table is a ContextTable, nested Context or
 * Invocation values become a freshly built nested table with its own header. Name and value cells
 * get their background colour and left/right grid lines depending on whether the model is a
 * top-level box or a context entry. Except for nested values, the renderer returns itself, so one
 * instance paints every cell and keeps its settings from one cell to the next.
 */
package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import org.dranovex.model.dmn.elements.Context;
import org.dranovex.model.dmn.elements.Invocation;
import org.dranovex.model.dmn.elements.LiteralExpression;

public class BoxedExpressionCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 907968111997835376L;

    /**
     * Returns a new panel for nested boxes and this renderer for everything else. The value is
     * converted before the superclass call, so later checks see the HTML string, not the
     * LiteralExpression.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        TableModel model = table.getModel();

        if (column == 1 && value instanceof LiteralExpression) {
            // The regex matches newlines. For example, "a\nb" becomes "<html>a<br>b</html>", which
            // a JLabel lays out as HTML over two lines; ContextTable.getRowHeight measures that
            // HTML view.
            String text = value.toString().replaceAll("\\n", "<br>");
            value = "<html>" + text + "</html>";

            // align context entry value always in the middle of the cell
            if (model instanceof InvocationModel && ((InvocationModel) model).isContextEntry()) {
                setVerticalAlignment(SwingConstants.CENTER);
            } else {
                setVerticalAlignment(SwingConstants.TOP);
            }
        } else {
            // Every branch sets the alignment because the shared instance would otherwise keep the
            // last cell's setting.
            setVerticalAlignment(SwingConstants.CENTER);
        }

        // The superclass sets the text, the selection colours and the focus or no-focus border on
        // each call, so the border changes below must come after it.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // -- set correct borders / no border on context entry cells

        if (value instanceof Context && table instanceof ContextTable) {
            ContextTable parentTable = (ContextTable) table;
            // The nested model is flagged as a context entry, so its header, borders and line
            // count follow the entry rules; the parent's decision is passed down. A new table is
            // built each time this cell is rendered.
            ContextTable nestedTable = new ContextTable(new ContextModel(parentTable.getModel().getDecision(), (Context) value, true));
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(nestedTable.getTableHeader(), BorderLayout.NORTH);
            panel.add(nestedTable, BorderLayout.CENTER);
            return panel;
        } else if (value instanceof Invocation && table instanceof ContextTable) {
            ContextTable parentTable = (ContextTable) table;
            // This panel's first component is the invocation table's header, which
            // ContextTable.mouseClicked casts to InvocationHeader and forwards clicks to.
            InvocationTable nestedTable = new InvocationTable(new InvocationModel(parentTable.getModel().getDecision(), (Invocation) value, true));
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(nestedTable.getTableHeader(), BorderLayout.NORTH);
            panel.add(nestedTable, BorderLayout.CENTER);
            return panel;
        } else if (column == 0) {
            // no (first) border on context entry cells
            if ((model instanceof InvocationModel && !((InvocationModel) model).isContextEntry())
                    || (model instanceof ContextModel && !((ContextModel) model).isContextEntry())) {
                // Only top-level tables get a left grid line on the name cell.
                setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, table.getGridColor()));
            }

            setBackground(new Color(214, 227, 188));
        } else if (column == 1) {
            setBackground(Color.WHITE);

            if (model instanceof InvocationModel && ((InvocationModel) model).isContextEntry()) {
                // in case of invocation context entries they have all neighbours in their row
                setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, table.getGridColor()));
            } else {
                // set right border if column 0 isn't filled
                Object c1 = table.getValueAt(row, 0);

                // An empty string in column 0 marks a row whose value spans both columns, which
                // ContextTable uses for height and selection. On a top-level context such a value
                // cell draws both side lines.
                if (c1 instanceof String && (((String) c1)).isEmpty() && model instanceof ContextModel && !((ContextModel) model).isContextEntry()) {
                    setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, table.getGridColor()));
                }
            }
        }

        return this;
    }

}
