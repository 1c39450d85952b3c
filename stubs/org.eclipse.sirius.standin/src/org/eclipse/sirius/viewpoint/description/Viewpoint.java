/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.viewpoint.description;

import org.eclipse.emf.ecore.EObject;

/**
 * A viewpoint of a modeling description (.odesign); selecting it creates its diagram.
 */
public interface Viewpoint extends EObject {
	String getName();
}
