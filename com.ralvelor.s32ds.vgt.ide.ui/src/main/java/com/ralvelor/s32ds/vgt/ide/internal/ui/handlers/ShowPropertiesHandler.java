/*
 * Opens the properties view for the active diagram editor and feeds it that editor's current
 * selection, so the sheet shows the selected diagram elements. The handler does nothing when the
 * active part is not a DiagramEditor or the selection is not structured, and it always returns
 * null.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui.handlers;

import com.ralvelor.s32ds.vgt.ide.internal.ui.UiMessages;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.views.properties.PropertySheet;

public class ShowPropertiesHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchPart activePart = HandlerUtil.getActivePart(event);

		if (!(activePart instanceof DiagramEditor)) {
			return null;
		}

		DiagramEditor diagramEditor = (DiagramEditor) activePart;

		ISelection selection = HandlerUtil.getCurrentSelection(event);
		if (!(selection instanceof IStructuredSelection)) {
			return null;
		}

		PropertySheet propertySheet;
		try {
			IStructuredSelection structured = (IStructuredSelection) selection;

			IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.showView(IPageLayout.ID_PROP_SHEET);
			// A null adapter means the view is not a PropertySheet; the view is then left open but
			// not updated.
			propertySheet = viewPart.getAdapter(PropertySheet.class);

			if (propertySheet != null) {
				// The editor is activated first so the sheet treats it as the source part before
				// it receives the selection.
				propertySheet.partActivated(diagramEditor);
				propertySheet.selectionChanged(diagramEditor, structured);
			}
		} catch (PartInitException e) {
			// showView reports failure with PartInitException, which is rethrown here as the
			// command framework's ExecutionException.
			throw new ExecutionException(UiMessages.HandlerShowProperties_cannot_open_properties_view, e);
		}

		return null;
	}
}
