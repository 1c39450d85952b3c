/*
 * Exercises the project wizards in a live workbench: it opens them from the new-wizard registry or
 * through actions and a command, drives the first page, finishes, and checks what the new project
 * contains. openWizard shows a non-blocking WizardDialog, so a test can work on the page and must
 * close the dialog itself, while pressFinish sends a Selection event to the Finish button.
 * assertCreated is shared by the wizard test and the creation runnable test and checks the
 * representation, the builder and the launch configuration of a created project. field opens
 * private fields by reflection, which lets tests read the wizard's descriptor, location and
 * location group.
 */
package com.ralvelor.s32ds.vgt.ide.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvelor.s32ds.vgt.ide.core.VgtIdeCore;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;
import com.ralvelor.s32ds.vgt.ide.ui.actions.ActionsConstants;
import com.ralvelor.s32ds.vgt.ide.ui.actions.OpenGraphProjectWizardAction;
import com.ralvelor.s32ds.vgt.ide.ui.actions.OpenKernelProjectWizardAction;
import com.ralvelor.s32ds.vgt.ide.ui.operations.VgtProjectCreationRunnable;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.VgtModelWizardHandler;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.VgtProjectWizardBase;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.VgtProjectWizardPage;
import com.ralvelor.s32ds.vgt.representer.standin.GraphDescriptor;
import com.ralvelor.s32ds.vgt.representer.standin.GraphRepresenter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.business.api.session.SessionManager;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;
import org.eclipse.sirius.viewpoint.DView;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.IWorkingSetManager;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.After;
import org.junit.Test;

/**
 * The project wizards, the creation runnable, and opening a wizard by id.
 */
public class ProjectWizardTest {

	@After
	public void cleanUp() throws Exception {
		Ui.cleanUp();
	}

	@Test
	public void wizardFinishCreatesTheModelingProject() throws Exception {
		// The graph wizard's first page is a VgtProjectWizardPage; the name given here becomes the
		// name of the created project and its files.
		WizardDialog dialog = openWizard(ActionsConstants.GRAPH_PROJECT_WIZARD_ID);
		VgtProjectWizardPage page = (VgtProjectWizardPage) dialog.getCurrentPage();
		page.setInitialProjectName("board");
		pressFinish(dialog.getShell());

		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("board");
		// Finishing creates the graph, generator and Sirius representation files in the model
		// folder, each named after the project.
		for (String file : new String[] { "model/board.apugraph", "model/board.apugen", "model/board.aird" }) {
			assertTrue(file, project.getFile(file).exists());
		}
		assertTrue(project.hasNature("org.eclipse.sirius.nature.modelingproject"));
		assertCreated(project);
		// Exactly one editor is open afterwards, the diagram titled Graph board.
		IEditorReference[] editors = Ui.page().getEditorReferences();
		assertEquals(1, editors.length);
		assertEquals("Graph board", editors[0].getPartName());
	}

	@Test
	public void runnableCreatesTheSameProjectThatCanBeRevealed() throws Exception {
		// The creation runs without the wizard, using the first registered representer and a
		// descriptor it creates for host project tile.
		GraphRepresenter representer = (GraphRepresenter) VgtIdeUi.getRepresenters().get(0);
		GraphDescriptor descriptor = (GraphDescriptor) representer.createGraphDescriptor();
		descriptor.hostProjectChanged("tile");
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("tile");
		// nanoTime in the directory name gives each run a fresh location outside the workspace,
		// such as <tmp>/vgt-123456/tile.
		File location = new File(System.getProperty("java.io.tmpdir"), "vgt-" + System.nanoTime() + "/tile");
		IWorkingSetManager workingSets = PlatformUI.getWorkbench().getWorkingSetManager();
		// An empty working set, registered with the manager, is meant to receive the new project;
		// it is removed in finally so later tests see no extra set.
		IWorkingSet workingSet = workingSets.createWorkingSet("vgt", new IAdaptable[0]);
		workingSets.addWorkingSet(workingSet);
		try {
			// IWorkspace.run executes the runnable as one workspace operation, batching the
			// resource change events it causes.
			ResourcesPlugin.getWorkspace().run(new VgtProjectCreationRunnable(representer, descriptor, project, null, location.toURI(),
					new IWorkingSet[] { workingSet }), new NullProgressMonitor());
			assertEquals(Collections.singletonList(project), Arrays.asList(workingSet.getElements()));
		} finally {
			workingSets.removeWorkingSet(workingSet);
		}
		// The project lives at the given directory rather than under the workspace root.
		assertEquals(location, new File(project.getLocationURI()));
		assertCreated(project);

		IViewPart explorer = Ui.page().showView(IPageLayout.ID_PROJECT_EXPLORER);
		VgtIdeUi.selectAndReveal(project, Ui.page());
		Ui.dispatch();
		// After selectAndReveal, the Project Explorer's selection is exactly the project.
		assertEquals(new StructuredSelection(project), explorer.getSite().getSelectionProvider().getSelection());
	}

	/** The renamed representation, the switched-off MDT builder and the saved launch configuration. */
	private static void assertCreated(IProject project) throws Exception {
		String name = project.getName();
		// The session is looked up by the .aird URI in the project's model folder, the same key
		// that DiagramTest.sessionOf builds.
		Session session = SessionManager.INSTANCE.getSession(URI.createPlatformResourceURI(name + "/model/" + name + ".aird", true), null);
		List<String> names = new ArrayList<>();
		// Gathers the representation names across all selected views; there must be exactly one,
		// Graph followed by the project name.
		for (DView view : session.getSelectedViews()) {
			for (DRepresentationDescriptor descriptor : view.getOwnedRepresentationDescriptors()) {
				names.add(descriptor.getRepresentation().getName());
			}
		}
		assertEquals(Collections.singletonList("Graph " + name), names);
		// The build spec holds a single command, the MDT builder, and it is set to run for none of
		// the four build kinds.
		ICommand[] builders = project.getDescription().getBuildSpec();
		assertEquals(1, builders.length);
		assertEquals(VgtIdeCore.MDT_BUILDER_ID, builders[0].getBuilderName());
		for (int kind : new int[] { IncrementalProjectBuilder.FULL_BUILD, IncrementalProjectBuilder.AUTO_BUILD,
				IncrementalProjectBuilder.INCREMENTAL_BUILD, IncrementalProjectBuilder.CLEAN_BUILD }) {
			assertFalse(builders[0].isBuilding(kind));
		}
		// Exactly one launch configuration of the representer's type must exist, and its
		// semantic-model attribute holds the workspace path of the graph, such as
		// /board/model/board.apugraph.
		ILaunchConfiguration[] configurations = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurations(DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType(GraphRepresenter.LAUNCH_TYPE));
		assertEquals(1, configurations.length);
		assertEquals("/" + name + "/model/" + name + ".apugraph", configurations[0].getAttribute(GraphRepresenter.ATTR_SEMANTIC_MODEL, ""));
	}

	@Test
	public void pageValidatesItsFields() throws Exception {
		// The project Taken exists, so the later name taken is refused, which shows that the clash
		// check ignores letter case.
		ResourcesPlugin.getWorkspace().getRoot().getProject("Taken").create(null);
		WizardDialog dialog = openWizard(ActionsConstants.GRAPH_PROJECT_WIZARD_ID);
		try {
			VgtProjectWizardBase wizard = (VgtProjectWizardBase) dialog.getCurrentPage().getWizard();
			VgtProjectWizardPage page = (VgtProjectWizardPage) dialog.getCurrentPage();
			// The wizard keeps its GraphDescriptor in a private field, read here to check that a
			// valid name reaches it.
			GraphDescriptor descriptor = (GraphDescriptor) field(VgtProjectWizardBase.class, "descriptor").get(wizard);
			// Names pass through the page's checks in turn: an empty name gives a plain message
			// and blocks Finish; a slash, a space and a leading digit give error messages; an
			// existing name is refused; and fresh passes and is copied to the descriptor.
			page.setInitialProjectName("");
			assertEquals("The project name must be specified", page.getMessage());
			assertFalse(wizard.canFinish());
			page.setInitialProjectName("a/b");
			assertTrue(page.getErrorMessage(), page.getErrorMessage().contains("/"));
			page.setInitialProjectName("a b");
			assertTrue(page.getErrorMessage(), page.getErrorMessage().contains("invalid character"));
			page.setInitialProjectName("1ab");
			assertTrue(page.getErrorMessage(), page.getErrorMessage().contains("C identifier"));
			page.setInitialProjectName("taken");
			assertEquals("A project with this name already exists", page.getErrorMessage());
			page.setInitialProjectName("fresh");
			assertNull(page.getErrorMessage());
			assertTrue(wizard.canFinish());
			assertEquals("fresh", descriptor.getProjectName());

			// The location group sits in the private field locationMvc, and its setUseDefault and
			// setProjectLocation methods are called reflectively on whatever class the field
			// holds.
			Object location = field(VgtProjectWizardPage.class, "locationMvc").get(page);
			location.getClass().getMethod("setUseDefault", boolean.class).invoke(location, false);
			assertEquals("The project location directory must be specified", page.getMessage());
			// A regular file as the location is refused as not writable. Its parent directory is
			// accepted, and the wizard's projectLocation then becomes that directory plus the
			// project name, for example <tmp>/fresh.
			File file = File.createTempFile("vgt", ".txt");
			location.getClass().getMethod("setProjectLocation", String.class).invoke(location, file.getPath());
			assertTrue(page.getErrorMessage(), page.getErrorMessage().contains("not writable"));
			location.getClass().getMethod("setProjectLocation", String.class).invoke(location, file.getParent());
			assertNull(page.getErrorMessage());
			assertEquals(new File(file.getParent(), "fresh").toURI(), field(VgtProjectWizardBase.class, "projectLocation").get(wizard));
			// The default location is restored before the target project checks.
			location.getClass().getMethod("setUseDefault", boolean.class).invoke(location, true);

			// This label carries the & mnemonic, unlike the program wizard's label. A Selection
			// event is sent by hand since setSelection fires none, and once the box is unticked
			// and no target name is given, the page asks for one and Finish stays blocked.
			Button useDefaultTarget = Ui.findButton(page.getControl(), "Use the new project as &target project");
			useDefaultTarget.setSelection(false);
			useDefaultTarget.notifyListeners(SWT.Selection, null);
			assertEquals("The target project must be specified", page.getMessage());
			assertFalse(wizard.canFinish());
		} finally {
			dialog.close();
		}
	}

	@Test
	public void targetGroupShowsTheModeSetBeforeItIsCreated() throws Exception {
		Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		try {
			// The anonymous subclass's instance initializer runs after the page constructor but
			// before createControl, so the mode is set while no widget exists yet, and the check
			// box that is created later must show it unticked.
			VgtProjectWizardPage page = new VgtProjectWizardPage("page", true) {
				{
					fireUseDefaultLocationChanged(false);
				}
			};
			page.createControl(shell);
			assertFalse(Ui.findButton(page.getControl(), "Use the new project as &target project").getSelection());
		} finally {
			// Disposing the parent shell disposes the page's controls with it.
			shell.dispose();
		}
	}

	@Test
	public void programPageTargetReachesTheDescriptor() throws Exception {
		WizardDialog dialog = openWizard(ActionsConstants.PROGRAM_PROJECT_WIZARD_ID);
		try {
			VgtProjectWizardBase wizard = (VgtProjectWizardBase) dialog.getCurrentPage().getWizard();
			VgtProjectWizardPage page = (VgtProjectWizardPage) dialog.getCurrentPage();
			GraphDescriptor descriptor = (GraphDescriptor) field(VgtProjectWizardBase.class, "descriptor").get(wizard);
			page.setInitialProjectName("prog");
			// The program wizard's label for this check box has no & mnemonic.
			Button useDefault = Ui.findButton(page.getControl(), "Use the new project as target project");
			useDefault.setSelection(false);
			useDefault.notifyListeners(SWT.Selection, null);
			assertEquals("The target project must be specified", page.getMessage());
			// Setting lib on the field found at index 2 must reach the descriptor's target project
			// name and let the wizard finish.
			Ui.findText(page.getControl(), 2).setText("lib");
			assertEquals("lib", descriptor.getTargetProjectName());
			assertTrue(wizard.canFinish());
		} finally {
			dialog.close();
		}
	}

	@Test
	public void actionsAndCommandOpenRegisteredWizards() throws Exception {
		// The graph action yields the graph wizard's title, while the kernel action yields null.
		assertEquals("New VGT Graph Project", titleOfWizardOpenedBy(() -> new OpenGraphProjectWizardAction().run()));
		assertNull(titleOfWizardOpenedBy(() -> new OpenKernelProjectWizardAction().run()));
		ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
		IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);
		// The openWizard command takes the wizard id as a parameter: the program wizard's id
		// yields New VGT Program Project, and an unknown id yields null.
		for (String id : new String[] { ActionsConstants.PROGRAM_PROJECT_WIZARD_ID, "no.such.wizard" }) {
			ParameterizedCommand command = ParameterizedCommand.generateCommand(
					commands.getCommand("com.ralvelor.s32ds.vgt.ide.ui.commands.openWizard"),
					Collections.singletonMap(VgtModelWizardHandler.COMMAND_PARAM_ID, id));
			String title = titleOfWizardOpenedBy(() -> {
				try {
					// Checked exceptions from executeCommand are rethrown unchecked so the lambda
					// fits Runnable.
					handlers.executeCommand(command, null);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			assertEquals(id.startsWith("no.") ? null : "New VGT Program Project", title);
		}
	}

	/** Runs the opener and cancels the wizard dialog it opens; its title, or null. */
	private static String titleOfWizardOpenedBy(Runnable opener) {
		return Ui.answerDialog(opener, IDialogConstants.CANCEL_LABEL, null);
	}

	static WizardDialog openWizard(String id) throws Exception {
		// The wizard is created from the new-wizard registry and initialised with the workbench
		// and an empty selection before the dialog is built around it.
		IWorkbenchWizard wizard = PlatformUI.getWorkbench().getNewWizardRegistry().findWizard(id).createWizard();
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		// Without blocking, open returns at once, so the caller can drive the page and must close
		// or finish the dialog itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	static void pressFinish(Shell shell) {
		// A Selection event on the Finish button, rather than a direct performFinish call, lets
		// the dialog's own finish handling run.
		Ui.findButton(shell, IDialogConstants.FINISH_LABEL).notifyListeners(SWT.Selection, null);
		Ui.dispatch();
	}

	static Field field(Class<?> type, String name) throws Exception {
		// getDeclaredField finds only fields declared on that exact class, not inherited ones, and
		// setAccessible opens private ones for reading.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
