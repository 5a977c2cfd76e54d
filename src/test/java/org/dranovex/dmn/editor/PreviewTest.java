/*
 * Opens preview and test dialogs straight through DMNEditorDialog and checks the boxed tables they
 * draw, the image they save, the links that open nested previews and the values the rule engine
 * computes. The shared tab reads the sample resource itself, so cases that need another model
 * write a temporary file or read a separate copy. show hands each dialog to the steps and then
 * cancels it. Inside the steps, a nested dialog's handler is started with onNextDialog before the
 * button, action or click that opens it, and its future is joined afterwards; since that opener
 * blocks while the modal dialog is up, the join returns once the handler has closed it.
 */
package org.dranovex.dmn.editor;

import static org.dranovex.dmn.editor.ModalHelper.find;
import static org.dranovex.dmn.editor.ModalHelper.onNextDialog;
import static org.dranovex.dmn.editor.ModalHelper.press;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.dmn.editor.panels.DMNEditorDialog;
import org.dranovex.dmn.editor.panels.dmn.table.ContextTable;
import org.dranovex.dmn.editor.panels.dmn.table.DecisionTableTable;
import org.dranovex.dmn.editor.panels.dmn.table.InvocationTable;
import org.dranovex.dmn.editor.views.DMNFileTab;
import org.dranovex.model.dmn.DMNModelUtils;
import org.dranovex.model.dmn.elements.Decision;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.Definitions;
import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.dmn.elements.LiteralExpression;
import org.dranovex.model.dmn.elements.OutputClause;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Preview decisions and business knowledge models, and test decisions on case
 * data (with the rule engine's matching rules).
 */
public class PreviewTest {

	private static final File SAMPLE = new File("src/test/resources/sample.dmn");
	private static Activator activator = new Activator();
	private static DMNFileTab tab;

	@BeforeAll
	static void open() throws Exception {
		activator.start(null);
		// Loading the engine's provider class by name runs its static initialization before any
		// test dialog executes a decision.
		Class.forName("org.dranovex.dmn.engine.DMNRuleServiceProvider");
		tab = new DMNFileTab(SAMPLE, false);
		SwingUtilities.invokeAndWait(() -> ASAF.showFileTab(tab));
	}

	@AfterAll
	static void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> ASAF.getFileTabs().remove(tab));
		activator.stop(null);
	}

	/**
	 * The model may be the tab's or a separately read one; an unknown id gives null.
	 */
	private static Decision decision(Definitions model, String id) {
		return model.getDecisionMap().get(id);
	}

	/** Shows obj in the domain with the option button as the callers do, running steps on the dialog. */
	private static void show(Object obj, String option, String domain, Consumer<Dialog> steps) throws Exception {
		// The steps must leave the dialog open, since cancel is pressed on it after they return.
		ModalHelper.onDialogOpenedBy(() -> DMNEditorDialog.createDialog().show(null, false, null, option, obj, domain), d -> {
			steps.accept(d);
			press(d, "cancel");
		});
	}

	/** Opens the row's case data dialog (the table's edit key) and enters the value. */
	private static void enter(JTable table, int row, String value) {
		// The edit action blocks while the modal case data dialog is open, so join returns right
		// after the handler has pressed OK, and fails if no dialog showed within ModalHelper's 10
		// seconds.
		CompletableFuture<Void> f = onNextDialog(d -> {
			find(d, JTextField.class, t -> "value".equals(t.getName())).setText(value);
			press(d, "ok");
		});
		table.setRowSelectionInterval(row, row);
		table.getActionMap().get("edit").actionPerformed(null);
		f.join();
	}

	/**
	 * The renderer is asked for row -1 with a null value, so the text is what it builds from the
	 * column alone.
	 */
	private static String headerText(JTable t, int column) {
		JTableHeader h = t.getTableHeader();
		return ((javax.swing.JLabel) h.getDefaultRenderer().getTableCellRendererComponent(t, null, false, false, -1, column)).getText();
	}

	private static JTable table(Container d, Class<? extends JTable> type) {
		return find(d, type, t -> true);
	}

	@Test
	void previewAndSaveAsImage() throws Exception {
		Definitions model = tab.getDmnModel();
		// The chooser is given the name table without an extension while the image is read from
		// table.png, so the save is expected to add the extension.
		File png = new File(Files.createTempDirectory("preview").toFile(), "table.png");
		show(decision(model, "decision_discount"), "saveAsImage", "previewDecision", d -> {
			DecisionTableTable t = (DecisionTableTable) table(d, DecisionTableTable.class);
			// Column 0's header is expected to read U and the other columns the clause names.
			assertEquals("U Age Category Discount", headerText(t, 0) + " " + headerText(t, 1) + " " + headerText(t, 2) + " " + headerText(t, 3));
			// rules 2 and 3 repeat "[18..65]": row 3's cell is drawn merged into row 2's
			BufferedImage whole = new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_RGB);
			t.paint(whole.getGraphics());
			// The cell at row 2, column 1 selects as row 1, the top of the merged cell.
			assertEquals(new Point(1, 1), t.getCellToSelect(new Point(2, 1)));
			// a repaint from row 3 on (a scroll) paints the merged cell as the whole table does
			Rectangle r = t.getCellRect(2, 1, false);
			BufferedImage part = new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g = part.getGraphics();
			// The clip starts at row 2's top, so the merged cell's upper part lies outside it, yet
			// row 2's pixels must match the whole painting.
			g.setClip(0, r.y, t.getWidth(), t.getHeight() - r.y);
			t.paint(g);
			assertArrayEquals(whole.getRGB(r.x, r.y, r.width, r.height, null, 0, r.width), part.getRGB(r.x, r.y, r.width, r.height, null, 0, r.width));
			CompletableFuture<Void> f = onNextDialog(c -> {
				JFileChooser chooser = find(c, JFileChooser.class, x -> true);
				chooser.setSelectedFile(new File(png.getParentFile(), "table"));
				chooser.approveSelection();
			});
			press(d, "option");
			f.join();
			try {
				BufferedImage image = ImageIO.read(png);
				assertEquals(t.getWidth(), image.getWidth());
				// The image is as wide as the table and as tall as table plus header, so the
				// export includes the header.
				assertEquals(t.getHeight() + t.getTableHeader().getHeight(), image.getHeight());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});

		// boxed invocation; a click on its link line previews the invoked model
		show(decision(model, "decision_price"), "saveAsImage", "previewDecision", d -> {
			JTable t = table(d, InvocationTable.class);
			assertEquals(2, t.getRowCount());
			assertEquals("discount", t.getValueAt(0, 0));
			JTableHeader h = t.getTableHeader();
			CompletableFuture<Void> f = onNextDialog(c -> {
				assertEquals("Preview Business Knowledge Model", c.getTitle());
				// the invoked model's logic is a context: its boxed context shows
				assertEquals(3, table(c, ContextTable.class).getRowCount());
				press(c, "cancel");
			});
			// The click lands 20 pixels in and 5 pixels above the header's bottom edge.
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, 20, h.getHeight() - 5, 1, false));
			f.join();
		});

		// a model whose logic is a context, previewed with no decision; entries taller than a line (a
		// nested context, an invocation) are placed by their heights, and the invocation's link opens
		File tall = File.createTempFile("tall", ".dmn");
		tall.deleteOnExit();
		// The replacement needs the exact text, newline and indentation included, of the entry
		// starting rate + bonus; it inserts a nested context entry n and an invocation entry c
		// before that entry.
		Files.writeString(tall.toPath(), Files.readString(SAMPLE.toPath()).replace("<contextEntry>\n          <literalExpression><text>rate + bonus",
				"<contextEntry><variable name='n'/><context><contextEntry><variable name='x'/><literalExpression><text>1</text></literalExpression>"
						+ "</contextEntry><contextEntry><variable name='y'/><literalExpression><text>2</text></literalExpression></contextEntry></context>"
						+ "</contextEntry><contextEntry><variable name='c'/><invocation><literalExpression><text>Compute Discount</text></literalExpression>"
						+ "<binding><parameter name='p'/><literalExpression><text>rate</text></literalExpression></binding></invocation></contextEntry>"
						+ "<contextEntry>\n          <literalExpression><text>rate + bonus"));
		show(DMNModelUtils.readDefinitions(tall).getBusinessKnowledgeModelMap().get("bkm_compute"), "saveAsImage", "previewBusinessKnowledgeModel", d -> {
			JTable t = table(d, ContextTable.class);
			// Five rows: the three entries already there plus the two inserted.
			assertEquals(5, t.getRowCount());
			t.getTableHeader().paint(new BufferedImage(300, 80, BufferedImage.TYPE_INT_RGB).getGraphics());
			Rectangle r = t.getCellRect(3, 1, false);
			// Row 3 starts below rows of 32, 32 and 96 pixels, 160 in all.
			assertEquals(32 + 32 + 96, r.y);
			CompletableFuture<Void> f = onNextDialog(c -> press(c, "cancel"));
			// The click is 5 pixels above the bottom of row 3's cell; the dialog it opens is only
			// cancelled.
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + r.height - 5, 1, false));
			f.join();
		});

		// an input whose value comes from a required decision: its header opens that decision's preview
		Definitions copy = DMNModelUtils.readDefinitions(SAMPLE);
		DecisionTable dt = (DecisionTable) decision(copy, "decision_price").createExpression("decisionTable");
		InputClause in = (InputClause) dt.getInputs().generateNewElement();
		((LiteralExpression) in.get("inputExpression")).setExpression("Discount");
		// The new input's expression names the Discount decision, which the header click below is
		// expected to open.
		dt.getInputs().add(in);
		show(decision(copy, "decision_price"), "saveAsImage", "previewDecision", d -> {
			JTableHeader h = table(d, DecisionTableTable.class).getTableHeader();
			CompletableFuture<Void> f = onNextDialog(c -> {
				assertEquals("Discount", ((DecisionTableTable) table(c, DecisionTableTable.class)).getModel().getDecision().getName());
				press(c, "cancel");
			});
			// Header column 1 is the first input, right of the hit policy column; the preview it
			// opens shows the decision named Discount.
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, h.getHeaderRect(1).x + 5, 5, 1, false));
			f.join();
		});
	}

	@Test
	void testDecision() throws Exception {
		Definitions model = tab.getDmnModel();
		Decision discount = decision(model, "decision_discount");
		OutputClause out = (OutputClause) ((DecisionTable) discount.getExpression()).getOutputList().get(0);
		show(discount, "execute", "testDecision", d -> {
			// The input panel is the one whose first row holds an input clause, the result panel
			// the one whose first row is this very output clause.
			JTable inputs = find(d, TablePanel.class, p -> p.getTable().getValueAt(0, 0) instanceof InputClause).getTable();
			JTable results = find(d, TablePanel.class, p -> p.getTable().getValueAt(0, 0) == out).getTable();
			// Age 30 with category A, unquoted, gives 0.1; a quoted "B" gives 0.05, and an empty
			// age leaves the output as an empty string, shown so in column 3.
			enter(inputs, 0, "30");
			enter(inputs, 1, "A");
			press(d, "option");
			assertEquals(0.1, out.getData());
			assertEquals("0.1", results.getValueAt(0, 3));
			enter(inputs, 1, "\"B\"");
			press(d, "option");
			assertEquals(0.05, out.getData());
			enter(inputs, 0, "");
			press(d, "option");
			assertEquals("", out.getData());
			assertEquals("", results.getValueAt(0, 3));
		});

		// the invoked model's context runs its literal expressions in the script engine
		Decision price = decision(model, "decision_price");
		show(price, "execute", "testDecision", d -> {
			JTable inputs = find(d, TablePanel.class, p -> true).getTable();
			enter(inputs, 0, "0.1");
			enter(inputs, 1, "70");
			press(d, "option");
		});
		// The result is read as a double and compared with a 1e-9 tolerance.
		assertEquals(0.15, ((Number) price.getVariable().getData()).doubleValue(), 1e-9);
	}

	/** A decision with inputs Age, Category and output Out; each rule is "age entry|category entry|output entry". */
	private static String table(String id, String hitPolicy, String... rules) {
		StringBuilder s = new StringBuilder("<decision id='" + id + "' name='" + id + "'><decisionTable hitPolicy='" + hitPolicy
				+ "'><input><inputExpression><text>Age</text></inputExpression></input>"
				+ "<input><inputExpression><text>Category</text></inputExpression></input><output name='Out'/>");
		for (String rule : rules) {
			String[] e = rule.split("\\|");
			s.append("<rule><inputEntry><text>" + e[0] + "</text></inputEntry><inputEntry><text>" + e[1]
					+ "</text></inputEntry><outputEntry><text>" + e[2] + "</text></outputEntry></rule>");
		}
		return s + "</decisionTable></decision>";
	}

	/** Runs the decision's test dialog on each case (age, category) and gives the output of each. */
	private static List<Object> execute(Decision decision, Object... cases) throws Exception {
		DecisionTable dt = (DecisionTable) decision.getExpression();
		List<Object> outs = new ArrayList<Object>();
		show(decision, "execute", "testDecision", d -> {
			for (int i = 0; i < cases.length; i += 2) {
				((InputClause) dt.getInputList().get(0)).setData(cases[i]);
				((InputClause) dt.getInputList().get(1)).setData(cases[i + 1]);
				press(d, "option");
				outs.add(((OutputClause) dt.getOutputList().get(0)).getData());
			}
		});
		return outs;
	}

	@Test
	void ruleMatching() throws Exception {
		File f = File.createTempFile("rules", ".dmn");
		f.deleteOnExit();
		// Both decisions share one definitions document: FIRST keeps the output of the first
		// matching rule, COLLECT is checked for the output the panel keeps.
		Files.writeString(f.toPath(), "<definitions xmlns='http://www.omg.org/spec/DMN/20151101/dmn.xsd' id='d' name='d' namespace='urn:t'>"
				+ table("first", "FIRST", "&lt;18|-|\"minor\"", "[18..65[|\"A\",\"B\"|\"member\"", "=40|\"C\"|7",
						"]30..100]|!= \"A\"|\"older\"", "&gt;= 65|-|0.5", "-|-|\"other\"")
				+ table("collect", "COLLECT", "&gt; 10|-|1", "(5..20)|-|2", "5,7,12|-|3", "&lt;= 5|-|4", "-|\"x\"|\"no\"")
				+ "</definitions>");
		// Worked cases: 17 matches <18 first; 64.5 lies in [18..65[ and "A" unquotes to A, giving
		// member; 40 with C misses "A","B" but matches =40 with "C", giving 7; abc matches no
		// numeric entry and falls to the catch-all, other. For COLLECT, 12 matches >10, (5..20)
		// and 5,7,12, keeping 3; 5 matches 5,7,12 and then <=5, keeping 4.
		Definitions model = DMNModelUtils.readDefinitions(f);
		// numbers compare as numbers (9 < 18 although "9" > "18"), quoted strings are unquoted;
		// 65 is outside [18..65[ but inside ]30..100] with != "A"
		assertEquals(List.of("minor", "minor", "member", "member", "older", 0.5, 7, "other"),
				execute(decision(model, "first"), "17", "", "9", "A", "18", "B", "64.5", "\"A\"", "65", "C", "70", "A", "40", "C", "abc", "A"));
		// every match is collected and the panel keeps the last one: 3 where the first hit is 1
		assertEquals(List.of(3, 4, "no"), execute(decision(model, "collect"), "12", "", "5", "", "", "x"));
	}
}
