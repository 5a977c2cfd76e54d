/*
 * Stand-in for the host application's panel factory base class (not the real one): builds the
 * editing panel for an object and domain inside the container that hands itself to it.
 */
package org.dranovex.asaf.panel;

public abstract class PanelFactory {

	protected PanelContainer panelContainer;

	public PanelContainer getPanelContainer() {
		return panelContainer;
	}

	public abstract Panel createPanel(Object obj, String domain);
}
