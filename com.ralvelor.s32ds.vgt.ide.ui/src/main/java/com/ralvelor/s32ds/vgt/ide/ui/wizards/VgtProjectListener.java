package com.ralvelor.s32ds.vgt.ide.ui.wizards;

import java.net.URI;

import org.eclipse.core.runtime.IPath;

/**
 * Told when the chosen project changes, given its path, full path and location.
 */
interface VgtProjectListener {
 public void projectChanged(String path, IPath fullPath, URI location);
}
