/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.ui.tools.api.navigator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.sirius.business.api.modelingproject.ModelingProject;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.business.api.session.SessionManager;
import org.eclipse.sirius.ext.base.Option;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;
import org.eclipse.sirius.viewpoint.DView;

/**
 * Lists the representations of a modeling project under the project, opening its session when
 * needed.
 */
public class ModelingProjectContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		List<Object> children = new ArrayList<>();
		Option<ModelingProject> modelingProject = parentElement instanceof IProject
				? ModelingProject.asModelingProject((IProject) parentElement)
				: Option.newNone();
		if (modelingProject.some()) {
			Option<URI> uri = modelingProject.get().getMainRepresentationsFileURI(null);
			if (uri.some()) {
				Session session = SessionManager.INSTANCE.getSession(uri.get(), null);
				// This stub lists every representation flat under the project. The Sirius provider
				// groups them under a representations-per-category node, by viewpoint and then by
				// description.
				for (DView view : session.getOwnedViews()) {
					for (DRepresentationDescriptor descriptor : view.getOwnedRepresentationDescriptors()) {
						children.add(descriptor.getRepresentation());
					}
				}
			}
		}
		return children.toArray();
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}
}
