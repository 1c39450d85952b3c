/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.ui.business.api.session;

/**
 * The user-interface side of a session.
 */
public interface IEditingSession {
	boolean isOpen();

	void open();
}
