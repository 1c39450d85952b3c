/* Stand-in for the maker's semantic element opener contract (not available here): only the members the VGT IDE UI plug-in implements. */
package com.ralvelor.s32ds.mdt.ide.ui.usages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens a semantic element for the model tools.
 */
public interface SemanticElementOpener {

	boolean isApplicable(EObject object);

	IStatus openElement(EObject model, Shell shell);
}
