/*
 * Builds the editing form for an item definition: the id and type reference on one row, the name
 * and collection flag on another, and below them an area that shows either the item components or
 * the allowed values. The type-reference combo drives that area. Selecting the empty element shows
 * the item components, and any other selection shows the allowed values. saveObjects pushes each
 * kept sub-panel's edits into the model before the base class saves.
 */
package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.bpmn.editor.panels.XMLCheckboxPanel;
import org.dranovex.bpmn.editor.panels.XMLChoosenPanel;
import org.dranovex.bpmn.editor.panels.XMLComboPanel;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.model.XMLElement;
import org.dranovex.model.XMLEmptyElement;
import org.dranovex.model.dmn.DMNModelUtils;
import org.dranovex.model.dmn.elements.ItemDefinition;
import org.dranovex.model.util.XMLModelUtils;

/**
 * ItemDefinitionPanel
 */
public class ItemDefinitionPanel extends XMLPanel {

    private static final long serialVersionUID = 7960094674166023429L;

    protected XMLPanel namePanel;
    protected XMLCheckboxPanel isCollectionPanel;
    protected XMLComboPanel typeRefPanel;
    /**
     * Shared between the constructor's combo listener, which swaps its content, and saveObjects,
     * which saves whatever content it holds at that moment.
     */
    protected XMLChoosenPanel itemDefinitionPanel;

    public ItemDefinitionPanel(PanelContainer panelContainer, final ItemDefinition owner) {
        super(panelContainer, owner);
        setLayout(new BorderLayout());

        // The combo is bound to the item definition types element, not to the owner. Its choices
        // are the XML Schema built-in types, written with whatever prefix the enclosing
        // definitions declare for the XML Schema namespace.
        typeRefPanel = new XMLComboPanel(panelContainer, owner.getItemDefinitionTypes(), "typeRef",
                XMLModelUtils.getXmlBuiltinTypes(DMNModelUtils.getDefinitions(owner).getNamespacePrefix("http://www.w3.org/2001/XMLSchema")), true, false, true);

        JPanel idTypePanel = new JPanel();
        idTypePanel.setLayout(new BoxLayout(idTypePanel, BoxLayout.X_AXIS));
        // The id panel is not kept in a field, so saveObjects never calls it directly.
        idTypePanel.add(new XMLTextPanel(panelContainer, owner.get("id"), 50, false));
        idTypePanel.add(typeRefPanel);

        namePanel = new XMLTextPanel(panelContainer, owner.get("name"), 50);
        isCollectionPanel = new XMLCheckboxPanel(panelContainer, owner.get("isCollection"), false);
        JPanel nameCollectionPanel = new JPanel();
        nameCollectionPanel.setLayout(new BoxLayout(nameCollectionPanel, BoxLayout.X_AXIS));
        nameCollectionPanel.add(namePanel);
        nameCollectionPanel.add(isCollectionPanel);

        JPanel northPanel = new JPanel();
        northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));
        northPanel.add(idTypePanel);
        northPanel.add(nameCollectionPanel);

        add(northPanel, BorderLayout.NORTH);

        // ItemComponent
        itemDefinitionPanel = new XMLChoosenPanel(panelContainer, owner,
                owner.getItemDefinitionTypes().getChoosen(), 350, 150);
        add(itemDefinitionPanel, BorderLayout.CENTER);

        // The type reference is cleared and locked only when the initial content is a table and at
        // least one item component exists. For example, with two components the combo shows an
        // empty value and cannot be changed, so the listener below cannot swap the components
        // away.
        if (itemDefinitionPanel.getChoosenPanel() instanceof TablePanel
                && owner.getItemDefinitionTypes().getItemComponents().size() > 0) {
            typeRefPanel.setSelectedItem("");
            typeRefPanel.setEnabled(false);
        }

        // Runs on each combo action. An XMLEmptyElement selection means there is no type reference
        // and shows the components. Any real type shows the allowed values. The repaint makes the
        // swapped content appear at once.
        ActionListener itemDefinitionTypeListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object newTypeRef = typeRefPanel.getSelectedItem();
                XMLElement child = newTypeRef instanceof XMLEmptyElement ? owner.getItemDefinitionTypes().getItemComponents() :
                        owner.getItemDefinitionTypes().getAllowedValues();
                itemDefinitionPanel.setChoosen(child);
                itemDefinitionPanel.repaint();
            }
        };
        typeRefPanel.addActionListener(itemDefinitionTypeListener);
    }

    public XMLComboPanel getTypeRefPanel() {
        return typeRefPanel;
    }

    /**
     * Sub-panels write their values before the base class saves. The unnamed id panel is not in
     * this list.
     */
    @Override
    public void saveObjects() {
        namePanel.saveObjects();
        isCollectionPanel.saveObjects();
        typeRefPanel.saveObjects();
        itemDefinitionPanel.saveObjects();

        super.saveObjects();
    }

}
