/*
 * Holds the status-handler strings as static fields that NLS fills from the handler_messages
 * bundle when the class loads. Each field name is the key that is looked up.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui.handlers;

import org.eclipse.osgi.util.NLS;

public class HandlerMessages extends NLS {
	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.vgt.ide.internal.ui.handlers.handler_messages";

	public static String NotifyEmitFinishedStatusHandler_code_emit_completed;

	public static String Handler_dont_show_again;
	public static String Handler_information;

	static {
		NLS.initializeMessages(BUNDLE_NAME, HandlerMessages.class);
	}

	private HandlerMessages() {
		// private constructor
	}
}
