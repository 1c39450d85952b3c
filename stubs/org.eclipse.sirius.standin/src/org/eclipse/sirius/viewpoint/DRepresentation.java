/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.viewpoint;

import org.eclipse.emf.ecore.EObject;

public interface DRepresentation extends EObject {
	String getName();

	void setName(String name);
}
