/* Stand-in for the maker's logging helper (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.ext.rcp.runtime;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public final class Log {

	private Log() {
	}

	/**
	 * Logs status to the log of the named bundle, or to this bundle's log when no such bundle is
	 * installed.
	 */
	public static void log(IStatus status, String bundleSymbolicName) {
		Bundle bundle = bundleSymbolicName == null ? null : Platform.getBundle(bundleSymbolicName);
		if (bundle == null) {
			bundle = FrameworkUtil.getBundle(Log.class);
		}
		Platform.getLog(bundle).log(status);
	}
}
