package com.ralvelor.s32ds.vgt.ide.ui.wizards;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;

/**
 * Layout helpers shared by the wizard pages and their models.
 */
public class VgtWizards {

	private VgtWizards() {
	}

	/**
	 * Gives the button the standard dialog button width, or its own width when that is larger.
	 */
	public static void setButtonLayoutData(Button button, FontMetrics fontMetrics) {
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		// Standard dialog button width, converted from dialog units to pixels for the current
		// font, so it scales with the font size.
		int widthHint = Dialog.convertHorizontalDLUsToPixels(fontMetrics, IDialogConstants.BUTTON_WIDTH);
		Point minSize = button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		// Taking the larger keeps a long or translated label from being clipped.
		data.widthHint = Math.max(widthHint, minSize.x);
		button.setLayoutData(data);
	}
}
