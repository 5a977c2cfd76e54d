/*
 * Builds a tabbed editor for a business knowledge model: a general tab with id, name, logic-type
 * combo, formal-parameter table and description; a tab for the encapsulated logic; and tables for
 * knowledge and authority requirements. Changing the logic type creates a new expression of that
 * kind, reloads the logic tab with it and renames that tab. A preview button, when the dialog has
 * one, saves first and then opens a preview. Saving also copies the model's name onto its
 * variable.
 */
package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.panel.ComboItem;
import org.dranovex.asaf.panel.ComboPanel;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.bpmn.editor.panels.XMLMultiLineTextPanel;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.dmn.editor.panels.DMNEditorDialog;
import org.dranovex.dmn.editor.panels.DMNEditorTableGenerator;
import org.dranovex.model.dmn.elements.BusinessKnowledgeModel;
import org.dranovex.model.dmn.elements.Expression;

public class BusinessKnowledgeModelPanel extends XMLPanel {

  private static final long serialVersionUID = -2491102563202155171L;

  protected XMLTextPanel namePanel;
  protected XMLMultiLineTextPanel descriptionPanel;
  protected ComboPanel encapsulatedLogicTypePanel;
  protected EncapsulatedLogicPanel encapsulatedLogicPanel;

  public BusinessKnowledgeModelPanel(final PanelContainer pc, final BusinessKnowledgeModel owner) {
    super(pc, owner);
    setLayout(new BorderLayout());

    namePanel = new XMLTextPanel(pc, owner.get("name"), 50);
    descriptionPanel = new XMLMultiLineTextPanel(pc, owner.get("description"), "description", "text/plain", 300, 80);

    final JTabbedPane mainPanel = new JTabbedPane();
    add(mainPanel, BorderLayout.CENTER);

    // The combo offers only two logic kinds, shown by their localised labels.
    List logicTypes = new ArrayList();
    logicTypes.add(ResourceMap.getString("decisionTable.Item.text"));
    logicTypes.add(ResourceMap.getString("context.Item.text"));
    encapsulatedLogicTypePanel = new ComboPanel(pc, owner, "encapsulatedLogic", logicTypes, false, false, true);

    // A missing expression defaults to a decision table, so the lookup below always has a name to
    // use.
    if (owner.getExpression() == null) {
      owner.createExpression("decisionTable");
    }
    // The label key is the expression name plus ".Item.text", e.g. "decisionTable" gives
    // "decisionTable.Item.text".
    encapsulatedLogicTypePanel.setSelectedItem(new ComboItem(ResourceMap.getString(owner.getExpression().toName() + ".Item.text")));

    encapsulatedLogicTypePanel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String selected = encapsulatedLogicTypePanel.getSelectedItem().toString();
        // If the selection matches neither label, name stays null and is passed to
        // createExpression as is.
        String name = null;
        if (ResourceMap.getString("decisionTable.Item.text").equals(selected)) {
          name = "decisionTable";
        } else if (ResourceMap.getString("context.Item.text").equals(selected)) {
          name = "context";
        }
        // This listener uses encapsulatedLogicPanel, which is assigned further down; it works
        // because combo events arrive only after the constructor has finished.
        Expression exp = owner.getEncapsulatedLogic().createExpression(name);
        encapsulatedLogicPanel.init(exp);
        // The logic tab is found by its component, so the retitling still works if tabs are added
        // or reordered.
        mainPanel.setTitleAt(mainPanel.indexOfComponent(encapsulatedLogicPanel), selected);
      }
    });

    JPanel titlePanel = new JPanel();
    titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.Y_AXIS));
    titlePanel.add(new XMLTextPanel(pc, owner.get("id"), 50, false));
    titlePanel.add(namePanel);
    titlePanel.add(encapsulatedLogicTypePanel);
    titlePanel.add(Box.createVerticalStrut(5));

    JPanel propertiesPanel = new JPanel();
    propertiesPanel.setLayout(new BorderLayout());
    propertiesPanel.add(titlePanel, BorderLayout.NORTH);
    List columns = new ArrayList();
    columns.add("name");
    columns.add("typeRef");
    // Formal parameters are shown with name and typeRef columns and edited through the shared
    // table generator.
    propertiesPanel.add(new TablePanel(panelContainer, owner.getEncapsulatedLogic().getFormalParameters(), new DMNEditorTableGenerator(),
        "formalParameter", "formalParameters", columns, owner.getEncapsulatedLogic().getFormalParameterList(), 350, 100, true, false),
        BorderLayout.CENTER);
    propertiesPanel.add(descriptionPanel, BorderLayout.SOUTH);
    mainPanel.add(ResourceMap.getString("general.Tab.title"), propertiesPanel);

    encapsulatedLogicPanel = new EncapsulatedLogicPanel(pc, owner.getEncapsulatedLogic());
    // The tab title starts as the preselected combo label, matching what the type listener later
    // writes with setTitleAt.
    mainPanel.add(encapsulatedLogicTypePanel.getSelectedItem().toString(), encapsulatedLogicPanel);

    List knowledgeRequirementColumns = new ArrayList();
    knowledgeRequirementColumns.add("href");
    mainPanel.add(ResourceMap.getString("knowledgeRequirements.Tab.title"), new TablePanel(panelContainer, owner.getKnowledgeRequirements(), new DMNEditorTableGenerator(),
        "knowledgeRequirement", null, knowledgeRequirementColumns, owner.getKnowledgeRequirementList(), 350, 150, true, false));

    List authorityRequirementColumns = new ArrayList();
    authorityRequirementColumns.add("type");
    authorityRequirementColumns.add("href");
    mainPanel.add(ResourceMap.getString("authorityRequirements.Tab.title"), new TablePanel(panelContainer, owner.getAuthorityRequirements(), new DMNEditorTableGenerator(),
        "authorityRequirement", null, authorityRequirementColumns, owner.getAuthorityRequirementList(), 350, 150, true, false));

    // The option button may be absent, in which case no preview action is wired.
    JButton previewButton = getDialog().getOptionButton();
    if (previewButton != null) {
      previewButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Saving first makes the preview show the edits not yet committed in this dialog.
          saveObjects();
          DMNEditorDialog.createDialog().show(null, false, null, "saveAsImage", owner, "previewBusinessKnowledgeModel");
        }
      });
    }
  }

  @Override
  public void saveObjects() {
    // The name is saved first and then copied to the model's variable so both carry the same name.
    namePanel.saveObjects();
    ((BusinessKnowledgeModel) owner).getVariable().setName(namePanel.getText());
    encapsulatedLogicPanel.saveObjects();
    descriptionPanel.saveObjects();
    super.saveObjects();
  }

}
