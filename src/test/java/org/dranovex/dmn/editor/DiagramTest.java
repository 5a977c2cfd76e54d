/*
 * JUnit tests that drive the DMN editor on the Swing event thread against a sample file copied
 * into a temporary directory: opening and saving diagrams, zoom, the outline, undo, new
 * connections and the popup menus. start launches the application once, each test builds its own
 * DMNFileTab, directly or through showSample, and closeTabs empties the tab list afterwards so no
 * test sees another's tabs. The static helpers turn graphs, models and menus into sorted maps,
 * strings and lists so that whole states can be compared with a single assertEquals.
 */
package org.dranovex.dmn.editor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import com.mxgraph.model.mxGeometry;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.swing.handler.mxConnectionHandler;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.swing.mxGraphOutline;
import com.mxgraph.util.mxEvent;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource;
import com.mxgraph.view.mxCellState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.ResourceMap;
import org.dranovex.dmn.editor.diagram.DMNDiagramPane;
import org.dranovex.dmn.editor.menus.DMNPopupMenu;
import org.dranovex.dmn.editor.views.DMNFileTab;
import org.dranovex.dmn.graph.model.DMNGraphModel;
import org.dranovex.dmn.graph.swing.DMNGraphComponent;
import org.dranovex.dmn.graph.view.DMNGraph;
import org.dranovex.graph.util.Constants;
import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;

/** Open/save, zoom/undo/connect, popup menus. */
class DiagramTest {

	/**
	 * Cell ids of the sample: a decision and its expected label, an input data element and a text
	 * annotation.
	 */
	static final String DRG_ID = "decision_discount", DRG_NAME = "Discount", OTHER_ID = "input_age", ANNOTATION_ID = "ta_note";

	/**
	 * Every vertex of the sample as "id style", the style naming the element kind.
	 */
	static final Set<String> SAMPLE_VERTICES = Set.of("decision_price decision", "decision_discount decision",
			"bkm_compute businessKnowledgeModel", "ks_policy knowledgeSource", "input_age inputData",
			"input_category inputData", "ta_note textAnnotation");

	/**
	 * Every edge of the sample as "id style"; requirement ids follow the owner_require_required
	 * pattern that DMNFileTab builds, the association keeps its own id.
	 */
	static final Set<String> SAMPLE_EDGES = Set.of("decision_discount_require_input_age informationRequirement",
			"decision_discount_require_input_category informationRequirement",
			"decision_discount_require_ks_policy authorityRequirement",
			"decision_price_require_decision_discount informationRequirement",
			"decision_price_require_input_age informationRequirement",
			"decision_price_require_bkm_compute knowledgeRequirement", "association_1 association");

	/**
	 * A fresh directory per test, so each copy of the sample starts unchanged.
	 */
	@TempDir
	Path dir;

	/**
	 * Lets edt take lambdas that throw checked exceptions, which a Runnable cannot.
	 */
	interface Body {
		void run() throws Exception;
	}

	/**
	 * Runs body on the event dispatch thread and waits; anything it throws is carried back and
	 * rethrown on the test thread, Errors (which include failed assertions) as Errors and the rest
	 * as Exceptions, so a failure inside the body fails the test instead of being lost on the
	 * other thread.
	 */
	static void edt(Body body) throws Exception {
		Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				body.run();
			} catch (Throwable x) {
				failure[0] = x;
			}
		});
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		} else if (failure[0] != null) {
			throw (Exception) failure[0];
		}
	}

	@BeforeAll
	static void start() throws Exception {
		// MouseEvent's class initializer takes the AWT lock: run it before windows show (a pointer
		// crossing a new window while the EDT first builds a MouseEvent deadlocks on X11).
		MouseEvent.getMaskForButton(MouseEvent.BUTTON1);
		// Starts the application with no context, once for the whole class.
		new Activator().start(null);
	}

	@AfterEach
	void closeTabs() throws Exception {
		// Removes every tab so the next test starts with an empty window.
		edt(() -> ASAF.getFileTabs().removeAll());
	}

	/** The sample in a tab of the shown main window. */
	DMNFileTab showSample() throws Exception {
		// The tab is built off the event thread; only showing the tab and validating the frame run
		// on it.
		DMNFileTab tab = new DMNFileTab(ModalHelper.copySample(dir), false);
		edt(() -> {
			ASAF.showFileTab(tab);
			ASAF.getFrame().setVisible(true);
			ASAF.getFrame().validate();
		});
		return tab;
	}

	/** id -> style, geometry or terminals, of every cell below the root. */
	static TreeMap<String, String> cells(DMNGraph graph) {
		DMNGraphModel m = graph.getModel();
		// A sorted map makes comparisons independent of cell order; cells without geometry, such
		// as the diagram cells, contribute only their style.
		TreeMap<String, String> map = new TreeMap<>();
		for (Object c : mxGraphModel.getDescendants(m, m.getRoot())) {
			mxGeometry g = m.getGeometry(c);
			map.put(((com.mxgraph.model.mxCell) c).getId(), m.getStyle(c) + " " + (m.isEdge(c)
					? ((com.mxgraph.model.mxCell) m.getTerminal(c, true)).getId() + ">" + ((com.mxgraph.model.mxCell) m.getTerminal(c, false)).getId()
					: g == null ? "" : g.getX() + "," + g.getY() + "," + g.getWidth() + "," + g.getHeight()));
		}
		return map;
	}

	/** One line per model element below e (name and value), depth first. */
	static String dump(XMLElement e) {
		// Each element's name and value with its children after it, so two equal dumps mean equal
		// trees in the same order.
		String s = e.toName() + "=" + e.toValue() + "\n";
		if (e instanceof XMLComplexElement) {
			for (XMLElement c : ((XMLComplexElement) e).getXMLElements()) {
				s += dump(c);
			}
		}
		return s;
	}

	static List<String> texts(JPopupMenu menu) {
		// Only buttons, menu items and submenus count; separators and other components are
		// skipped.
		List<String> texts = new ArrayList<>();
		for (Component c : menu.getComponents()) {
			if (c instanceof AbstractButton) {
				texts.add(((AbstractButton) c).getText());
			}
		}
		return texts;
	}

	static void type(mxGraphComponent gc, char c) {
		// KEY_TYPED events need VK_UNDEFINED as key code; the character alone picks the action.
		gc.dispatchEvent(new KeyEvent(gc, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}

	@Test
	void openShowsDiagramAndSaveReopensTheSame() throws Exception {
		// Moves one vertex before saving, so the check proves the new geometry is written and not
		// just the file's old one; reopening must give the same cells, styles, geometry, terminals
		// and model dump.
		File f = ModalHelper.copySample(dir);
		edt(() -> {
			DMNFileTab tab = new DMNFileTab(f, false);
			DMNDiagramPane pane = ((DMNDiagramPane) tab.getComponent(0));
			assertEquals(1, pane.getTabCount());
			assertEquals("Decision Requirements Diagram", pane.getTitleAt(0));
			DMNGraph graph = tab.getGraph();
			DMNGraphModel m = graph.getModel();
			Set<String> vertices = new TreeSet<>(), edges = new TreeSet<>();
			// Each cell is filed by kind; cells that are neither vertex nor edge go into a
			// throwaway set.
			for (Object c : mxGraphModel.getDescendants(m, m.getRoot())) {
				String id = ((com.mxgraph.model.mxCell) c).getId();
				(m.isEdge(c) ? edges : m.isVertex(c) ? vertices : new TreeSet<String>()).add(id + " " + m.getStyle(c));
			}
			assertEquals(SAMPLE_VERTICES, vertices);
			assertEquals(SAMPLE_EDGES, edges);
			assertEquals(DRG_NAME, graph.convertValueToString(m.getCell(DRG_ID)));
			Object v = m.getCell(DRG_ID);
			// Shifts the decision 30 right and 10 down.
			graph.moveCells(new Object[] { v }, 30, 10);
			TreeMap<String, String> before = cells(graph);
			tab.save();
			DMNFileTab reopened = new DMNFileTab(f, false);
			assertEquals(before, cells(reopened.getGraph()));
			// the model's elements, requirements and rule entries too
			String model = dump(tab.getDmnModel().getDRGElements());
			// The dump must actually hold a rule entry's text, so the equality below covers rule
			// entries.
			assertTrue(model.contains("text=<18\n"), model);
			assertEquals(model, dump(reopened.getDmnModel().getDRGElements()));
		});
	}

	@Test
	void fileWithoutDiagramOpensWithOneAndSaveWritesIt() throws Exception {
		File f = ModalHelper.copySample(dir);
		// Drops the extensionElements block, (?s) letting .* span lines, which leaves the file
		// without its diagram.
		java.nio.file.Files.writeString(f.toPath(), java.nio.file.Files.readString(f.toPath())
				.replaceAll("(?s)<extensionElements>.*</extensionElements>", ""));
		edt(() -> {
			DMNFileTab tab = new DMNFileTab(f, false);
			assertEquals(1, ((DMNDiagramPane) tab.getComponent(0)).getTabCount());
			// root, the diagram, then every vertex and edge
			TreeMap<String, String> laidOut = cells(tab.getGraph());
			assertEquals(SAMPLE_VERTICES.size() + SAMPLE_EDGES.size() + 2, laidOut.size());
			// Saving must write shapes for the layout made on open, so reopening yields the same
			// positions.
			tab.save();
			assertEquals(laidOut, cells(new DMNFileTab(f, false).getGraph()));
		});
	}

	@Test
	void zoomOutlineUndoAndConnect() throws Exception {
		DMNFileTab tab = showSample();
		edt(() -> {
			DMNGraphComponent gc = tab.getGraphComponent();
			DMNGraph graph = gc.getGraph();
			double scale = graph.getView().getScale();
			// '+' zooms in by the component's zoom factor and '-' returns to the start scale.
			type(gc, '+');
			assertEquals(scale * gc.getZoomFactor(), graph.getView().getScale(), 1e-6);
			type(gc, '-');
			assertEquals(scale, graph.getView().getScale(), 1e-6);
			// One wheel step of -1 with Ctrl held zooms in by the same factor as '+'.
			gc.dispatchEvent(new MouseWheelEvent(gc, MouseEvent.MOUSE_WHEEL, 0, InputEvent.CTRL_DOWN_MASK, 5, 5, 0, false,
					MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
			assertEquals(scale * gc.getZoomFactor(), graph.getView().getScale(), 1e-6);
			gc.setZoomPolicy(mxGraphComponent.ZOOM_POLICY_NONE);
			// Starting from no zoom policy makes the switch to fit-page by '0' observable.
			type(gc, '0');
			assertEquals(mxGraphComponent.ZOOM_POLICY_PAGE, gc.getZoomPolicy());

			// The outline, shown in a side window as a host's side view would
			gc.setZoomPolicy(mxGraphComponent.ZOOM_POLICY_NONE);
			mxGraphOutline outline = tab.getGraphOutline();
			JWindow side = new JWindow(ASAF.getFrame());
			side.add(outline);
			side.setSize(200, 150);
			side.setVisible(true);
			// A double click (click count 2) in the outline also sets the page zoom policy.
			outline.dispatchEvent(new MouseEvent(outline, MouseEvent.MOUSE_CLICKED, 0, 0, 20, 20, 2, false, MouseEvent.BUTTON1));
			assertEquals(mxGraphComponent.ZOOM_POLICY_PAGE, gc.getZoomPolicy());
			boolean labels = outline.isDrawLabels();
			// A right-press opens the outline's popup, found among the side window's components;
			// its check box item toggles label drawing.
			outline.dispatchEvent(new MouseEvent(outline, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 20, 20, 1,
					true, MouseEvent.BUTTON3));
			ModalHelper.find(side, JCheckBoxMenuItem.class, i -> true).doClick();
			assertEquals(!labels, outline.isDrawLabels());
			side.dispose();

			// An edit undone through the pane's undo manager clears the selection
			DMNGraphModel m = graph.getModel();
			Object v = m.getCell(DRG_ID);
			double x = m.getGeometry(v).getX();
			// The vertex is selected first so the test can see that undo clears the selection.
			graph.setSelectionCell(v);
			graph.moveCells(new Object[] { v }, 40, 0);
			assertEquals(x + 40, m.getGeometry(v).getX(), 1e-6);
			((DMNDiagramPane) tab.getComponent(0)).getUndoManager().undo();
			assertEquals(x, m.getGeometry(v).getX(), 1e-6);
			assertTrue(graph.isSelectionEmpty());

			// A new connection without style gets the default edge style
			Object edge = graph.insertEdge(graph.getDefaultParent(), null, "", v, m.getCell(OTHER_ID), "");
			// The connection handler's event source is private, so reflection is used to fire
			// CONNECT to its listeners as a finished drag would; the listener is expected to
			// replace the empty style.
			Field f = mxConnectionHandler.class.getDeclaredField("eventSource");
			f.setAccessible(true);
			((mxEventSource) f.get(gc.getConnectionHandler())).fireEvent(new mxEventObject(mxEvent.CONNECT, "cell", edge));
			assertEquals(Constants.DEFAULT_EDGE_STYLE, m.getStyle(edge));
		});
	}

	@Test
	void popupMenus() throws Exception {
		DMNFileTab tab = showSample();
		edt(() -> {
			DMNDiagramPane pane = ((DMNDiagramPane) tab.getComponent(0));
			DMNGraph graph = pane.getGraph();
			mxGraphModel m = graph.getModel();
			String properties = ResourceMap.getString("properties.Action.text");
			String align = ResourceMap.getString("align.Menu.text");

			// A right-click on a DRG element selects it and shows the element menu
			mxCellState s = graph.getView().getState(m.getCell(DRG_ID));
			Component control = tab.getGraphComponent().getGraphControl();
			// Right-press at the vertex's centre in view coordinates.
			control.dispatchEvent(new MouseEvent(control, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					(int) s.getCenterX(), (int) s.getCenterY(), 1, true, MouseEvent.BUTTON3));
			DMNPopupMenu shown = null;
			// The popup may sit in its own window, so every showing window is searched and the
			// first showing DMNPopupMenu is kept.
			for (Window w : Window.getWindows()) {
				shown = shown != null || !w.isShowing() ? shown : ModalHelper.find(w, DMNPopupMenu.class, p -> p.isShowing());
			}
			assertEquals(m.getCell(DRG_ID), graph.getSelectionCell());
			// Properties is expected as the first entry of the element menu.
			assertEquals(properties, texts(shown).get(0));
			shown.setVisible(false);

			// The menus below are built directly from a press at 1,1, their entries depending on
			// the graph selection changed between builds.
			MouseEvent e = new MouseEvent(control, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, true, MouseEvent.BUTTON3);
			graph.clearSelection();
			List<String> canvas = texts(new DMNPopupMenu(pane, e));
			assertTrue(canvas.contains(ResourceMap.getString("addPage.Menu.text")), canvas.toString());
			javax.swing.JMenu addPage = ModalHelper.find(new DMNPopupMenu(pane, e), javax.swing.JMenu.class,
					x -> x.getText().equals(ResourceMap.getString("addPage.Menu.text")));
			// The add-page submenu holds exactly the horizontal and vertical actions, in that
			// order.
			assertEquals(List.of(ResourceMap.getString("horizontal.Action.text"), ResourceMap.getString("vertical.Action.text")),
					texts(addPage.getPopupMenu()));
			assertFalse(canvas.contains(properties));
			graph.setSelectionCell(m.getCell(ANNOTATION_ID));
			List<String> annotation = texts(new DMNPopupMenu(pane, e));
			assertFalse(annotation.contains(properties));
			// With a text annotation selected the menu has the literal cut entry but neither
			// properties nor align; align appears once two cells are selected.
			assertTrue(annotation.contains("cut"), annotation.toString());
			assertFalse(annotation.contains(align));
			graph.setSelectionCells(new Object[] { m.getCell(DRG_ID), m.getCell(OTHER_ID) });
			assertTrue(texts(new DMNPopupMenu(pane, e)).contains(align));
		});
	}
}
