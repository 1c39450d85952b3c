/* Stand-in for a plug-in that contributes a VGT representer (not available here): one small graph representer. */
package com.ralvelor.s32ds.vgt.representer.standin;

import com.ralvelor.s32ds.vgt.ide.ui.wizards.VgtProjectWizardBase;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.VgtProjectWizardPage;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.pages.VgtProjectWizardProgramPage;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;

/**
 * New program project, with the program page's target project group.
 */
public class ProgramProjectWizard extends VgtProjectWizardBase {

	public ProgramProjectWizard() {
		super(GraphRepresenter.ID);
	}

	@Override
	protected VgtProjectWizardPage createProjectCreationPage() {
		return new VgtProjectWizardProgramPage("programProjectPage"); //$NON-NLS-1$
	}

	@Override
	protected void initWizard(Wizard wizard, WizardPage page) {
		wizard.setWindowTitle("New VGT Program Project"); //$NON-NLS-1$
		page.setTitle("VGT Program Project"); //$NON-NLS-1$
		page.setDescription("Create a new VGT program project"); //$NON-NLS-1$
	}
}
