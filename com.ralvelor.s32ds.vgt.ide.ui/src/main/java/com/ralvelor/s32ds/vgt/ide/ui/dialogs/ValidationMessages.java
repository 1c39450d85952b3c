/*
 * Binds the strings of a localized properties bundle to the public static fields that share their
 * key names, once, when the class is first initialized.
 */
package com.ralvelor.s32ds.vgt.ide.ui.dialogs;

import org.eclipse.osgi.util.NLS;

public class ValidationMessages extends NLS {
  private static final String BUNDLE_NAME = "com.ralvelor.s32ds.vgt.ide.ui.dialogs.validationmessages"; //$NON-NLS-1$
  public static String ConfirmationDialog_validation_pattern_message;
  public static String ConfirmationDialog_validation_warning;
  public static String ConfirmationDialog_validation_error;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, ValidationMessages.class);
  }

  /**
   * Never instantiated; callers read the fields statically.
   */
  private ValidationMessages() {}
}
