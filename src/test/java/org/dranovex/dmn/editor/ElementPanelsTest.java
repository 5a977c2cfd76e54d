/*
 * Drives the editor's element dialogs the way a user would, on a temporary copy of the sample
 * model, then checks the model and the diagram. One file tab is opened for the whole class, so its
 * model is shared and an edit made in one test is still there in later ones. Every dialog goes
 * through properties, which selects the element's cell and runs the Properties action on the event
 * thread while ModalHelper waits for the dialog and for each nested dialog registered from its
 * steps. A nested dialog's handler must be registered before the button, item or action that opens
 * it, because the watcher only reacts to modal dialogs that were not already showing.
 */
package org.dranovex.dmn.editor;

import static org.dranovex.dmn.editor.ModalHelper.find;
import static org.dranovex.dmn.editor.ModalHelper.nested;
import static org.dranovex.dmn.editor.ModalHelper.press;
import static org.dranovex.dmn.editor.ModalHelper.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Container;
import java.awt.Dialog;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.dmn.editor.actions.DMNEditorActions;
import org.dranovex.dmn.editor.views.DMNFileTab;
import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.elements.Binding;
import org.dranovex.model.dmn.elements.BusinessKnowledgeModel;
import org.dranovex.model.dmn.elements.Context;
import org.dranovex.model.dmn.elements.ContextEntry;
import org.dranovex.model.dmn.elements.Decision;
import org.dranovex.model.dmn.elements.DecisionRule;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.InformationItem;
import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.dmn.elements.InputData;
import org.dranovex.model.dmn.elements.OutputClause;
import org.dranovex.model.dmn.elements.Invocation;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The element dialogs opened by the popup's Properties on the sample's elements,
 * with the requirement, decision table, context and parameter tables inside them.
 */
public class ElementPanelsTest {

	private static Activator activator = new Activator();
	private static DMNFileTab tab;

	@BeforeAll
	static void open() throws Exception {
		activator.start(null);
		// The sample is copied into a new temporary folder, so edits the dialogs make to the file
		// never reach the test resource.
		tab = new DMNFileTab(ModalHelper.copySample(Files.createTempDirectory("dmn")), false);
		SwingUtilities.invokeAndWait(() -> ASAF.showFileTab(tab));
	}

	@AfterAll
	static void close() throws Exception {
		// The tab is removed on the event thread before the activator is stopped, the reverse of
		// the order used in open.
		SwingUtilities.invokeAndWait(() -> ASAF.getFileTabs().remove(tab));
		activator.stop(null);
	}

	/**
	 * Looks the element up by id in the tab's live model and casts it to whatever the caller
	 * assigns it to, so a wrong type fails with a ClassCastException at the caller rather than
	 * here.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T el(String id) {
		return (T) tab.getDmnModel().getDRGElement(id);
	}

	/**
	 * The tests read a null result as the cell no longer being in the graph, as with a deleted
	 * requirement edge.
	 */
	private static Object cell(String id) {
		return tab.getGraph().getModel().getCell(id);
	}

	/** Selects the element's cell, runs the popup's Properties and steps on its dialog. */
	private static void properties(String id, Consumer<Dialog> steps) throws Exception {
		// drgElementAction takes no arguments, so the tab and the cell are selected first inside
		// the same event-thread task; onDialogOpenedBy returns only once the steps, the queued
		// events and every nested dialog's steps have finished.
		ModalHelper.onDialogOpenedBy(() -> {
			ASAF.getFileTabs().setSelectedComponent(tab);
			tab.getGraph().setSelectionCell(cell(id));
			new DMNEditorActions().drgElementAction();
		}, steps);
	}

	/** The toolbar's new button of a table with choices, then the chosen popup item. */
	private static void choose(TablePanel t, String item, Consumer<Dialog> steps) {
		// the user first opens the tab that holds the table
		for (java.awt.Component c = t; c.getParent() != null; c = c.getParent()) {
			// At each tabbed pane between the table and the root, the child holding the table is
			// selected, so a table inside nested tabs ends up visible.
			if (c.getParent() instanceof javax.swing.JTabbedPane) {
				((javax.swing.JTabbedPane) c.getParent()).setSelectedComponent(c);
			}
		}
		// The new button only shows the popup of choices; the menu item opens the nested dialog,
		// so its handler is registered between the two.
		press(t, "new");
		ModalHelper.onNestedDialog(steps);
		// Because the dialog the item opens is modal, doClick returns only after the registered
		// steps have closed it; an item with no such text makes find return null and this line
		// throw.
		find(t.getPopup(), JMenuItem.class, i -> item.equals(i.getText())).doClick();
		t.getPopup().setVisible(false);
	}

	private static TablePanel table(Container c, String type) {
		return find(c, TablePanel.class, t -> type.equals(t.getTableType()));
	}

	/**
	 * Each matching row replaces the selection, so with duplicate texts the last match stays
	 * selected, and with no match the selection is left as it was.
	 */
	private static void select(TablePanel t, String text) {
		for (int r = 0; r < t.getTable().getRowCount(); r++) {
			if (text.equals(String.valueOf(t.getTable().getValueAt(r, 1)))) {
				t.getTable().setRowSelectionInterval(r, r);
			}
		}
	}

	private static JComboBox<?> combo(Container c, String name) {
		return find(c, JComboBox.class, x -> name.equals(x.getName()));
	}

	private static void ok(Dialog d) {
		press(d, "ok");
	}

	@Test
	public void propertiesDialogsSaveTheirFields() throws Exception {
		// Each pair is an element id and the title its dialog must show; every dialog is
		// cancelled, so these leave the model unchanged.
		String[][] titles = { { "decision_discount", "Decision" }, { "bkm_compute", "Business Knowledge Model" },
				{ "ks_policy", "Knowledge Source" }, { "input_age", "Input Data" } };
		for (String[] t : titles) {
			properties(t[0], d -> {
				assertEquals(t[1], d.getTitle());
				press(d, "cancel");
			});
		}
		properties("decision_price", d -> {
			assertEquals("decision_price", find(d, JTextComponent.class, x -> "id".equals(x.getName())).getText());
			type(d, "name", "Price");
			type(d, "question", "Which price?");
			// the decision's own buttons open the preview and the test of the decision
			nested(d, "option", p -> {
				assertEquals("Preview Decision", p.getTitle());
				press(p, "cancel");
			});
			nested(d, "test", p -> {
				assertEquals("Test Decision", p.getTitle());
				assertNotNull(find(p, javax.swing.JButton.class, b -> "option".equals(b.getName())));
				press(p, "cancel");
			});
			ok(d);
		});
		Decision price = el("decision_price");
		assertEquals("Price", price.getName());
		// the diagram shows the new name at once
		assertEquals("Price", tab.getGraph().getView().getState(cell("decision_price")).getLabel());
		// Renaming the decision also renames its variable, which is checked apart from the name.
		assertEquals("Price", price.getVariable().getName());
		assertEquals("Which price?", price.get("question").toValue());
		properties("input_age", d -> {
			type(d, "name", "Years");
			combo(d, "typeRef").setSelectedItem("xsd:string");
			ok(d);
		});
		InputData age = el("input_age");
		assertEquals("Years", age.getVariable().getName());
		assertEquals("xsd:string", age.getVariable().getTypeRef());
	}

	@Test
	public void informationRequirementRedrawsAndDeletesItsEdge() throws Exception {
		properties("decision_discount", d -> {
			TablePanel ir = table(d, "informationRequirement");
			choose(ir, "Required Decision", n -> {
				JComboBox<?> c = combo(n, "decision");
				// a decision is not offered as its own requirement
				for (int i = 0; i < c.getItemCount(); i++) {
					// Each combo item is a map entry keyed by element id.
					assertFalse("decision_discount".equals(((Map.Entry<?, ?>) c.getItemAt(i)).getKey()));
				}
				// With the decision itself left out, exactly one candidate remains, and it is
				// selected.
				assertEquals(1, c.getItemCount());
				c.setSelectedIndex(0);
				ok(n);
			});
			// The new requirement's edge is in the graph while the dialog is still open, under an
			// id built from the two element ids.
			assertNotNull(cell("decision_discount_require_decision_price"));
			// Three rows after one was added, so the discount decision started with two
			// requirements.
			assertEquals(3, ir.getTable().getRowCount());
			select(ir, "requiredDecision");
			nested(ir, "delete", n -> press(n, "Yes"));
			ok(d);
		});
		assertNull(cell("decision_discount_require_decision_price"));
		assertEquals(2, ((Decision) el("decision_discount")).getInformationRequirementList().size());
		assertNotNull(cell("decision_discount_require_input_age"));
	}

	@Test
	public void decisionTableClausesAndRulesStayInStep() throws Exception {
		// The table is taken from the model before the dialog opens; the checks inside the steps
		// read this same object, so they see the model change while the dialog is open.
		DecisionTable table = (DecisionTable) ((Decision) el("decision_discount")).getExpression();
		// A one-element array lets the lambda hand the rule panel out for the checks after the
		// dialog has closed.
		TablePanel[] rules = new TablePanel[1];
		properties("decision_discount", d -> {
			TablePanel io = table(d, "inout");
			rules[0] = table(d, "rule");
			// a new input given an order in use goes there; each rule's entries stay under their clauses
			choose(io, "Input", n -> {
				assertEquals("Input", n.getTitle());
				type(n, "inputExpression", "Income");
				// Order index 0 puts the new input first, ahead of Age and Category.
				combo(n, "order").setSelectedIndex(0);
				ok(n);
			});
			for (XMLElement r : table.getDecisionRuleList()) {
				assertEquals(3, ((DecisionRule) r).getInputEntryList().size());
			}
			DecisionRule second = (DecisionRule) table.getDecisionRuleList().get(1);
			for (int i = 0; i < 3; i++) {
				String[] column = { "Income", "Age", "Category" }, entry = { "", "[18..65]", "\"A\"" };
				assertEquals(column[i], ((InputClause) table.getInputList().get(i)).getInputExpressionString());
				assertEquals(entry[i], second.getInputEntry(i).toString());
			}
			select(io, "Income");
			nested(io, "delete", n -> press(n, "Yes"));
			// Deleting the Income input removes its entry from every rule, leaving two each.
			for (XMLElement r : table.getDecisionRuleList()) {
				assertEquals(2, ((DecisionRule) r).getInputEntryList().size());
			}
			choose(io, "Output", n -> {
				type(n, "name", "Bonus");
				ok(n);
			});
			// the new output moves to order 0: the rules' output entries swap with it
			select(io, "Bonus");
			nested(io, "edit", n -> {
				combo(n, "order").setSelectedIndex(0);
				ok(n);
			});
			nested(rules[0], "new", n -> {
				assertEquals("Rule", n.getTitle());
				type(n, "Age", ">90");
				type(n, "Discount", "0.3");
				ok(n);
			});
			ok(d);
		});
		assertEquals("Bonus", ((OutputClause) table.getOutputList().get(0)).getName());
		DecisionRule first = (DecisionRule) table.getDecisionRuleList().get(0);
		// With Bonus at output index 0, the first rule's Discount value 0.2 has moved to index 1
		// and its Bonus entry is empty.
		assertEquals("0.2", first.getOutputEntry(1).toString());
		assertEquals("", first.getOutputEntry(0).toString());
		// The added rule is at index 4, after the four rules already there.
		DecisionRule added = (DecisionRule) table.getDecisionRuleList().get(4);
		assertEquals(">90", added.getInputEntry(0).toString());
		assertEquals("0.3", added.getOutputEntry(1).toString());
		// the rule table shows the entries under their clauses: row object, order, 2 inputs, 2 outputs
		javax.swing.JTable t = rules[0].getTable();
		assertEquals(6, t.getColumnCount());
		assertEquals("Bonus", t.getColumnName(4));
		assertEquals(">90", t.getValueAt(4, 2));
	}

	@Test
	public void logicParametersContextEntriesAndBindings() throws Exception {
		properties("bkm_compute", d -> {
			// Index 0 of the logic combo gives a panel with a rule table, index 1 an empty
			// context.
			JComboBox<?> logic = combo(d, "encapsulatedLogic");
			logic.setSelectedIndex(0);
			assertNotNull(table(d, "rule"));
			logic.setSelectedIndex(1);
			assertEquals(0, table(d, "contextEntry").getTable().getRowCount());
			nested(table(d, "contextEntry"), "new", n -> {
				assertEquals("Context Entry", n.getTitle());
				type(n, "name", "x");
				type(n, "expression", "discount * 2");
				ok(n);
			});
			// The new parameter is appended; the check below finds it at index 2, after the two
			// existing ones.
			nested(table(d, "formalParameter"), "new", n -> {
				type(n, "name", "extra");
				ok(n);
			});
			ok(d);
		});
		BusinessKnowledgeModel bkm = el("bkm_compute");
		Context context = (Context) bkm.getExpression();
		ContextEntry entry = (ContextEntry) context.getContextEntryList().get(0);
		assertEquals("x", entry.getVariable());
		assertEquals("discount * 2", entry.getExpression().toString());
		assertEquals("extra", ((InformationItem) bkm.getEncapsulatedLogic().getFormalParameterList().get(2)).getName());

		Invocation invocation = (Invocation) ((Decision) el("decision_price")).getExpression();
		properties("decision_price", d -> {
			TablePanel bindings = table(d, "binding");
			select(bindings, "age");
			// The binding editor is opened by the table's edit action rather than a button, so its
			// handler is registered before that call.
			ModalHelper.onNestedDialog(n -> {
				JComboBox<?> c = combo(n, "expression");
				c.setSelectedIndex(0);
				ok(n);
			});
			bindings.getTable().getActionMap().get("edit").actionPerformed(null);
			ok(d);
		});
		// The age binding is second in the list; choosing the first expression in its combo sets
		// it to Discount.
		assertEquals("Discount", ((Binding) invocation.getBindingList().get(1)).getExpression().toString());
	}
}
