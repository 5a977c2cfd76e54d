package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ContextHeaderRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 2797975080835623081L;

    public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, column);

        // Assumes the header belongs to a table backed by a ContextModel; any other model throws
        // ClassCastException.
        ContextModel model = (ContextModel) jtable.getModel();

        // row -2 marks the business knowledge model line, shown in bold
        if (row == -2) {
            setFont(jtable.getFont().deriveFont(Font.BOLD));
        }

        // context entry has only one header line showing all together.

        if (model.isContextEntry()) {
            // A context entry sits inside a parent cell, so only a bottom line separates its
            // header from its rows.
            setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, jtable.getGridColor()));
        } else {
            setBorder(BorderFactory.createLineBorder(jtable.getGridColor()));
        }

        return this;
    }

    /**
     * This method is modified, to adjust the height of the header to allow two lines.
     * Column length seems always to be 'header height' independently if per method
     * {@link ContextHeaderRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)}
     * there are returned more or less lines(text).
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(super.getPreferredSize().width, getHeaderHeight());
    }

    /**
     * One header line is 32 px, the same as ContextTable's base row height; ContextHeaderUI
     * multiplies it by the number of lines.
     */
    private int getHeaderHeight() {
        return 32;
    }
}
