/*
 * Intro action that opens a document in the external browser. run reads the docPath parameter,
 * expands Eclipse string variables in it, turns the resulting file path into a file URL, and hands
 * it to the workbench browser support. Failures are logged, printed or shown rather than thrown,
 * and the action's own run is called afterwards in every case.
 */
package com.ralvelor.s32ds.vgt.ide.ui.actions;

import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.intro.IIntroSite;
import org.eclipse.ui.intro.config.IIntroAction;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Class used to open a document.
 *
 */
public class OpenDocAction extends Action implements IIntroAction {

    /** The parameters */
	Properties params = null;

	/** Keeps the intro parameters. */
	public void initialize(IIntroSite site, Properties params) {
		this.params = params;

	}

	/** {@inheritDoc} */
	@Override
	public void run(IIntroSite site, Properties params) {

		Shell shell = null;
		
		try {
			
		  // Variables are expanded first, so a value such as
		  // ${eclipse_home}/../S32DS/Release_Notes/Release_Notes.pdf resolves against the install
		  // directory.
		  String currentPath = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(params.getProperty("docPath"));
		  // A relative path resolves against the working directory, and toUri always yields an
		  // absolute file: URI.
		  Path p = Paths.get(currentPath);
		  URI uri = p.toUri();
		  URL urlPath = uri.toURL();
		  this.openUrl(shell, urlPath);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (CoreException ex) {
			VgtIdeUiActivator.getDefault().getLog().log(ex.getStatus());
		}
		// Runs after the open attempt whatever its outcome, including when an exception was caught
		// above.
		run();
	}

    /*
     * Opens a URL in the external browser.
     */
	private void openUrl(Shell shell, URL url) {

		try {
			PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser().openURL(url);
		} catch (PartInitException e) {
			// Errors opening the browser are both shown to the user and written to the log.
			StatusManager.getManager().handle(e.getStatus(), StatusManager.SHOW | StatusManager.LOG);
		}

	}

}
