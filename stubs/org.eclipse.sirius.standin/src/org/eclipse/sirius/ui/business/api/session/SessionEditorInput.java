/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.ui.business.api.session;

import java.util.Objects;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.viewpoint.DRepresentation;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input of a representation of a session.
 */
public class SessionEditorInput implements IEditorInput {

	private final Session session;
	private final DRepresentation representation;

	/**
	 * This stub never persists its input, since getPersistable gives null; the Sirius input builds
	 * on the EMF URIEditorInput and can be saved with the workbench and restored later.
	 */
	public SessionEditorInput(Session session, DRepresentation representation) {
		this.session = session;
		this.representation = representation;
	}

	public Session getSession() {
		return session;
	}

	public DRepresentation getRepresentation() {
		return representation;
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		return representation.getName();
	}

	@Override
	public IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SessionEditorInput && ((SessionEditorInput) obj).representation == representation;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(representation);
	}
}
