package com.ralvelor.s32ds.vgt.ide.ui.tests;

import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;
import com.ralvelor.s32ds.vgt.ide.ui.operations.VgtProjectCreationRunnable;
import com.ralvelor.s32ds.vgt.representer.standin.GraphDescriptor;
import com.ralvelor.s32ds.vgt.representer.standin.GraphRepresenter;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Workbench helpers of the tests: projects made as the wizards make them, widgets, dialogs answered.
 */
final class Ui {

	private Ui() {
	}

	static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** A graph project made by the creation runnable, at the default location. */
	static IProject createProject(String name) throws Exception {
		// Takes the first registered representer and casts it; if any other representer is listed
		// first, this cast throws ClassCastException.
		GraphRepresenter representer = (GraphRepresenter) VgtIdeUi.getRepresenters().get(0);
		GraphDescriptor descriptor = (GraphDescriptor) representer.createGraphDescriptor();
		descriptor.hostProjectChanged(name);
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		// Runs the creation as one workspace operation, so resource change events go out once,
		// after it ends.
		ResourcesPlugin.getWorkspace().run(new VgtProjectCreationRunnable(representer, descriptor, project, null, null, null),
				new NullProgressMonitor());
		return project;
	}

	/** Closes the editors, deletes the projects and the launch configurations. */
	static void cleanUp() throws Exception {
		// False means unsaved editors are closed without a save prompt.
		page().closeAllEditors(false);
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			// Deletes the contents on disk too, and forces it even when the workspace is out of
			// sync with the files.
			project.delete(true, true, null);
		}
		for (ILaunchConfiguration configuration : DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations()) {
			configuration.delete();
		}
	}

	/**
	 * Runs the opener; the first dialog it opens gets the check, then the button with the label is
	 * pressed. Returns the dialog's title, or null when none opened.
	 */
	static String answerDialog(Runnable opener, String buttonLabel, Consumer<Shell> check) {
		Display display = Display.getCurrent();
		// the person is at the workbench window (without a window manager a closed dialog leaves no active shell)
		page().getWorkbenchWindow().getShell().forceActive();
		dispatch();
		// Shells that exist before the opener runs are recorded here, so the probe only picks a
		// dialog the opener opened.
		List<Shell> before = Arrays.asList(display.getShells());
		String[] title = new String[1];
		Runnable[] probe = new Runnable[1];
		// The probe queues itself again at most 20 times; if no new visible shell appears by then,
		// the title stays null and no button is pressed.
		int[] tries = { 20 };
		probe[0] = () -> {
			for (Shell shell : display.getShells()) {
				if (!before.contains(shell) && shell.isVisible()) {
					title[0] = shell.getText();
					if (check != null) {
						check.accept(shell);
					}
					// If no button carries the label, findButton returns null and this line throws
					// NullPointerException.
					findButton(shell, buttonLabel).notifyListeners(SWT.Selection, null);
					return;
				}
			}
			// a dialog opened from an asyncExec of the opener comes later
			if (tries[0]-- > 0) {
				display.asyncExec(probe[0]);
			}
		};
		// Queued before the opener runs, so a modal dialog's own event loop runs the probe while
		// the opener is blocked.
		display.asyncExec(probe[0]);
		opener.run();
		// Drains probes still queued after the opener returns.
		dispatch();
		return title[0];
	}

	/**
	 * Only works on the UI thread, because Display.getCurrent is null on other threads; it never
	 * sleeps, so it returns once the queue is empty.
	 */
	static void dispatch() {
		while (Display.getCurrent().readAndDispatch()) {
			// run what is queued
		}
	}

	static Button findButton(Control control, String text) {
		return (Button) find(control, Button.class, c -> text.equals(((Button) c).getText()), new int[] { 0 });
	}

	/** The index-th Text (in tree order) under the control. */
	static Text findText(Control control, int index) {
		return (Text) find(control, Text.class, c -> true, new int[] { index });
	}

	/**
	 * Depth-first, parent before children. skip is shared across the recursion and counts down
	 * only on controls that match both type and test; for example, { 1 } returns the second match.
	 */
	static Control find(Control control, Class<?> type, Predicate<Control> test, int[] skip) {
		if (type.isInstance(control) && test.test(control) && skip[0]-- == 0) {
			return control;
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				Control found = find(child, type, test, skip);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
