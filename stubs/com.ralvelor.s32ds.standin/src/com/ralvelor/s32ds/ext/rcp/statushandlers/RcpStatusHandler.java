/* Stand-in for the maker's status handler contract (not available here): only the members the VGT IDE UI plug-in implements. */
package com.ralvelor.s32ds.ext.rcp.statushandlers;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

/**
 * A handler the code generation launch calls with a status and the object it is about.
 */
public interface RcpStatusHandler {

	Object handleStatus(IStatus status, Object source) throws CoreException;
}
