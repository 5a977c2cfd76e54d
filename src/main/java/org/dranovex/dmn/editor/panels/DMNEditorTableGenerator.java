/*
 * Builds and drives the Swing tables that list DMN model elements in editor panels. It turns each
 * element into a table row, sizes the columns, builds a toolbar and popup for adding rows, and
 * wires keyboard, mouse and button actions for new, edit and delete. setSourcePanel must run
 * first, because it copies the owner element, table type, popup and the toolbar and read-only
 * flags that every action reads. New and edit open a DMNEditorDialog. Delete removes the element
 * from its parent collection, updates decision-rule entries or graph edges, then drops the row
 * that getRowIndex finds. buildRuleTable lays out a decision table's rules as columns built from
 * its input and output clauses.
 */
package org.dranovex.dmn.editor.panels;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.SystemInfo;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.asaf.panel.TableGenerator;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.bpmn.editor.panels.XMLElementView;
import org.dranovex.dmn.editor.panels.dmn.ItemDefinitionPanel;
import org.dranovex.dmn.editor.views.DMNFileTab;
import org.dranovex.dmn.graph.view.DMNGraph;
import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;
import org.dranovex.model.XMLFactoryElement;
import org.dranovex.model.dmn.DMNModelConstants;
import org.dranovex.model.dmn.DMNModelUtils;
import org.dranovex.model.dmn.elements.AuthorityRequirement;
import org.dranovex.model.dmn.elements.AuthorityRequirements;
import org.dranovex.model.dmn.elements.Binding;
import org.dranovex.model.dmn.elements.BusinessKnowledgeModel;
import org.dranovex.model.dmn.elements.ContextEntry;
import org.dranovex.model.dmn.elements.DMNElementReference;
import org.dranovex.model.dmn.elements.Decision;
import org.dranovex.model.dmn.elements.DecisionRule;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.Definitions;
import org.dranovex.model.dmn.elements.Expression;
import org.dranovex.model.dmn.elements.FunctionDefinition;
import org.dranovex.model.dmn.elements.InformationItem;
import org.dranovex.model.dmn.elements.InformationRequirement;
import org.dranovex.model.dmn.elements.InformationRequirements;
import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.dmn.elements.InputData;
import org.dranovex.model.dmn.elements.ItemDefinition;
import org.dranovex.model.dmn.elements.KnowledgeRequirement;
import org.dranovex.model.dmn.elements.KnowledgeSource;
import org.dranovex.model.dmn.elements.OutputClause;
import org.dranovex.model.elements.Import;
import org.dranovex.model.elements.Imports;

/**
 * Implements TableGenerator. Apart from choiceMap, the fields are filled from the source panel in
 * setSourcePanel and are read by the action fields below.
 */
public class DMNEditorTableGenerator implements TableGenerator {

	private TablePanel sourcePanel;
	private PanelContainer panelContainer;
	/**
	 * Model element whose children the table lists. Its runtime class picks the toolbar layout,
	 * the element factory used by the new actions and the cleanup done by delete.
	 */
	private Object owner;
	/**
	 * Table kind string, compared with values such as caseData, inout, rule and namespace.
	 * editElementAction overwrites it with a selected InformationRequirement's requirement type,
	 * and later actions then see that value.
	 */
	private String type;
	private boolean hasToolbar = true;
	private boolean readonly = false;
	/**
	 * Popup menu shared with the panel. createToolbarPopupButton appends one item per choice to
	 * it.
	 */
	private JPopupMenu popup;
	/**
	 * Maps each localized menu text back to its choice key, so popupNewElementAction can recover
	 * the key from the clicked item's text. A repeated text replaces the earlier key.
	 */
	private LinkedHashMap<String, String> choiceMap = new LinkedHashMap<String, String>();

	public DMNEditorTableGenerator() {
		super();
	}

	/**
	 * Sets only the container. setSourcePanel later overwrites it with the panel's own container.
	 */
	public void setPanelContainer(PanelContainer panelContainer) {
		this.panelContainer = panelContainer;
	}

	/**
	 * Copies the panel's state into the fields. Call this before addTableListener, createRow,
	 * createToolbar or any action, since they read sourcePanel or these fields.
	 */
	public void setSourcePanel(TablePanel sourcePanel) {
		this.sourcePanel = sourcePanel;
		panelContainer = sourcePanel.getPanelContainer();
		owner = sourcePanel.getOwner();
		type = sourcePanel.getTableType();
		popup = sourcePanel.getPopup();
		hasToolbar = sourcePanel.hasToolbar();
		readonly = sourcePanel.isReadonly();
	}

	@Override
	public void addTableListener() {
		sourcePanel.getTable().getInputMap(0).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "edit");
		sourcePanel.getTable().getActionMap().put("edit", editElementAction);

		sourcePanel.getTable().getInputMap(0).put(KeyStroke.getKeyStroke(SystemInfo.isMacOS() ? KeyEvent.VK_BACK_SPACE : KeyEvent.VK_DELETE, 0, false), "delete");
		sourcePanel.getTable().getActionMap().put("delete", deleteElementAction);

		sourcePanel.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					editElementAction.actionPerformed(null);
				}
			}
		});
	}

	@Override
	public Vector<Object> createRow(Object parent, Object element, List<String> cols) {

		Vector<Object> row = new Vector<Object>();

		if (element instanceof XMLComplexElement) {

			XMLComplexElement ele = (XMLComplexElement) element;

			for (String attr : cols) {

				XMLElement e = ele.get(attr);
				if (e != null) {
					// An InformationItem child shows only its name. A FunctionDefinition child
					// shows the localized label of its expression kind, or nothing when it has no
					// expression.
					if (e instanceof InformationItem) {
						row.add(((InformationItem) e).getName());
					} else if (e instanceof FunctionDefinition) {
						FunctionDefinition f = (FunctionDefinition) e;
						Expression expr = f.getExpression();
						if (expr != null) {
							row.add(ResourceMap.getString(expr.toName() + ".Item.text"));
						}
					} else {
						row.add(e.toValue());
					}
				} else {
					// Columns with no matching attribute are computed from the element itself, by
					// its class.
					if (attr.equals("order")) {
						row.add("#" + ele.getOrder());
					} else if (attr.equals("type")) {
						if (ele instanceof InformationRequirement) {
							InformationRequirement f = (InformationRequirement) ele;
							row.add(f.getRequirementType());
						} else if (ele instanceof AuthorityRequirement) {
							AuthorityRequirement f = (AuthorityRequirement) ele;
							row.add(f.getRequirementType());
						} else if (ele instanceof InputClause) {
							InputClause f = (InputClause) ele;
							// In a caseData table a clause shows its typeRef. Elsewhere the fixed
							// word Input or Output tells which side of the decision table it
							// belongs to.
							if (type.equals("caseData")) {
								row.add(f.getTypeRef());
							} else {
								row.add("Input");
							}
						} else if (ele instanceof OutputClause) {
							OutputClause f = (OutputClause) ele;
							if (type.equals("caseData")) {
								row.add(f.getTypeRef());
							} else {
								row.add("Output");
							}
						} else if (ele instanceof Binding) {
							Binding f = (Binding) ele;
							row.add(f.getParameterType());
						} else if (ele instanceof InformationItem) {
							InformationItem f = (InformationItem) ele;
							row.add(f.getTypeRef());
						}
					} else if (attr.equals("value")) {
						// Clauses, bindings and information items show their data object as text
						// in the value column.
						if (ele instanceof InputClause) {
							InputClause f = (InputClause) ele;
							row.add(f.getData().toString());
						} else if (ele instanceof OutputClause) {
							OutputClause f = (OutputClause) ele;
							row.add(f.getData().toString());
						} else if (ele instanceof Binding) {
							Binding f = (Binding) ele;
							row.add(f.getData().toString());
						} else if (ele instanceof InformationItem) {
							InformationItem f = (InformationItem) ele;
							row.add(f.getData().toString());
						}
					} else if (attr.equals("typeRef")) {
						if (ele instanceof ItemDefinition) {
							ItemDefinition f = (ItemDefinition) ele;
							row.add(f.getTypeRef());
						} else if (ele instanceof InputData) {
							InputData f = (InputData) ele;
							row.add(f.getVariable().getTypeRef());
						}
					} else if (attr.equals("href")) {
						// Shows the href followed by the referenced element in parentheses. The
						// getter is chosen by the reference's tag name, so requiredDecision reads
						// getRequiredDecision and requiredInput reads getRequiredInput.
						if (ele instanceof InformationRequirement) {
							InformationRequirement f = (InformationRequirement) ele;
							DMNElementReference r = f.getRequirement();
							if (r.toName().equals("requiredDecision")) {
								row.add(r.getHref() + " (" + f.getRequiredDecision() + ")");
							} else if (r.toName().equals("requiredInput")) {
								row.add(r.getHref() + " (" + f.getRequiredInput() + ")");
							}
						} else if (ele instanceof KnowledgeRequirement) {
							KnowledgeRequirement f = (KnowledgeRequirement) ele;
							row.add(f.getHref() + " (" + f.getRequiredKnowledge() + ")");
						} else if (ele instanceof AuthorityRequirement) {
							AuthorityRequirement f = (AuthorityRequirement) ele;
							DMNElementReference r = f.getRequirement();
							if (r.toName().equals("requiredDecision")) {
								row.add(r.getHref() + " (" + f.getRequiredDecision() + ")");
							} else if (r.toName().equals("requiredInput")) {
								row.add(r.getHref() + " (" + f.getRequiredInput() + ")");
							} else if (r.toName().equals("requiredAuthority")) {
								row.add(r.getHref() + " (" + f.getRequiredAuthority() + ")");
							}
						}
					} else if (attr.equals("expression")) {
						// Only context entries and bindings carry an expression here, and an
						// absent expression adds no cell.
						Expression expr = null;
						if (ele instanceof ContextEntry) {
							ContextEntry f = (ContextEntry) ele;
							expr = f.getExpression();
						} else if (ele instanceof Binding) {
							Binding f = (Binding) ele;
							expr = f.getExpression();
						}
						if (expr != null) {
							row.add(expr.toString());
						}
					} else if (attr.equals("name")) {
						// An input clause with an empty label falls back to its input expression
						// text, the same rule buildRuleTable uses for its column titles.
						if (ele instanceof InputClause) {
							InputClause f = (InputClause) ele;
							String label = f.getLabel();
							if (label.isEmpty()) {
								label = f.getInputExpressionString();
							}
							row.add(label);
						} else if (ele instanceof Binding) {
							Binding f = (Binding) ele;
							row.add(f.getParameter());
						}
					} else if (attr.equals("decisionLogic")) {
						// Shows the localized label of the decision's expression kind, looked up
						// by the key <name>.Item.text.
						if (ele instanceof Decision) {
							Expression expr = ((Decision) ele).getExpression();
							if (expr != null) {
								row.add(ResourceMap.getString(((Decision) ele).getExpression().toName() + ".Item.text"));
							}
						}
					}
				}
			}
		} else if (element instanceof Map.Entry) {
			// A namespace entry shows its value first and its key second, each wrapped in an
			// XMLElementView.
			Map.Entry<?, ?> ele = (Map.Entry<?, ?>) element;
			row.add(new XMLElementView(ele.getValue().toString()));
			row.add(new XMLElementView(ele.getKey().toString()));
		}
		// Inserting at index 0 after the loop shifts every computed cell one place right, so
		// column 0 holds the element itself, which getRowIndex relies on.
		row.add(0, element);
		return row;
	}

	@Override
	public void setColumnWidth(TableColumn col) {
		String title = col.getHeaderValue().toString();

		if (title.equals(ResourceMap.getString("id.Column.title"))) {
			col.setPreferredWidth(150);
		} else if (title.equals(ResourceMap.getString("name.Column.title"))) {
			col.setPreferredWidth(150);
		} else if (title.equals(ResourceMap.getString("decisionLogic.Column.title"))
				|| title.equals(ResourceMap.getString("encapsulatedLogic.Column.title"))) {
			col.setMaxWidth(120);
			col.setPreferredWidth(100);
		}

	}

	/**
	 * The first button depends on the owner. Information requirements offer decision or input,
	 * authority requirements under a KnowledgeSource add authority, and an inout decision table
	 * offers input or output, each through the popup. Every other owner gets the plain new button.
	 * Edit and delete buttons follow in all cases.
	 */
	public JToolBar createToolbar() {
		JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);

		if (owner instanceof InformationRequirements) {
			List<String> choices = new ArrayList<String>();
			choices.add("requiredDecision");
			choices.add("requiredInput");

			toolbar.add(createToolbarPopupButton(choices));
		} else if (owner instanceof AuthorityRequirements && ((AuthorityRequirements) owner).getParent() instanceof KnowledgeSource) {
			List<String> choices = new ArrayList<String>();
			choices.add("requiredDecision");
			choices.add("requiredInput");
			choices.add("requiredAuthority");
			toolbar.add(createToolbarPopupButton(choices));
		} else if (owner instanceof DecisionTable && type.equals("inout")) {
			List<String> choices = new ArrayList<String>();
			choices.add("input");
			choices.add("output");
			toolbar.add(createToolbarPopupButton(choices));
		} else {
			toolbar.add(createToolbarButton(newElementAction));
		}

		toolbar.add(createToolbarButton(editElementAction));
		toolbar.add(createToolbarButton(deleteElementAction));

		return toolbar;
	}

	/**
	 * Adds a menu item per choice to the shared popup and records its localized text in choiceMap.
	 * It returns a button bound to the same action, which tells the two apart by event source: the
	 * button opens the menu, and an item creates the element.
	 */
	private JButton createToolbarPopupButton(List<String> choices) {
		for (String choice : choices) {
			choiceMap.put(ResourceMap.getString(choice + ".Item.text"), choice);
			popup.add(ResourceMap.getString(choice + ".Item.text")).addActionListener(popupNewElementAction);
		}

		String name = (String) popupNewElementAction.getValue(Action.NAME);

		JButton button = new JButton(ResourceMap.getImageIcon("icons/new_file.gif"));
		button.setName(name);
		button.addActionListener(popupNewElementAction);
		button.setToolTipText(ResourceMap.getString(name + ".Button.text"));

		return button;
	}

	/**
	 * Picks the icon from the action name. A name other than new, edit or delete yields a button
	 * with no icon.
	 */
	private JButton createToolbarButton(Action action) {
		String name = (String) action.getValue(Action.NAME);
		ImageIcon icon = null;
		if ("new".equals(name)) {
			icon = ResourceMap.getImageIcon("icons/new_file.gif");
		} else if ("edit".equals(name)) {
			icon = ResourceMap.getImageIcon("icons/rename.gif");
		} else if ("delete".equals(name)) {
			icon = ResourceMap.getImageIcon("icons/delete.gif");
		}

		JButton button = new JButton(icon);
		button.setName(name);
		button.addActionListener(action);
		button.setToolTipText(ResourceMap.getString(name + ".Button.text"));

		return button;
	}

	@SuppressWarnings("serial")
	private Action popupNewElementAction = new AbstractAction("new") {

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof JButton) {
				JButton button = (JButton) e.getSource();
				popup.show(button.getParent(), button.getX(), button.getY() + button.getHeight());
			} else {
				// Any source other than a JButton is treated as a JMenuItem added by
				// createToolbarPopupButton.
				String str = ((JMenuItem) e.getSource()).getText();
				String inout = choiceMap.get(str);
				XMLElement ele = null;
				// A factory owner is given the choice first, so the following generateNewElement
				// builds the matching kind.
				if (owner instanceof XMLFactoryElement) {
					((XMLFactoryElement) owner).setType(inout);
				}
				if (owner instanceof XMLCollectionElement) {
					ele = ((XMLCollectionElement) owner).generateNewElement();
				} else if (owner instanceof DecisionTable && type.equals("inout")) {
					if (inout.equals("input")) {
						ele = ((DecisionTable) owner).getInputs().generateNewElement();
					} else if (inout.equals("output")) {
						ele = ((DecisionTable) owner).getOutputs().generateNewElement();
					}
				}

				// Requirement elements also store the choice as their requirement type, which
				// createRow shows in the type column.
				if (ele instanceof InformationRequirement) {
					((InformationRequirement) ele).setRequirementType(inout);
				} else if (ele instanceof AuthorityRequirement) {
					((AuthorityRequirement) ele).setRequirementType(inout);
				}

				DMNEditorDialog dialog = DMNEditorDialog.createDialog();
				dialog.show(sourcePanel, ele, inout);

				// After the dialog returns, an inout table looks up the new clause by its order in
				// the inputs or outputs. If none is there, nothing more is done. Otherwise the
				// table is refilled and each rule gets an entry at the clause's order, so the
				// rules gain a cell for the new clause.
				if (owner instanceof DecisionTable && type.equals("inout")) {
					boolean notAdded = false;
					DecisionTable decisionTable = (DecisionTable) owner;
					if (inout.equals("input")) {
						notAdded = (decisionTable.getInputs().getCollectionElementByOrder(ele.getOrder()) == null);
					} else if (inout.equals("output")) {
						notAdded = (decisionTable.getOutputs().getCollectionElementByOrder(ele.getOrder()) == null);
					}
					if (notAdded) {
						return;
					}
					sourcePanel.fillTableContent(((DecisionTable) owner).getInputOutputList());
					if (ele instanceof InputClause) {
						for (XMLElement rule : decisionTable.getDecisionRuleList()) {
							((DecisionRule) rule).createInputEntry(ele.getOrder());
						}
					} else if (ele instanceof OutputClause) {
						for (XMLElement rule : decisionTable.getDecisionRuleList()) {
							((DecisionRule) rule).createOutputEntry(ele.getOrder());
						}
					}
				}
			}
		}
	};

	@SuppressWarnings("serial")
	private Action newElementAction = new AbstractAction("new") {

		public void actionPerformed(ActionEvent e) {

			if (panelContainer.getParentDialog().getParentPanel() != null) {
				panelContainer.setModified(true);
			}

			// A factory owner gets the table type first so that generateNewElement builds the
			// right kind.
			if (type != null && owner instanceof XMLFactoryElement) {
				((XMLFactoryElement) owner).setType(type);
			}

			Object ele = null;
			if (owner instanceof XMLCollectionElement) {
				ele = ((XMLCollectionElement) owner).generateNewElement();
			} else if (owner instanceof DecisionTable && type.equals("rule")) {
				ele = ((DecisionTable) owner).getDecisionRules().generateNewElement();
				((DecisionRule) ele).setOrder(((DecisionRule) ele).getParent().size());
				((DecisionRule) ele).createEntries();
			} else if (owner instanceof Definitions && type != null && type.equals("namespace")) {
				ele = new AbstractMap.SimpleEntry<String, String>("", "");
			}

			// New context entries start with a literal expression, and new authority requirements
			// with the type requiredAuthority.
			if (ele instanceof ContextEntry) {
				((ContextEntry) ele).createExpression("literalExpression");
			} else if (ele instanceof AuthorityRequirement) {
				((AuthorityRequirement) ele).setRequirementType("requiredAuthority");
			}

			// Decisions and business knowledge models open the dialog in preview mode.
			boolean preview = (ele instanceof Decision || ele instanceof BusinessKnowledgeModel);

			DMNEditorDialog dialog = DMNEditorDialog.createDialog();
			dialog.show(sourcePanel, preview ? "preview" : null, ele, type);
		}
	};

	@SuppressWarnings("serial")
	private Action editElementAction = new AbstractAction("edit") {

		public void actionPerformed(ActionEvent e) {
			Object ele = sourcePanel.getSelectedObject();
			if (ele != null
					&& (hasToolbar || ele instanceof Binding || ele instanceof InputClause || ele instanceof OutputClause || ele instanceof InformationItem)) {
				if (ele instanceof InformationRequirement) {
					type = ((InformationRequirement) ele).getRequirementType();
				}
				boolean preview = (ele instanceof Decision || ele instanceof BusinessKnowledgeModel);
				DMNEditorDialog dialog = DMNEditorDialog.createDialog();
				dialog.show(sourcePanel, !type.equals("caseData"), null, preview ? "preview" : null, ele, type);
			}
		}
	};

	@SuppressWarnings("serial")
	private Action deleteElementAction = new AbstractAction("delete") {
		// Deletes the selected row's element after a yes/no confirmation. Model elements need a
		// toolbar or a writable table, and namespace entries need a writable table. The graph
		// comes from the selected file tab, which is cast to DMNFileTab before the selection is
		// checked.
		public void actionPerformed(ActionEvent e) {

			DMNFileTab dmnFile = (DMNFileTab) ASAF.getSelectedFileTab();
			DMNGraph graph = dmnFile.getGraph();

			Object object = sourcePanel.getSelectedObject();
			if (object != null && object instanceof XMLComplexElement && (hasToolbar || !readonly)) {
				XMLComplexElement ele = (XMLComplexElement) object;
				// The confirmation names the element by the field that best identifies its class,
				// falling back to id, then name, and otherwise an empty string.
				String msg = "";
				if (ele instanceof Import) {
					msg = ele.get("locationURI").toValue();
				} else if (ele instanceof InformationRequirement) {
					msg = ((InformationRequirement) ele).getRequirement().getHref();
				} else if (ele instanceof AuthorityRequirement) {
					msg = ((AuthorityRequirement) ele).getRequirement().getHref();
				} else if (ele instanceof KnowledgeRequirement) {
					msg = ((KnowledgeRequirement) ele).getHref();
				} else if (ele instanceof ContextEntry) {
					msg = ((ContextEntry) ele).getVariable();
				} else if (ele instanceof DecisionRule) {
					msg = "#" + ((DecisionRule) ele).getOrder();
				} else if (ele instanceof InputClause) {
					msg = ((InputClause) ele).getInputExpressionString();
				} else if (ele instanceof OutputClause) {
					msg = ((OutputClause) ele).getName();
				} else if (ele.get("id") != null && !ele.get("id").isEmpty()) {
					msg = ele.get("id").toValue();
				} else if (ele.get("name") != null && !ele.get("name").isEmpty()) {
					msg = ele.get("name").toValue();
				}
				int n = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete Item '" + msg + "'?", "Confirm Item Delete",
						JOptionPane.YES_NO_OPTION);
				if (n == JOptionPane.YES_OPTION) {
					// The parent is cast to XMLCollectionElement, so this path expects the element
					// to sit in a collection.
					XMLCollectionElement parent = (XMLCollectionElement) ele.getParent();
					parent.removeCollectionElement(ele);

					// Deleting a clause from a decision table removes the entry at the clause's
					// order from every rule, the reverse of what popupNewElementAction adds.
					if (owner instanceof DecisionTable) {
						DecisionTable decisionTable = (DecisionTable) owner;
						if (ele instanceof InputClause) {
							for (XMLElement rule : decisionTable.getDecisionRuleList()) {
								((DecisionRule) rule).removeInputEntry(ele.getOrder());
							}
						} else if (ele instanceof OutputClause) {
							for (XMLElement rule : decisionTable.getDecisionRuleList()) {
								((DecisionRule) rule).removeOutputEntry(ele.getOrder());
							}
						}
					} else {
						if (owner instanceof Imports) {
							if (ele instanceof Import) {
								// An import is dropped from the definitions' imported elements,
								// and its location key is removed from the parent as well.
								DMNModelUtils.getDefinitions(ele).removeImportedElement((Import) ele);
								parent.remove(((Import) ele).get("locationURI").toValue());
							}
						} else if (ele instanceof InformationRequirement || ele instanceof AuthorityRequirement || ele instanceof KnowledgeRequirement) {
							// The cell id is built as <grandparent id>_require_<href without its
							// first character>. For example, an href of #d2 under element d1 looks
							// up the cell d1_require_d2.
							String href = null;
							String id = null;
							if (ele instanceof InformationRequirement) {
								href = ((InformationRequirement) ele).getRequirement().getHref().substring(1);
								id = ((InformationRequirement) ele).getParent().getParent().getId();
							} else if (ele instanceof AuthorityRequirement) {
								href = ((AuthorityRequirement) ele).getRequirement().getHref().substring(1);
								id = ((AuthorityRequirement) ele).getParent().getParent().getId();
							} else if (ele instanceof KnowledgeRequirement) {
								href = ((KnowledgeRequirement) ele).getHref().substring(1);
								id = ((KnowledgeRequirement) ele).getParent().getParent().getId();
							}
							// remove the matching requirement edge from the graph
							graph.getModel().remove(graph.getModel().getCell(id + "_require_" + href));
							graph.refresh();
						}
					}

					// The row is found by identity in column 0. Only when it is found is the row
					// removed and the file tab marked modified.
					int r = getRowIndex(object);
					if (r != -1) {
						sourcePanel.removeRow(r);
						// Once the last item definition is gone, the enclosing
						// ItemDefinitionPanel, two containers up, re-enables its typeRef panel.
						if (ele instanceof ItemDefinition && parent.size() == 0) {
							JPanel component = (JPanel) sourcePanel.getParent().getParent();
							if (component instanceof ItemDefinitionPanel) {
								((ItemDefinitionPanel) component).getTypeRefPanel().setEnabled(true);
							}
						}
						ASAF.getSelectedFileTab().setModified(true);
					}
				}
			} else if (object instanceof Map.Entry && !readonly) {
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
				// Namespaces whose key starts with the fixed built-in URI prefix, or that are
				// listed in READONLY_ELEMENT, are refused with a warning and left in place.
				if (entry.getKey().toString().startsWith("http://bpmn.sourceforge.net/dmn/") || DMNModelConstants.READONLY_ELEMENT.contains(entry.getKey())) {
					JOptionPane.showMessageDialog(null, "Cannot delete Item '" + entry.getValue() + "'", ResourceMap.getString("warning.Dialog.title"),
							JOptionPane.WARNING_MESSAGE);
					return;
				}
				int n = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete Item '" + entry.getValue() + "'?", "Confirm Item Delete",
						JOptionPane.YES_NO_OPTION);
				if (n == JOptionPane.YES_OPTION) {
					// The namespace is removed from the model by its key, then its row is removed
					// from the table.
					dmnFile.getDmnModel().removeNamespace(entry.getKey().toString());
					int r = getRowIndex(object);
					sourcePanel.removeRow(r);
					ASAF.getSelectedFileTab().setModified(true);
				}
			}
		}
	};

	/**
	 * @param object
	 *            - The Object that corresponds to the row.
	 * 
	 * @return - Row number that holds the Object reference or -1 if not found.
	 */
	public int getRowIndex(Object object) {

		int rowIndex = -1;

		// Scans column 0, where createRow puts the element. The first identical reference wins.
		// equals is not used, so a distinct but equal object gives -1.
		for (int i = 0; i < sourcePanel.getTable().getRowCount(); i++) {

			Object tableObject = sourcePanel.getTable().getValueAt(i, 0);

			// Same instance ?
			if (object == tableObject) {
				rowIndex = i;
				break;
			}
		}

		return rowIndex;
	}

	/**
	 * Rebuilds a rule table directly on its DefaultTableModel. It adds a hidden RowObject column
	 * holding each rule, an order column such as #1, then one column per input clause and one per
	 * output clause, each filled with the rules' entry text. The owner must be a DecisionTable.
	 */
	public void buildRuleTable(TablePanel panel) {
		DefaultTableModel tableModel = (DefaultTableModel) panel.getTable().getModel();
		TableColumnModel columnModel = panel.getTable().getColumnModel();
		int columns = columnModel.getColumnCount();
		// Existing columns are cleared only when more than two are present. The loop removes view
		// columns one at a time, and the null identifiers reset the model to no columns. For
		// example, RowObject, order and two clause columns make four, so all four are removed and
		// rebuilt.
		boolean needSetColumn = columns > 2;
		while (needSetColumn && columns > 0) {
			columnModel.removeColumn(columnModel.getColumn(0));
			columns = columnModel.getColumnCount();
		}
		if (needSetColumn) {
			tableModel.setColumnIdentifiers((Object[]) null);
		}

		List<Object> listRow = new ArrayList<Object>();
		List<String> listID = new ArrayList<String>();
		for (XMLElement ele : ((DecisionTable) owner).getDecisionRuleList()) {
			listRow.add(ele);
			listID.add("#" + ele.getOrder());
		}
		// Column 0 holds the rule objects, the same element-in-column-0 layout that getRowIndex
		// scans.
		tableModel.addColumn("RowObject", listRow.toArray());
		tableModel.addColumn(ResourceMap.getString("order.Column.title"), listID.toArray());

		int index = 0;
		// The clause's position in the list, not its order attribute, indexes the rule's input
		// entries in the same order as the columns added here.
		for (XMLElement ele : ((DecisionTable) owner).getInputList()) {
			String label = ((InputClause) ele).getLabel();
			if (label.isEmpty()) {
				label = ((InputClause) ele).getInputExpressionString();
			}

			List<String> listEntry = new ArrayList<String>();
			for (XMLElement rule : ((DecisionTable) owner).getDecisionRuleList()) {
				listEntry.add(((DecisionRule) rule).getInputEntry(index).toString());
			}
			// Headers are the clause labels, so two clauses with the same label give two columns
			// with the same title.
			tableModel.addColumn(label, listEntry.toArray());
			index++;
		}
		index = 0;
		// Outputs restart the index at 0 and read getOutputEntry, so the k-th output clause pairs
		// with each rule's k-th output entry. Two inputs and one output give the columns
		// RowObject, order, input 1, input 2, output 1.
		for (XMLElement ele : ((DecisionTable) owner).getOutputList()) {
			String name = ((OutputClause) ele).getName();
			List<String> listEntry = new ArrayList<String>();
			for (XMLElement rule : ((DecisionTable) owner).getDecisionRuleList()) {
				listEntry.add(((DecisionRule) rule).getOutputEntry(index).toString());
			}
			tableModel.addColumn(name, listEntry.toArray());
			index++;
		}

		// hide the column holding the row objects
		TableColumn col = columnModel.getColumn(0);
		// Setting minimum, maximum and preferred width to 0 with resizing off keeps the column in
		// the model for getRowIndex while it takes no space on screen.
		col.setMinWidth(0);
		col.setMaxWidth(0);
		col.setPreferredWidth(0);
		col.setResizable(false);
	}
}
