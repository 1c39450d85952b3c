/* Stand-in for the maker's project selection dialog (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.ext.ide.ui.dialogs;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.model.WorkbenchLabelProvider;

import com.ralvelor.s32ds.ext.ide.internal.resources.ResourcesMessages;

/**
 * Lets the user pick one of the workspace's open projects.
 */
public class ProjectSelectionDialog extends ElementListSelectionDialog {

	public ProjectSelectionDialog(Shell shell, String message) {
		super(shell, new WorkbenchLabelProvider());
		setTitle(ResourcesMessages.ProjectSelectionDialog_title);
		setMessage(message);
		setMultipleSelection(false);
		setElements(Arrays.stream(ResourcesPlugin.getWorkspace().getRoot().getProjects())
				.filter(IProject::isOpen).toArray());
	}

	/**
	 * The chosen project, or null when none was chosen.
	 */
	public IProject getSelectedProject() {
		return getFirstResult() instanceof IProject project ? project : null;
	}
}
