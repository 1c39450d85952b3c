/*
 * Callback that receives the model that fired a change notification.
 */
package com.ralvelor.s32ds.vgt.ide.ui.wizards.mvc;

public interface MvcModelChangeListener
{
    void modelChanged(MvcBase mvcBase);
}
