/* Stand-in for the maker's list message dialog (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.ext.rcp.jface;

import java.util.Collection;

import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * A message dialog listing items below its message. The return code is the pressed button's id,
 * standard labels such as IDialogConstants.YES_LABEL giving their standard ids.
 */
public class ListDialogWithToggle extends MessageDialogWithToggle {

	private static final int VISIBLE_ITEMS = 8;

	private final String[] items;

	private ListDialogWithToggle(int kind, Shell shell, String title, String message, String[] buttonLabels,
			Collection<Object> items) {
		super(shell, title, null, message, kind, buttonLabels, 0, null, false);
		this.items = items.stream().map(String::valueOf).sorted().toArray(String[]::new);
	}

	/**
	 * Opens, and blocks on, a dialog of the MessageDialog kind with the given buttons listing the
	 * items, without a toggle.
	 */
	public static ListDialogWithToggle openWithoutToggle(int kind, Shell shell, String title, String message,
			String[] buttonLabels, Collection<Object> items) {
		ListDialogWithToggle dialog = new ListDialogWithToggle(kind, shell, title, message, buttonLabels, items);
		dialog.open();
		return dialog;
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		List list = new List(parent, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		list.setItems(this.items);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = list.getItemHeight() * Math.max(1, Math.min(this.items.length, VISIBLE_ITEMS));
		list.setLayoutData(data);
		return list;
	}

	@Override
	protected Button createToggleButton(Composite parent) {
		Button toggle = super.createToggleButton(parent);
		GridData data = new GridData();
		data.exclude = true;
		toggle.setLayoutData(data);
		toggle.setVisible(false);
		return toggle;
	}
}
