/*
 * Checks, inside a running workbench, what the VGT UI bundle sets up at start. It looks at the one
 * graph representer and one graph reconciler loaded by the activator, the view image, the
 * graph-tools perspective and its four views, the preference page, and the adapter from a
 * representer to IWorkbenchAdapter. All tests share one workbench and one preference store, so the
 * preference test puts the default back in a finally block.
 */
package com.ralvelor.s32ds.vgt.ide.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvelor.s32ds.vgt.ide.core.VgtRepresenter;
import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;
import com.ralvelor.s32ds.vgt.ide.internal.ui.preferences.VgtPreferencePage;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;
import com.ralvelor.s32ds.vgt.ide.ui.VgtImages;
import com.ralvelor.s32ds.vgt.representer.standin.GraphReconciler;
import com.ralvelor.s32ds.vgt.representer.standin.GraphRepresenter;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.junit.Test;

/**
 * Bundle start, perspective, preferences and the representer adapter, as the workbench loads them.
 */
public class VgtIdeUiTest {

	@Test
	public void startLoadsContributionsAndImage() {
		VgtIdeUiActivator activator = VgtIdeUiActivator.getDefault();
		// The counts of one hold only while the test runtime contributes exactly one representer
		// and one reconciler.
		assertEquals(1, activator.getRepresenters().size());
		assertTrue(activator.getRepresenters().get(0) instanceof GraphRepresenter);
		assertEquals(1, activator.getReconcilers().size());
		assertTrue(activator.getReconcilers().get(0) instanceof GraphReconciler);
		assertNotNull(VgtIdeUi.getImage(VgtImages.IMG_VIEW_VGT));
	}

	@Test
	public void perspectiveShowsItsViews() throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().showPerspective(VgtIdeUi.PERSPECTIVE_GRAPHTOOLS,
				PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		assertEquals(VgtIdeUi.PERSPECTIVE_GRAPHTOOLS, page.getPerspective().getId());
		// Resetting restores the perspective's declared layout, so views moved or closed earlier
		// in the session cannot change the checks that follow.
		page.resetPerspective();
		for (String view : new String[] { IPageLayout.ID_PROJECT_EXPLORER, IPageLayout.ID_OUTLINE, IPageLayout.ID_PROP_SHEET,
				IPageLayout.ID_PROBLEM_VIEW }) {
			// The view id is the assertion message, so a failure names the missing view.
			assertNotNull(view, page.findViewReference(view));
		}
		// the Properties view has the bottom quarter of the left column
		Control explorer = widgetOf(page, IPageLayout.ID_PROJECT_EXPLORER);
		Control properties = widgetOf(page, IPageLayout.ID_PROP_SHEET);
		// Queued layout events run first, so the sizes read next are the laid-out ones.
		Ui.dispatch();
		// The parents are the part containers that the layout sizes. With 600 pixels for the
		// explorer and 200 for Properties, 600 > 400 passes; an even split of 400 and 400 fails.
		assertTrue(explorer.getParent().getSize().y > 2 * properties.getParent().getSize().y);
	}

	private static Control widgetOf(IWorkbenchPage page, String view) throws PartInitException {
		// The control comes from the e4 model part behind the view's site.
		return (Control) page.showView(view).getSite().getService(MPart.class).getWidget();
	}

	@Test
	public void preferencePageStoresTheChoice() {
		// This confirms the test starts from the default "always".
		assertEquals("always", VgtIdeUi.getPreferenceStore().getDefaultString(VgtIdeUi.PREFERENCE_SHOW_GENERATION_RESULT));
		Shell shell = new Shell();
		VgtPreferencePage page = new VgtPreferencePage();
		try {
			page.init(PlatformUI.getWorkbench());
			page.createControl(shell);
			// findButton compares labels with equals, so the trailing space in "Never " must match
			// the button text exactly.
			Button never = Ui.findButton(page.getControl(), "Never ");
			never.setSelection(true);
			// setSelection sends no event in SWT, so the page only sees the choice through this
			// Selection notification.
			never.notifyListeners(SWT.Selection, null);
			assertTrue(page.performOk());
			assertEquals("never", VgtIdeUi.getShowGenerationResultPreference());
		} finally {
			// The finally block runs even when an assertion fails, so later tests still read
			// "always".
			VgtIdeUi.getPreferenceStore().setToDefault(VgtIdeUi.PREFERENCE_SHOW_GENERATION_RESULT);
			page.dispose();
			shell.dispose();
		}
	}

	@Test
	public void representerAdaptsToWorkbenchAdapter() {
		// This is the first representer, which the start test expects to be the only one.
		VgtRepresenter representer = VgtIdeUi.getRepresenters().get(0);
		IWorkbenchAdapter adapter = Platform.getAdapterManager().getAdapter(representer, IWorkbenchAdapter.class);
		assertEquals(representer.getLabel(), adapter.getLabel(representer));
		assertEquals(VgtIdeUi.getImageDescriptor(VgtImages.IMG_VIEW_VGT), adapter.getImageDescriptor(representer));
		// A plain Object has no adapter, so the adapter is registered for representers and not for
		// every object.
		assertNull(Platform.getAdapterManager().getAdapter(new Object(), IWorkbenchAdapter.class));
	}
}
