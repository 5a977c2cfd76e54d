/*
 * Shows the decision requirements diagrams of one DMNGraph as bottom-placed tabs, building one
 * DMNGraphComponent per top-level child of the model root, each with its own outline, wheel and
 * key zoom, default edge styling and popup menus. Model and view UNDO events of the graph feed one
 * shared mxUndoManager; on undo or redo the selection is cleared first and the DMNGraphManager
 * handler runs after. Components and outlines are kept in maps keyed by the diagram cell id, which
 * is also each component's name. Switching tabs announces the file to the application and clears
 * the selection.
 */
package org.dranovex.dmn.editor.diagram;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.swing.handler.mxRubberband;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.swing.mxGraphOutline;
import com.mxgraph.util.mxEvent;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource;
import com.mxgraph.util.mxUndoManager;
import com.mxgraph.util.mxUndoableEdit;
import com.mxgraph.util.mxUtils;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.TabbedPaneUI;

import org.w3c.dom.Element;
import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.ResourceMap;
import org.dranovex.bpmn.editor.panels.DiagramTabbedPaneUI;
import org.dranovex.dmn.editor.menus.DMNPopupMenu;
import org.dranovex.dmn.editor.views.DMNFileTab;
import org.dranovex.dmn.graph.model.DMNGraphModel;
import org.dranovex.dmn.graph.swing.DMNGraphComponent;
import org.dranovex.dmn.graph.view.DMNGraph;
import org.dranovex.dmn.graph.view.DMNGraphManager;
import org.dranovex.graph.handler.GraphTransferHandler;
import org.dranovex.graph.handler.KeyboardHandler;
import org.dranovex.graph.util.Constants;
import org.dranovex.graph.util.GraphUtils;

public class DMNDiagramPane extends JTabbedPane implements ChangeListener {

	private static final long serialVersionUID = 3855899677824848945L;

	private DMNFileTab fileTab;

	protected DMNGraph graph;

	/**
	 * Keyed by diagram cell id; the same id is set as the component's name.
	 */
	protected Map<String, DMNGraphComponent> graphComponentMap = new HashMap<String, DMNGraphComponent>();

	/**
	 * Keyed by graph component name, so getGraphOutline finds the outline of the selected tab
	 * through that name.
	 */
	protected Map<String, mxGraphOutline> graphOutlineMap = new HashMap<String, mxGraphOutline>();

	/**
	 * The first component created; later diagrams do not replace it.
	 */
	private DMNGraphComponent mainGraphComponent;

	private mxUndoManager undoManager;

	/**
	 * Held so updateUI can reinstall this UI after look-and-feel changes instead of the default
	 * tab UI.
	 */
	private TabbedPaneUI tabbedPaneUI;

	public DMNDiagramPane(DMNFileTab fileTab, DMNGraph graph) {
		super();
		setTabPlacement(SwingConstants.BOTTOM);
		this.fileTab = fileTab;
		this.graph = graph;
		createDiagramTabs();

		// Registered after the tabs exist, so the initial setSelectedIndex(0) inside
		// createDiagramTabs fires no selectFile event.
		addChangeListener(this);
		tabbedPaneUI = new DiagramTabbedPaneUI();
		setUI(tabbedPaneUI);
	}

	@Override
	public void updateUI() {
		setUI(tabbedPaneUI);
	}

	/**
	 * Create model and related components for DRG diagram.
	 */
	public void createDiagramTabs() {
		// A new history is created on each call and handed to the graph, so undo covers only edits
		// made after this point.
		undoManager = new mxUndoManager();
		graph.setUndoManager(undoManager);

		// Adds the command history to the model and view
		mxEventSource.mxIEventListener undoHandler = new mxEventSource.mxIEventListener() {
			public void invoke(Object source, mxEventObject evt) {
				// The event's "edit" property carries the mxUndoableEdit collected by the model or
				// view.
				undoManager.undoableEditHappened((mxUndoableEdit) evt.getProperty("edit"));
				ASAF.refreshState("edit");
			}
		};

		// Model and view changes go into the same history, so one undo reverts either kind.
		graph.getModel().addListener(mxEvent.UNDO, undoHandler);
		graph.getView().addListener(mxEvent.UNDO, undoHandler);

		// Keeps the selection in sync with the command history
		mxEventSource.mxIEventListener selectionHandler = new mxEventSource.mxIEventListener() {
			public void invoke(Object source, mxEventObject evt) {
				graph.clearSelection();
				ASAF.refreshState("edit");
			}
		};

		undoManager.addListener(mxEvent.UNDO, selectionHandler);
		undoManager.addListener(mxEvent.REDO, selectionHandler);

		// Precondition: every top-level child is an mxCell whose value is a DOM Element with
		// horizontalCount, verticalCount and background attributes, and there is at least one
		// child, since selecting index 0 with no tabs throws IndexOutOfBoundsException.
		Object[] elements = mxGraphModel.getChildren(graph.getModel(), graph.getModel().getRoot());
		for (Object element : elements) {
			createGraphComponent(graph, (mxCell) element);
		}

		setSelectedIndex(0);

		DMNGraphManager graphManager = new DMNGraphManager(graph);
		// Added after selectionHandler, so it runs after the selection has been cleared.
		undoManager.addListener(mxEvent.UNDO, graphManager.getHandler());
		undoManager.addListener(mxEvent.REDO, graphManager.getHandler());
		graph.refresh();
	}

	protected DMNGraphComponent createGraphComponent(DMNGraph graph, mxCell diagram) {
		final DMNGraphComponent graphComponent = new DMNGraphComponent(graph);

		graphComponent.setTransferHandler(new GraphTransferHandler());
		Element elt = (Element) diagram.getValue();
		graphComponent.setPageFormat(graph.getModel().getPageFormat());
		// A missing attribute reads as an empty string, which parseInt rejects with
		// NumberFormatException.
		graphComponent.setHorizontalPageCount(Integer.parseInt(elt.getAttribute("horizontalCount")));
		graphComponent.setVerticalPageCount(Integer.parseInt(elt.getAttribute("verticalCount")));
		graphComponent.getViewport().setOpaque(false);
		graphComponent.setBackground(mxUtils.parseColor(elt.getAttribute("background")));
		graphComponent.setName(diagram.getId());
		// Limit is page size times scale times page count, truncated to int, minus a start margin
		// on both sides; for a 600-wide page at scale 1 across two pages this gives 1200 minus
		// twice SWIMLANE_START_POINT.
		graphComponent.setSwimlaneMaxWidth((int) (graphComponent.getPageFormat().getWidth() * graphComponent.getPageScale()
				* graphComponent.getHorizontalPageCount())
				- 2 * Constants.SWIMLANE_START_POINT);
		graphComponent.setSwimlaneMaxHeight((int) (graphComponent.getPageFormat().getHeight() * graphComponent.getPageScale()
				* graphComponent.getVerticalPageCount())
				- 2 * Constants.SWIMLANE_START_POINT);

		// Zooms on mouse wheel over the outline or with the platform modifier key held
		MouseWheelListener wheelTracker = new MouseWheelListener() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				DMNGraphModel model = graphComponent.getGraph().getModel();
				// No zooming while the model root has no children.
				if (model.getChildCount(model.getRoot()) > 0) {
					// && binds tighter than ||, so this zooms over the outline, or with Meta on
					// Mac, or with Control elsewhere.
					if (e.getSource() instanceof mxGraphOutline
							|| mxUtils.IS_MAC && e.isMetaDown() || !mxUtils.IS_MAC && e.isControlDown()) {
						// A negative rotation means the wheel moved up, away from the user.
						if (e.getWheelRotation() < 0) {
							graphComponent.zoomIn();
						} else {
							graphComponent.zoomOut();
						}
					}
				}
			}
		};

		// Handles mouse wheel events in the outline and graph component
		graphComponent.addMouseWheelListener(wheelTracker);

		graphComponent.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(final KeyEvent e) {
				// keyTyped sees characters, so both '=' and '+' zoom in, '0' fits the page, '1' to
				// '4' zoom to that factor and '5' zooms to half size.
				if (e.getKeyChar() == '-') {
					graphComponent.zoomOut();
				} else if (e.getKeyChar() == '=' || e.getKeyChar() == '+') {
					graphComponent.zoomIn();
				} else if (e.getKeyChar() == '0') {
					graphComponent.setZoomPolicy(mxGraphComponent.ZOOM_POLICY_PAGE);
				} else if (e.getKeyChar() == '1') {
					graphComponent.zoomTo(1, graphComponent.isCenterZoom());
				} else if (e.getKeyChar() == '2') {
					graphComponent.zoomTo(2, graphComponent.isCenterZoom());
				} else if (e.getKeyChar() == '3') {
					graphComponent.zoomTo(3, graphComponent.isCenterZoom());
				} else if (e.getKeyChar() == '4') {
					graphComponent.zoomTo(4, graphComponent.isCenterZoom());
				} else if (e.getKeyChar() == '5') {
					graphComponent.zoomTo(0.5, graphComponent.isCenterZoom());
				}
			}

			@Override
			public void keyPressed(final KeyEvent e) {
			}

			@Override
			public void keyReleased(final KeyEvent e) {
			}
		});

		// Applies the default edge style to newly connected edges without a style
		graphComponent.getConnectionHandler().addListener(mxEvent.CONNECT, new mxEventSource.mxIEventListener() {
			public void invoke(Object sender, mxEventObject evt) {
				DMNGraphModel model = graph.getModel();
				String eventName = evt.getName();

				mxCell selectCell = (mxCell) graph.getSelectionCell();
				if (selectCell == null) {
					Object[] cells = (Object[]) evt.getProperty("cells");
					if (cells != null && cells.length > 0) {
						selectCell = (mxCell) cells[0];
					}
				}

				// The style change and refresh run as one model update, closed in finally even if
				// styling throws, so the edit lands in the history as one step.
				model.beginUpdate();
				try {
					if (eventName.equals(mxEvent.CONNECT)) {
						mxCell edge = (mxCell) evt.getProperty("cell");
						if (model.isEdge(edge)) {
							// Only edges with an empty style get the default edge style; an
							// existing style is left alone.
							if (model.getStyle(edge).length() == 0) {
								GraphUtils.setEdgeStyle(graph, edge);
							}
						}
					}
					graph.refresh();
				} finally {
					model.endUpdate();
				}
			}
		});

		graphComponent.setLastViewRoot(diagram);

		if (mainGraphComponent == null) {
			mainGraphComponent = graphComponent;
		}
		graphComponentMap.put(diagram.getId(), graphComponent);
		createGraphOutline(graphComponent, wheelTracker);

		// If the last tab holds a JLabel, the new diagram goes before it so the label stays last;
		// with tabs [A, label] the count is 2, index drops to 1 and the result is [A, B, label].
		int index = getTabCount();
		if (index > 0 && this.getComponentAt(index - 1) instanceof JLabel) {
			index--;
		}
		add(graphComponent, index);
		setTitleAt(index, "Decision Requirements Diagram");

		// Both handlers are built only to attach themselves to the component; the instances are
		// not kept.
		new mxRubberband(graphComponent);
		new KeyboardHandler(graphComponent);

		graphComponent.getGraphControl().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Popup triggers arrive on press on some platforms and on release on others, so
				// both routes share one check.
				mouseReleased(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				DMNGraphModel model = graphComponent.getGraph().getModel();
				// No context menu while the model root has no children.
				if (e.isPopupTrigger() && model.getChildCount(model.getRoot()) > 0) {
					showPopupMenu(graphComponent, e);
				}
			}
		});

		return graphComponent;
	}

	public mxGraphOutline createGraphOutline(final DMNGraphComponent graphComponent, MouseWheelListener wheelTracker) {
		// The outline shares the wheel listener, and since the event source is then an
		// mxGraphOutline, wheel turns over it always zoom.
		mxGraphOutline graphOutline = new mxGraphOutline(graphComponent);
		graphOutline.addMouseWheelListener(wheelTracker);
		graphOutline.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double click fits the whole page into view.
				if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2) {
					graphComponent.setZoomPolicy(mxGraphComponent.ZOOM_POLICY_PAGE);
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
				mouseReleased(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					showOutlinePopupMenu(graphComponent, e);
				}
			}
		});

		// Relies on the component's name already being set to the diagram id in
		// createGraphComponent.
		graphOutlineMap.put(graphComponent.getName(), graphOutline);
		return graphOutline;
	}

	private void showPopupMenu(DMNGraphComponent graphComponent, MouseEvent e) {
		// The menu is placed in graph component coordinates, while the stored popup point keeps
		// the raw event point.
		Point pt = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), graphComponent);
		JPopupMenu menu = new DMNPopupMenu(this, e);
		graphComponent.setPopupPoint(e.getPoint());
		menu.show(graphComponent, pt.x, pt.y);
		e.consume();
	}

	private void showOutlinePopupMenu(final DMNGraphComponent graphComponent, MouseEvent e) {
		Point pt = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), e.getComponent());
		JCheckBoxMenuItem showLabels = new JCheckBoxMenuItem(ResourceMap.getString("showLabels.Action.text"));
		showLabels.setSelected(graphOutlineMap.get(graphComponent.getName()).isDrawLabels());
		showLabels.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The outline is looked up by name at click time and its label drawing flipped,
				// then repainted to show the change.
				graphOutlineMap.get(graphComponent.getName()).setDrawLabels(!graphOutlineMap.get(graphComponent.getName()).isDrawLabels());
				graphOutlineMap.get(graphComponent.getName()).repaint();
			}
		});

		JPopupMenu menu = new JPopupMenu();
		menu.add(showLabels);
		menu.show(e.getComponent(), pt.x, pt.y);
		e.consume();
	}

	public DMNGraphComponent getMainGraphComponent() {
		return mainGraphComponent;
	}

	public DMNGraphComponent getSelectedGraphComponent() {
		return (DMNGraphComponent) (getSelectedComponent());
	}

	public Collection<DMNGraphComponent> getGraphComponents() {
		return graphComponentMap.values();
	}

	public DMNGraph getGraph() {
		return graph;
	}

	public mxGraphOutline getGraphOutline() {
		// Returns the outline belonging to the selected tab, found by that component's name.
		return graphOutlineMap.get(getSelectedGraphComponent().getName());
	}

	public mxUndoManager getUndoManager() {
		return undoManager;
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		// Each tab switch tells the application which file is active, then drops the selection and
		// repaints.
		ASAF.fireViewEvent("selectFile", fileTab.getFile());
		graph.clearSelection();
		graph.refresh();
	}
}
