/* Stand-in for the maker's project directory validator (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.ext.ide.resources.path;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

import com.ralvelor.s32ds.ext.ide.internal.resources.ResourcesMessages;

public class ProjectDirectoryFileSystemValidator {

	private static final String PLUGIN_ID = "com.ralvelor.s32ds.standin"; //$NON-NLS-1$

	/**
	 * OK when path is absolute, is a directory or does not exist, and its longest existing
	 * ancestor (the path itself when it exists) is a writable directory; an error otherwise.
	 */
	public IStatus validate(String path) {
		if (path == null || !new File(path).isAbsolute()) {
			return error(ResourcesMessages.ProjectDirectoryFileSystemValidator_not_absolute, path);
		}
		File file = new File(path);
		if (file.exists() && !file.isDirectory()) {
			return error(ResourcesMessages.ProjectDirectoryFileSystemValidator_not_directory, path);
		}
		File existing = file.getAbsoluteFile();
		while (existing != null && !existing.exists()) {
			existing = existing.getParentFile();
		}
		if (existing == null) {
			return error(ResourcesMessages.ProjectDirectoryFileSystemValidator_no_existing_parent, path);
		}
		if (!existing.isDirectory() || !existing.canWrite()) {
			return error(ResourcesMessages.ProjectDirectoryFileSystemValidator_not_writable, existing.getPath());
		}
		return Status.OK_STATUS;
	}

	private static IStatus error(String message, String path) {
		return new Status(IStatus.ERROR, PLUGIN_ID, NLS.bind(message, path));
	}
}
