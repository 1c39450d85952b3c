package com.ralvelor.s32ds.vgt.ide.ui.actions;

/**
 * Constants for actions. Provides a central point in Java that must agree with actions
 * contributed via XML extension points.
 */
public class ActionsConstants {

	/** Constant <code>KERNEL_PROJECT_WIZARD_ID="com.ralvelor.s32ds.vgt.vpt.kernel.ui.newWizards.wizard.vkernel.project"</code> */
	public static final String KERNEL_PROJECT_WIZARD_ID = "com.ralvelor.s32ds.vgt.vpt.kernel.ui.newWizards.wizard.vkernel.project"; //$NON-NLS-1$
	/** Constant <code>GRAPH_PROJECT_WIZARD_ID="com.ralvelor.s32ds.vgt.vpt.graph.ui.newWizards.wizard.vgraph.project"</code> */
	public static final String GRAPH_PROJECT_WIZARD_ID = "com.ralvelor.s32ds.vgt.vpt.graph.ui.newWizards.wizard.vgraph.project"; //$NON-NLS-1$
	/** Constant <code>PROGRAM_PROJECT_WIZARD_ID="com.ralvelor.s32ds.vgt.vpt.program.ui.newWizards.wizard.vprogram.project"</code> */
	public static final String PROGRAM_PROJECT_WIZARD_ID = "com.ralvelor.s32ds.vgt.vpt.program.ui.newWizards.wizard.vprogram.project"; //$NON-NLS-1$
	/** Constant <code>ISP_PROJECT_WIZARD_ID="com.ralvelor.s32ds.vgt.vpt.isp.ui.newWizards.wizard.isp.dataflow.project"</code> */
	public static final String ISP_PROJECT_WIZARD_ID = "com.ralvelor.s32ds.vgt.vpt.isp.ui.newWizards.wizard.isp.dataflow.project"; //$NON-NLS-1$
	/** Constant <code>APPLICATION_PROJECT_WIZARD_ID="com.freescale.s32ds.cross.wizard.S32DSMultiCoreARMApplicationWizard"</code> */
	public static final String APPLICATION_PROJECT_WIZARD_ID = "com.freescale.s32ds.cross.wizard.S32DSMultiCoreARMApplicationWizard"; //$NON-NLS-1$
	/** Constant <code>LIBRARY_PROJECT_WIZARD_ID="com.freescale.s32ds.cross.wizard.S32DSMultiCoreARMLibraryWizard"</code> */
	public static final String LIBRARY_PROJECT_WIZARD_ID = "com.freescale.s32ds.cross.wizard.S32DSMultiCoreARMLibraryWizard"; //$NON-NLS-1$
	/** Constant <code>EXAMPLE_PROJECT_WIZARD_ID="com.ralvelor.s32ds.ext.ide.examples.ui.wizards.wizard.import.wizards"</code> */
	public static final String EXAMPLE_PROJECT_WIZARD_ID = "com.ralvelor.s32ds.ext.ide.examples.ui.wizards.wizard.import.wizards"; //$NON-NLS-1$

	/** Constant <code>RELEASE_NOTES_DOC_URL="${eclipse_home}/../S32DS/Release_Notes/Release_Notes.pdf"</code> */
	public static final String RELEASE_NOTES_DOC_URL =  "${eclipse_home}/../S32DS/Release_Notes/Release_Notes.pdf";
}
