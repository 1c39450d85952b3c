/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.diagram.ui.part;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.sirius.viewpoint.DSemanticDecorator;

/**
 * Validates the semantic target of a diagram and shows the problems as markers on its
 * representations file.
 */
public class ValidateAction {

	public static final String MARKER_TYPE = "org.eclipse.sirius.diagram.ui.diagnostic"; //$NON-NLS-1$

	public static void runValidation(View view) {
		runNonUIValidation(view);
	}

	public static void runNonUIValidation(View view) {
		DSemanticDecorator representation = (DSemanticDecorator) view.getElement();
		// Only the EMF constraints of the target are checked here; Sirius also applies the
		// validation rules of the diagram's description.
		Diagnostic diagnostic = Diagnostician.INSTANCE.validate(representation.getTarget());
		IFile file = ResourcesPlugin.getWorkspace().getRoot()
				.getFile(new Path(representation.eResource().getURI().toPlatformString(true)));
		try {
			file.deleteMarkers(MARKER_TYPE, true, IResource.DEPTH_ZERO);
			for (Diagnostic child : diagnostic.getChildren()) {
				IMarker marker = file.createMarker(MARKER_TYPE);
				marker.setAttribute(IMarker.MESSAGE, child.getMessage());
				marker.setAttribute(IMarker.SEVERITY, child.getSeverity() == Diagnostic.ERROR ? IMarker.SEVERITY_ERROR
						: child.getSeverity() == Diagnostic.WARNING ? IMarker.SEVERITY_WARNING : IMarker.SEVERITY_INFO);
			}
		} catch (CoreException e) {
			ILog.of(ValidateAction.class).log(e.getStatus());
		}
	}
}
