/* Stand-in for the maker's Sirius helpers (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.ext.sirius;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.sirius.business.api.modelingproject.ModelingProject;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.business.api.session.SessionManager;
import org.eclipse.sirius.ext.base.Option;
import org.eclipse.sirius.ui.business.api.dialect.DialectUIManager;
import org.eclipse.sirius.viewpoint.DRepresentation;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;
import org.eclipse.sirius.viewpoint.DSemanticDecorator;
import org.eclipse.sirius.viewpoint.DView;

public final class SiriusCore {

	private static final String PLUGIN_ID = "com.ralvelor.s32ds.standin"; //$NON-NLS-1$

	private SiriusCore() {
	}

	/**
	 * The open session of the representations file in the folder (a workspace path); a file that
	 * does not exist yet starts an empty session.
	 */
	public static Session extractSession(IProject project, String folderPath, String representationsName, IProgressMonitor monitor) {
		String path = folderPath + "/" + representationsName; //$NON-NLS-1$
		URI uri = URI.createPlatformResourceURI(path, true);
		Session known = SessionManager.INSTANCE.getExistingSession(uri);
		if (known != null && !ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(path)).exists()) {
			SessionManager.INSTANCE.remove(known);
		}
		return SessionManager.INSTANCE.getSession(uri, monitor);
	}

	/**
	 * Opens the first diagram whose target is the element, from the main representations file of
	 * the element's modeling project; an error status when no diagram shows it or no editor opens.
	 */
	public static IStatus findAndOpenDiagram(EObject element, IProgressMonitor monitor) {
		URI elementUri = EcoreUtil.getURI(element);
		String path = elementUri.trimFragment().toPlatformString(true);
		if (path != null) {
			IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(path));
			Option<ModelingProject> modelingProject = ModelingProject.asModelingProject(file.getProject());
			Option<URI> airdUri = modelingProject.some() ? modelingProject.get().getMainRepresentationsFileURI(monitor) : Option.newNone();
			if (airdUri.some()) {
				Session session = SessionManager.INSTANCE.getSession(airdUri.get(), monitor);
				for (DView view : session.getOwnedViews()) {
					for (DRepresentationDescriptor descriptor : view.getOwnedRepresentationDescriptors()) {
						DRepresentation representation = descriptor.getRepresentation();
						if (representation instanceof DSemanticDecorator && ((DSemanticDecorator) representation).getTarget() != null
								&& elementUri.equals(EcoreUtil.getURI(((DSemanticDecorator) representation).getTarget()))) {
							return DialectUIManager.INSTANCE.openEditor(session, representation, monitor) != null ? Status.OK_STATUS
									: new Status(IStatus.ERROR, PLUGIN_ID, "No editor opened for " + elementUri); //$NON-NLS-1$
						}
					}
				}
			}
		}
		return new Status(IStatus.ERROR, PLUGIN_ID, "No diagram shows " + elementUri); //$NON-NLS-1$
	}
}
