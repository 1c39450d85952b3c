/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.viewpoint;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Root of a representations file: the semantic resources (URIs) and the views.
 */
public interface DAnalysis extends EObject {
	/**
	 * Plain URI strings in this stub; Sirius keeps resource descriptors.
	 */
	EList<String> getSemanticResources();

	EList<DView> getOwnedViews();

	EList<DView> getSelectedViews();
}
