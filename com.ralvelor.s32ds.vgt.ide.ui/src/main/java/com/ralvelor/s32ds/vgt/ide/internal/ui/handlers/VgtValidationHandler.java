package com.ralvelor.s32ds.vgt.ide.internal.ui.handlers;

import com.ralvelor.s32ds.mdt.ide.core.MdtIdeCore;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.IStatusHandler;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.sirius.business.api.modelingproject.ModelingProject;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.business.api.session.SessionManager;
import org.eclipse.sirius.diagram.DSemanticDiagram;
import org.eclipse.sirius.diagram.ui.business.api.view.SiriusGMFHelper;
import org.eclipse.sirius.diagram.ui.part.ValidateAction;
import org.eclipse.sirius.ext.base.Option;
import org.eclipse.sirius.viewpoint.DRepresentation;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;
import org.eclipse.sirius.viewpoint.DView;
import org.eclipse.swt.widgets.Display;

/**
 * Sirius helper handler for running graph validation
 * 
 *
 */

@SuppressWarnings("restriction")
public class VgtValidationHandler implements IStatusHandler {

    /**
     * Every early exit returns the Integer IStatus.CANCEL, not an IStatus, so callers must not
     * assume an IStatus comes back; only the final branch returns a Status.
     */
    @Override
    public Object handleStatus(final IStatus status, Object source) throws CoreException {
        EObject semanticRoot = MdtIdeCore.extractSemanticRoot(source);
    	IResource projectResource = MdtIdeCore.toWorkspaceFile(semanticRoot);
    	if (projectResource == null) return IStatus.CANCEL;
    	IProject project = projectResource.getProject();
        
		/* Check if this is Modeling project */
    	Option<ModelingProject> optionalModelingProject = ModelingProject.asModelingProject(project);
    	if (!optionalModelingProject.some()) return IStatus.CANCEL;
    	
    	ModelingProject modelingProject = optionalModelingProject.get();
    	Session session = modelingProject.getSession();
    	
  	
    	// The project may not have its session open yet; it is then looked up from the main
    	// representations file, when the project has one.
    	if (session == null) {
    		NullProgressMonitor monitor = new NullProgressMonitor();
    		Option<URI> airdUri = modelingProject.getMainRepresentationsFileURI(monitor);
    		if (airdUri.some()) session = SessionManager.INSTANCE.getSession(airdUri.get(), monitor);
    	}
    	
    	if (session == null) return IStatus.CANCEL;

    	Collection<DView> selectedViews = session.getSelectedViews();
    	
    	// Only views the user has selected in the session are searched for a matching diagram.
    	if (selectedViews.isEmpty()) return IStatus.CANCEL;

    	DSemanticDiagram representation = null;
    	URI semanticRootUri = EcoreUtil.getURI(semanticRoot);

    	Iterator<DView> it = selectedViews.iterator();
    	while (it.hasNext()) {
    		DView view = it.next();
    		List<DRepresentationDescriptor> representations =  view.getOwnedRepresentationDescriptors();
    		for (DRepresentationDescriptor designRepresentation : representations) {
    			DRepresentation value = designRepresentation.getRepresentation();
    			if (value instanceof DSemanticDiagram) {
    				DSemanticDiagram diagram = (DSemanticDiagram)value;
    				EObject target = diagram.getTarget();
    				// A diagram matches when its target is the semantic root, compared by URI since
    				// the root may come from another resource set.
    				if (target != null && EcoreUtil.getURI(target).equals(semanticRootUri)) {
    					representation = diagram;
    					// This break leaves only the inner loop, so a match found in a later view
    					// replaces an earlier one and the last match wins.
    					break;
    				}
    			}
    		}
    	}
    	
    	if (representation == null) return IStatus.CANCEL;
			    	
    	final View diagram = SiriusGMFHelper.getGmfView(representation, session);
    	
    	// Validation is run synchronously on the UI thread, so the marker check below sees its
    	// results.
    	Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {
				ValidateAction.runNonUIValidation(diagram);
			}});
    	
    	IResource airdFile = MdtIdeCore.toWorkspaceFile(representation);
        final int maxProblemSeverity = airdFile.findMaxProblemSeverity("org.eclipse.sirius.diagram.ui.diagnostic", true, IResource.DEPTH_ZERO);

        // Only markers of the Sirius diagram diagnostic type on the representation file itself
        // count; any warning or error fails validation.
        if (maxProblemSeverity < IMarker.SEVERITY_WARNING) {
            return Status.OK_STATUS;
        } else {
            return new Status(IStatus.ERROR, "org.eclipse.sirius.diagram.ui", "Validation failed");
        } 
    }

}
