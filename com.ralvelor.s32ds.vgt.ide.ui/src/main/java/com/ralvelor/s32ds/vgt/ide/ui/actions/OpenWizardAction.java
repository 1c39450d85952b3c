/*
 * Base action that opens a workbench wizard by id, with the id given by each subclass constructor.
 * run looks the id up in the new-wizard registry first and falls back to the import-wizard
 * registry. It does nothing if there is no active window or if neither registry knows the id.
 * openWizard creates the wizard with an empty selection, shows it in a dialog parented to the
 * active window's shell, and closes the intro part when the user finishes with OK.
 */
package com.ralvelor.s32ds.vgt.ide.ui.actions;

import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.intro.IIntroPart;
import org.eclipse.ui.wizards.IWizardDescriptor;

/**
 * Implementation of an <code>Action</code> which opens a wizard.
 *
 */
public abstract class OpenWizardAction extends Action {

	/** The real wizard ID */
	private String wizardId;

	/**
	 * <p>
	 * Constructor for OpenWizardAction.
	 * </p>
	 *
	 * @param wizardId
	 *            a {@link java.lang.String} object.
	 */
	public OpenWizardAction(String wizardId) {
		super();
		this.wizardId = wizardId;
	}

	/** {@inheritDoc} */
	@Override
	public void run() {
		Shell shell = null;

		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (null != activeWindow) {
			shell = activeWindow.getShell();
			try {
				IWizardDescriptor wizardDesc = PlatformUI.getWorkbench()
									  .getNewWizardRegistry()
					                              .findWizard(this.wizardId);
				if (null != wizardDesc) {
					openWizard(shell, wizardDesc);
				}
				else {
					// The fallback lets import wizard ids, such as the examples wizard, work
					// through the same action.
					wizardDesc = PlatformUI.getWorkbench()
							.getImportWizardRegistry()
				                        .findWizard(this.wizardId);
					if (null != wizardDesc) {
						openWizard(shell, wizardDesc);
					}
				}
			} catch (CoreException ex) {
				// A failure to create the wizard is logged, not shown to the user.
				VgtIdeUiActivator.getDefault().getLog().log(ex.getStatus());
			}
		}
	}

	private void openWizard(Shell shell, IWizardDescriptor wizardDesc) throws CoreException {
		if (wizardDesc != null) {
			IWorkbenchWizard wizard = wizardDesc.createWizard();
			wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
			WizardDialog dialog = new WizardDialog(shell, wizard);
			// Cancel leaves the intro open; only a finished wizard closes it.
			if (dialog.open() == Window.OK) {
				IIntroPart introPart = PlatformUI.getWorkbench().getIntroManager().getIntro();
				PlatformUI.getWorkbench().getIntroManager().closeIntro(introPart);
			}
		}
	}
}
