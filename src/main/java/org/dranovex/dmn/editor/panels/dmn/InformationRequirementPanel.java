/*
 * Edits the target of an information requirement with a combo of candidate elements and a button
 * that opens the chosen element in its own dialog. The requirement type picks the candidates: for
 * a required decision, the decisions of the definitions minus the owning one; for a required
 * input, the input data. Any other type leaves the combo empty. saveObjects keeps the diagram in
 * step inside one model update. It removes the edge for the old href, writes the new href, then
 * inserts an edge from the new source to the owning decision.
 */
package org.dranovex.dmn.editor.panels.dmn;

import com.mxgraph.model.mxCell;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.dranovex.model.dmn.elements.Definitions;
import org.dranovex.model.dmn.elements.InformationRequirement;

/**
 * Edits one information requirement's href: a required decision or a required input data. Saving
 * redraws its edge in the diagram.
 */
public class InformationRequirementPanel extends XMLPanel {

  private static final long serialVersionUID = 4183505702735151938L;

  protected XMLComboPanel hrefPanel;

  public InformationRequirementPanel(final PanelContainer pc, InformationRequirement ir) {
    super(pc, ir);
    setLayout(new BorderLayout());
    final Definitions definitions = DMNModelUtils.getDefinitions(ir);
    String t = ir.getRequirementType();
    // "href" stays as the combo's label when the type matches neither case below.
    String name = "href";
    Map<String, XMLElement> map = new HashMap<String, XMLElement>();
    if (t.equals("requiredDecision")) {
      name = "decision";
      map.putAll(definitions.getDecisionMap());
      // The owning decision is not offered, so it cannot require itself.
      map.remove(ir.getParent().getParent().getId());
    } else if (t.equals("requiredInput")) {
      name = "inputData";
      map.putAll(definitions.getInputDataMap());
    }
    // The combo receives the map's entries; a HashMap gives them no fixed order.
    ArrayList<Map.Entry<String, XMLElement>> list = new ArrayList<Map.Entry<String, XMLElement>>(map.entrySet());
    hrefPanel = new XMLComboPanel(pc, ir.getRequirement().get("href"), name, list, false, false, true);
    final String type = t;
    final JButton editButton = new JButton(ResourceMap.getImageIcon("icons/rename.gif"));
    editButton.setMargin(new Insets(2, 2, 2, 2));
    editButton.addActionListener(new AbstractAction("edit") {
      private static final long serialVersionUID = 1655406235707044717L;

      @Override
      public void actionPerformed(ActionEvent e) {
        // The element is looked up by the combo's saved value; a required decision opens with
        // "preview", and an input data opens with null.
        XMLElement el = definitions.getDRGElement(hrefPanel.getSavedItemValue());
        DMNEditorDialog.createDialog().show(type.equals("requiredDecision") ? "preview" : null, el, "");
      }
    });
    editButton.setToolTipText("Edit");
    // The button starts disabled when no target is chosen, and the combo listener below re-checks
    // this each time the combo fires.
    editButton.setEnabled(!hrefPanel.getSavedItemValue().isEmpty());

    hrefPanel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editButton.setEnabled(!hrefPanel.getSavedItemValue().isEmpty());
      }
    });

    JPanel namesPanel = new JPanel();
    namesPanel.setLayout(new BoxLayout(namesPanel, BoxLayout.X_AXIS));
    namesPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
    namesPanel.add(hrefPanel);
    namesPanel.add(editButton);
    add(namesPanel, BorderLayout.NORTH);
  }

  @Override
  public void saveObjects() {
    // With no target chosen nothing is saved and the graph is left untouched.
    if (!hrefPanel.getSavedItemValue().isEmpty()) {
      InformationRequirement ir = (InformationRequirement) owner;
      String target_id = ir.getParent().getParent().getId();
      // isInit is true when the requirement has no href yet, so there is no old edge to remove.
      boolean isInit = ir.getRequirement().getHref().isEmpty();
      // The old edge id comes from the href before it is overwritten.
      String id = target_id + "_require_" + (!isInit ? ir.getRequirement().getHref().substring(1) : "none");
      Graph graph = getGraphComponent().getGraph();
      GraphModel model = graph.getModel();
      // The removal of the old edge and the insertion of the new one happen inside a single
      // begin/end update pair.
      model.beginUpdate();
      if (!isInit) {
        model.remove(model.getCell(id));
      }
      // The href is written only after the old edge id has been built and that edge removed, since
      // building the id reads the old href.
      hrefPanel.saveObjects();
      super.saveObjects();
      // The new edge is placed under the root's first child.
      mxCell parentCell = (mxCell) model.getChildAt(model.getRoot(), 0);
      // The new source id is the new href without its first character, matching the id form used
      // above.
      String source_id = ir.getRequirement().getHref().substring(1);
      Object source = model.getCell(source_id);
      Object target = model.getCell(target_id);
      id = target_id + "_require_" + source_id;
      graph.insertEdge(parentCell, id, id, source, target, "informationRequirement");
      // This closes the update opened before the old edge was removed.
      model.endUpdate();
    }
  }

}
