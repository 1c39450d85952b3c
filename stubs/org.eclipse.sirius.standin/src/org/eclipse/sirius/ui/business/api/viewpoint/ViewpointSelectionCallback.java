/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.ui.business.api.viewpoint;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.common.util.URI;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.diagram.DSemanticDiagram;
import org.eclipse.sirius.viewpoint.DAnalysis;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;
import org.eclipse.sirius.viewpoint.DView;
import org.eclipse.sirius.viewpoint.description.Viewpoint;
import org.eclipse.sirius.viewpoint.impl.StandInModel;

/**
 * Creates the view of a selected viewpoint, with its diagram of the first semantic root, and
 * removes the view of a deselected one.
 */
public class ViewpointSelectionCallback {

	public void selectViewpoint(Viewpoint viewpoint, Session session, IProgressMonitor monitor) {
		DAnalysis analysis = session.getAnalysis();
		// This stub always makes one diagram, named after the viewpoint, on the first root of the
		// first semantic resource. Sirius instead creates representations only for the viewpoint's
		// descriptions that are marked for initialisation.
		StandInModel.Obj view = StandInModel.create(StandInModel.D_VIEW);
		view.set("viewpoint", viewpoint.getName()); //$NON-NLS-1$
		analysis.getOwnedViews().add((DView) view);
		analysis.getSelectedViews().add((DView) view);
		if (analysis.getSemanticResources().isEmpty()) {
			return;
		}
		ResourceSet resourceSet = session.getTransactionalEditingDomain().getResourceSet();
		Resource semantic = resourceSet.getResource(URI.createURI(analysis.getSemanticResources().get(0)), true);
		if (semantic.getContents().isEmpty()) {
			return;
		}
		EObject root = semantic.getContents().get(0);
		StandInModel.Obj diagram = StandInModel.create(StandInModel.D_SEMANTIC_DIAGRAM);
		diagram.setName(viewpoint.getName());
		diagram.set("target", root); //$NON-NLS-1$
		session.getSessionResource().getContents().add(diagram);
		StandInModel.Obj descriptor = StandInModel.create(StandInModel.D_REPRESENTATION_DESCRIPTOR);
		descriptor.setName(viewpoint.getName());
		descriptor.set("representation", (DSemanticDiagram) diagram); //$NON-NLS-1$
		descriptor.set("target", root); //$NON-NLS-1$
		((DView) view).getOwnedRepresentationDescriptors().add((DRepresentationDescriptor) descriptor);
	}

	public void deselectViewpoint(Viewpoint viewpoint, Session session, IProgressMonitor monitor) {
		for (DView view : new ArrayList<>(session.getAnalysis().getOwnedViews())) {
			if (viewpoint.getName().equals(view.getViewpoint())) {
				for (DRepresentationDescriptor descriptor : view.getOwnedRepresentationDescriptors()) {
					session.getSessionResource().getContents().remove(descriptor.getRepresentation());
				}
				session.getAnalysis().getSelectedViews().remove(view);
				session.getAnalysis().getOwnedViews().remove(view);
			}
		}
	}
}
