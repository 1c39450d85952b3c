/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.business.api.session;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;
import org.eclipse.sirius.viewpoint.DAnalysis;
import org.eclipse.sirius.viewpoint.DView;
import org.eclipse.sirius.viewpoint.impl.StandInModel;

/**
 * A representations file (.aird) loaded with its semantic resources in one editing domain.
 */
public class Session {

	/**
	 * Sirius declares Session as an interface; this stub is a class that owns a new editing domain
	 * per instance.
	 */
	private final URI sessionResourceURI;
	private final TransactionalEditingDomain editingDomain = new TransactionalEditingDomainImpl();
	private Resource sessionResource;

	Session(URI sessionResourceURI) {
		this.sessionResourceURI = sessionResourceURI;
	}

	/**
	 * Loads the representations file, or starts an empty one when it does not exist yet, and its
	 * semantic resources.
	 */
	public void open(IProgressMonitor monitor) {
		if (sessionResource != null) {
			return;
		}
		String path = sessionResourceURI.toPlatformString(true);
		if (path != null && ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(path)).exists()) {
			sessionResource = editingDomain.getResourceSet().getResource(sessionResourceURI, true);
		} else {
			sessionResource = editingDomain.getResourceSet().createResource(sessionResourceURI);
			sessionResource.getContents().add(StandInModel.create(StandInModel.D_ANALYSIS));
		}
		for (String semantic : getAnalysis().getSemanticResources()) {
			try {
				editingDomain.getResourceSet().getResource(URI.createURI(semantic), true);
			} catch (RuntimeException e) {
				// a missing semantic resource leaves the session open without it
				ILog.of(Session.class).error(e.getMessage(), e);
			}
		}
	}

	public boolean isOpen() {
		return sessionResource != null;
	}

	public Resource getSessionResource() {
		return sessionResource;
	}

	public DAnalysis getAnalysis() {
		return (DAnalysis) sessionResource.getContents().get(0);
	}

	public TransactionalEditingDomain getTransactionalEditingDomain() {
		return editingDomain;
	}

	public Collection<DView> getOwnedViews() {
		return isOpen() ? Collections.unmodifiableList(getAnalysis().getOwnedViews()) : Collections.emptyList();
	}

	public Collection<DView> getSelectedViews() {
		return isOpen() ? Collections.unmodifiableList(getAnalysis().getSelectedViews()) : Collections.emptyList();
	}

	/**
	 * Saves the representations file and the semantic resources of the workspace.
	 */
	public void save(IProgressMonitor monitor) {
		try {
			for (Resource resource : new ArrayList<>(editingDomain.getResourceSet().getResources())) {
				if (resource.isLoaded() && resource.getURI().isPlatformResource()) {
					resource.save(Collections.emptyMap());
				}
			}
		} catch (IOException e) {
			throw new WrappedException(e);
		}
		((BasicCommandStack) editingDomain.getCommandStack()).saveIsDone();
	}
}
