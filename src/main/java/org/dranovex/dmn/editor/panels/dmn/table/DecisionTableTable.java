/*
 * Shows a DecisionTableModel as a JTable whose input cells with repeated values are drawn merged
 * by DecisionTableUI. While painting, the UI reports covered cells through addMergedCell.
 * mergedCells maps the top cell of each run to the cells beneath it, and changeSelection consults
 * it so that a click on a covered cell selects the top one. resizeAndRepaint discards the map and
 * resets the UI, so the next paint rebuilds it. Clicking an input column's header opens the
 * decision that input requires, when there is one.
 */
package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.dranovex.dmn.editor.panels.DMNEditorDialog;
import org.dranovex.model.dmn.elements.Decision;
import org.dranovex.model.dmn.elements.InputClause;

public class DecisionTableTable extends JTable {
	
	private static final long serialVersionUID = 176195650587617823L;
	
	private DecisionTableUI tableUI = null;
	private TableCellRenderer cellRenderer = null;
	
	/**
	 * Keyed by the top cell of a merged run; each point holds the row in x and the column in y.
	 */
	private Map<Point, Set<Point>> mergedCells = new HashMap<Point, Set<Point>>();
	
	/**
	 * Header clicks react only on input columns of a table owned by a Decision, and only when
	 * getRequiredDecision finds a decision for that clause.
	 */
	MouseListener mouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent event) {
			Point p = event.getPoint();
			int column = columnAtPoint(p);

			Object identifier = getModel().getColumnIdentifier(column);
			if (identifier instanceof InputClause &&
					getModel().getDecision() != null) {
				Decision decision = getModel().getDecision().getRequiredDecision((InputClause) identifier);
				if (decision != null) {
					DMNEditorDialog dialog = DMNEditorDialog.createDialog();
					dialog.show(null, false, null, "saveAsImage", decision, "previewDecision");
				}
			}
		}
	};
	
	public DecisionTableTable(DecisionTableModel model) {
		super(model);
		setGridColor(Color.BLACK);
		setCellSelectionEnabled(true);
		// Without horizontal lines, a merged run reads as one tall cell bounded only by the
		// vertical grid.
		setShowHorizontalLines(false);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		cellRenderer = new DecisionTableCellRenderer();
		tableUI = new DecisionTableUI();
		setUI(tableUI);
		getTableHeader().addMouseListener(mouseListener);
	}
	
    /**
     * Redirects a selection on a covered cell to the top cell of its run: a click on row 2 of a
     * run starting at row 0 selects row 0. The repaint redraws the whole merged area.
     */
    public void changeSelection(int rowIndex, int columnIndex,
            boolean toggle, boolean extend) {
    	
    	Point p = new Point(rowIndex, columnIndex);
    	Point newp = getCellToSelect(p);
    	
    	if (newp != null)
    		p = newp;
    	
    	super.changeSelection(p.x, p.y, toggle ,extend);
    	
    	repaint();
    }

    /**
     * JTable's constructor calls this before this class's field initializers run, while
     * mergedCells and tableUI are still null, hence the check. Afterwards, any model or size
     * change invalidates the recorded merges, and clearing inited makes the next paint record them
     * again.
     */
    protected void resizeAndRepaint() {
    	if (mergedCells != null && tableUI != null) {
    		mergedCells.clear();
    		tableUI.setInited(false);
    	}
    	super.resizeAndRepaint();
    }
	
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		return cellRenderer;
	}
	
	@Override
    protected JTableHeader createDefaultTableHeader() {
        return new DecisionTableHeader(columnModel);
    }

	/**
	 * Rebuilds the column model from the model's column count. Column 0, the rule number, is kept
	 * narrow: 50 pixels preferred, 80 at most.
	 */
	public void createDefaultColumnsFromModel() {
        DecisionTableModel m = getModel();

        if (m != null) {
            // Remove any current columns
            TableColumnModel cm = getColumnModel();
            while (cm.getColumnCount() > 0) {
                cm.removeColumn(cm.getColumn(0));
            }

            // Create new columns from the data model info
            for (int i = 0; i < m.getColumnCount(); i++) {
                TableColumn newColumn = new TableColumn(i);
            	if (i == 0) {
            		newColumn.setMaxWidth(80);
            		newColumn.setPreferredWidth(50);
            	}
                addColumn(newColumn);
            }
        }
    }

	@Override
	public DecisionTableModel getModel() {
		return (DecisionTableModel) dataModel;
	}
	
	/**
	 * Returns the top cell of the run covering p. Returns null when p is itself the top of a run
	 * or is not merged at all; in that case the caller keeps p.
	 */
	public Point getCellToSelect(Point p) {
		if (mergedCells.containsKey(p))
			return null;
		
		Iterator<Map.Entry<Point, Set<Point>>> iterator = mergedCells.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Point, Set<Point>> entry = iterator.next();
			if (entry.getValue().contains(p))
				return entry.getKey();
		}
		return null;
	}
	
	/**
	 * Records that (row, column) is drawn as part of the cell above it. The run key is that upper
	 * cell or, if it is itself covered, the top of its run. With rows 1 and 2 merged into row 0,
	 * adding (1,c) creates key (0,c) holding {(1,c)}; adding (2,c) then finds (1,c) in that set
	 * and adds (2,c) to it. If the added cell was already a key, its covered cells move into the
	 * new run.
	 */
	public void addMergedCell(int row, int column) {
		Point selected = new Point(row, column);
		Point stored = new Point(row - 1, column);
		
		for (Iterator<Map.Entry<Point, Set<Point>>> it = mergedCells.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Point, Set<Point>> entry = it.next();
			if (entry.getValue().contains(stored))
				stored = entry.getKey();
		}

		Set<Point> cellSet = mergedCells.get(stored);
		if (cellSet == null) {
			cellSet = new HashSet<Point>();
			mergedCells.put(stored, cellSet);
		}
		cellSet.add(selected);
		
		if (mergedCells.keySet().contains(selected))
			cellSet.addAll(mergedCells.remove(selected));
	}
	
}
