/*
 * Localized wizard texts. NLS loads them when the class loads, from the bundle named by
 * BUNDLE_NAME, matching each field to a key by name.
 */
package com.ralvelor.s32ds.vgt.ide.ui.wizards;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.vgt.ide.ui.wizards.messages"; //$NON-NLS-1$

	public static String VgtProjectPage_validate_error;
	public static String VgtProjectPage_restricted_symbols_occurred;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	private Messages() {
	}

}
