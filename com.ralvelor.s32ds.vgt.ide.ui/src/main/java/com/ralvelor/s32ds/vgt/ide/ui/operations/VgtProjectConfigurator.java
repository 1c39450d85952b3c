/*
 * Callback that applies extra setup for a descriptor during project creation, reporting progress
 * and returning a status.
 */
package com.ralvelor.s32ds.vgt.ide.ui.operations;

import com.ralvelor.s32ds.vgt.ide.core.VgtDescriptor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface VgtProjectConfigurator {
  IStatus configure(VgtDescriptor descriptor, IProgressMonitor monitor);
}
