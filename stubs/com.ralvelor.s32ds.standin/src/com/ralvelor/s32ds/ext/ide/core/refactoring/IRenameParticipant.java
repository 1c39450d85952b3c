/* Stand-in for the maker's rename participant contract (not available here): only the members the VGT IDE UI plug-in implements. */
package com.ralvelor.s32ds.ext.ide.core.refactoring;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Takes part in a project rename, replacing search by replace.
 */
public interface IRenameParticipant {

	IStatus renameProject(IProject target, IProject source, String search, String replace, IProgressMonitor monitor);

	IStatus renameProject(IProject resource, String search, String replace, IProgressMonitor monitor);
}
