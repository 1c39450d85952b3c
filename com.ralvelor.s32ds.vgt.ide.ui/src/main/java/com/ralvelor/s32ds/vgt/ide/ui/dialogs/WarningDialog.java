package com.ralvelor.s32ds.vgt.ide.ui.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * An ErrorDialog titled with the localized warning text and showing the warning icon. Cancel is
 * the default button, so pressing Enter backs out. OK is labelled as ignoring the problem and
 * continuing.
 */
public class WarningDialog extends ErrorDialog {
	public WarningDialog(Shell parentShell, String message, IStatus status, int displayMask) {
		super(parentShell, Messages.WarningDialog_Warning, message, status, displayMask);
		// ErrorDialog builds its message by joining this text with the status message. Setting it
		// again leaves only the given text above the details.
		this.message = message;
	}
	
	/**
	 * Replaces ErrorDialog's buttons but keeps the Details toggle for the status children.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
	    // create recommended button (cancel)
	    createButton(parent, IDialogConstants.CANCEL_ID,
	            Messages.WarningDialog_Cancel_recommended, true);
	    // create 'Ignore and Continue' button
	    createButton(parent, IDialogConstants.OK_ID,
	            Messages.WarningDialog_Ignore_and_continue, false);
	    // create Details button.
	    createDetailsButton(parent);
	  }
	@Override
	  public Image getImage() {
	      return getWarningImage();
	  }

}
