/*
 * Edits a binding: a text field for the parameter's name and a combo that picks its literal
 * expression from the binding expressions offered by the binding's grandparent.
 */
package org.dranovex.dmn.editor.panels.dmn;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.dranovex.asaf.panel.ComboItem;
import org.dranovex.asaf.panel.ComboPanel;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.bpmn.editor.panels.XMLPanel;
import org.dranovex.bpmn.editor.panels.XMLTextPanel;
import org.dranovex.model.dmn.elements.Binding;
import org.dranovex.model.dmn.elements.Expression;
import org.dranovex.model.dmn.elements.InformationItem;
import org.dranovex.model.dmn.elements.LiteralExpression;

public class BindingPanel extends XMLPanel {

  private static final long serialVersionUID = -6210927165813456695L;

  protected XMLPanel parameterPanel;
  protected ComboPanel expressionPanel;

  public BindingPanel(PanelContainer pc, Binding binding) {
    super(pc, binding);
    setLayout(new BorderLayout());

    parameterPanel = new XMLTextPanel(pc, ((InformationItem) binding.get("parameter")).get("name"), "parameter", false);
    Expression exp = binding.getExpression();
    // A missing expression is created first so that the casts and the combo have an object to work
    // on; the code treats it as a literal expression.
    if (exp == null) {
      exp = binding.createExpression();
    }
    expressionPanel = new ComboPanel(pc, ((LiteralExpression) exp).getExpression(), "expression", binding.getParent().getParent().getBindingExpressions(), false, false, true);
    // The combo is preselected with the current expression text.
    expressionPanel.setSelectedItem(new ComboItem(((LiteralExpression) exp).getExpressionString()));

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
    mainPanel.add(parameterPanel);
    mainPanel.add(expressionPanel);
    add(mainPanel, BorderLayout.NORTH);    
  }

  public void saveObjects() {
    parameterPanel.saveObjects();
    Object selected = expressionPanel.getSelectedItem();
    // A null selection leaves the stored expression unchanged; otherwise the item's text replaces
    // it.
    if (selected != null) {
      ((LiteralExpression) ((Binding) owner).getExpression()).setExpression(selected.toString());
    }
    super.saveObjects();
  }

}
