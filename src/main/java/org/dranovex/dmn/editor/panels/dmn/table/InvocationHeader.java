/*
 * Table header for an invocation table, with columns fixed in place and its own header UI and
 * renderer. Moving the mouse shows a hand cursor when the table reports row 1 or no row for the
 * pointer position, and the default cursor elsewhere.
 */
package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class InvocationHeader extends JTableHeader {
	
	private static final long serialVersionUID = 1126414630852488426L;
	
	public InvocationHeader(TableColumnModel cm) {
		super(cm);
		setReorderingAllowed(false);
		
		setUI(new InvocationHeaderUI());
		setDefaultRenderer(new InvocationHeaderRenderer());
	}
	
	/**
	 * Does not call super, so the look and feel never replaces the InvocationHeaderUI set in the
	 * constructor; only the renderer component is refreshed.
	 */
	@Override
	public void updateUI() {
		TableCellRenderer renderer = getDefaultRenderer();
		if (renderer instanceof Component)
			SwingUtilities.updateComponentTreeUI((Component) renderer);
	}
	
	@Override
    public void processMouseMotionEvent(MouseEvent event) {
		int row = table.rowAtPoint(event.getPoint());
		if (row == 1 || row == -1) {
			if (getCursor().getType() == Cursor.DEFAULT_CURSOR)
				setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
		else {
			if (getCursor().getType() == Cursor.HAND_CURSOR)
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		super.processMouseMotionEvent(event);
	}
	
}
