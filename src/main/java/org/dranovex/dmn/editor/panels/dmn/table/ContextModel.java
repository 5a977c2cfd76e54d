/*
 * Table model of a boxed context. It has a Name and a Value column and one row per context entry,
 * holding the entry's variable and expression objects as they are; the rows are filled once in the
 * constructor. It also keeps the owning decision and the context-entry flag, which the renderer,
 * header and nested-table construction read. No cell is editable.
 */
package org.dranovex.dmn.editor.panels.dmn.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.elements.Context;
import org.dranovex.model.dmn.elements.ContextEntry;
import org.dranovex.model.dmn.elements.Decision;

public class ContextModel extends DefaultTableModel {

    private static final long serialVersionUID = -2443730188016290988L;

    private Decision decision = null;
    private Context context = null;
    private boolean contextEntry = false;

    public ContextModel(Decision decision, Context context) {
        this(decision, context, false);
    }

    /**
     * Pass contextEntry true for a context nested in another box's cell; this drops the name
     * header line and the outer borders.
     */
    public ContextModel(Decision decision, Context context, boolean contextEntry) {
        this.decision = decision;
        this.context = context;
        this.contextEntry = contextEntry;

        setupBoxedContext(context);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        if (column == 0) {
            return false;
        } else {
            return false;
        }
    }

    public Decision getDecision() {
        return decision;
    }

    public Context getContext() {
        return context;
    }

    public boolean isContextEntry() {
        return contextEntry;
    }

    // -- private methods ---------------------------------------------------------------------

    private void setupBoxedContext(Context context) {
        // Column order matters: the renderer, header and table treat index 0 as the name and index
        // 1 as the value.
        addColumn("Name");
        addColumn("Value");

        // An element that is not a ContextEntry throws ClassCastException below.
        Iterator<XMLElement> iter = context.getContextEntryList().iterator();

        while (iter.hasNext()) {
            ContextEntry contextEntry = (ContextEntry) iter.next();
            List values = new ArrayList();
            values.add(contextEntry.getVariable());
            values.add(contextEntry.getExpression());
            // Rows follow the list order; an empty list leaves a table with only the two columns.
            addRow(values.toArray());
        }
    }
}
