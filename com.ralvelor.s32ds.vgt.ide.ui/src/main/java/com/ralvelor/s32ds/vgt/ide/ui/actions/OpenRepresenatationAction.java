/*
 * Opens each DRepresentation in the current selection in its Sirius editor.
 * SelectionListenerAction calls updateSelection on each selection change; it collects the
 * representations and enables the action only when there is at least one. run then schedules a
 * UI-thread job that walks that list. For each representation the job finds the session for its
 * resource URI, opens the session and its UI session if needed, then opens the editor. The list is
 * shared between the two methods, so the job sees whatever selection was last applied when it
 * actually runs.
 */
package com.ralvelor.s32ds.vgt.ide.ui.actions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.business.api.session.SessionManager;
import org.eclipse.sirius.ui.business.api.dialect.DialectUIManager;
import org.eclipse.sirius.ui.business.api.session.IEditingSession;
import org.eclipse.sirius.ui.business.api.session.SessionUIManager;
import org.eclipse.sirius.viewpoint.DRepresentation;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.progress.WorkbenchJob;

/**
 * The <code>SelectionListenerAction</code> which opens the selected representations in
 * their editors.
 *
 */
public class OpenRepresenatationAction extends SelectionListenerAction {

    /**
     * List of the selected representations to be opened.
     */
    private final List<DRepresentation> representations = new ArrayList<DRepresentation>();

    /**
     * Creates a new instance.
     */
    public OpenRepresenatationAction() {
        super(ActionMessages.OpenRepresenatationAction_text);
    }

    /** {@inheritDoc} */
    @Override
    public void run() {

        // The loop does not run inside run itself but later, in a job on the display's UI thread,
        // labelled with the job message.
        WorkbenchJob job = new WorkbenchJob(Display.getDefault(), ActionMessages.OpenRepresenatationAction_job) {

            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {

                for (DRepresentation representation : representations) {
                    Resource eResource = representation.eResource();
                    // Representations not attached to a resource are skipped, since no session URI
                    // can be taken from them.
                    if (eResource != null) {
                        URI uri = eResource.getURI();
                        // Progress is split into sub-monitors: 10 units to look up the session, 4
                        // to open it and 1 to open the editor.
                        Session session = SessionManager.INSTANCE.getSession(uri, new SubProgressMonitor(monitor, 10));
                        if (session != null) {
                            if (!session.isOpen())
                                session.open(new SubProgressMonitor(monitor, 4));
                            IEditingSession editingSession = SessionUIManager.INSTANCE.getOrCreateUISession(session);
                            if (!editingSession.isOpen())
                                editingSession.open();
                            DialectUIManager.INSTANCE.openEditor(session, representation,
                                    new SubProgressMonitor(monitor, 1));
                        }
                    }

                }

                return Status.OK_STATUS;
            }
        };
        job.schedule();

    }

    /** {@inheritDoc} */
    @Override
    protected boolean updateSelection(IStructuredSelection selection) {
        // Cleared first so a new selection fully replaces the previous one; items that are not
        // representations are ignored.
        representations.clear();

        for (Object object : selection.toArray()) {
            if (object instanceof DRepresentation) {
                DRepresentation representation = (DRepresentation) object;
                representations.add(representation);
            }
        }

        if (representations.size() > 0)
            return true;

        return false;
    }

}
