/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.business.api.modelingproject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.business.api.session.SessionManager;
import org.eclipse.sirius.ext.base.Option;

/**
 * The modeling project nature: a project whose representations file holds its models.
 */
public class ModelingProject implements IProjectNature {

	public static final String NATURE_ID = "org.eclipse.sirius.nature.modelingproject"; //$NON-NLS-1$

	private IProject project;

	/**
	 * The nature of an open project that has it, else none.
	 */
	public static Option<ModelingProject> asModelingProject(IProject project) {
		try {
			if (project != null && project.isOpen() && project.hasNature(NATURE_ID)) {
				return Option.newSome((ModelingProject) project.getNature(NATURE_ID));
			}
		} catch (CoreException e) {
			// treated as a project without the nature
		}
		return Option.newNone();
	}

	/**
	 * The session of the main representations file when it is open, else null.
	 */
	public Session getSession() {
		Option<URI> uri = getMainRepresentationsFileURI(null);
		return uri.some() ? SessionManager.INSTANCE.getExistingSession(uri.get()) : null;
	}

	/**
	 * The first representations file (.aird) of the project.
	 */
	public Option<URI> getMainRepresentationsFileURI(IProgressMonitor monitor) {
		IResource[] found = new IResource[1];
		try {
			project.accept(resource -> {
				if (found[0] == null && resource.getType() == IResource.FILE && "aird".equals(resource.getFileExtension())) { //$NON-NLS-1$
					found[0] = resource;
				}
				return found[0] == null;
			});
		} catch (CoreException e) {
			return Option.newNone();
		}
		return found[0] == null ? Option.newNone()
				: Option.newSome(URI.createPlatformResourceURI(found[0].getFullPath().toString(), true));
	}

	@Override
	public void configure() throws CoreException {
	}

	@Override
	public void deconfigure() throws CoreException {
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public void setProject(IProject project) {
		this.project = project;
	}
}
