/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.tools.api.command.semantic;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.sirius.business.api.session.Session;

/**
 * Loads a semantic resource into the session and records it in the representations file.
 */
public class AddSemanticResourceCommand extends AbstractCommand {

	private final Session session;
	private final URI semanticURI;

	public AddSemanticResourceCommand(Session session, URI semanticURI, IProgressMonitor monitor) {
		this.session = session;
		this.semanticURI = semanticURI;
	}

	@Override
	protected boolean prepare() {
		return true;
	}

	@Override
	public void execute() {
		session.getTransactionalEditingDomain().getResourceSet().getResource(semanticURI, true);
		if (!session.getAnalysis().getSemanticResources().contains(semanticURI.toString())) {
			session.getAnalysis().getSemanticResources().add(semanticURI.toString());
		}
	}

	@Override
	public boolean canUndo() {
		return false;
	}

	@Override
	public void redo() {
		execute();
	}
}
