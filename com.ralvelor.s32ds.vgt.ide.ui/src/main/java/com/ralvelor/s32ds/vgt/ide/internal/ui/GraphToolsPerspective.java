/*
 * Builds the initial layout of the graph tools perspective: a left folder with the project
 * explorer and outline, the properties view beneath it, a problems folder below the editor, and a
 * new-project wizard shortcut.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui;

import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class GraphToolsPerspective implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();

		IFolderLayout left = layout.createFolder("left", IPageLayout.LEFT, 0.25f, editorArea);
		left.addView(IPageLayout.ID_PROJECT_EXPLORER);
		left.addView(IPageLayout.ID_OUTLINE);

		// Placed relative to the folder id "left", so it must come after that folder is created;
		// the 0.75 ratio leaves three quarters of the column to the folder.
		layout.addView(IPageLayout.ID_PROP_SHEET, IPageLayout.BOTTOM, 0.75f, "left");

		IFolderLayout bottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.75f, editorArea);
		bottom.addView(IPageLayout.ID_PROBLEM_VIEW);

		layout.addNewWizardShortcut(VgtIdeUi.NEW_PROJECT_GRAPHTOOLS);
	}
}
