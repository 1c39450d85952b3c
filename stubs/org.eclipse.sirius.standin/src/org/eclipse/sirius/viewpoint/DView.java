/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.viewpoint;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The representations of one viewpoint.
 */
public interface DView extends EObject {
	/** The name of the viewpoint of this view. */
	String getViewpoint();

	EList<DRepresentationDescriptor> getOwnedRepresentationDescriptors();
}
