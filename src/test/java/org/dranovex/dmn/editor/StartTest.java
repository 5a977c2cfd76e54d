package org.dranovex.dmn.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.FileTab;
import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.StaticActionMap;
import org.dranovex.asaf.Utils;
import org.dranovex.dmn.editor.actions.NewDMNFileAction;
import org.dranovex.dmn.editor.diagram.DMNDiagramPane;
import org.dranovex.dmn.editor.views.DMNFileTab;
import org.junit.jupiter.api.Test;

/**
 * The plug-in's start/stop, and File > New > DMN File.
 */
public class StartTest {

	@Test
	public void startRegistersAndStopRemoves() throws Exception {
		Activator activator = new Activator();
		activator.start(null);
		assertEquals("Definitions", ResourceMap.getString("definitions.Action.text"));
		assertSame(DMNFileTab.class, Utils.getFileEditor(new File("a.dmn")));
		assertTrue(StaticActionMap.createAction("dmnElement", "Definitions", "definitions").isEnabled());
		assertTrue(StaticActionMap.createAction("drgElement", "Properties").isEnabled());

		activator.stop(null);
		assertNull(Utils.getFileEditor(new File("a.dmn")));
		assertFalse(StaticActionMap.createAction("dmnElement", "Definitions", "definitions").isEnabled());
	}

	@Test
	public void newDMNFileOpensNumberedTabs() throws Exception {
		Activator activator = new Activator();
		activator.start(null);
		JTabbedPane tabs = ASAF.getFileTabs();
		try {
			SwingUtilities.invokeAndWait(() -> {
				// The main window's tab pane is static and shared, so tabs left by earlier runs
				// would break the count of 2.
				tabs.removeAll();
				new NewDMNFileAction().actionPerformed(new ActionEvent(tabs, ActionEvent.ACTION_PERFORMED, "dmnFile"));
				new NewDMNFileAction().actionPerformed(new ActionEvent(tabs, ActionEvent.ACTION_PERFORMED, "dmnFile"));
			});
			assertEquals(2, tabs.getTabCount());
			String[] names = { "New Decision.dmn", "New Decision 1.dmn" };
			for (int i = 0; i < 2; i++) {
				FileTab tab = (FileTab) tabs.getComponentAt(i);
				assertSame(DMNFileTab.class, tab.getClass());
				assertEquals(names[i], tab.getFile().getName());
				// The title may carry a leading "*" when the tab is modified, so only its end is
				// compared.
				assertTrue(tabs.getTitleAt(i).endsWith(names[i]));
			}
			assertSame(tabs.getComponentAt(1), ASAF.getSelectedFileTab());
			// one empty diagram
			DMNFileTab tab = (DMNFileTab) ASAF.getSelectedFileTab();
			var m = tab.getGraph().getModel();
			assertEquals(1, ((DMNDiagramPane) tab.getComponent(0)).getTabCount());
			// The root's first child holds no cells, so the new diagram is empty.
			assertEquals(0, m.getChildCount(m.getChildAt(m.getRoot(), 0)));
		} finally {
			// Cleanup runs even after a failed assertion, so no tabs or registrations leak into
			// other tests.
			SwingUtilities.invokeAndWait(tabs::removeAll);
			activator.stop(null);
		}
	}
}
