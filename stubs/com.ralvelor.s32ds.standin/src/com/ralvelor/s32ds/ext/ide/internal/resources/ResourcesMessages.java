/* Stand-in for the maker's resources messages (not available here): only the members the VGT IDE UI plug-in and this stand-in use. */
package com.ralvelor.s32ds.ext.ide.internal.resources;

import org.eclipse.osgi.util.NLS;

public class ResourcesMessages extends NLS {

	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.ext.ide.internal.resources.messages"; //$NON-NLS-1$

	public static String ProjectSelectionDialog_select_target_project;
	public static String ProjectSelectionDialog_title;
	public static String ResourceNameValidator_invalid_character;
	public static String CIdentifierValidator_not_c_identifier;
	public static String ProjectDirectoryFileSystemValidator_not_absolute;
	public static String ProjectDirectoryFileSystemValidator_no_existing_parent;
	public static String ProjectDirectoryFileSystemValidator_not_writable;
	public static String ProjectDirectoryFileSystemValidator_not_directory;

	static {
		NLS.initializeMessages(BUNDLE_NAME, ResourcesMessages.class);
	}

	private ResourcesMessages() {
	}
}
