/* Stand-in for EMF Transaction (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.emf.transaction;

import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * The editing domain of a session: its resource set and command stack.
 */
public interface TransactionalEditingDomain extends EditingDomain {
}
