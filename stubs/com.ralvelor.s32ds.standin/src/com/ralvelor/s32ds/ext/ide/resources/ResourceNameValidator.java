/* Stand-in for the maker's resource name validator (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.ext.ide.resources;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

import com.ralvelor.s32ds.ext.ide.internal.resources.ResourcesMessages;

public class ResourceNameValidator {

	private static final String PLUGIN_ID = "com.ralvelor.s32ds.standin"; //$NON-NLS-1$

	/**
	 * An error naming the first character of name that is not a letter, a digit, '_', '-' or '.';
	 * OK otherwise.
	 */
	public IStatus validate(String name) {
		if (name == null) {
			return Status.OK_STATUS;
		}
		for (int i = 0; i < name.length();) {
			int c = name.codePointAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '-' && c != '.') {
				return new Status(IStatus.ERROR, PLUGIN_ID, NLS.bind(ResourcesMessages.ResourceNameValidator_invalid_character,
						new String(Character.toChars(c))));
			}
			i += Character.charCount(c);
		}
		return Status.OK_STATUS;
	}
}
