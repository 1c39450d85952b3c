package com.ralvelor.s32ds.vgt.ide.ui.actions;

/**
 * Action which opens the graph project wizard.
 *
 */
public class OpenGraphProjectWizardAction extends OpenWizardAction {

	/**
	 * Binds the base action to the graph project wizard ID.
	 */
	public OpenGraphProjectWizardAction() {
		super (ActionsConstants.GRAPH_PROJECT_WIZARD_ID);
	}

}
