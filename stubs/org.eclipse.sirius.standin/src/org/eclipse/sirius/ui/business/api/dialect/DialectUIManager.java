/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.ui.business.api.dialect;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ILog;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.ui.business.api.session.SessionEditorInput;
import org.eclipse.sirius.viewpoint.DRepresentation;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Opens representations in their editor.
 */
public final class DialectUIManager {

	public static final DialectUIManager INSTANCE = new DialectUIManager();

	/** The editor of diagrams. */
	public static final String DIAGRAM_EDITOR_ID = "org.eclipse.sirius.diagram.ui.part.SiriusDiagramEditorID"; //$NON-NLS-1$

	private DialectUIManager() {
	}

	/**
	 * Opens (or activates) the editor of the representation in the active page; null when it
	 * cannot be opened.
	 */
	public IEditorPart openEditor(Session session, DRepresentation representation, IProgressMonitor monitor) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null || window.getActivePage() == null) {
			return null;
		}
		try {
			// Every representation opens in the diagram editor here; Sirius picks the editor from
			// the representation's dialect.
			return window.getActivePage().openEditor(new SessionEditorInput(session, representation), DIAGRAM_EDITOR_ID);
		} catch (PartInitException e) {
			ILog.of(DialectUIManager.class).log(e.getStatus());
			return null;
		}
	}
}
