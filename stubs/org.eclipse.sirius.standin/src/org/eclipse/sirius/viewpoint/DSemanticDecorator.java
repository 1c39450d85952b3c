/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.viewpoint;

import org.eclipse.emf.ecore.EObject;

/**
 * An element that stands for a semantic element, its target.
 */
public interface DSemanticDecorator extends EObject {
	EObject getTarget();
}
