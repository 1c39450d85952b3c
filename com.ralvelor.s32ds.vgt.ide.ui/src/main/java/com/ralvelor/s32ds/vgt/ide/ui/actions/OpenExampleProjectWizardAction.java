package com.ralvelor.s32ds.vgt.ide.ui.actions;

/**
 * Action which opens the example project wizard.
 *
 */
public class OpenExampleProjectWizardAction extends OpenWizardAction {

	/**
	 * Binds the base action to the examples import wizard ID; run finds it in the import registry,
	 * not the new-wizard registry.
	 */
	public OpenExampleProjectWizardAction() {
		super (ActionsConstants.EXAMPLE_PROJECT_WIZARD_ID);
	}

}
