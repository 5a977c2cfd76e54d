/*
 * Stand-in for the host BPMN editor's labelled combo-box panel (not the real one): chooses the
 * value of an XMLElement from a list. Map.Entry<id, element> choices show the element's name and
 * save the id ("#" + id for an href); XMLEmptyElement is the empty choice; other choices save
 * their text.
 */
package org.dranovex.bpmn.editor.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;

public class XMLComboPanel extends XMLPanel {

	private static final long serialVersionUID = 1L;

	protected JComboBox<Object> comboBox = new JComboBox<Object>();
	protected boolean isHref;

	/**
	 * @param name the label's name, or null for the element's own name
	 * @param isEditable free text allowed; @param isVertical the label above the box; @param isEnabled
	 */
	public XMLComboPanel(PanelContainer pc, XMLElement el, String name, List<?> choices, boolean isEditable,
			boolean isVertical, boolean isEnabled) {
		super(pc, el);
		setLayout(new BorderLayout(5, 0));
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		isHref = "href".equals(el.toName());
		for (Object choice : choices) {
			comboBox.addItem(choice);
		}
		comboBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, choiceText(value), index, isSelected, cellHasFocus);
			}
		});
		comboBox.setEditable(isEditable);
		comboBox.setEnabled(isEnabled);
		comboBox.setName(name != null ? name : el.toName());

		// The current value is chosen; one that is not offered is added, so saving keeps it.
		String value = el.toValue();
		if (isHref && value.startsWith("#")) {
			value = value.substring(1);
		}
		Object current = findChoice(value);
		if (current == null && !value.isEmpty()) {
			comboBox.addItem(value);
			current = value;
		}
		if (current != null) {
			comboBox.setSelectedItem(current);
		} else {
			comboBox.setSelectedIndex(-1);
		}

		JLabel label = new JLabel(getLabelText(name != null ? name : el.toName()));
		label.setPreferredSize(new Dimension(80, label.getPreferredSize().height));
		add(label, isVertical ? BorderLayout.NORTH : BorderLayout.WEST);
		add(comboBox, BorderLayout.CENTER);
	}

	/**
	 * The shown text: a Map.Entry shows its element's name (or its id when unnamed).
	 */
	protected static String choiceText(Object choice) {
		if (choice instanceof Map.Entry) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) choice;
			XMLElement name = entry.getValue() instanceof XMLComplexElement ? ((XMLComplexElement) entry.getValue()).get("name") : null;
			if (name != null && !name.toValue().isEmpty()) {
				return name.toValue();
			}
		}
		return savedValue(choice);
	}

	/**
	 * The choice whose saved value is the given one.
	 */
	protected Object findChoice(String value) {
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			if (savedValue(comboBox.getItemAt(i)).equals(value)) {
				return comboBox.getItemAt(i);
			}
		}
		return null;
	}

	private static String savedValue(Object choice) {
		if (choice instanceof Map.Entry) {
			return String.valueOf(((Map.Entry<?, ?>) choice).getKey());
		}
		return choice == null ? "" : choice.toString();
	}

	public Object getSelectedItem() {
		return comboBox.getSelectedItem();
	}

	/**
	 * Selects the choice that is item, or whose saved value reads as item.
	 */
	public void setSelectedItem(Object item) {
		Object choice = findChoice(savedValue(item));
		comboBox.setSelectedItem(choice != null ? choice : item);
	}

	/**
	 * The value saveObjects writes, without the "#" of an href; "" for no or the empty choice.
	 */
	public String getSavedItemValue() {
		return savedValue(comboBox.getSelectedItem());
	}

	public void addActionListener(ActionListener l) {
		comboBox.addActionListener(l);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		comboBox.setEnabled(enabled);
	}

	@Override
	public void saveObjects() {
		String value = getSavedItemValue();
		((XMLElement) owner).setValue(isHref && comboBox.getSelectedItem() instanceof Map.Entry ? "#" + value : value);
	}

	@Override
	public Dimension getMaximumSize() {
		return fieldMaximumSize();
	}
}
