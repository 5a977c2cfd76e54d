/*
 * JUnit tests of the DMN model menu: each test clicks a menu entry, works the modal dialog it
 * opens through ModalHelper and then checks the Definitions model of one shared DMNFileTab. The
 * application, menu and tab are set up once in open and torn down in close, so changes confirmed
 * with ok in one test stay in the model later tests read. menu locates an entry and runs steps on
 * its dialog, select picks a table row, and row finds a row by a cell's text.
 */
package org.dranovex.dmn.editor;

import static org.dranovex.dmn.editor.ModalHelper.find;
import static org.dranovex.dmn.editor.ModalHelper.nested;
import static org.dranovex.dmn.editor.ModalHelper.press;
import static org.dranovex.dmn.editor.ModalHelper.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.FileTab;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.bpmn.editor.panels.XMLMultiLineTextPanel;
import org.dranovex.dmn.editor.menus.DMNModelMenu;
import org.dranovex.dmn.editor.views.DMNFileTab;
import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.Definitions;
import org.dranovex.model.dmn.elements.ItemDefinition;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The DMN menu and its dialogs (definitions, namespaces, imports, item definitions),
 * driven through the menu's actions on the sample file's tab.
 */
public class DmnMenuDialogsTest {

	/**
	 * Shared by all tests; started in open and stopped in close.
	 */
	private static Activator activator = new Activator();
	private static DMNModelMenu menu = new DMNModelMenu();
	private static DMNFileTab tab;

	@BeforeAll
	static void open() throws Exception {
		activator.start(null);
		// The copy also imports other.dmn (a copy of the sample), whose elements it reads in.
		File f = ModalHelper.copySample(Files.createTempDirectory("dmn"));
		String xml = Files.readString(f.toPath());
		Files.writeString(new File(f.getParentFile(), "other.dmn").toPath(), xml);
		// The new import is placed just before the first existing import element, so it becomes
		// the first import; importsAddEditDelete relies on that when it takes index 0 as the
		// other.dmn import.
		Files.writeString(f.toPath(), xml.replace("<import ", "<import namespace=\"urn:other\" locationURI=\"other.dmn\" importType=\""
				+ "http://www.omg.org/spec/DMN/20151101/dmn.xsd\"/>\n  <import "));
		// Built only after the file is rewritten, so the added import and the elements it brings
		// are read.
		tab = new DMNFileTab(f, false);
		SwingUtilities.invokeAndWait(() -> {
			ASAF.showFileTab(tab);
			// initMenu runs on the event thread after the tab is shown.
			menu.initMenu();
		});
	}

	@AfterAll
	static void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> ASAF.getFileTabs().remove(tab));
		// The tab is removed before the application stops.
		activator.stop(null);
	}

	private static Definitions model() {
		return tab.getDmnModel();
	}

	/** Runs steps on the dialog the DMN menu entry opens, then checks nested dialogs' steps. */
	private static void menu(String entry, Consumer<Dialog> steps) throws Exception {
		// Items are matched by their visible text; onDialogOpenedBy clicks the item and runs steps
		// on the dialog that opens.
		JMenuItem item = find(menu.getPopupMenu(), JMenuItem.class, i -> entry.equals(i.getText()));
		ModalHelper.onDialogOpenedBy(item::doClick, steps);
	}

	private static void select(Container c, int row) {
		// Uses the first table found in the container, so in a dialog with several tables only
		// that one is affected.
		JTable t = find(c, JTable.class, x -> true);
		t.setRowSelectionInterval(row, row);
	}

	private static int row(Container c, String text) {
		JTable t = find(c, JTable.class, x -> true);
		for (int r = 0; r < t.getRowCount(); r++) {
			// Column 0 is skipped; the first row with a matching cell in a later column wins, and
			// -1 means none matched.
			for (int col = 1; col < t.getColumnCount(); col++) {
				if (text.equals(String.valueOf(t.getValueAt(r, col)))) {
					return r;
				}
			}
		}
		return -1;
	}

	@Test
	public void menuShowsOnlyOnDmnTabAndOpensTitledDialogs() throws Exception {
		// A tab for a non-DMN file; the property change event makes the menu recheck the current
		// tab and hide.
		FileTab plain = new FileTab(new File("notes.txt"), true);
		SwingUtilities.invokeAndWait(() -> {
			ASAF.showFileTab(plain);
			menu.processEvent(new PropertyChangeEvent(ASAF.getFileTabs(), "file", null, "file"));
		});
		assertFalse(menu.isVisible());
		SwingUtilities.invokeAndWait(() -> {
			ASAF.getFileTabs().remove(plain);
			ASAF.showFileTab(tab);
			menu.processEvent(new PropertyChangeEvent(ASAF.getFileTabs(), "file", null, "file"));
		});
		assertTrue(menu.isVisible());
		// Each dialog's title must equal its menu entry's text.
		for (String entry : new String[] { "Definitions", "Namespaces", "Imports", "Item Definitions" }) {
			menu(entry, d -> {
				assertEquals(entry, d.getTitle());
				press(d, "cancel");
			});
		}
	}

	@Test
	public void definitionsKeepChangeAfterOkOnly() throws Exception {
		// Cancel must leave the name as it was; only ok writes it and marks the tab modified.
		String name = model().get("name").toValue();
		menu("Definitions", d -> {
			type(d, "name", "Changed");
			press(d, "cancel");
		});
		assertEquals(name, model().get("name").toValue());
		menu("Definitions", d -> {
			assertTrue(find(d, JTable.class, t -> t.getRowCount() > 0) != null);
			type(d, "name", "Changed");
			press(d, "ok");
		});
		assertEquals("Changed", model().get("name").toValue());
		assertTrue(tab.isModified());
		// a new decision has no logic yet: its dialog starts it with a decision table
		menu("Definitions", d -> {
			// Creating a decision from the Definitions dialog's decision table opens a nested
			// dialog that already holds a rule table.
			nested(find(d, TablePanel.class, t -> "decision".equals(t.getTableType())), "new", n -> {
				assertTrue(find(n, TablePanel.class, t -> "rule".equals(t.getTableType())) != null);
				press(n, "ok");
			});
			press(d, "ok");
		});
		// With the sample's two decisions, the new one is at index 2 and must hold a
		// DecisionTable.
		assertTrue(model().getDRGElements().getDecisions().get(2).getExpression() instanceof DecisionTable);
	}

	@Test
	public void namespacesAddEditDeleteAndRefuse() throws Exception {
		String loc = "http://example.org/ns";
		menu("Namespaces", d -> {
			nested(d, "new", n -> {
				// The message and the ok button follow validation: name is checked before
				// location, ok stays off until both are filled, and then the message hides.
				JLabel message = find(n, JLabel.class, l -> "message".equals(l.getName()));
				assertEquals("Name can not be empty", message.getText());
				assertFalse(find(n, JButton.class, b -> "ok".equals(b.getName())).isEnabled());
				type(n, "name", "ex");
				assertEquals("Location can not be empty", message.getText());
				assertFalse(find(n, JButton.class, b -> "ok".equals(b.getName())).isEnabled());
				type(n, "location", loc);
				assertFalse(message.isVisible());
				press(n, "ok");
			});
			assertTrue(row(d, loc) >= 0);
			select(d, row(d, loc));
			nested(d, "edit", n -> {
				type(n, "name", "ex2");
				press(n, "ok");
			});
			assertTrue(row(d, "ex2") >= 0);
			press(d, "ok");
		});
		// Namespaces map location to prefix, so the edited prefix is looked up by its location.
		assertEquals("ex2", model().getNamespaces().get(loc));
		menu("Namespaces", d -> {
			select(d, row(d, loc));
			// Deleting asks for confirmation; the DMN namespace cannot be deleted and shows a
			// Warning instead.
			nested(d, "delete", c -> press(c, "Yes"));
			assertEquals(-1, row(d, loc));
			select(d, row(d, "http://www.omg.org/spec/DMN/20151101/dmn.xsd"));
			nested(d, "delete", w -> {
				assertEquals("Warning", w.getTitle());
				press(w, "OK");
			});
			press(d, "cancel");
		});
		// After the dialog closes, the deleted namespace is absent from the model while the DMN
		// namespace remains.
		assertNull(model().getNamespaces().get(loc));
		assertTrue(model().getNamespaces().containsKey("http://www.omg.org/spec/DMN/20151101/dmn.xsd"));
	}

	@Test
	public void importsAddEditDelete() throws Exception {
		int before = model().getImportList().size();
		menu("Imports", d -> {
			nested(d, "new", n -> {
				// A new import with type, location and namespace; its location is then edited, so
				// more.xsd must no longer appear.
				type(n, "importType", "http://www.w3.org/2001/XMLSchema");
				type(n, "locationURI", "more.xsd");
				type(n, "namespace", "http://example.org/more");
				press(n, "ok");
			});
			select(d, row(d, "more.xsd"));
			nested(d, "edit", n -> {
				type(n, "locationURI", "other.xsd");
				press(n, "ok");
			});
			assertEquals(-1, row(d, "more.xsd"));
			press(d, "ok");
		});
		assertEquals(before + 1, model().getImportList().size());
		// The new import is appended, at the index equal to the old count.
		XMLElement imp = model().getImportList().get(before);
		assertEquals("other.xsd", ((XMLComplexElement) imp).get("locationURI").toValue());
		// Index 0 is the other.dmn import added in open, whose elements were read in.
		XMLElement other = model().getImportList().get(0);
		assertFalse(model().getImportedElements().get(other).isEmpty());
		menu("Imports", d -> {
			select(d, row(d, "other.dmn"));
			// Deleting it must drop both the import and its entry of imported elements.
			nested(d, "delete", c -> press(c, "Yes"));
			press(d, "ok");
		});
		assertEquals(before, model().getImportList().size());
		assertFalse(model().getImportList().contains(other));
		assertFalse(model().getImportedElements().containsKey(other));
	}

	@Test
	public void itemDefinitionsTypeRefComponentsAllowedValuesCollection() throws Exception {
		menu("Item Definitions", d -> {
			nested(d, "new", n -> {
				type(n, "name", "tScore");
				JComboBox<?> typeRef = find(n, JComboBox.class, c -> "typeRef".equals(c.getName()));
				// Index 0 of the type ref shows a table of components, while xsd:integer switches
				// to a text panel for allowed values.
				typeRef.setSelectedIndex(0);
				assertTrue(find(n, TablePanel.class, t -> true) != null);
				typeRef.setSelectedItem("xsd:integer");
				assertTrue(find(n, XMLMultiLineTextPanel.class, t -> true) != null);
				type(n, "allowedValues", "[0..100]");
				// The first check box found marks the item as a collection.
				find(n, JCheckBox.class, c -> true).doClick();
				press(n, "ok");
			});
			press(d, "ok");
		});
		// New item definitions are appended, so the last one is tScore.
		ItemDefinition item = (ItemDefinition) model().getItemDefinitionList().get(model().getItemDefinitionList().size() - 1);
		assertEquals("tScore", item.get("name").toValue());
		assertEquals("xsd:integer", item.getTypeRef());
		assertEquals("[0..100]", item.getItemDefinitionTypes().getAllowedValues().toValue());
		assertEquals("true", item.get("isCollection").toValue());

		// tCustomer has item components: its type ref is off until the last one is deleted.
		menu("Item Definitions", d -> {
			select(d, row(d, "tCustomer"));
			nested(d, "edit", n -> {
				JComboBox<?> typeRef = find(n, JComboBox.class, c -> "typeRef".equals(c.getName()));
				assertFalse(typeRef.isEnabled());
				// Row 0 is selected and deleted twice, once for each of tCustomer's components.
				for (int i = 0; i < 2; i++) {
					select(n, 0);
					nested(n, "delete", c -> press(c, "Yes"));
				}
				assertTrue(typeRef.isEnabled());
				press(n, "cancel");
			});
			press(d, "cancel");
		});
	}
}
