/*
 * Reacts to a code-emit status by showing an information dialog, but only while the
 * show-generation-result preference equals "always". The dialog runs asynchronously on the UI
 * thread, so handleStatus returns null at once. Its toggle can switch the preference to stop
 * future dialogs.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui.handlers;

import com.ralvelor.s32ds.ext.rcp.statushandlers.RcpStatusHandler;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class VgtEmitFinishedNotificationHandler implements RcpStatusHandler {

	@Override
	public Object handleStatus(IStatus status, Object source) throws CoreException {

		IPreferenceStore store = VgtIdeUi.getPreferenceStore();
		String option = VgtIdeUi.PREFERENCE_SHOW_GENERATION_RESULT;
		// A dialog appears only when the value is exactly "always".
		String show = store.getString(option);

		if ("always".equals(show)) {

			final Display defaultDisplay = Display.getDefault();

			// asyncExec lets a non-UI caller schedule the dialog without waiting for it.
			defaultDisplay.asyncExec(() -> {
				MessageDialogWithToggle dialog = MessageDialogWithToggle.open(MessageDialog.INFORMATION,
						defaultDisplay.getActiveShell(), HandlerMessages.Handler_information,
						HandlerMessages.NotifyEmitFinishedStatusHandler_code_emit_completed,
						HandlerMessages.Handler_dont_show_again, false, store, option, SWT.SHEET);

				int result = dialog.getReturnCode();
				// When the toggle is checked, a YES_ID return stores "always" and any other button
				// stores "never", which suppresses the dialog from then on. When it is unchecked,
				// the preference is left alone.
				if (dialog.getToggleState()) {
					String preferenceValue;
					if (result == IDialogConstants.YES_ID) {
						preferenceValue = "always";
					} else {
						preferenceValue = "never";
					}

					store.setValue(option, preferenceValue);
				}
			});
		}
		return null;
	}

}
