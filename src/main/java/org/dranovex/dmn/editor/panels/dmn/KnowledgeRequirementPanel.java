/*
 * Edits which business knowledge model a knowledge requirement points to and keeps the diagram
 * edge in step with it. The combo lists the definitions' business knowledge models except the one
 * whose id matches the owner's grandparent. An edit button opens a dialog on the chosen element.
 * The button is enabled only while a non-empty value is saved. On save, the old edge is removed,
 * the href is written, and a new edge is inserted from the chosen model's cell to the owner's
 * grandparent cell, all inside one graph model update.
 */
package org.dranovex.dmn.editor.panels.dmn;

import com.mxgraph.model.mxCell;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.bpmn.editor.panels.XMLComboPanel;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.dmn.editor.panels.DMNEditorDialog;
import org.dranovex.graph.model.GraphModel;
import org.dranovex.graph.view.Graph;
import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.DMNModelUtils;
import org.dranovex.model.dmn.elements.DMNElementReference;
import org.dranovex.model.dmn.elements.Definitions;
import org.dranovex.model.dmn.elements.KnowledgeRequirement;

/**
 * KnowledgeRequirementPanel.
 */
public class KnowledgeRequirementPanel extends XMLPanel {

    private static final long serialVersionUID = -2391143815184075397L;

    protected XMLComboPanel hrefPanel;

    public KnowledgeRequirementPanel(PanelContainer panelContainer, KnowledgeRequirement owner) {
        super(panelContainer, owner);
        setLayout(new BorderLayout());

        final Definitions dmnModel = DMNModelUtils.getDefinitions(owner);
        Map bkmMap = dmnModel.getBusinessKnowledgeModelMap();
        // Dropping the grandparent's id keeps the element that holds this requirement out of its
        // own list of choices.
        bkmMap.remove(owner.getParent().getParent().getId());
        ArrayList<Object> content = new ArrayList<Object>(bkmMap.entrySet());
        // The combo edits the href attribute of the requiredKnowledge reference and offers the
        // remaining map entries.
        this.hrefPanel = new XMLComboPanel(panelContainer, ((DMNElementReference) owner.get("requiredKnowledge")).get("href"), "knowledge",
                content, false, false, true);


        final JButton editButton = new JButton(ResourceMap.getImageIcon("icons/rename.gif"));
        editButton.setMargin(new Insets(2, 2, 2, 2));
        editButton.addActionListener(new AbstractAction("edit") {
            private static final long serialVersionUID = -7280868882524007956L;

            public void actionPerformed(ActionEvent e) {
                // Looks up the element for the currently saved href and opens a fresh editor
                // dialog on it.
                final String href = hrefPanel.getSavedItemValue();
                XMLElement drgElementNode = dmnModel.getDRGElement(href);
                DMNEditorDialog.createDialog().show(drgElementNode);
            }
        });
        editButton.setToolTipText("Edit");
        // Sets the initial state: with no saved href the button starts disabled.
        editButton.setEnabled(!hrefPanel.getSavedItemValue().isEmpty());

        // Re-checks on every combo action, so the button follows the selection.
        hrefPanel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editButton.setEnabled(!hrefPanel.getSavedItemValue().isEmpty());
            }
        });

        JPanel toUpdatePanel = new JPanel();
        toUpdatePanel.setLayout(new BoxLayout(toUpdatePanel, BoxLayout.X_AXIS));
        toUpdatePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        toUpdatePanel.add(hrefPanel);
        toUpdatePanel.add(editButton);
        add(toUpdatePanel, BorderLayout.NORTH);
    }

    @Override
    public void saveObjects() {
        // With no value chosen, nothing is saved and the graph is left unchanged.
        if (!hrefPanel.getSavedItemValue().isEmpty()) {

            KnowledgeRequirement knowledgeRequirement = (KnowledgeRequirement) owner;
            String targetId = knowledgeRequirement.getParent().getParent().getId();
            // Read before hrefPanel saves, so it describes the previous target. That previous
            // target is used to find the old edge.
            boolean hasHref = !knowledgeRequirement.getHref().isEmpty();
            // The edge id is built from the old href without its first character. For example,
            // target "dec1" with href "#bkm2" gives "dec1_require_bkm2".
            String edgeId = targetId + "_require_" + (hasHref ? knowledgeRequirement.getHref().substring(1) : "none");
            Graph graph = getGraphComponent().getGraph();
            GraphModel model = graph.getModel();
            // Groups the edge removal, the model write and the edge insertion into one graph model
            // change.
            model.beginUpdate();
            if (hasHref) {
                // There is an old edge to remove only when a previous href existed.
                model.remove(model.getCell(edgeId));
            }
            // Must come before the getHref call below, because the new edge's source is taken from
            // the href just saved.
            hrefPanel.saveObjects();
            super.saveObjects();
            // The edge is added under the first child of the graph root, which is mxGraph's
            // default layer.
            mxCell root = (mxCell) model.getChildAt(model.getRoot(), 0);
            // Strips the first character of the href to get the cell id. For example, "#bkm2"
            // gives "bkm2".
            String sourceId = knowledgeRequirement.getHref().substring(1);
            Object source = model.getCell(sourceId);
            Object target = model.getCell(targetId);
            edgeId = targetId + "_require_" + sourceId;
            // The edge id doubles as its value. The "knowledgeRequirement" style draws the edge.
            graph.insertEdge(root, edgeId, edgeId, source, target, "knowledgeRequirement");
            model.endUpdate();

        }
    }

}
