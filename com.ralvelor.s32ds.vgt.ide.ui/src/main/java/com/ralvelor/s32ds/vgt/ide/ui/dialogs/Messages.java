/*
 * Localized texts for the dialogs and wizard pages. NLS fills them when the class loads, from the
 * bundle named by BUNDLE_NAME. Each public static field gets the value of the bundle key with the
 * same name.
 */
package com.ralvelor.s32ds.vgt.ide.ui.dialogs;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.vgt.ide.ui.dialogs.messages"; //$NON-NLS-1$

	public static String MapValueSelector_Enter_diagram_name_prefix;
	
	public static String WarningDialog_Cancel_recommended;
	public static String WarningDialog_Ignore_and_continue;
	public static String WarningDialog_Warning;
	
	public static String VgtWizardPages_BrowseButtonText;
	public static String VgtWizardPages_ProjectLabel;
	public static String VgtWizardPages_DefaultTargetProjectLabel;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
