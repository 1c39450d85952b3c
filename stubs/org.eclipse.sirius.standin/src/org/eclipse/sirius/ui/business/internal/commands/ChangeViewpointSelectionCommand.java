/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.ui.business.internal.commands;

import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.ui.business.api.viewpoint.ViewpointSelectionCallback;
import org.eclipse.sirius.viewpoint.description.Viewpoint;

/**
 * Selects and deselects viewpoints of a session through the callback.
 */
public class ChangeViewpointSelectionCommand extends AbstractCommand {

	private final Session session;
	private final ViewpointSelectionCallback callback;
	private final Set<Viewpoint> selected;
	private final Set<Viewpoint> deselected;
	private final IProgressMonitor monitor;

	public ChangeViewpointSelectionCommand(Session session, ViewpointSelectionCallback callback, Set<Viewpoint> selected,
			Set<Viewpoint> deselected, IProgressMonitor monitor) {
		this.session = session;
		this.callback = callback;
		this.selected = selected;
		this.deselected = deselected;
		this.monitor = monitor;
	}

	@Override
	protected boolean prepare() {
		return true;
	}

	@Override
	public void execute() {
		for (Viewpoint viewpoint : deselected) {
			callback.deselectViewpoint(viewpoint, session, monitor);
		}
		for (Viewpoint viewpoint : selected) {
			callback.selectViewpoint(viewpoint, session, monitor);
		}
	}

	/**
	 * Undo is refused in this stub. The Sirius command is a recording command on the session's
	 * transactional editing domain, which records its changes so that they can be undone.
	 */
	@Override
	public boolean canUndo() {
		return false;
	}

	@Override
	public void redo() {
		execute();
	}
}
