/*
 * Stand-in for the host application itself (not the real one): a plain main window that starts
 * the DMN editor plug-in and adds by hand the parts the real host finds through their
 * @Component annotations (File > New > DMN File from NewDMNFileAction, the "dmn" menu from
 * DMNModelMenu), plus File > Open, File > Save and an outline view of the selected diagram.
 * Arguments: .dmn files to open.
 */
package org.dranovex.asaf;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.dranovex.asaf.frame.DefaultFileFilter;
import org.dranovex.dmn.editor.Activator;
import org.dranovex.dmn.editor.actions.NewDMNFileAction;
import org.dranovex.dmn.editor.menus.DMNModelMenu;

public class HostExample {

	public static void main(String[] args) throws Exception {
		// loading the rule engine registers it under "org.dranovex.dmn.engine"
		Class.forName("org.dranovex.dmn.engine.DMNRuleServiceProvider");
		new Activator().start(null);
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = ASAF.getFrame();
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setJMenuBar(createMenuBar());
			// the outline view shows the selected file's diagram outline beside the file tabs
			JPanel outlineView = new JPanel(new BorderLayout());
			outlineView.setPreferredSize(new Dimension(200, 0));
			frame.add(outlineView, BorderLayout.WEST);
			ASAF.addViewListener(e -> showOutline(outlineView));
			ASAF.getFileTabs().addChangeListener(e -> showOutline(outlineView));
			for (String arg : args) {
				open(new File(arg));
			}
			frame.setVisible(true);
		});
	}

	private static JMenuBar createMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		JMenu newMenu = new JMenu("New");
		// NewDMNFileAction's @Component: action.name dmnFile, menu path file::new
		Action newDMNFile = new NewDMNFileAction();
		newDMNFile.putValue(Action.NAME, ResourceMap.getString("dmnFile.Action.text"));
		newDMNFile.putValue(Action.ACTION_COMMAND_KEY, "dmnFile");
		newMenu.add(newDMNFile);
		fileMenu.add(newMenu);
		fileMenu.add(new AbstractAction("Open...") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser(ASAF.getLastOpenDir());
				chooser.setFileFilter(new DefaultFileFilter(".dmn", "DMN (.dmn)"));
				if (chooser.showOpenDialog(ASAF.getFrame()) == JFileChooser.APPROVE_OPTION) {
					ASAF.setLastOpenDir(chooser.getSelectedFile().getParent());
					open(chooser.getSelectedFile());
				}
			}
		});
		fileMenu.add(new AbstractAction("Save") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				FileTab tab = ASAF.getSelectedFileTab();
				if (tab != null) {
					try {
						tab.save();
						tab.setModified(false);
					} catch (Exception x) {
						JOptionPane.showMessageDialog(ASAF.getFrame(), x.toString(), ASAF.getTitle(), JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		menuBar.add(fileMenu);

		// DMNModelMenu's @Component: menu.name dmn
		AppMenu dmnMenu = new DMNModelMenu();
		dmnMenu.setName("dmn");
		dmnMenu.setText(ResourceMap.getString("dmn.Menu.text"));
		menuBar.add(dmnMenu);
		dmnMenu.initMenu();
		ASAF.getFileTabs().addChangeListener(e -> {
			dmnMenu.processEvent(new PropertyChangeEvent(ASAF.getFileTabs(), "file", null, "file"));
			FileTab tab = ASAF.getSelectedFileTab();
			if (tab != null) {
				ASAF.setFrameTitle(tab.getFilePath(), tab.getFile());
			}
		});
		return menuBar;
	}

	private static void showOutline(JPanel outlineView) {
		outlineView.removeAll();
		FileTab tab = ASAF.getSelectedFileTab();
		if (tab != null && tab.getGraphOutline() != null) {
			outlineView.add(tab.getGraphOutline(), BorderLayout.NORTH);
			tab.getGraphOutline().setPreferredSize(new Dimension(200, 160));
		}
		outlineView.revalidate();
		outlineView.repaint();
	}

	/**
	 * Shows the file in a tab of the editor class registered for its extension, or in a plain
	 * FileTab.
	 */
	static void open(File file) {
		FileTab tab = ASAF.getFileTab(file);
		if (tab == null) {
			Class<?> editor = Utils.getFileEditor(file);
			try {
				tab = editor == null ? new FileTab(file, false)
						: (FileTab) editor.getConstructor(File.class, boolean.class).newInstance(file, false);
			} catch (Exception x) {
				x.printStackTrace();
				JOptionPane.showMessageDialog(ASAF.getFrame(), file + ": " + (x.getCause() != null ? x.getCause() : x),
						ASAF.getTitle(), JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		ASAF.showFileTab(tab);
	}
}
