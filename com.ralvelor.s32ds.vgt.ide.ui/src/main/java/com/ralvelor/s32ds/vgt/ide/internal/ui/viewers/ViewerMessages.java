/*
 * Holds localized viewer strings; the static block fills each public static field from the
 * properties bundle entry with the same key when the class loads.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui.viewers;

import org.eclipse.osgi.util.NLS;

public class ViewerMessages extends NLS {
	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.vgt.ide.internal.ui.viewers.viewer_messages"; //$NON-NLS-1$

	public static String EnumeratorLabelProvider_e_get_text;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, ViewerMessages.class);
	}

	private ViewerMessages() {
	}
}
