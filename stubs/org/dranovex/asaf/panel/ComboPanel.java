/*
 * Stand-in for the host application's labelled combo-box panel (not the real one): offers a list
 * of choices (as ComboItems) for a named property of its owner; the owner panel reads the choice.
 */
package org.dranovex.asaf.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.dranovex.model.XMLElement;

public class ComboPanel extends Panel {

	private static final long serialVersionUID = 1L;

	protected JComboBox<Object> comboBox = new JComboBox<Object>();

	/**
	 * @param isEditable free text allowed; @param isVertical the label above the box; @param isEnabled
	 */
	public ComboPanel(PanelContainer pc, XMLElement owner, String name, List<?> choices, boolean isEditable,
			boolean isVertical, boolean isEnabled) {
		super(pc, owner);
		setLayout(new BorderLayout(5, 0));
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		for (Object choice : choices) {
			comboBox.addItem(new ComboItem(choice));
		}
		comboBox.setEditable(isEditable);
		comboBox.setEnabled(isEnabled);
		comboBox.setName(name);
		JLabel label = new JLabel(getLabelText(name));
		label.setPreferredSize(new Dimension(80, label.getPreferredSize().height));
		add(label, isVertical ? BorderLayout.NORTH : BorderLayout.WEST);
		add(comboBox, BorderLayout.CENTER);
	}

	public void setSelectedItem(Object item) {
		comboBox.setSelectedItem(item);
	}

	public Object getSelectedItem() {
		return comboBox.getSelectedItem();
	}

	public int getSelectedIndex() {
		return comboBox.getSelectedIndex();
	}

	public void addActionListener(ActionListener l) {
		comboBox.addActionListener(l);
	}

	@Override
	public Dimension getMaximumSize() {
		return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
	}
}
