/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.business.api.session;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;

/**
 * Keeps one session per representations file.
 */
public final class SessionManager {

	public static final SessionManager INSTANCE = new SessionManager();

	private final Map<URI, Session> sessions = new HashMap<>();

	private SessionManager() {
	}

	/**
	 * Returns the open session of the representations file, opening it when there is none yet.
	 */
	public synchronized Session getSession(URI sessionResourceURI, IProgressMonitor monitor) {
		Session session = sessions.computeIfAbsent(sessionResourceURI.trimFragment(), Session::new);
		session.open(monitor);
		return session;
	}

	/**
	 * Returns the session of the representations file, or null when none is known.
	 */
	public synchronized Session getExistingSession(URI sessionResourceURI) {
		return sessions.get(sessionResourceURI.trimFragment());
	}

	/**
	 * Forgets the session, so that the next request reads its file again.
	 */
	public synchronized void remove(Session session) {
		sessions.values().remove(session);
	}
}
