/*
 * Edits the target reference of a DMN requirement and keeps the matching diagram edge in step with
 * it. The constructor fills a combo with candidate elements chosen by the requirement type, and
 * adds an edit button that opens the selected element in another editor dialog. On save, the old
 * edge is removed, the new reference is written, and a new edge is inserted from the referenced
 * element to the owning element, all inside one graph-model update.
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
import org.dranovex.model.dmn.elements.AuthorityRequirement;
import org.dranovex.model.dmn.elements.Definitions;

public class AuthorityRequirementPanel extends XMLPanel {

  private static final long serialVersionUID = 2277285250880287108L;

  protected XMLComboPanel hrefPanel;

  public AuthorityRequirementPanel(final PanelContainer pc, AuthorityRequirement ar) {
    super(pc, ar);
    setLayout(new BorderLayout());
    final Definitions definitions = DMNModelUtils.getDefinitions(ar);
    final String type = ar.getRequirementType();
    String name = "href";
    Map<String, XMLElement> map = new HashMap<String, XMLElement>();
    // For a required decision, the decision that owns this requirement (its grandparent) is
    // removed so it cannot require itself; an unrecognised type leaves the label as "href" and the
    // choice list empty.
    if (type.equals("requiredDecision")) {
      name = "decision";
      map.putAll(definitions.getDecisionMap());
      map.remove(ar.getParent().getParent().getId());
    } else if (type.equals("requiredInput")) {
      name = "inputData";
      map.putAll(definitions.getInputDataMap());
    } else if (type.equals("requiredAuthority")) {
      name = "knowledgeSource";
      map.putAll(definitions.getKnowledgeSourceMap());
    }
    ArrayList<Map.Entry<String, XMLElement>> list = new ArrayList<Map.Entry<String, XMLElement>>(map.entrySet());
    hrefPanel = new XMLComboPanel(pc, ar.getRequirement().get("href"), name, list, false, false, true);
    final JButton editButton = new JButton(ResourceMap.getImageIcon("icons/rename.gif"));
    editButton.setMargin(new Insets(2, 2, 2, 2));
    editButton.addActionListener(new AbstractAction("edit") {
      private static final long serialVersionUID = -7280868882524007956L;

      @Override
      public void actionPerformed(ActionEvent e) {
        String ref = hrefPanel.getSavedItemValue();
        XMLElement el = definitions.getDRGElement(ref);
        // Only required decisions open in "preview" mode; other element kinds pass null.
        DMNEditorDialog.createDialog().show(type.equals("requiredDecision") ? "preview" : null, el, "");
      }
    });
    editButton.setToolTipText("Edit");
    // The button starts disabled when no target is chosen, and the combo listener below keeps it
    // in step with the selection.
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
    // With no selection nothing is saved and the diagram is left as it is.
    if (!hrefPanel.getSavedItemValue().isEmpty()) {
      AuthorityRequirement ar = (AuthorityRequirement) owner;
      String target_id = ar.getParent().getParent().getId();
      // isInit is true when the href was never set; then no old edge exists and "none" only fills
      // the unused old id.
      boolean isInit = ar.getRequirement().getHref().isEmpty();
      // The first character of the href is dropped to get the element id, e.g. target "d1" with
      // href "#i2" gives "d1_require_i2".
      String id = target_id + "_require_" + (!isInit ? ar.getRequirement().getHref().substring(1) : "none");
      Graph graph = getGraphComponent().getGraph();
      GraphModel model = graph.getModel();
      // The old edge id depends on the old href, so it must be removed before hrefPanel writes the
      // new value.
      model.beginUpdate();
      if (!isInit) {
        model.remove(model.getCell(id));
      }
      // The new href must be written here before it is read back below to locate the source cell.
      hrefPanel.saveObjects();
      super.saveObjects();
      // The edge goes under the first child of the model root, alongside the diagram's other
      // cells.
      mxCell parentCell = (mxCell) model.getChildAt(model.getRoot(), 0);
      String source_id = ar.getRequirement().getHref().substring(1);
      Object source = model.getCell(source_id);
      Object target = model.getCell(target_id);
      id = target_id + "_require_" + source_id;
      graph.insertEdge(parentCell, id, id, source, target, "authorityRequirement");
      model.endUpdate();
    }
  }

}
