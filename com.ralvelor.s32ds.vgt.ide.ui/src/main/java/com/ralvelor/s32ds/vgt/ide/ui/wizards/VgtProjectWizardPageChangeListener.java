package com.ralvelor.s32ds.vgt.ide.ui.wizards;

public interface VgtProjectWizardPageChangeListener {
    /**
     * Dispatches a notification about the specified page event
     * @param pageChangeID a page event id among the constants defined in {@link VgtProjectWizardPage}
     */
    public void pageChanged(int pageChangeID);
}
