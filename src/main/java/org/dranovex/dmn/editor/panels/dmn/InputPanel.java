/*
 * Edits an input clause of a decision table: its position among the inputs, its label, its input
 * expression text and type, and its allowed input values. The order combo lists the positions
 * 0..size-1, plus one extra slot when the clause's order equals the list size. saveObjects first
 * resolves the new order against the clause already holding it. It either swaps orders, and the
 * matching input entries of every rule, or shifts orders up to insert. It then saves the fields,
 * and when orders of placed clauses changed it refills the parent table.
 */
package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.dranovex.asaf.panel.ComboItem;
import org.dranovex.asaf.panel.ComboPanel;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.bpmn.editor.panels.XMLComboPanel;
import org.dranovex.bpmn.editor.panels.XMLMultiLineTextPanel;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.DMNModelUtils;
import org.dranovex.model.dmn.elements.DecisionRule;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.util.XMLModelUtils;

/**
 * InputPanel: the order, label, input expression, typeRef and input values of an input clause.
 */
public class InputPanel extends XMLPanel {

    private static final long serialVersionUID = -3409137411226411538L;

    protected ComboPanel orderPanel;
    protected XMLPanel labelPanel;
    protected XMLPanel inputExpressionPanel;
    protected XMLComboPanel typeRefPanel;
    protected XMLPanel inputValuesPanel;

    public InputPanel(PanelContainer panelContainer, InputClause owner) {
        super(panelContainer, owner);
        setLayout(new BorderLayout());

        List<Object> content = new ArrayList<Object>();
        // As in OutputPanel: 0..size-1, plus one slot for a clause not yet in the list.
        int size = owner.getParent().size();
        if (owner.getOrder() == size) {
            size = size + 1;
        }
        for (int i = 0; i < size; i++) {
            content.add(i);
        }
        orderPanel = new ComboPanel(panelContainer, owner, "order", content, false, false, true);
        // The combo opens on the clause's current order.
        orderPanel.setSelectedItem(new ComboItem(owner.getOrder()));

        // This one expression element holds both the text and the typeRef edited below.
        XMLComplexElement inputExpression = (XMLComplexElement) owner.get("inputExpression");
        labelPanel = new XMLTextPanel(panelContainer, owner.get("label"));
        inputExpressionPanel = new XMLTextPanel(panelContainer, inputExpression.get("text"), "inputExpression", true);
        typeRefPanel = new XMLComboPanel(panelContainer, inputExpression.get("typeRef"), null, XMLModelUtils.getXmlBuiltinTypes(
                DMNModelUtils.getDefinitions(owner).getNamespacePrefix("http://www.w3.org/2001/XMLSchema")), false, false, true);
        inputValuesPanel = new XMLMultiLineTextPanel(panelContainer, ((XMLComplexElement) owner.get("inputValues")).get("text"), "inputValues", 300, 50);

        JPanel toUpdatePanel = new JPanel();
        toUpdatePanel.setLayout(new BoxLayout(toUpdatePanel, BoxLayout.Y_AXIS));
        toUpdatePanel.add(orderPanel);
        toUpdatePanel.add(labelPanel);
        toUpdatePanel.add(inputExpressionPanel);
        toUpdatePanel.add(typeRefPanel);
        toUpdatePanel.add(inputValuesPanel);
        add(toUpdatePanel, BorderLayout.NORTH);
    }

    @Override
    public void saveObjects() {
        InputClause input = (InputClause) owner;
        DecisionTable decisionTable = DMNModelUtils.getParentDecisionTable(getOwner());
        boolean needToRefresh = false;
        // The selected index equals the order, because the combo items are 0..size-1 in sequence.
        int newOrder = orderPanel.getSelectedIndex();
        // This is the clause now holding the chosen order, or null if none holds it.
        XMLElement inputClause = input.getParent().getCollectionElementByOrder(newOrder);
        // As in OutputPanel: a clause already placed swaps orders (and rule entries) with the
        // holder, a new clause is inserted at the chosen order.
        if (inputClause != null && inputClause != owner) {
            // A clause whose order is below the list size is already placed. Example: moving order
            // 2 to 0 swaps entries 0 and 2 in every rule, gives the old holder order 2, and gives
            // this clause 0.
            needToRefresh = input.getOrder() < input.getParent().size();
            if (needToRefresh) {
                for (Object decisionRule : decisionTable.getDecisionRuleList()) {
                    ((DecisionRule) decisionRule).switchInputEntryOrder(newOrder, input.getOrder());
                }
                inputClause.setOrder(input.getOrder());
            } else {
                // A new clause makes room instead: every clause at or after newOrder moves up by
                // one. Example: inserting at 1 among orders 0, 1 and 2 turns 1 into 2 and 2 into
                // 3. This clause, at order size, also moves, and is then set to newOrder below.
                for (XMLElement clause : input.getParent().getXMLElements()) {
                    if (clause.getOrder() >= newOrder) {
                        clause.setOrder(clause.getOrder() + 1);
                    }
                }
            }
            input.setOrder(newOrder);
        } else if (inputClause == null && newOrder < input.getParent().size()) {
            needToRefresh = input.getOrder() < input.getParent().size();
            input.setOrder(newOrder);
        }

        // The fields are saved after the reorder, so the clause's attributes and its order are
        // written in the same save.
        labelPanel.saveObjects();
        inputExpressionPanel.saveObjects();
        typeRefPanel.saveObjects();
        inputValuesPanel.saveObjects();

        super.saveObjects();

        // The parent panel is used as the table of clauses and refilled from the decision table's
        // input/output list, so the new order shows.
        if (needToRefresh) {
            ((TablePanel) this.getParentPanel()).fillTableContent(decisionTable.getInputOutputList());
        }
    }

}
