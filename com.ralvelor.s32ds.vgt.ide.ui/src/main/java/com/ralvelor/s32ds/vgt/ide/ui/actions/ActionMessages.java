package com.ralvelor.s32ds.vgt.ide.ui.actions;

import org.eclipse.osgi.util.NLS;

/**
 * Keys for display strings in the menu actions
 *
 */
public class ActionMessages extends NLS {
    /** String for save action */
    public static String SaveAction;
    /** String for representation association action */
    public static String OpenRepresenatationAction_text;
    /** String for representation association action progress label */
    public static String OpenRepresenatationAction_job;
    /**
     * Base name of the properties file; each public static String field is filled from the key
     * with the same name.
     */
    private static final String BUNDLE_NAME = "com.ralvelor.s32ds.vgt.ide.ui.actions.action_messages"; //$NON-NLS-1$

    static {
        // Runs once at class load, so the fields hold their texts before any action reads them.
        NLS.initializeMessages(BUNDLE_NAME, ActionMessages.class);
    }

    /**
     * Only the static fields are used, so the class is never instantiated.
     */
    private ActionMessages() {}

}
