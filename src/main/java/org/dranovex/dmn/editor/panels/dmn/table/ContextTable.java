/*
 * Shows a boxed context as name/value rows, with a custom header and UI and one shared
 * BoxedExpressionCellRenderer for all cells. getRowHeight(row) sizes nested contexts and
 * invocations by their line counts and literal expressions by the height of their HTML text, and
 * doLayout stores these heights once the columns have widths. Selection moves from an empty name
 * cell to the value cell next to it. One mouse adapter shows a hand cursor over invocation cells
 * and forwards clicks to the nested invocation header.
 */
package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.View;

import org.dranovex.model.dmn.elements.Context;
import org.dranovex.model.dmn.elements.Invocation;
import org.dranovex.model.dmn.elements.LiteralExpression;

public class ContextTable extends JTable {

    private static final long serialVersionUID = -207437891593677683L;

    /**
     * Returned by getCellRenderer for every cell, so all cells share one instance.
     */
    private TableCellRenderer cellRenderer = null;

    /**
     * This one adapter is registered as both the mouse listener and the motion listener, so
     * mouseMoved events reach it.
     */
    MouseListener mouseListener = new MouseAdapter() {

        public void mouseMoved(MouseEvent event) {
            int row = rowAtPoint(event.getPoint());
            int column = columnAtPoint(event.getPoint());

            if (getValueAt(row, column) instanceof Invocation) {
                // The cursor is replaced only when it changes type, so plain moves create no new
                // Cursor objects.
                if (getCursor().getType() == Cursor.DEFAULT_CURSOR) {
                    setCursor(new Cursor(Cursor.HAND_CURSOR));
                }
            } else {
                if (getCursor().getType() == Cursor.HAND_CURSOR) {
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            }
        }

        public void mouseClicked(MouseEvent event) {
            int row = rowAtPoint(event.getPoint());
            int column = columnAtPoint(event.getPoint());

            // prepareRenderer rebuilds the nested panel for this cell, and the click is handed to
            // its first component, the invocation header.
            if (getValueAt(row, column) instanceof Invocation) {
                ((InvocationHeader) ((JPanel) prepareRenderer(cellRenderer, row, column)).getComponent(0)).dispatchEvent(event);
            }
        }
    };

    public ContextTable(ContextModel model) {
        super(model);

        // -- apply default settings

        setGridColor(Color.BLACK);

        setCellSelectionEnabled(true);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // -- set filled cell renderer

        cellRenderer = new BoxedExpressionCellRenderer();
        setUI(new ContextTableUI());

        addMouseListener(mouseListener);
        // The cast holds because MouseAdapter also implements MouseMotionListener.
        addMouseMotionListener((MouseMotionListener) mouseListener);
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        return new ContextHeader(columnModel);
    }

    // -- table setup ----------------------------------------------------------------------------------

    @Override
    public int getRowHeight() {
        // Base height of one line, the same 32 pixels as one header line.
        return 32;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRowHeight(int row) {
        // get value
        Object value = getValueAt(row, 1);

        // decide what to do

        if (value instanceof Context) {
            Context context = (Context) value;
            // One line per entry plus one for the nested header: 3 entries give 32 × 4 = 128.
            return getRowHeight() * (context.getContextEntryList().size() + 1);
        } else if (value instanceof Invocation) {
            Invocation invocation = (Invocation) value;
            // Likewise one line per binding plus one: 2 bindings give 96.
            return getRowHeight() * (invocation.getBindingList().size() + 1);
        } else if (value instanceof LiteralExpression) {
            Object column0 = getValueAt(row, 0);

            int h = getRowHeight();
            // Renders the cell to reach the HTML View that Swing attaches to a label with HTML
            // text. This relies on the renderer returning a JLabel with HTML text for literal
            // values in column 1.
            JLabel comp = (JLabel) prepareRenderer(getCellRenderer(row, 1), row, 1);
            View view = (View) comp.getClientProperty(BasicHTML.propertyKey);

            // An empty name cell means the value spans both columns, so it wraps at their combined
            // width.
            if (column0 instanceof String && column0.toString().isEmpty()) {
                view.setSize(getColumnModel().getColumn(0).getWidth() + getColumnModel().getColumn(1).getWidth(), 0);
            } else {
                view.setSize(getColumnModel().getColumn(1).getWidth(), 0);
            }

            // Uses the preferred text height at that width plus 3 pixels, but never less than one
            // line: a span of 40.2 gives ceil(43.2) = 44.
            return Math.max(h, (int) Math.ceil(view.getPreferredSpan(View.Y_AXIS) + 3f));
        }

        // Strings and other values take the base height.
        return getRowHeight();
    }

    /**
     * JTable places, paints and finds rows under the pointer through its row model, so each row's
     * height, known once the columns have their widths, is stored there.
     */
    @Override
    public void doLayout() {
        super.doLayout();

        for (int row = 0; row < getRowCount(); row++) {
            int height = getRowHeight(row);
            // Only heights that differ are set, because setRowHeight asks for a new layout and
            // would otherwise trigger doLayout again without end.
            if (super.getRowHeight(row) != height) {
                setRowHeight(row, height);
            }
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        return cellRenderer;
    }

    // use to skip (merged) cells
    @Override
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        // Here x holds the row and y the column, not screen coordinates.
        Point cell = new Point(rowIndex, columnIndex);
        Point newCell = getCellToSelect(cell);

        if (newCell != null) {
            cell = newCell;
        }

        super.changeSelection(cell.x, cell.y, toggle, extend);
    }

    public Point getCellToSelect(Point cell) {
        Object value = getValueAt(cell.x, cell.y);

        if (value instanceof String && ((String) value).isEmpty()) {
            // An empty name moves the selection to the value in the same row: (2, 0) becomes (2,
            // 1).
            return new Point(cell.x, cell.y + 1);
        }

        return null;
    }

    // -- own implementation ---------------------------------------------------------------------------

    public ContextModel getModel() {
        // Narrows the return type; the cast fails if the model has been replaced by another type.
        return ((ContextModel) dataModel);
    }
}
