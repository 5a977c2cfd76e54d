package org.dranovex.dmn.editor.panels.dmn.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;

import org.dranovex.dmn.editor.panels.DMNEditorDialog;
import org.dranovex.model.dmn.elements.BusinessKnowledgeModel;

/**
 * Header UI of a boxed invocation, painted over both columns in two lines like ContextHeaderUI:
 * the invoked business knowledge model's name in bold (row -2) and below it the link line (row -1),
 * the call with its parameters. A nested invocation (context entry) shows the link line only. A
 * click on the link line opens the preview of the invoked business knowledge model.
 */
public class InvocationHeaderUI extends BasicTableHeaderUI {

	private final MouseAdapter linkListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent event) {
			InvocationModel model = getInvocationModel();
			if (model.isContextEntry() || event.getY() >= getOneHeaderHeight()) {
				DMNEditorDialog.createDialog().show(null, false, null, "saveAsImage", model,
						"previewBusinessKnowledgeModel");
			}
		}
	};

	@Override
	protected void installListeners() {
		super.installListeners();
		header.addMouseListener(linkListener);
	}

	@Override
	protected void uninstallListeners() {
		header.removeMouseListener(linkListener);
		super.uninstallListeners();
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		return new Dimension(super.getPreferredSize(c).width,
				getOneHeaderHeight() * (getInvocationModel().isContextEntry() ? 1 : 2));
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		if (header.getColumnModel().getColumnCount() <= 0) {
			return;
		}

		InvocationModel model = getInvocationModel();
		BusinessKnowledgeModel businessKnowledgeModel = model.getInvocation().getInvokedBusinessKnowledgeModel();
		int width = header.getColumnModel().getTotalColumnWidth();
		int line = getOneHeaderHeight();
		int y = 0;

		// -- upper line: business knowledge model name

		if (!model.isContextEntry()) {
			Component rendererComponent = header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(),
					businessKnowledgeModel.getName(), false, false, -2, 0);
			rendererPane.paintComponent(g, rendererComponent, header, 0, 0, width, line + 1, true);
			y = line;
		}

		// -- link line: the call, e.g. "Discount(amount,customer)"

		String text = "";
		for (int row = 0; row < model.getRowCount(); row++) {
			if (!text.isEmpty()) {
				text += ",";
			}
			text += model.getValueAt(row, 0);
		}
		text = businessKnowledgeModel.getName() + "(" + text + ")";

		Component rendererComponent = header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), text,
				false, false, -1, 0);
		rendererPane.paintComponent(g, rendererComponent, header, 0, y, width, header.getHeight() - y, true);

		rendererPane.removeAll();
	}

	/**
	 * Height of one header line, taken from the renderer (32 px).
	 */
	private int getOneHeaderHeight() {
		return ((Component) header.getDefaultRenderer()).getPreferredSize().height;
	}

	private InvocationModel getInvocationModel() {
		return (InvocationModel) header.getTable().getModel();
	}
}
