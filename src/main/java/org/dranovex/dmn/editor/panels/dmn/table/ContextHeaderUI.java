/*
 * Paints the context table's header as one cell spanning both columns. The upper line names the
 * business knowledge model that owns the context, and the lower line lists its parameters in
 * parentheses. getHeaderHeight multiplies the renderer's single-line height by the number of lines
 * shown. paint walks the visible columns, but paintCell draws only for column 0, widened to cover
 * column 1 as well. The code relies on the table model being a ContextModel and on the default
 * renderer being a Component.
 */
package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.dranovex.model.dmn.DMNModelUtils;

/**
 * Header UI that adjusts the painting of the header, when spanning over 2 rows.
 */
public class ContextHeaderUI extends BasicTableHeaderUI {

    /**
     * Is a fix of getPreferredSize, because of {@link ContextHeaderRenderer#getPreferredSize}, which has a fix height.
     * All 'get height' of a header need to respect the additional lines
     */
    @Override
    public Dimension getPreferredSize(JComponent c) {
        // Width comes from the base UI; the height is replaced by the line count times one line.
        return new Dimension(super.getPreferredSize(c).width, getHeaderHeight());
    }

    private int getOneHeaderHeight() {
        // With ContextHeaderRenderer this is its fixed 32 pixels.
        return ((Component) header.getDefaultRenderer()).getPreferredSize().height;
    }

    /**
     * Is a fix of getHeaderHeight(), because of {@link ContextHeaderRenderer#getPreferredSize}, which has a fix height.
     * Normally it has double rowHeight, but it should depend on the number of lines.
     */
    private int getHeaderHeight() {
        // For example, a top-level context with parameters gives 2 × 32 = 64. Without parameters
        // it gives 32, and a context entry always gives 32 because only the parameter line is
        // drawn there.
        int height = getOneHeaderHeight();
        int contextLines = 2;
        ContextModel model = getContextModel();

        if (model.getContext().getParameters().isEmpty()) {
            contextLines = 1;
        }

        if (model.isContextEntry()) {
            contextLines = 1;
        }

        return contextLines * height;
    }

    /**
     * {@inheritDoc}
     */
    public void paint(Graphics g, JComponent c) {

        // With no columns there is nothing to paint, and cMax below would become -1.
        if (header.getColumnModel().getColumnCount() <= 0) {
            return;
        }

        boolean ltr = header.getComponentOrientation().isLeftToRight();

        Rectangle clip = g.getClipBounds();
        Point left = clip.getLocation();
        Point right = new Point(clip.x + clip.width - 1, clip.y);
        TableColumnModel cm = header.getColumnModel();
        // columnAtPoint returns -1 past the last column, so the range is clamped to the first and
        // last index. In right-to-left orientation the edges are swapped so that cMin stays the
        // lower index.
        int cMin = header.columnAtPoint(ltr ? left : right);
        int cMax = header.columnAtPoint(ltr ? right : left);
        if (cMin == -1) {
            cMin = 0;
        }
        if (cMax == -1) {
            cMax = cm.getColumnCount() - 1;
        }

        TableColumn draggedColumn = header.getDraggedColumn();
        // Painting starts from the header rectangle of the column at the clip's leading edge.
        Rectangle cellRect = header.getHeaderRect(ltr ? cMin : cMax);
        TableColumn aColumn;
        if (ltr) {
            for (int column = cMin; column <= cMax; column++) {
                aColumn = cm.getColumn(column);
                int width = aColumn.getWidth();
                cellRect.width = width;
                // A dragged column is skipped here and painted last, at its dragged offset.
                if (aColumn != draggedColumn) {
                    paintCell(g, cellRect, column);
                }
                cellRect.x += width;
            }
        } else {
            for (int column = cMax; column >= cMin; column--) {
                aColumn = cm.getColumn(column);
                int width = aColumn.getWidth();
                cellRect.width = width;
                if (aColumn != draggedColumn) {
                    paintCell(g, cellRect, column);
                }
                cellRect.x += width;
            }
        }

        // Paint the dragged column if we are dragging.
        if (draggedColumn != null) {
            int draggedColumnIndex = viewIndexForColumn(draggedColumn);
            Rectangle draggedCellRect = header.getHeaderRect(draggedColumnIndex);

            // Draw a gray well in place of the moving column.
            g.setColor(header.getParent().getBackground());
            g.fillRect(draggedCellRect.x, draggedCellRect.y,
                       draggedCellRect.width, draggedCellRect.height);

            // Shifts the rectangle by how far the column has been dragged.
            draggedCellRect.x += header.getDraggedDistance();

            // Fill the background.
            g.setColor(header.getBackground());
            g.fillRect(draggedCellRect.x, draggedCellRect.y,
                       draggedCellRect.width, draggedCellRect.height);

            paintCell(g, draggedCellRect, draggedColumnIndex);
        }

        // Remove all components in the rendererPane.
        rendererPane.removeAll();
    }

    private void paintCell(Graphics g, Rectangle cellRect, int columnIndex) {

        // Column 1 is never painted on its own, because column 0's lines are stretched over its
        // width.
        if (columnIndex == 0) {
            ContextModel model = getContextModel();
            List<String> parameters = model.getContext().getParameters();
            // For example, columns 100 and 200 wide give a 300-pixel line. This needs a second
            // column, which ContextModel always adds.
            int width = cellRect.width + header.getColumnModel().getColumn(columnIndex + 1).getWidth();

            // -- upper line: business knowledge model name

            Component rendererComponent = header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), DMNModelUtils.getParentBusinessKnowledgeModel(model.getContext()), false, false, -2, columnIndex);
            // The name line appears only on top-level contexts. It fills the whole cell when there
            // are no parameters, otherwise half the height plus one: a 64-pixel cell gives 33.
            if (!model.isContextEntry()) {
                rendererPane.paintComponent(g, rendererComponent, header, cellRect.x, cellRect.y, width, parameters.isEmpty() ? cellRect.height : cellRect.height / 2 + 1, true);
            }

            // -- lower line: parameters as comma seperated list

            if (!parameters.isEmpty()) {
                // Joins the parameters with commas and wraps them in parentheses: [a, b] gives
                // "(a,b)".
                String text = "";

                for (String parameter : parameters) {
                    if (!text.isEmpty()) {
                        text += ",";
                    }

                    text += parameter;
                }

                text = "(" + text + ")";

                // Row -1 keeps the normal font, since the renderer bolds only row -2.
                rendererComponent = header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), text, false, false, -1, columnIndex);

                // In an entry the parameter line fills the single-line cell. Otherwise it starts
                // one line lower and takes half the height: in a 64-pixel cell it starts at y + 32
                // and is 32 high.
                rendererPane.paintComponent(g, rendererComponent, header, cellRect.x, model.isContextEntry() ? cellRect.y : cellRect.y + getOneHeaderHeight(), width, model.isContextEntry() ? cellRect.height : cellRect.height / 2, true);
            }
        }
    }

    /**
     * Finds the column's view index by identity and returns -1 when the column is not in the
     * model.
     */
    private int viewIndexForColumn(TableColumn aColumn) {
        TableColumnModel cm = header.getColumnModel();
        for (int column = 0; column < cm.getColumnCount(); column++) {
            if (cm.getColumn(column) == aColumn) {
                return column;
            }
        }
        return -1;
    }

    private ContextModel getContextModel() {
        // Throws ClassCastException if the table's model is not a ContextModel.
        return ((ContextModel) header.getTable().getModel());
    }
}
