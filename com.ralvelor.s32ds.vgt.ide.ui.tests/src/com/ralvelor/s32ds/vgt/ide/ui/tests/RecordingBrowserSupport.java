/*
 * Browser support for the tests whose browsers never show a page: each openURL call only appends
 * its URL to OPENED.
 */
package com.ralvelor.s32ds.vgt.ide.ui.tests;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.browser.AbstractWorkbenchBrowserSupport;
import org.eclipse.ui.browser.IWebBrowser;

/**
 * The workbench's browser support in the tests: every browser records the addresses it opens.
 */
public class RecordingBrowserSupport extends AbstractWorkbenchBrowserSupport {

	/**
	 * Shared by every browser this support creates, in the order openURL is called; nothing in
	 * this class clears it.
	 */
	static final List<URL> OPENED = new ArrayList<>();

	@Override
	public IWebBrowser createBrowser(String browserId) {
		return createBrowser(AS_EXTERNAL, browserId, null, null);
	}

	@Override
	public IWebBrowser createBrowser(int style, String browserId, String name, String tooltip) {
		return new IWebBrowser() {
			@Override
			public String getId() {
				return browserId;
			}

			@Override
			public void openURL(URL url) {
				OPENED.add(url);
			}

			@Override
			public boolean close() {
				return true;
			}
		};
	}
}
