/* Stand-in for GMF notation (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.ecore.EObject;

public interface View extends EObject {
	/** The element this view shows. */
	EObject getElement();
}
