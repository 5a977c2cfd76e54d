/*
 * Edits one entry of the definitions' namespace map, whose key is the location and whose value is
 * the name. Both fields are editable unless the key is in the read-only element set or starts with
 * a fixed namespace URI prefix. Each field registers this panel for validation, and validateInput
 * sets the parent dialog's error flag. On save, the entry is re-keyed in the map and the parent
 * table is refilled from it.
 */
package org.dranovex.dmn.editor.panels.dmn;

import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;

import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.model.dmn.DMNModelConstants;
import org.dranovex.model.dmn.elements.Definitions;

public class NamespacePanel extends XMLPanel {

    private static final long serialVersionUID = 2075187504151776897L;

    /**
     * Holds the key the entry had when the panel opened. The location field can change the key, so
     * the old entry is found and removed through this value.
     */
    protected String previouskey;

    protected XMLTextPanel namePanel;

    protected XMLTextPanel locationPanel;

    public NamespacePanel(PanelContainer panelContainer, Definitions owner, Map.Entry<?, ?> entry) {
        super(panelContainer, owner);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        previouskey = entry.getKey().toString();
        // The name field shows the entry's value. The location field below shows its key, with the
        // same editability test.
        namePanel = new XMLTextPanel(panelContainer, owner, "name", entry.getValue().toString(), 80,300,26, !DMNModelConstants.READONLY_ELEMENT.contains(entry.getKey()) && !entry.getKey().toString().startsWith("http://bpmn.sourceforge.net/dmn/"));
        namePanel.addValidation(this);
        locationPanel = new XMLTextPanel(panelContainer, owner, "location", entry.getKey().toString(), 80,300,26, !DMNModelConstants.READONLY_ELEMENT.contains(entry.getKey()) && !entry.getKey().toString().startsWith("http://bpmn.sourceforge.net/dmn/"));
        locationPanel.addValidation(this);
        add(namePanel);
        add(locationPanel);
        add(Box.createVerticalGlue());

        // Runs once at construction, so a panel opened on an entry with an empty part starts with
        // the error shown.
        validateInput();
    }

    /**
     * Checks the name first, then the location, and reports only the first empty one. For example,
     * if both are empty, only the name message appears. The dialog's error flag is cleared only
     * when both fields have text.
     */
    public void validateInput() {
        if(namePanel.getText().isEmpty()) {
            getPanelContainer().setErrorMessage(ResourceMap.getString("nameCanNotBeEmpty.text"));
            getPanelContainer().getParentDialog().setHasValidationError(true);
        } else if(locationPanel.getText().isEmpty()) {
            getPanelContainer().setErrorMessage(ResourceMap.getString("locationCanNotBeEmpty.text"));
            getPanelContainer().getParentDialog().setHasValidationError(true);
        } else {
            getPanelContainer().clearMessage();
            getPanelContainer().getParentDialog().setHasValidationError(false);
        }
    }

    /**
     * Removing before putting matters: when the location is unchanged, the put restores the entry
     * under the same key. The parent panel is cast to TablePanel, so this panel must sit inside
     * one.
     */
    @Override
    public void saveObjects() {
        ((Definitions) owner).getNamespaces().remove(previouskey);
        ((Definitions) owner).getNamespaces().put(locationPanel.getText(), namePanel.getText());
        ((TablePanel) this.getParentPanel()).fillTableContent(((Definitions) owner).getNamespaces());
    }
}
