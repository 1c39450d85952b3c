/* Stand-in for a plug-in that contributes a VGT representer (not available here): one small graph representer. */
package com.ralvelor.s32ds.vgt.representer.standin;

import org.eclipse.sirius.business.api.componentization.ViewpointRegistry;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Registers the graph viewpoint when the bundle starts.
 */
public class Activator implements BundleActivator {

	public static final String PLUGIN_ID = "com.ralvelor.s32ds.vgt.representer.standin"; //$NON-NLS-1$

	@Override
	public void start(BundleContext context) throws Exception {
		ViewpointRegistry.getInstance().registerFromPlugin(PLUGIN_ID + "/description/graph.odesign"); //$NON-NLS-1$
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
