package com.ralvelor.s32ds.vgt.ide.ui.actions;

/**
 * Action which opens the program project wizard.
 *
 */
public class OpenProgramProjectWizardAction extends OpenWizardAction {

	/**
	 * Binds the base action to the program project wizard ID.
	 */
	public OpenProgramProjectWizardAction() {
		super (ActionsConstants.PROGRAM_PROJECT_WIZARD_ID);
	}

}
