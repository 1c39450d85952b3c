package com.ralvelor.s32ds.vgt.ide.ui.actions;

/**
 * Action which opens the application project wizard.
 *
 */
public class OpenApplicationProjectWizardAction extends OpenWizardAction {

	/**
	 * Binds the base action to the multi-core ARM application wizard ID.
	 */
	public OpenApplicationProjectWizardAction() {
		super(ActionsConstants.APPLICATION_PROJECT_WIZARD_ID);
	}

}
