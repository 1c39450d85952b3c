/*
 * Base for small model-view pairs: subclasses keep a value, build their widgets in create, and
 * call fireModelChanged so that registered listeners learn which model changed.
 */
package com.ralvelor.s32ds.vgt.ide.ui.wizards.mvc;

import com.ralvelor.s32ds.vgt.ide.internal.ui.UiMessages;
import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.widgets.Composite;

public abstract class MvcBase
{
    protected static final String EMPTY = "";
    private final List<MvcModelChangeListener> listeners = new ArrayList<>();

    public void addChangeListener(MvcModelChangeListener listener)
    {
        listeners.add(listener);
    }

    public void removeChangeListener(MvcModelChangeListener listener)
    {
        listeners.remove(listener);
    }

    protected void fireModelChanged()
    {
        // Dispatch over a copy so that listeners may add or remove listeners during notification
        // without disturbing the loop.
        MvcModelChangeListener[] array = listeners.toArray(new MvcModelChangeListener[listeners.size()]);

        for (MvcModelChangeListener listener : array)
        {
            // A listener that throws is logged, and the remaining listeners still receive the
            // event.
            try
            {
                listener.modelChanged(this);
            }
            catch (Throwable e)
            {
                VgtIdeUiActivator.log(UiMessages.VgtProjectWizardPage_error_during_event_dispatching, e);
            }
        }
    }

    public abstract void create(Composite parent, FontMetrics fontMetrics);
}
