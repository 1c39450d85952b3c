/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.ui.business.api.session;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.sirius.business.api.session.Session;

/**
 * Keeps one editing session per session.
 */
public final class SessionUIManager {

	public static final SessionUIManager INSTANCE = new SessionUIManager();

	private final Map<Session, IEditingSession> uiSessions = new HashMap<>();

	private SessionUIManager() {
	}

	public synchronized IEditingSession getOrCreateUISession(Session session) {
		return uiSessions.computeIfAbsent(session, s -> new IEditingSession() {
			private boolean open;

			@Override
			public boolean isOpen() {
				return open;
			}

			@Override
			public void open() {
				open = true;
			}
		});
	}
}
