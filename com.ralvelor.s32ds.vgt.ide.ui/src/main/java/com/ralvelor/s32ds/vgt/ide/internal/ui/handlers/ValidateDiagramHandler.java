/*
 * Validates the semantic model behind the active diagram editor and reports the outcome. The
 * editor is saved, registered reconcilers update the model, and the editor is saved again. EMF
 * validation then computes a status, Sirius validation refreshes the markers, and a dialog
 * matching the severity is shown.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui.handlers;

import com.ralvelor.s32ds.vgt.ide.core.VgtReconciler;
import com.ralvelor.s32ds.vgt.ide.internal.ui.UiMessages;
import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.sirius.diagram.ui.part.ValidateAction;
import org.eclipse.sirius.viewpoint.DSemanticDecorator;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class ValidateDiagramHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		Shell shell = HandlerUtil.getActiveShell(event);
		IWorkbenchPart activePart = HandlerUtil.getActivePart(event);

		if (!(activePart instanceof DiagramEditor)) {
			return null;
		}

		DiagramEditor diagramEditor = (DiagramEditor) activePart;
		// This first save persists pending diagram edits before the reconcilers modify the model.
		saveEditor(diagramEditor);
		// the semantic model behind the diagram is what gets validated
		EObject element = diagramEditor.getDiagram().getElement();

		if (!(element instanceof DSemanticDecorator)) {
			return null;
		}

		EObject semanticElement = ((DSemanticDecorator) element).getTarget();
		reconcile(semanticElement);
		// This second save persists whatever the reconcilers changed, so those changes are stored
		// before validation runs.
		saveEditor(diagramEditor);

		// standard validation service from the Emf
		IStatus iStatus = BasicDiagnostic.toIStatus(Diagnostician.INSTANCE.validate(semanticElement));

		// run sirius validation to update validation markers
		ValidateAction.runValidation(diagramEditor.getDiagram());

		// display result messages based on the returned validation status
		if (iStatus.isOK()) {
			// Only OK, WARNING and ERROR severities get a dialog; INFO and CANCEL end the command
			// without one.
			MessageDialog.openInformation(shell, UiMessages.ValidateDiagramHandler_information_title,
					UiMessages.ValidateDiagramHandler_information_message);
		} else if (iStatus.getSeverity() == IStatus.WARNING) {
			MessageDialog.openWarning(shell, UiMessages.ValidateDiagramHandler_warning_title,
					UiMessages.ValidateDiagramHandler_warning_message);
		} else if (iStatus.getSeverity() == IStatus.ERROR) {
			MessageDialog.openError(shell, UiMessages.ValidateDiagramHandler_error_title,
					UiMessages.ValidateDiagramHandler_error_message);
		}

		return null;
	}

	/**
	 * Skips the save when the editor is not dirty; the null monitor reports no progress.
	 */
	private void saveEditor(DiagramEditor diagramEditor) {
		if (diagramEditor.isDirty()) {
			diagramEditor.doSave(new NullProgressMonitor());
		}
	}

	
	/**
	 * Passes the element to every reconciler whose isApplicable accepts it, in the activator's
	 * list order; with no contributions, nothing changes.
	 */
	private void reconcile(EObject semanticElement) {
		List<VgtReconciler> reconcilers = VgtIdeUiActivator.getDefault().getReconcilers();

		for (VgtReconciler reconciler : reconcilers) {
			if (reconciler.isApplicable(semanticElement)) {
				reconciler.doUpdate(semanticElement);
			}
		}
	}

}
