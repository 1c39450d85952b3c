/*
 * Static UI entry point for the plug-in: preferences, images and representers through the
 * activator, project creation, and setup of a new modeling project. The main path is
 * createModelingResources. The representer overload builds the semantic and generator models. The
 * other overload saves them under the project's "model" folder, which createProject creates, and
 * obtains a Sirius session. fillSession then adds those resources to the session, selects
 * viewpoints, renames every representation and saves. openFirstRepresentation opens the
 * representations of the selected views. selectAndReveal and saveDiagram act on parts that are
 * already open.
 */
package com.ralvelor.s32ds.vgt.ide.ui;

import com.ralvelor.s32ds.ext.emf.ecore.EmfResources;
import com.ralvelor.s32ds.ext.rcp.runtime.util.FilePaths;
import com.ralvelor.s32ds.ext.sirius.SiriusCore;
import com.ralvelor.s32ds.ext.sirius.SiriusViewpoints;
import com.ralvelor.s32ds.vgt.ide.core.VgtDescriptor;
import com.ralvelor.s32ds.vgt.ide.core.VgtRepresenter;
import com.ralvelor.s32ds.vgt.ide.internal.ui.UiMessages;
import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;
import com.ralvelor.s32ds.vgt.ide.ui.actions.ActionMessages;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sirius.business.api.dialect.command.RenameRepresentationCommand;
import org.eclipse.sirius.business.api.modelingproject.ModelingProject;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.ext.base.Option;
import org.eclipse.sirius.tools.api.command.semantic.AddSemanticResourceCommand;
import org.eclipse.sirius.ui.business.api.dialect.DialectUIManager;
import org.eclipse.sirius.ui.business.api.viewpoint.ViewpointSelectionCallback;
import org.eclipse.sirius.ui.business.internal.commands.ChangeViewpointSelectionCommand;
import org.eclipse.sirius.viewpoint.DRepresentation;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;
import org.eclipse.sirius.viewpoint.DSemanticDecorator;
import org.eclipse.sirius.viewpoint.DView;
import org.eclipse.sirius.viewpoint.description.Viewpoint;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.progress.WorkbenchJob;

public class VgtIdeUi {

	/**
	 * Used as the plug-in identifier when logging, as the diagram opener does.
	 */
	public static String BUNDLE_SYMBOLIC_NAME = "com.ralvelor.s32ds.vgt.ide.ui"; //$NON-NLS-1$

	/**
	 * Preference key whose stored values are "always", "never" or "prompt", as offered by the
	 * preference page radios.
	 */
	public static final String		PREFERENCE_SHOW_GENERATION_RESULT	= "show_generation_result";

	/** New project wizard reference. */
	public static final String		NEW_PROJECT_GRAPHTOOLS				= "com.ralvelor.s32ds.vgt.ide.ui.wizard.new.gteproject";

	/** Perspective reference. */
	public static final String		PERSPECTIVE_GRAPHTOOLS			= "com.ralvelor.s32ds.vgt.ide.ui.perspectives.perspective.vgt";

	/**
	 * Reads the key from the activator's preference store, the same store the preference page
	 * edits.
	 */
	public static String getShowGenerationResultPreference() {
		IPreferenceStore preferenceStore = getPreferenceStore();
		return preferenceStore.getString(PREFERENCE_SHOW_GENERATION_RESULT);
	}

	/**
	 * @return {@link IPreferenceStore} of {@link VgtIdeUiActivator}
	 */
	public static IPreferenceStore getPreferenceStore() {
		return VgtIdeUiActivator.getDefault().getPreferenceStore();
	}

	/**
	 * Creates and opens the project at the given location, adds it to any working sets passed in,
	 * and makes sure it has a "model" folder, the folder that createModelingResources writes into.
	 * A null location uses the default workspace location, and creation throws a CoreException if
	 * the project already exists.
	 */
	public static IProject createProject(IProject projectHandle, URI location, IWorkingSet[] workingSets, IProgressMonitor monitor) throws CoreException {

		IWorkspace workspace = ResourcesPlugin.getWorkspace();

		String projectName = projectHandle.getName();

		// get a project descriptor
		IProjectDescription description = workspace.newProjectDescription(projectName);
		description.setLocationURI(location);

		// create and open the new project
		projectHandle.create(description, monitor);
		projectHandle.open(monitor);

		// add the project to the given working sets
		if (workingSets != null) {
			PlatformUI.getWorkbench().getWorkingSetManager().addToWorkingSets(projectHandle, workingSets);
		}

		IFolder folder = projectHandle.getFolder("model"); //$NON-NLS-1$

		// The location may already hold a "model" folder; this check keeps create from failing on
		// it. The two true flags force creation and keep the folder local.
		if (!folder.exists()) {
			folder.create(true, true, monitor);
		}

		return projectHandle;

	}

	/**
	 * Creates and saves the launch configuration provided by the representer
	 *
	 * @param representer
	 * @param descriptor
	 * @param semanticModel
	 * @param monitor
	 * @throws CoreException
	 */
	public static void createLaunchConfiguration(VgtRepresenter representer, VgtDescriptor descriptor, EObject semanticModel, IProgressMonitor monitor)
			throws CoreException {
		ILaunchConfigurationWorkingCopy launchConfiguration = representer.createLaunchConfiguration(descriptor, semanticModel, monitor);
		// A null working copy means the representer offers no launch configuration, and nothing is
		// saved.
		if (launchConfiguration != null) {
			launchConfiguration.doSave();
		}
	}

	/**
	 * @param activePart
	 * @param selection
	 * @return the resource set of the active selection or editor
	 */
	public static ResourceSet getResourceSet(IWorkbenchPart activePart, ISelection selection) {
		// An active diagram editor takes priority over the selection. Otherwise the first selected
		// element supplies the resource set of its semantic target, if it is a Sirius semantic
		// decorator; any other case returns null.
		if (activePart instanceof DiagramEditor) {
			DiagramEditor diagramEditor = (DiagramEditor) activePart;
			return diagramEditor.getEditingDomain().getResourceSet();
		}

		if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
			Object element = ((IStructuredSelection) selection).getFirstElement();
			if (element instanceof DSemanticDecorator) {
				DSemanticDecorator decorator = (DSemanticDecorator) element;
				return decorator.getTarget().eResource().getResourceSet();
			}
		}

		return null;

	}

	/**
	 * Runs two non-undoable compound commands on the session's command stack and then saves. The
	 * first adds each semantic path as a semantic resource and selects the viewpoints. The second
	 * renames every representation in each owned view. The rename batch is built only after the
	 * first batch has run, so it sees the views that exist at that point. A null session does
	 * nothing.
	 */
	public static void fillSession(final Session session, String diagramName, List<String> semanticPaths, Set<Viewpoint> selectedViewpoints,
			IProgressMonitor monitor) {

		if (session != null) {
			TransactionalEditingDomain editingDomain = session.getTransactionalEditingDomain();
			final ResourceSet resourceSet = editingDomain.getResourceSet();

			// Register the platform URI mappings in the resource set
			resourceSet.getURIConverter().getURIMap().putAll(EcorePlugin.computePlatformURIMap(false));

			monitor.subTask(UiMessages.GraphToolsProjectCreationOperation_task_prepare_gte_project);

			CompoundCommand cc = new CompoundCommand(UiMessages.GraphToolsProjectCreationOperation_command_prepare_gte_project) {
				// The compound command reports itself as not undoable, so this setup is not
				// offered as a user edit.
				@Override
				public boolean canUndo() {
					return false;
				}
			};
			for (String path : semanticPaths) {
				// Add all the given semantic resources to the session
				org.eclipse.emf.common.util.URI semanticUri = org.eclipse.emf.common.util.URI.createPlatformResourceURI(path, true);

				// Each semantic resource gets its own one-unit child of the monitor.
				final SubMonitor submonitor = SubMonitor.convert(monitor, 1);

				cc.append(new AddSemanticResourceCommand(session, semanticUri, submonitor));
			}

			// Selection of the chosen viewpoints
			cc.append(new ChangeViewpointSelectionCommand(session, new ViewpointSelectionCallback(), selectedViewpoints, Collections.emptySet(),
					SubMonitor.convert(monitor, 1)));

			monitor.subTask(UiMessages.GraphToolsProjectCreationOperation_task_link_models);
			final CommandStack commandStack = editingDomain.getCommandStack();
			commandStack.execute(cc);
			monitor.worked(10);

			cc = new CompoundCommand(UiMessages.GraphToolsProjectCreationOperation_command_prepare_gte_project) {
				@Override
				public boolean canUndo() {
					return false;
				}
			};
			// Rename all representations using the diagram name
			final Collection<DView> ownedViews = session.getOwnedViews();

			for (DView dView : ownedViews) {
				final EList<DRepresentationDescriptor> ownedRepresentations = dView.getOwnedRepresentationDescriptors();
				for (DRepresentationDescriptor dRepresentationDescriptor : ownedRepresentations) {
					DRepresentation dRepresentation = dRepresentationDescriptor.getRepresentation();
					String representationName = dRepresentation.getName();
					// The current representation name and the diagram name are bound as the
					// pattern's first and second arguments.
					String rename = NLS.bind(UiMessages.GraphToolsUI_representation_name_pattern, representationName, diagramName);
					RenameRepresentationCommand command = new RenameRepresentationCommand(editingDomain, dRepresentationDescriptor, rename);
					cc.append(command);
				}
			}
			commandStack.execute(cc);

			// Saving after both batches persists the added resources, the selected viewpoints and
			// the new names.
			session.save(monitor);
			monitor.worked(15);

		}
	}

	public static Image getImage(String key) {
		return VgtIdeUiActivator.getDefault().getImage(key);
	}

	public static ImageDescriptor getImageDescriptor(String key) {
		return VgtIdeUiActivator.getDefault().getImageDescriptor(key);
	}

	public static List<VgtRepresenter> getRepresenters() {
		return VgtIdeUiActivator.getDefault().getRepresenters();
	}

	/**
	 * Create the models required by the VGT (semantic, generation and representation models)
	 * 
	 * @param semanticRoot
	 * @param semanticName
	 * @param generatorRoot
	 * @param generatorName
	 * @param representationsName
	 * @param viewpointNames
	 * @param project
	 * @param monitor
	 * @return IFile of the semantic model
	 * @throws CoreException
	 */
	public static IFile createModelingResources(EObject semanticRoot, String semanticName, EObject generatorRoot, String generatorName,
			String representationsName, List<String> viewpointNames, IProject project, IProgressMonitor monitor) throws CoreException {
		// Progress totals 100: 20 for the semantic model, 25 for the optional generator model, 25
		// for the session and 30 for fillSession.
		monitor.beginTask(UiMessages.GraphToolsProjectCreationOperation_task_create_modeling_resources, 100);

		// For project "demo" this gives "/demo/model", the folder createProject creates.
		final String modelPath = "/" + project.getName() + "/" + "model"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		final List<String> paths = new ArrayList<>();

		monitor.subTask(UiMessages.GraphToolsProjectCreationOperation_task_create_semantic_model);
		final String semanticPath = modelPath + "/" + semanticName; //$NON-NLS-1$
		final IStatus saveSemantic = EmfResources.savePlatformResource(semanticPath, semanticRoot);
		// A failed save is thrown as a CoreException, so the caller stops before any session is
		// touched.
		if (!saveSemantic.isOK()) {
			throw new CoreException(saveSemantic);
		}
		paths.add(semanticPath);
		monitor.worked(20);

		// The generator model is optional; when it is null it is neither saved nor added to the
		// session, though its 25 units are still counted.
		if (generatorRoot != null) {

			monitor.subTask(UiMessages.GraphToolsProjectCreationOperation_task_create_generation_model);
			final String generatorPath = modelPath + "/" + generatorName; //$NON-NLS-1$
			final IStatus saveGenerator = EmfResources.savePlatformResource(generatorPath, generatorRoot);
			if (!saveGenerator.isOK()) {
				throw new CoreException(saveGenerator);
			}
			paths.add(generatorPath);

		}
		monitor.worked(25);

		monitor.subTask(UiMessages.GraphToolsProjectCreationOperation_task_create_representation_model);
		// SiriusCore supplies the session from the project, the model folder path and the
		// representations file name.
		Session session = SiriusCore.extractSession(project, modelPath, representationsName, monitor);
		monitor.worked(25);

		Set<Viewpoint> viewpoints = SiriusViewpoints.collectViewpoints(viewpointNames);

		Path path = new Path(semanticPath);
		String lastSegment = path.lastSegment();
		// The diagram name used by the rename pattern comes from the semantic file's last path
		// segment.
		String diagramName = FilePaths.replaceExtension(lastSegment, null);

		fillSession(session, diagramName, paths, viewpoints, SubMonitor.convert(monitor, 30));

		// Returns the workspace file handle for the semantic path that was just saved.
		return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(semanticPath));

	}

	/**
	 * Create the models required by the VGT (semantic, generation and representation models)
	 * 
	 * @param representer
	 * @param descriptor
	 * @param project
	 * @param monitor
	 * @return the created semantic model
	 * @throws CoreException
	 */
	public static EObject createModelingResources(VgtRepresenter representer, VgtDescriptor descriptor, IProject project, IProgressMonitor monitor) throws CoreException {

		// The representer supplies every file name and model. The generator model is built from
		// the semantic model. The in-memory semantic model is returned, the same kind of object
		// that createLaunchConfiguration takes.
		final String semanticName = representer.getSemanticFileName(descriptor);
		EObject semanticModel = representer.createSemanticModel(descriptor);

		final String generatorName = representer.getGeneratorFileName(descriptor);
		EObject generatorModel = representer.createGeneratorModel(descriptor, semanticModel);

		final String representationsName = representer.getRepresentationFileName(descriptor);

		List<String> viewpointNames = representer.getViewpointNames();

		// The full resource creation reports into half of the caller's monitor.
		createModelingResources(semanticModel, semanticName, generatorModel, generatorName, representationsName, viewpointNames, project,
				SubMonitor.convert(monitor, 50));

		return semanticModel;

	}

	/**
	 * Opens all representations of the selected views of the project's session.
	 * 
	 * @param project
	 * @param monitor
	 */
	public static void openFirstRepresentation(IProject project, IProgressMonitor monitor) {
		// Does nothing unless the project is a Sirius modeling project whose session exists and
		// has at least one selected view.
		Option<ModelingProject> optionalModelingProject = ModelingProject.asModelingProject(project);
		if (optionalModelingProject.some()) {
			ModelingProject modelingProject = optionalModelingProject.get();
			Session session = modelingProject.getSession();

			if (session != null && !session.getSelectedViews().isEmpty()) {
				// A LinkedHashSet drops duplicate representations but keeps the order in which the
				// views list them, so each one opens once, in that order.
				Set<DRepresentation> representationsToOpen = new LinkedHashSet<>();
				Collection<DView> views = session.getSelectedViews();
				for (Iterator<DView> iterator = views.iterator(); iterator.hasNext();) {
					DView view = iterator.next();
					Collection<DRepresentationDescriptor> dRepresentationDescriptors = view.getOwnedRepresentationDescriptors();
					for (Iterator<DRepresentationDescriptor> descriptorIterator = dRepresentationDescriptors.iterator(); descriptorIterator.hasNext();) {
						DRepresentationDescriptor dRepresentationDescriptor = descriptorIterator.next();
						representationsToOpen.add(dRepresentationDescriptor.getRepresentation());
					}
				}
				for (Iterator<DRepresentation> iterator = representationsToOpen.iterator(); iterator.hasNext();) {
					DRepresentation dRepresentation = iterator.next();
					final IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
					// If the window has no active page, the VGT perspective is shown first. If
					// that fails, an error dialog appears and the check below skips opening this
					// representation.
					if (win.getActivePage() == null) {
						try {
							PlatformUI.getWorkbench().showPerspective(PERSPECTIVE_GRAPHTOOLS, win);
						} catch (WorkbenchException e) {
							ErrorDialog errorDialog = new ErrorDialog(win.getShell(), UiMessages.GraphToolPerspectiveOpeningErrorTitle,
									UiMessages.GraphToolPerspectiveOpeningError,
									new Status(IStatus.ERROR, VgtIdeUiActivator.PLUGIN_ID, UiMessages.GraphToolPerspectiveOpeningErrorDesc), IStatus.ERROR);
							errorDialog.open();
						}
					}
					if (win.getActivePage() != null) {
						// After the editor opens, a UI job saves the page's active editor without
						// prompting, so it is not left dirty. The job runs later and saves
						// whichever editor is active at that time.
						DialectUIManager.INSTANCE.openEditor(session, dRepresentation, monitor);
						// Force save in order to prevent dirty editors
						WorkbenchJob job = new WorkbenchJob(Display.getDefault(), ActionMessages.SaveAction) {
							@Override
							public IStatus runInUIThread(final IProgressMonitor monitor) {
								win.getActivePage().saveEditor(win.getActivePage().getActiveEditor(), false);
								return Status.OK_STATUS;
							}
						};
						job.schedule();
					}
				}
			}
		}
	}

	public static void selectAndReveal(IResource resource, IWorkbenchPage page) {
		// A null page returns at once. Otherwise parts are collected from both views and editors
		// so that every open part can take the selection.
		if (page == null) {
			return;
		}
		List<IWorkbenchPart> parts = new ArrayList<IWorkbenchPart>();
		IViewReference[] viewReferences = page.getViewReferences();
		for (int i = 0; i < viewReferences.length; i++) {
			// getPart(false) returns only parts that are already created and does not restore the
			// others, so unopened parts are skipped.
			IWorkbenchPart part = viewReferences[i].getPart(false);
			if (part != null) {
				parts.add(part);
			}
		}
		IEditorReference[] editorReferences = page.getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			if (editorReferences[i].getPart(false) != null) {
				parts.add(editorReferences[i].getPart(false));
			}
		}

		final ISelection selection = new StructuredSelection(resource);
		Iterator<IWorkbenchPart> itr = parts.iterator();
		while (itr.hasNext()) {
			IWorkbenchPart part = itr.next();
			ISetSelectionTarget target = null;
			// A part may implement ISetSelectionTarget directly or provide it through its adapter.
			if (part instanceof ISetSelectionTarget) {
				target = (ISetSelectionTarget) part;
			} else {
				target = part.getAdapter(ISetSelectionTarget.class);
			}
			if (target != null) {
				final ISetSelectionTarget finalTarget = target;
				// asyncExec queues the reveal on the part's display thread instead of running it
				// within this call.
				part.getSite().getShell().getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						finalTarget.selectReveal(selection);
					}
				});
			}
		}
	}

	public static void saveDiagram(IWorkbenchWindow activeWorkbenchWindow) {
		IWorkbenchPart activePart = activeWorkbenchWindow.getActivePage().getActivePart();

		// Only the active part is considered, and it is saved only when it is a diagram editor.
		if (!(activePart instanceof DiagramEditor)) {
			return;
		}
		DiagramEditor diagramEditor = (DiagramEditor) activePart;

		TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
		ResourceSet resourceSet = editingDomain.getResourceSet();
		// resolveAll loads every proxy referenced in the resource set before the save.
		EcoreUtil.resolveAll(resourceSet);
		diagramEditor.doSave(new NullProgressMonitor());
	}
}
