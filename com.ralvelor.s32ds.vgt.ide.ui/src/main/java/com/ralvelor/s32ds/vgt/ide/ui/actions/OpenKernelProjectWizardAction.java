package com.ralvelor.s32ds.vgt.ide.ui.actions;

/**
 * Action which opens the kernel project wizard.
 *
 */
public class OpenKernelProjectWizardAction extends OpenWizardAction {

	/**
	 * Binds the base action to the kernel project wizard ID.
	 */
	public OpenKernelProjectWizardAction() {
		super (ActionsConstants.KERNEL_PROJECT_WIZARD_ID);
	}

}
