/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.ui.tools.api.project;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.sirius.business.api.modelingproject.ModelingProject;

public final class ModelingProjectManager {

	public static final ModelingProjectManager INSTANCE = new ModelingProjectManager();

	private ModelingProjectManager() {
	}

	/**
	 * Adds the modeling nature to the project.
	 */
	public void convertToModelingProject(IProject project, IProgressMonitor monitor) throws CoreException {
		IProjectDescription description = project.getDescription();
		String[] natures = description.getNatureIds();
		if (Arrays.asList(natures).contains(ModelingProject.NATURE_ID)) {
			return;
		}
		// Only the nature is added here; Sirius also creates a representations file when the
		// project has none.
		String[] newNatures = Arrays.copyOf(natures, natures.length + 1);
		newNatures[natures.length] = ModelingProject.NATURE_ID;
		description.setNatureIds(newNatures);
		project.setDescription(description, monitor);
	}
}
