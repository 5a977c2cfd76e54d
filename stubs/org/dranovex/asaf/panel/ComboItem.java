/*
 * Stand-in for the host application's combo-box entry (not the real one): wraps a value and is
 * equal to any entry whose value reads the same.
 */
package org.dranovex.asaf.panel;

public class ComboItem {

	private Object value;

	public ComboItem(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ComboItem && toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
