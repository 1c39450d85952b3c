/*
 * Opens a wizard whose id arrives as a command parameter, looking it up first among new-resource
 * wizards and then among import wizards. The wizard is shown in a dialog on the active window's
 * shell. An unknown id does nothing, and a failure to create the wizard is both shown to the user
 * and logged.
 */
package com.ralvelor.s32ds.vgt.ide.ui.wizards;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.statushandlers.StatusManager;
import org.eclipse.ui.wizards.IWizardDescriptor;

public class VgtModelWizardHandler extends AbstractHandler {
    /**
     * Name of the command parameter whose value execute uses as the wizard id.
     */
    public static final String COMMAND_PARAM_ID = "command.parameter.wizardId";

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        // The checked variant throws ExecutionException when there is no active window, so nothing
        // is looked up in that case.
        final IWorkbenchWindow activeWindow = HandlerUtil.getActiveWorkbenchWindowChecked(event);
        String wizardId = event.getParameter(COMMAND_PARAM_ID);
        IWizardDescriptor wizardDesc = PlatformUI.getWorkbench().getNewWizardRegistry().findWizard(wizardId);
        if (wizardDesc == null) {
            // Import wizards are searched only when no new-resource wizard has this id.
            wizardDesc = PlatformUI.getWorkbench().getImportWizardRegistry().findWizard(wizardId);
        }

        if (wizardDesc != null) {
            try {
                IWorkbenchWizard wizard = wizardDesc.createWizard();
                // An empty selection is passed, so the wizard never sees the current workbench
                // selection.
                wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);

                WizardDialog dialog = new WizardDialog(activeWindow.getShell(), wizard);
                // create builds the dialog's controls before open shows it; the dialog's return
                // code is not used.
                dialog.create();
                dialog.open();
            } catch (CoreException e) {
                StatusManager.getManager().handle(e.getStatus(), StatusManager.SHOW | StatusManager.LOG);
            }
        }

        // The handler returns no result in every case.
        return null;
    }
}
