/*
 * Decides whether work goes on after validation. A status with neither the error nor the warning
 * bit passes without a dialog. Any other status opens a WarningDialog, and work goes on only if
 * the user presses its OK button.
 */
package com.ralvelor.s32ds.vgt.ide.ui.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ValidationDialog {

	public static boolean confirmContinuation(final IStatus status) {
		  // Severity is tested as a bit mask, so OK, INFO and CANCEL return true at once.
		  if (((status.getSeverity() & (IStatus.ERROR | IStatus.WARNING)) == 0)) {
			 return true; 
		  }
		  
		// The pattern is filled with the error text only when severity is exactly ERROR; otherwise
		// the warning text is used.
		final String message = NLS
				.bind(ValidationMessages.ConfirmationDialog_validation_pattern_message,
						status.getSeverity() == IStatus.ERROR ? ValidationMessages.ConfirmationDialog_validation_error
								: ValidationMessages.ConfirmationDialog_validation_warning);
		return confirmContinuation(status, message);
	}

	/**
	 * Asks the user with the given message whether to continue despite the status.
	 */
	public static boolean confirmContinuation(final IStatus status, final String message) {
		final Shell shell = Display.getDefault().getActiveShell();
		// The mask ERROR|WARNING lets the details area list child statuses of either severity.
		WarningDialog dialog = new WarningDialog(shell, message, status, IStatus.ERROR | IStatus.WARNING);
		if (dialog.open() == Window.OK) {
			return true;
		}
		return false;
	}
}
