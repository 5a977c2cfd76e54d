/*
 * Edits an output clause of a decision table: its order, name, type reference and output values.
 * The order combo offers one choice per sibling clause, plus one more when the clause's order
 * equals the sibling count. On save, the clauses and the rules' output entries are reordered, the
 * fields are written, and the type is copied to the decision table's variable. The parent table is
 * refilled only when a clause already within the sibling count moved.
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
import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.DMNModelUtils;
import org.dranovex.model.dmn.elements.DecisionRule;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.InformationItem;
import org.dranovex.model.dmn.elements.OutputClause;
import org.dranovex.model.util.XMLModelUtils;

/**
 * OutputPanel.
 */
public class OutputPanel extends XMLPanel {

    private static final long serialVersionUID = 2526430213523186778L;

    protected ComboPanel orderPanel;
    protected XMLPanel namePanel;
    protected XMLComboPanel typeRefPanel;
    protected XMLPanel outputValuesPanel;

    public OutputPanel(PanelContainer panelContainer, OutputClause owner) {
        super(panelContainer, owner);
        setLayout(new BorderLayout());

        List<Object> content = new ArrayList<Object>();
        // When the owner's order equals the sibling count, it sits one past the last index, so one
        // extra choice is added. For example, 3 siblings with order 3 give choices 0 to 3, while
        // order 1 gives 0 to 2.
        int size = owner.getParent().size();
        if (owner.getOrder() == size) {
            size = size + 1;
        }
        for (int i = 0; i < size; i++) {
            content.add(i);
        }
        orderPanel = new ComboPanel(panelContainer, owner, "order", content, false, false, true);
        // Preselects the clause's current order.
        orderPanel.setSelectedItem(new ComboItem(owner.getOrder()));

        namePanel = new XMLTextPanel(panelContainer, owner.get("name"));
        // The choices are the XML Schema built-in types, using the definitions' prefix for that
        // namespace.
        typeRefPanel = new XMLComboPanel(panelContainer, owner.get("typeRef"), null, XMLModelUtils.getXmlBuiltinTypes(
                DMNModelUtils.getDefinitions(owner).getNamespacePrefix("http://www.w3.org/2001/XMLSchema")), false, false, true);
        outputValuesPanel = new XMLMultiLineTextPanel(panelContainer, owner.getOutputValues(), "outputValues", 300, 50);

        JPanel toUpdatePanel = new JPanel();
        toUpdatePanel.setLayout(new BoxLayout(toUpdatePanel, BoxLayout.Y_AXIS));
        toUpdatePanel.add(orderPanel);
        toUpdatePanel.add(namePanel);
        toUpdatePanel.add(typeRefPanel);
        toUpdatePanel.add(outputValuesPanel);
        add(toUpdatePanel, BorderLayout.NORTH);
    }

    @Override
    public void saveObjects() {
        OutputClause output = (OutputClause) owner;
        DecisionTable decisionTable = DMNModelUtils.getParentDecisionTable(getOwner());
        boolean needToRefresh = false;
        // The choices are the integers 0 upward in order, so the selected index equals the chosen
        // order.
        int newOrder = orderPanel.getSelectedIndex();
        // The clause that currently holds the chosen order, or null.
        XMLElement outputClause = output.getParent().getCollectionElementByOrder(newOrder);
        // If another clause already holds the chosen order, the two swap orders, and so do the
        // rules' output entries. A new clause is inserted there instead: the clauses from that
        // order on move up one, as the rules' entries do when the new clause's entries are added.
        if (outputClause != null && outputClause != owner) {
            // Holds when the owner's order is below the sibling count. For example, with clauses
            // at 0, 1 and 2 and the owner at 2 moving to 0, each rule swaps its entries 0 and 2,
            // the clause at 0 takes order 2, and the owner takes order 0.
            needToRefresh = output.getOrder() < output.getParent().size();
            if (needToRefresh) {
                for (Object decisionRule : decisionTable.getDecisionRuleList()) {
                    ((DecisionRule) decisionRule).switchOutputEntryOrder(newOrder, output.getOrder());
                }
                outputClause.setOrder(output.getOrder());
            } else {
                // Every clause at or above the chosen order moves up by one. If the owner itself
                // is bumped, the next step overwrites its order.
                for (XMLElement clause : output.getParent().getXMLElements()) {
                    if (clause.getOrder() >= newOrder) {
                        clause.setOrder(clause.getOrder() + 1);
                    }
                }
            }
            output.setOrder(newOrder);
        } else if (outputClause == null && newOrder < output.getParent().size()) {
            needToRefresh = output.getOrder() < output.getParent().size();
            output.setOrder(newOrder);

        }

        namePanel.saveObjects();
        typeRefPanel.saveObjects();
        // Set Variable typeRef Value
        InformationItem variable = decisionTable.getVariable();
        if (variable != null) {
            variable.setTypeRef(typeRefPanel.getSelectedItem().toString());
        }
        outputValuesPanel.saveObjects();

        super.saveObjects();

        // Refills the parent table from the table's input and output list. The parent panel must
        // be a TablePanel for the cast.
        if (needToRefresh) {
            ((TablePanel) this.getParentPanel()).fillTableContent(decisionTable.getInputOutputList());
        }
    }

}
