/* Stand-in for the maker's text change validator contract (not available here): only the members the VGT IDE UI plug-in implements. */
package com.ralvelor.s32ds.ext.ide.ui.refactoring;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.text.edits.MultiTextEdit;
import org.eclipse.text.edits.ReplaceEdit;

/**
 * Picks, among proposed text replacements of a file, the ones to apply.
 */
public interface IChangeValidator {

	MultiTextEdit getAffectedChanges(IFile currentFile, List<ReplaceEdit> changes, IProgressMonitor monitor)
			throws CoreException;

	String[] getFileExtension();
}
