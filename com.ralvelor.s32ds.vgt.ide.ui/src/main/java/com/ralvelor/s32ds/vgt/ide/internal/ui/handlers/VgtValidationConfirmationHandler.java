/*
 * Decides whether work may continue after validation. OK, INFO and WARNING statuses return true,
 * CANCEL returns false, and ERROR asks the user through a dialog. Any other severity is thrown
 * back as a CoreException carrying the status.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui.handlers;

import com.ralvelor.s32ds.ext.rcp.statushandlers.RcpStatusHandler;
import com.ralvelor.s32ds.vgt.ide.ui.dialogs.ValidationDialog;
import com.ralvelor.s32ds.vgt.ide.ui.dialogs.ValidationMessages;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

public class VgtValidationConfirmationHandler implements RcpStatusHandler {

	/**
	 * A one-element array lets the anonymous Runnable hand the user's answer back to handleStatus.
	 */
	private final boolean[] dialogResult = new boolean[1];

	@Override
	public Object handleStatus(IStatus status, Object source) throws CoreException {

		switch (status.getSeverity()) {

		case IStatus.OK:
		case IStatus.INFO:
		case IStatus.WARNING:
			return true;

		case IStatus.ERROR: {
			// suitable dialog message
			final String message = NLS.bind(ValidationMessages.ConfirmationDialog_validation_pattern_message, //
					status.getSeverity() == IStatus.ERROR ? ValidationMessages.ConfirmationDialog_validation_error
							: ValidationMessages.ConfirmationDialog_validation_warning);

			// syncExec blocks the calling thread until the dialog closes, so dialogResult holds
			// the answer when it is read below.
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					dialogResult[0] = ValidationDialog.confirmContinuation(status, message);

				}
			});
			// confirm if user wishes to go forward despite the errors
			if (!dialogResult[0]) {
				return false;

			} else {
				return true;
			}
		}
		case IStatus.CANCEL:
			return false;
		default:
			throw new CoreException(status);
		}
	}
}
