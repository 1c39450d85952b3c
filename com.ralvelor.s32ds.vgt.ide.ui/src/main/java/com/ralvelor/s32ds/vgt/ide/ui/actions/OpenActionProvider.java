/*
 * Contributes an action that opens selected Sirius representations to a common navigator:
 * fillActionBars binds it as the global Open handler, and fillContextMenu adds it after the open
 * group. Each call builds a fresh action and gives it the current selection, so its enablement
 * follows that selection.
 */
package com.ralvelor.s32ds.vgt.ide.ui.actions;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.ICommonActionConstants;
import org.eclipse.ui.navigator.ICommonMenuConstants;

public class OpenActionProvider extends CommonActionProvider {

	/** {@inheritDoc} */
	@Override
	public void fillActionBars(IActionBars actionBars) {
		super.fillActionBars(actionBars);
		
		IStructuredSelection selection = (IStructuredSelection) getContext().getSelection();
		
		OpenRepresenatationAction openRepresentationAction = new OpenRepresenatationAction();
		openRepresentationAction.selectionChanged(selection);
		// The Open handler is bound only when the selection holds at least one representation.
		if (openRepresentationAction.isEnabled()){
			actionBars.setGlobalActionHandler(ICommonActionConstants.OPEN, openRepresentationAction);
		}
	}

	@Override
	public void fillContextMenu(IMenuManager menu) {
		super.fillContextMenu(menu);

		if (getContext().getSelection().isEmpty()) {
			return;
		}
	
		IStructuredSelection selection = (IStructuredSelection) getContext().getSelection();
		
		OpenRepresenatationAction openAction = new OpenRepresenatationAction();
		openAction.selectionChanged(selection);

		// Inserted for any non-empty selection, so it appears disabled when nothing selected is a
		// representation.
		menu.insertAfter(ICommonMenuConstants.GROUP_OPEN, openAction);		
	}

}
