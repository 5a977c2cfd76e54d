/*
 * Paints a DecisionTableTable with the cells of input columns merged vertically. A cell is not
 * drawn when its value, and its values in every input column to its left, match the row above; the
 * first cell of such a run is drawn tall enough to cover it instead. paint works out the clipped
 * range, draws the grid through paintGrid, and then draws the cells through paintCells and
 * paintCell. The inited flag means only the first paint after a reset reports covered cells to the
 * table through addMergedCell, so the table's selection map is built once per layout.
 */
package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.dmn.elements.OutputClause;

public class DecisionTableUI extends BasicTableUI {

	/**
	 * False until a paint completes; the table clears it whenever its merges are reset.
	 */
	private boolean inited = false;
	
	public DecisionTableUI() {
		super();
	}
	
	public void setInited(boolean inited) {
		this.inited = inited;
	}
	
	public DecisionTableTable getTable() {
		return (DecisionTableTable) table;
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {

        Rectangle r = g.getClipBounds();
        Rectangle bounds = table.getBounds();

        bounds.y = 0;
        bounds.x = 0;

        if (table.getRowCount() <= 0 || table.getColumnCount() <= 0 ||
            // this check prevents us from painting the entire table
            // when the clip region is an empty rectangle.
            !bounds.intersects(r)) {

            return;
        }

        boolean ltr = table.getComponentOrientation().isLeftToRight();

        Point upperLeft = r.getLocation();
        // The last pixel inside the clip, so rowAtPoint and columnAtPoint land on the last visible
        // row and column.
        Point lowerRight = new Point(r.x + r.width - 1, r.y + r.height - 1);

        int rMin = table.rowAtPoint(upperLeft);
        int rMax = table.rowAtPoint(lowerRight);
        // This should never happen (as long as our bounds intersect the clip,
        // which is why we bail above if that is the case).
        if (rMin == -1) {
            rMin = 0;
        }
        // If the table does not have enough rows to fill the view we'll get -1.
        // Replace this with the index of the last row.
        if (rMax == -1) {
            rMax = table.getRowCount()-1;
        }

        // In right-to-left layout column 0 sits at the right, so the lower-right point gives the
        // smallest visible column index.
        int cMin = table.columnAtPoint(ltr ? upperLeft : lowerRight);
        int cMax = table.columnAtPoint(ltr ? lowerRight : upperLeft);
        // This should never happen.
        if (cMin == -1) {
            cMin = 0;
        }
        // If the table does not have enough columns to fill the view we'll get -1.
        // Replace this with the index of the last column.
        if (cMax == -1) {
            cMax = table.getColumnCount()-1;
        }

        // Paint the grid.
        paintGrid(g, rMin, rMax, cMin, cMax);

        // Paint the cells. A run of merged rows is painted by its first row, which may lie above
        // the clip, so the cells are painted from the first row on.
        paintCells(g, 0, rMax, cMin, cMax);
        
        // From here on, paintCell stops reporting covered cells, so repaints do not add to the
        // table's merge map again.
        inited = true;
	}

	/**
	 * Paints one cell. For an input column it either skips a covered cell or enlarges cellRect to
	 * span the run below it. The first output column gets a second vertical line. cellRect is
	 * shared with paintCells, which moves it along the row, so its position and size are restored
	 * after drawing.
	 */
	private void paintCell(Graphics g, Rectangle cellRect, int row, int column) {
		if (table.isEditing() && table.getEditingRow()==row &&
	                table.getEditingColumn()==column ) {
	        Component component = table.getEditorComponent();
	        component.setBounds(cellRect);
	        component.validate();
		}
		else {
	        int w = cellRect.width;
	        int h = cellRect.height;
	        int x = cellRect.x;
	        int y = cellRect.y;
	        DecisionTableModel tableModel = getDecisionTableModel();
	        Object identifier = tableModel.getColumnIdentifier(column);
	        if (identifier instanceof InputClause) {
	        	// A cell matches the row above only if its text matches and so does the text of
	        	// every column from its left neighbour down to column 1. Column 0 holds the rule
	        	// number and is never compared.
	        	if (row > 0) {
		        	Object cur = table.getModel().getValueAt(row, column);
		        	Object prev = table.getModel().getValueAt(row - 1, column);
					if (cur.toString().equals(prev.toString())) {
						int i;
						// Walks left from column - 1 while values match, stopping at column 1. For
						// column 3 with rows 4 and 5 equal in columns 3 and 2 but not in column 1,
						// leftColumnsMatch ends false and row 5 is painted on its own.
						if (column > 1) {
							i = column - 1;
							cur = table.getModel().getValueAt(row, i);
							prev = table.getModel().getValueAt(row - 1, i);
					    	boolean leftColumnsMatch = cur.toString().equals(prev.toString());
							while (leftColumnsMatch && i > 1) {
								i--;
								cur = table.getModel().getValueAt(row, i);
								prev = table.getModel().getValueAt(row - 1, i);
								leftColumnsMatch = cur.toString().equals(prev.toString());
							}
					    	// The cell is covered: it is recorded once per layout and nothing is
					    	// drawn, since the first cell of the run paints over this area.
					    	if (leftColumnsMatch) {
					    		if (!inited)
					    			this.getTable().addMergedCell(row, column);
					    		return;
					    	}
						}
						else if (column == 1) {
				    		if (!inited)
				    			this.getTable().addMergedCell(row, column);
				    		return;
						}
					}
	        	}
	        	
	        	// Here the cell starts a run or stands alone. It grows by each following row that
	        	// has the same text and matching left columns, using the same test as above, so
	        	// its height covers exactly the cells skipped there. Values a, a, b in rows 0 to 2
	        	// of column 1 give row 0 the height of rows 0 and 1.
	        	if (row < (table.getRowCount() - 1)) {
	        		int i, j;
	        		Object cur = table.getModel().getValueAt(i = row, column);
	        		Object next = table.getModel().getValueAt(i + 1, column);
	        		Object last = null;
	        		// extend the cell downwards over following rows with the same value
	        		while (cur.toString().equals(next.toString())) {
	        			if (column > 1) {
							j = column - 1;
							Object left = table.getModel().getValueAt(i, j);
							Object leftNext = table.getModel().getValueAt(i + 1, j);
					    	boolean leftColumnsMatch = left.toString().equals(leftNext.toString());
							while (leftColumnsMatch && j > 1) {
								j--;
								left = table.getModel().getValueAt(i, j);
								leftNext = table.getModel().getValueAt(i + 1, j);
								leftColumnsMatch = left.toString().equals(leftNext.toString());
							}
					    	if (leftColumnsMatch) {
				    			Rectangle r = table.getCellRect(i + 1, column, true);
				    			cellRect.height += r.height;
					    	}
					    	else 
					    		break;
						}
						else if (column == 1) {
			    			Rectangle r = table.getCellRect(i + 1, column, true);
			    			cellRect.height += r.height;
						}
	        			// Once row i + 1 is the last row, stop here, before a row past the end
	        			// would be read.
	        			if (i == (table.getRowCount() - 2))
	        				break;
	        			i++;
	        			next = table.getModel().getValueAt(i + 1, column);
	        		}
	        	}
	        }
	        else if (identifier instanceof OutputClause && tableModel.getColumnIdentifier(column - 1) instanceof InputClause) {
        		g.setColor(this.table.getGridColor());
        		int bottom = cellRect.y + cellRect.height;
        		if (row == table.getRowCount() - 1)
        			bottom--;
				g.drawLine(cellRect.x + 1, cellRect.y, cellRect.x + 1, bottom);
        		cellRect.x += 2;
        		cellRect.width -= 2;
	        }

	        // Draws the renderer into the cellRect as enlarged or shifted above.
	        TableCellRenderer renderer = table.getCellRenderer(row, column);
	        Component component = table.prepareRenderer(renderer, row, column);
	        rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y,
	                    cellRect.width, cellRect.height, true);
	        // Restoring cellRect lets the next x step and width set by paintCells apply to the
	        // original rectangle.
	        cellRect.x = x;
	        cellRect.y = y;
	        cellRect.width = w;
	        cellRect.height = h;
		}
    }
	
	private DecisionTableModel getDecisionTableModel() {
		return ((DecisionTableModel) table.getModel());
	}

	/**
	 * Draws grid lines over the damaged cells. Horizontal lines appear only when
	 * showHorizontalLines is set, which DecisionTableTable turns off, so no line crosses a merged
	 * cell. Vertical lines run from y 0 at the table's top down to the damaged area's bottom: one
	 * at the left edge of the area and one at the right edge of each column.
	 */
	private void paintGrid(Graphics g, int rMin, int rMax, int cMin, int cMax) {
        g.setColor(table.getGridColor());

        Rectangle minCell = table.getCellRect(rMin, cMin, true);
        Rectangle maxCell = table.getCellRect(rMax, cMax, true);
        Rectangle damagedArea = minCell.union( maxCell );

        if (table.getShowHorizontalLines()) {
            int tableWidth = damagedArea.x + damagedArea.width;
            int y = damagedArea.y;
            for (int row = rMin; row <= rMax; row++) {
                y += table.getRowHeight(row);
                g.drawLine(damagedArea.x, y-1, tableWidth-1, y-1);
            }
        }
        if (table.getShowVerticalLines()) {
            TableColumnModel cm = table.getColumnModel();
            int tableHeight = damagedArea.y + damagedArea.height;
            int x;
            if (table.getComponentOrientation().isLeftToRight()) {
                x = damagedArea.x;
                g.drawLine(x, 0, x, tableHeight-2);
                for (int column = cMin; column <= cMax; column++) {
                    x += cm.getColumn(column).getWidth();
                    g.drawLine(x-1, 0, x-1, tableHeight-2);
                }
            } else {
                x = damagedArea.x;
                g.drawLine(x, 0, x, tableHeight-2);
                for (int column = cMax; column >= cMin; column--) {
                    x += cm.getColumn(column).getWidth();
                    g.drawLine(x-1, 0, x-1, tableHeight-2);
                }
            }
        }
    }
	
	/**
	 * paint passes rMin as 0. Each row starts from the rectangle of cMin and moves by full column
	 * widths, while cellRect.width leaves out the column margin. A column being dragged in the
	 * header is skipped.
	 */
	private void paintCells(Graphics g, int rMin, int rMax, int cMin, int cMax) {
		JTableHeader header = table.getTableHeader();
        TableColumn draggedColumn = (header == null) ? null :
                                    header.getDraggedColumn();

        TableColumnModel cm = table.getColumnModel();
        int columnMargin = cm.getColumnMargin();

        Rectangle cellRect;
        TableColumn aColumn;
        int columnWidth;
        if (table.getComponentOrientation().isLeftToRight()) {
            for (int row = rMin; row <= rMax; row++) {
                cellRect = table.getCellRect(row, cMin, false);
                for (int column = cMin; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    if (aColumn != draggedColumn) {
                        paintCell(g, cellRect, row, column);
                    }
                    cellRect.x += columnWidth;
                }
            }
        } else {
            // Right to left: cMin is the rightmost cell, so later columns are reached by moving x
            // left by each column's width.
            for (int row = rMin; row <= rMax; row++) {
                cellRect = table.getCellRect(row, cMin, false);
                aColumn = cm.getColumn(cMin);
                if (aColumn != draggedColumn) {
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    paintCell(g, cellRect, row, cMin);
                }
                for (int column = cMin+1; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    cellRect.x -= columnWidth;
                    if (aColumn != draggedColumn) {
                        paintCell(g, cellRect, row, column);
                    }
                }
            }
        }

        // Remove any renderers that may be left in the rendererPane.
        rendererPane.removeAll();
    }

}
