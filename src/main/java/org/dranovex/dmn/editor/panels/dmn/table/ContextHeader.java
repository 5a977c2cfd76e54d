/*
 * Header for context tables: it disables column dragging, installs ContextHeaderUI to paint the
 * spanning name and parameter lines, and uses ContextHeaderRenderer for each line. updateUI
 * refreshes only the renderer, so a look-and-feel change keeps the custom header UI.
 */
package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ContextHeader extends JTableHeader {

    private static final long serialVersionUID = 1126414630852488426L;

    public ContextHeader(TableColumnModel cm) {
        super(cm);

        setReorderingAllowed(false);
        setUI(new ContextHeaderUI());
        setDefaultRenderer(new ContextHeaderRenderer());
    }

    public void updateUI() {
        TableCellRenderer renderer = getDefaultRenderer();
        if (renderer instanceof Component) SwingUtilities.updateComponentTreeUI((Component) renderer);
    }

}
