/* Stand-in for the maker's C identifier validator (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.ext.rcp.databinding.validation;

import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

import com.ralvelor.s32ds.ext.ide.internal.resources.ResourcesMessages;

public class CIdentifierValidator {

	private static final String PLUGIN_ID = "com.ralvelor.s32ds.standin"; //$NON-NLS-1$

	private static final Pattern C_IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*"); //$NON-NLS-1$

	/**
	 * OK when value is a String that is a C identifier; an error naming the value otherwise.
	 */
	public IStatus validate(Object value) {
		if (value instanceof String text && C_IDENTIFIER.matcher(text).matches()) {
			return Status.OK_STATUS;
		}
		return new Status(IStatus.ERROR, PLUGIN_ID,
				NLS.bind(ResourcesMessages.CIdentifierValidator_not_c_identifier, String.valueOf(value)));
	}
}
