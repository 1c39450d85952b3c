/* Stand-in for a plug-in that contributes a VGT representer (not available here): one small graph representer. */
package com.ralvelor.s32ds.vgt.representer.standin;

import com.ralvelor.s32ds.vgt.ide.ui.wizards.VgtProjectWizardBase;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.VgtProjectWizardPage;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;

/**
 * New graph project, with its target project group.
 */
public class GraphProjectWizard extends VgtProjectWizardBase {

	public GraphProjectWizard() {
		super(GraphRepresenter.ID);
	}

	@Override
	protected VgtProjectWizardPage createProjectCreationPage() {
		return new VgtProjectWizardPage("graphProjectPage", true); //$NON-NLS-1$
	}

	@Override
	protected void initWizard(Wizard wizard, WizardPage page) {
		wizard.setWindowTitle("New VGT Graph Project"); //$NON-NLS-1$
		page.setTitle("VGT Graph Project"); //$NON-NLS-1$
		page.setDescription("Create a new VGT graph project"); //$NON-NLS-1$
	}
}
