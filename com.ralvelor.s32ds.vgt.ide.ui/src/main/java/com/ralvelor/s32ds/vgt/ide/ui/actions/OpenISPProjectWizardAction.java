package com.ralvelor.s32ds.vgt.ide.ui.actions;

/**
 * Action which opens the ISP project wizard.
 *
 */
public class OpenISPProjectWizardAction extends OpenWizardAction {

	/**
	 * Binds the base action to the ISP data-flow project wizard ID.
	 */
	public OpenISPProjectWizardAction() {
		super (ActionsConstants.ISP_PROJECT_WIZARD_ID);
	}

}
