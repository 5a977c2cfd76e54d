/*
 * Stand-in for the host application's base of module activators (not the real one). The
 * context is null where no OSGi framework runs (the host example and the tests).
 */
package org.dranovex.asaf;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class ModuleActivator implements BundleActivator {

	protected BundleContext context;

	public void start(BundleContext context) throws Exception {
		this.context = context;
	}

	public void stop(BundleContext context) throws Exception {
		this.context = null;
	}
}
