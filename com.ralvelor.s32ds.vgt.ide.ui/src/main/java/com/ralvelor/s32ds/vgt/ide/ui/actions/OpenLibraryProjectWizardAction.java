package com.ralvelor.s32ds.vgt.ide.ui.actions;

/**
 * Action which opens the library project wizard.
 *
 */
public class OpenLibraryProjectWizardAction extends OpenWizardAction {

	/**
	 * Binds the base action to the multi-core ARM library wizard ID.
	 */
	public OpenLibraryProjectWizardAction() {
		super(ActionsConstants.LIBRARY_PROJECT_WIZARD_ID);
	}

}
