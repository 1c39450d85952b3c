/*
 * Drives the graph tooling inside a running workbench. Each test creates a project, opens its
 * diagram or a view, runs commands, handlers or the opener, and checks the editors, dialogs,
 * markers, logged statuses and preferences that result. The private helpers build on one another:
 * openDiagram returns the active diagram editor, graphOf reaches the semantic graph behind that
 * editor's diagram, and addUnnamedNode edits that graph through the editor's command stack.
 * sessionOf and semanticRootOf find the Sirius session and the graph model by the project's name
 * alone, so they rely on the files sitting under model/ and being named after the project.
 */
package com.ralvelor.s32ds.vgt.ide.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralvelor.s32ds.ext.rcp.statushandlers.RcpStatusHandler;
import com.ralvelor.s32ds.vgt.ide.internal.ui.handlers.VgtEmitFinishedNotificationHandler;
import com.ralvelor.s32ds.vgt.ide.internal.ui.handlers.VgtValidationConfirmationHandler;
import com.ralvelor.s32ds.vgt.ide.internal.ui.handlers.VgtValidationHandler;
import com.ralvelor.s32ds.vgt.ide.internal.ui.openers.DiagramOpener;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;
import com.ralvelor.s32ds.vgt.ide.ui.VgtImages;
import com.ralvelor.s32ds.vgt.ide.ui.viewers.VgtNavigatorLabelProvider;
import com.ralvelor.s32ds.vgt.ide.ui.viewers.VgtResourcesFilter;
import com.ralvelor.s32ds.vgt.representer.standin.GraphModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IStatusHandler;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.business.api.session.SessionManager;
import org.eclipse.sirius.diagram.DSemanticDiagram;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;
import org.eclipse.sirius.viewpoint.DSemanticDecorator;
import org.eclipse.sirius.viewpoint.DView;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.ISources;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.ICommonActionConstants;
import org.eclipse.ui.views.properties.PropertySheet;
import org.junit.After;
import org.junit.Test;

/**
 * Project Explorer, the diagram commands, the status handlers and the diagram opener.
 */
public class DiagramTest {

	/**
	 * Marker type that the validation results are recorded under on the .aird file; the validation
	 * test reads the highest severity of this type.
	 */
	private static final String MARKER = "org.eclipse.sirius.diagram.ui.diagnostic";
	/**
	 * DebugPlugin matches registered status handlers by plug-in id and code, so this status serves
	 * only as the key that selects the validation handler, and its message is left empty.
	 */
	private static final IStatus VALIDATION = new Status(IStatus.ERROR, "com.ralvelor.s32ds.vgt.ide.ui", 100, "", null);

	@After
	public void cleanUp() throws Exception {
		Ui.cleanUp();
	}

	/**
	 * The active editor is read from the page only after Ui.dispatch returns, and the cast assumes
	 * the first representation opens in a GMF DiagramEditor.
	 */
	private static DiagramEditor openDiagram(String name) throws Exception {
		VgtIdeUi.openFirstRepresentation(Ui.createProject(name), new NullProgressMonitor());
		Ui.dispatch();
		return (DiagramEditor) Ui.page().getActiveEditor();
	}

	private static EObject graphOf(DiagramEditor editor) {
		// The GMF diagram's element is the Sirius DSemanticDecorator, and its target is the
		// semantic graph the diagram shows; tests read and edit the graph through this object.
		return ((DSemanticDecorator) editor.getDiagram().getElement()).getTarget();
	}

	/** An unnamed node, which makes the graph invalid; added through the editor's command stack. */
	private static void addUnnamedNode(DiagramEditor editor) {
		// Running AddCommand on the editing domain's command stack is what makes editor.isDirty()
		// return true afterwards, which the validation and save tests rely on; the command adds
		// the new node to the graph's GRAPH_NODES list.
		editor.getEditingDomain().getCommandStack().execute(AddCommand.create(editor.getEditingDomain(), graphOf(editor),
				GraphModel.GRAPH_NODES, EcoreUtil.create(GraphModel.NODE)));
	}

	/**
	 * Sirius keys sessions by the URI of the .aird file, so a project named graph maps to
	 * platform:/resource/graph/model/graph.aird; the true flag percent-encodes the path.
	 */
	private static Session sessionOf(IProject project) {
		String name = project.getName();
		return SessionManager.INSTANCE.getSession(URI.createPlatformResourceURI(name + "/model/" + name + ".aird", true), null);
	}

	private static EObject semanticRootOf(IProject project) {
		// The .apugraph model is loaded through the session's own resource set, so the returned
		// root is the same object the session and any open editor work on; get(0) assumes the
		// graph is the first root of the resource.
		String path = project.getName() + "/model/" + project.getName() + ".apugraph";
		return sessionOf(project).getTransactionalEditingDomain().getResourceSet()
				.getResource(URI.createPlatformResourceURI(path, true), true).getContents().get(0);
	}

	/** Runs the registered command as the workbench does with the part active and its selection. */
	private static void execute(String command, IWorkbenchPart part) {
		IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);
		// The snapshot copies the current evaluation context, and the three variables below then
		// override the active part, shell and selection, so the handler sees the given part
		// whichever part the workbench really has active.
		IEvaluationContext context = handlers.createContextSnapshot(false);
		context.addVariable(ISources.ACTIVE_PART_NAME, part);
		context.addVariable(ISources.ACTIVE_SHELL_NAME, part.getSite().getShell());
		context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, part.getSite().getSelectionProvider().getSelection());
		try {
			// A handler that is missing, disabled or failing raises a checked exception here,
			// which is rethrown unchecked so that the test fails.
			handlers.executeCommandInContext(new ParameterizedCommand(
					PlatformUI.getWorkbench().getService(ICommandService.class).getCommand(command), null), null, context);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Checks the Project Explorer children of a VGT project, the icon and the Open action of its
	 * diagram, the resources filter on three kinds of diagram target, and that a plain project
	 * gets no image.
	 */
	@Test
	public void projectExplorerListsFiltersAndOpensRepresentations() throws Exception {
		IProject project = Ui.createProject("nav");
		CommonNavigator navigator = (CommonNavigator) Ui.page().showView(IPageLayout.ID_PROJECT_EXPLORER);
		CommonViewer viewer = navigator.getCommonViewer();
		viewer.refresh();
		// Two levels below the project are expanded so that its children, and their children,
		// exist as tree items for the loops below to read.
		viewer.expandToLevel(project, 2);
		TreeItem projectItem = null;
		// Keeps the tree item whose data is this project itself and passes over the items of any
		// other project.
		for (TreeItem item : viewer.getTree().getItems()) {
			projectItem = item.getData() == project ? item : projectItem;
		}
		List<String> labels = new ArrayList<>();
		TreeItem representationItem = null;
		// Records every child label and remembers the last child that wraps a Sirius diagram; the
		// model folder must show no children at all.
		for (TreeItem item : projectItem.getItems()) {
			labels.add(item.getText());
			representationItem = item.getData() instanceof DSemanticDiagram ? item : representationItem;
			if ("model".equals(item.getText())) {
				assertEquals(0, item.getItems().length);
			}
		}
		assertTrue(labels.toString(), labels.contains("Graph nav") && labels.contains("model"));
		// Compared by identity: the representation must carry the very image instance that the
		// plug-in registers for VGT views.
		assertSame(VgtIdeUi.getImage(VgtImages.IMG_VIEW_VGT), representationItem.getImage());

		viewer.setSelection(new StructuredSelection(representationItem.getData()));
		// The navigator's global Open handler is run with the diagram selected, so the
		// representation opens the way the view itself opens it.
		IAction open = navigator.getViewSite().getActionBars().getGlobalActionHandler(ICommonActionConstants.OPEN);
		open.run();
		// Polls at most 50 times with 50 ms pauses, about 2.5 seconds in all, because the editor
		// can open after the action has returned.
		for (int i = 0; i < 50 && Ui.page().getActiveEditor() == null; i++) {
			Thread.sleep(50);
			Ui.dispatch();
		}
		assertEquals("Graph nav", Ui.page().getActiveEditor().getTitle());

		// The filter is tried on a copy, so changing its target leaves the diagram in the session
		// untouched.
		DSemanticDiagram diagram = (DSemanticDiagram) EcoreUtil.copy((EObject) representationItem.getData());
		VgtResourcesFilter filter = new VgtResourcesFilter();
		// With its own graph as target the diagram is shown; a target that is itself a diagram, or
		// no target at all, makes the filter hide it.
		assertTrue(filter.select(viewer, project, diagram));
		diagram.eSet(diagram.eClass().getEStructuralFeature("target"), EcoreUtil.copy(diagram));
		assertFalse(filter.select(viewer, project, diagram));
		diagram.eSet(diagram.eClass().getEStructuralFeature("target"), null);
		assertFalse(filter.select(viewer, project, diagram));

		IProject plain = ResourcesPlugin.getWorkspace().getRoot().getProject("plain");
		plain.create(null);
		plain.open(null);
		// An empty project with no VGT content gets no image from the label provider.
		assertNull(new VgtNavigatorLabelProvider().getImage(plain));
	}

	@Test
	public void showPropertiesShowsTheEditorSelection() throws Exception {
		DiagramEditor editor = openDiagram("props");
		// Selecting the graph in the editor gives the property sheet an object with a Name row
		// once it is shown.
		editor.getSite().getSelectionProvider().setSelection(new StructuredSelection(graphOf(editor)));
		// The sheet is hidden first, so a later findView result can only come from the command.
		Ui.page().hideView(Ui.page().findView(IPageLayout.ID_PROP_SHEET));
		// With the Project Explorer as the active part, the command must leave the property sheet
		// closed.
		execute("com.ralvelor.s32ds.vgt.ide.ui.commands.showProperties", Ui.page().showView(IPageLayout.ID_PROJECT_EXPLORER));
		assertNull(Ui.page().findView(IPageLayout.ID_PROP_SHEET));

		execute("com.ralvelor.s32ds.vgt.ide.ui.commands.showProperties", editor);
		PropertySheet sheet = (PropertySheet) Ui.page().findView(IPageLayout.ID_PROP_SHEET);
		assertNotNull(sheet);
		List<String> rows = new ArrayList<>();
		// The property page's control is a Tree whose column 0 holds the property name and column
		// 1 its value, so the graph of project props yields the row Name=props.
		for (TreeItem item : ((Tree) sheet.getCurrentPage().getControl()).getItems()) {
			rows.add(item.getText(0) + "=" + item.getText(1));
		}
		assertTrue(rows.toString(), rows.contains("Name=props"));
	}

	@Test
	public void validateDiagramReconcilesValidatesAndReports() throws Exception {
		DiagramEditor editor = openDiagram("checked");
		// Each run of the command is passed OK as the answer, and the value that comes back is
		// compared with the titles Validation and Validation Errors.
		Runnable validate = () -> execute("com.ralvelor.s32ds.vgt.ide.ui.commands.validateDiagram", editor);
		assertEquals("Validation", Ui.answerDialog(validate, IDialogConstants.OK_LABEL, null));

		// Adding the unnamed node makes the editor dirty and turns the outcome from Validation
		// into Validation Errors.
		addUnnamedNode(editor);
		assertTrue(editor.isDirty());
		assertEquals("Validation Errors", Ui.answerDialog(validate, IDialogConstants.OK_LABEL, null));
		// After the command the editor is no longer dirty, and the graph's node count attribute
		// must read 1.
		assertFalse(editor.isDirty());
		assertEquals(1, graphOf(editor).eGet(GraphModel.GRAPH_NODE_COUNT));
		IResource aird = ResourcesPlugin.getWorkspace().getRoot().getProject("checked").getFile("model/checked.aird");
		// DEPTH_ZERO looks only at markers on the .aird file itself, and their highest severity
		// must be error.
		assertEquals(IMarker.SEVERITY_ERROR, aird.findMaxProblemSeverity(MARKER, true, IResource.DEPTH_ZERO));
	}

	@Test
	public void validationHandlerAnswersFromTheMarkers() throws Exception {
		// DebugPlugin picks the handler by the plug-in id and code of VALIDATION.
		IStatusHandler handler = DebugPlugin.getDefault().getStatusHandler(VALIDATION);
		assertTrue(handler instanceof VgtValidationHandler);
		IProject project = Ui.createProject("graph");
		// Removing the session means the first check runs on a graph loaded straight from the file
		// through a separate XMI resource set that belongs to no session.
		SessionManager.INSTANCE.remove(sessionOf(project));
		EObject fromFile = xmiResourceSet().getResource(URI.createPlatformResourceURI("graph/model/graph.apugraph", true), true)
				.getContents().get(0);
		// A graph read from the project's file yields an OK status.
		assertTrue(((IStatus) handler.handleStatus(VALIDATION, fromFile)).isOK());

		EObject root = semanticRootOf(project);
		// The copy is taken before the node is added, so the second graph stays valid and its
		// diagram sits ahead of the modified graph's diagram; the ERROR must therefore come from
		// the graph that was passed in.
		addDiagramOfAnotherGraph(sessionOf(project), EcoreUtil.copy(root));
		((List<EObject>) root.eGet(GraphModel.GRAPH_NODES)).add(EcoreUtil.create(GraphModel.NODE));
		assertEquals(IStatus.ERROR, ((IStatus) handler.handleStatus(VALIDATION, root)).getSeverity());

		IProject plain = ResourcesPlugin.getWorkspace().getRoot().getProject("plain");
		plain.create(null);
		plain.open(null);
		Resource resource = xmiResourceSet().createResource(URI.createPlatformResourceURI("plain/plain.apugraph", true));
		resource.getContents().add(EcoreUtil.create(GraphModel.GRAPH));
		resource.save(Collections.emptyMap());
		// For a graph saved in a project that has no session, and for a graph in no resource at
		// all, the handler returns the Integer IStatus.CANCEL rather than an IStatus, since
		// assertEquals compares the boxed values here.
		assertEquals(IStatus.CANCEL, handler.handleStatus(VALIDATION, resource.getContents().get(0)));
		assertEquals(IStatus.CANCEL, handler.handleStatus(VALIDATION, EcoreUtil.create(GraphModel.GRAPH)));
	}

	/** A valid graph of a second model, with its diagram ahead of the first one in the session's view. */
	private static void addDiagramOfAnotherGraph(Session session, EObject graph) {
		// The copied graph gets a resource of its own, other.apugraph beside the project's model,
		// so that it has its own URI; this resource set is never saved here.
		xmiResourceSet().createResource(URI.createPlatformResourceURI("graph/model/other.apugraph", true)).getContents().add(graph);
		DView view = session.getSelectedViews().iterator().next();
		// The new descriptor is a copy of the first existing one, so it keeps that descriptor's
		// settings and changes only its representation.
		DRepresentationDescriptor descriptor = EcoreUtil.copy(view.getOwnedRepresentationDescriptors().get(0));
		EObject diagram = EcoreUtil.copy(descriptor.getRepresentation());
		diagram.eSet(diagram.eClass().getEStructuralFeature("target"), graph);
		// The retargeted diagram copy is added to the session resource, so the descriptor points
		// at an object contained in the session.
		session.getSessionResource().getContents().add(diagram);
		descriptor.eSet(descriptor.eClass().getEStructuralFeature("representation"), diagram);
		// Index 0 puts the new descriptor ahead of the project's own diagram in the view.
		view.getOwnedRepresentationDescriptors().add(0, descriptor);
	}

	private static ResourceSetImpl xmiResourceSet() {
		ResourceSetImpl resourceSet = new ResourceSetImpl();
		// The * key maps every file extension, apugraph included, to the XMI factory.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		return resourceSet;
	}

	@Test
	public void confirmationHandlerContinuesOrAsks() throws Exception {
		VgtValidationConfirmationHandler handler = new VgtValidationConfirmationHandler();
		// For OK, INFO and WARNING the handler returns Boolean true, meaning the operation goes
		// on.
		for (int severity : new int[] { IStatus.OK, IStatus.INFO, IStatus.WARNING }) {
			assertEquals(true, handler.handleStatus(new Status(severity, "p", "m"), null));
		}
		// A cancelled status returns false.
		assertEquals(false, handler.handleStatus(Status.CANCEL_STATUS, null));
		IStatus error = new Status(IStatus.ERROR, "p", "broken");
		// One-slot array through which the lambda hands the handler's result out.
		Object[] answer = new Object[1];
		// While AUTOMATED_MODE is true, JFace error dialogs do not open. It is switched off so the
		// confirmation dialog shows and is switched back on after the two answers.
		ErrorDialog.AUTOMATED_MODE = false;
		// The dialog is titled Warning and its default button is Cancel (recommended); Ignore and
		// Continue makes the handler return true, and the Cancel (recommended) answer below makes
		// it return false.
		assertEquals("Warning", Ui.answerDialog(() -> answer[0] = handle(handler, error), "Ignore and Continue",
				shell -> assertEquals("Cancel (recommended)", shell.getDefaultButton().getText())));
		assertEquals(true, answer[0]);
		Ui.answerDialog(() -> answer[0] = handle(handler, error), "Cancel (recommended)", null);
		ErrorDialog.AUTOMATED_MODE = true;
		assertEquals(false, answer[0]);
	}

	/**
	 * handleStatus throws a checked exception, so this wrapper rethrows it unchecked to let the
	 * call sit inside a Runnable lambda.
	 */
	private static Object handle(RcpStatusHandler handler, IStatus status) {
		try {
			return handler.handleStatus(status, null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void emitFinishedNotificationFollowsThePreference() throws Exception {
		VgtEmitFinishedNotificationHandler handler = new VgtEmitFinishedNotificationHandler();
		try {
			// The first OK status shows an Information dialog. The toggle's Selection event is
			// sent by hand because setSelection alone fires no listener; ticking it before OK
			// stores never as the preference.
			assertEquals("Information", Ui.answerDialog(() -> handle(handler, Status.OK_STATUS), IDialogConstants.OK_LABEL, shell -> {
				Button toggle = Ui.findButton(shell, "Don't show this message again");
				toggle.setSelection(true);
				toggle.notifyListeners(SWT.Selection, null);
			}));
			assertEquals("never", VgtIdeUi.getShowGenerationResultPreference());
			// With the preference set to never, the same call now yields null where the first call
			// yielded a title.
			assertNull(Ui.answerDialog(() -> handle(handler, Status.OK_STATUS), IDialogConstants.OK_LABEL, null));
		} finally {
			// Resetting in finally keeps a failed assertion from leaving the never preference
			// behind for later tests.
			VgtIdeUi.getPreferenceStore().setToDefault(VgtIdeUi.PREFERENCE_SHOW_GENERATION_RESULT);
		}
	}

	@Test
	public void diagramOpenerOpensOrReportsStatus() throws Exception {
		IProject project = Ui.createProject("opened");
		DiagramOpener opener = new DiagramOpener();
		// The semantic root of a project opens its diagram, titled Graph followed by the project
		// name.
		assertTrue(opener.openElement(semanticRootOf(project), Ui.page().getWorkbenchWindow().getShell()).isOK());
		assertEquals("Graph opened", Ui.page().getActiveEditor().getTitle());

		List<IStatus> logged = new ArrayList<>();
		// Collects every status written to the platform log, to show that the failure is logged as
		// well as returned.
		ILogListener listener = (status, plugin) -> logged.add(status);
		Platform.addLogListener(listener);
		try {
			// A lone node that belongs to no resource or session cannot be opened: the result is
			// an ERROR status, and the same status appears in the log.
			IStatus failed = opener.openElement(EcoreUtil.create(GraphModel.NODE), Ui.page().getWorkbenchWindow().getShell());
			assertEquals(IStatus.ERROR, failed.getSeverity());
			assertTrue(logged.contains(failed));
		} finally {
			Platform.removeLogListener(listener);
		}
		// A null element yields a status with this fixed message.
		assertEquals("There is no model element whose diagram could be opened",
				opener.openElement(null, Ui.page().getWorkbenchWindow().getShell()).getMessage());
	}

	@Test
	public void saveDiagramAndResourceSetFollowTheActivePart() throws Exception {
		DiagramEditor editor = openDiagram("saved");
		addUnnamedNode(editor);
		// With the diagram editor active, saving through the window clears the dirty state that
		// the unnamed node caused.
		VgtIdeUi.saveDiagram(Ui.page().getWorkbenchWindow());
		assertFalse(editor.isDirty());
		// For the editor itself the selection may be null and its own resource set comes back. For
		// another part, the resource set is found from a selected diagram element, and an empty
		// selection gives null.
		assertSame(editor.getEditingDomain().getResourceSet(), VgtIdeUi.getResourceSet(editor, null));
		IWorkbenchPart explorer = Ui.page().showView(IPageLayout.ID_PROJECT_EXPLORER);
		assertSame(editor.getEditingDomain().getResourceSet(),
				VgtIdeUi.getResourceSet(explorer, new StructuredSelection(editor.getDiagram().getElement())));
		assertNull(VgtIdeUi.getResourceSet(explorer, StructuredSelection.EMPTY));
	}
}
