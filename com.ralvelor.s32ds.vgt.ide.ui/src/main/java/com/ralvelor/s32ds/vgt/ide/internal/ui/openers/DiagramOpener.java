/*
 * Opens the diagram for a semantic model element under a modal progress dialog and turns the
 * outcome into a status. The search runs on the UI thread and cannot be cancelled. A failed status
 * is logged, then carried out of the runnable inside a CoreException, so the caller gets that same
 * status back.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui.openers;

import com.ralvelor.s32ds.ext.rcp.runtime.Log;
import com.ralvelor.s32ds.ext.sirius.SiriusCore;
import com.ralvelor.s32ds.mdt.ide.ui.usages.SemanticElementOpener;
import com.ralvelor.s32ds.vgt.ide.internal.ui.UiMessages;
import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;

public class DiagramOpener implements SemanticElementOpener {

	@Override
	public boolean isApplicable(EObject object) {
		// Accepts every element; whether opening works shows only in the status returned by
		// openElement.
		return true;
	}

	@Override
	public IStatus openElement(final EObject model, Shell shell) {
		if (model != null) {
			ProgressMonitorDialog pmd = new ProgressMonitorDialog(shell);
			try {
				// The first false keeps the runnable on the UI thread; the second disables the
				// cancel button.
				pmd.run(false, false, new IRunnableWithProgress() {
					@Override
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
						IStatus status = SiriusCore.findAndOpenDiagram(model, monitor);
						if (!status.isOK()) {
							Log.log(status, VgtIdeUi.BUNDLE_SYMBOLIC_NAME);
							// Wrapping the status lets the catch below return it unchanged instead
							// of a generic error.
							throw new InvocationTargetException(new CoreException(status));
						}
					}
				});
			} catch (InterruptedException ex) {
				return new Status(IStatus.CANCEL, VgtIdeUiActivator.PLUGIN_ID, UiMessages.DiagramOpener_canceled_message, ex);
			} catch (InvocationTargetException ex) {
				Throwable target = ex.getTargetException();
				if (target instanceof CoreException) {
					return ((CoreException) target).getStatus();
				}
				// Any other failure becomes an error status that carries the cause's message.
				return new Status(IStatus.ERROR, VgtIdeUiActivator.PLUGIN_ID, target.getMessage(), ex);
			}
			return Status.OK_STATUS;
		}
		return new Status(IStatus.ERROR, VgtIdeUiActivator.PLUGIN_ID, UiMessages.DiagramOpener_error_message);
	}
}
