/*
 * Holds a boolean value and mirrors it in a check box, telling listeners on each change from
 * either side. The value may be set before create; create copies it into the new button, and
 * afterwards setValue and user clicks keep the field and the widget in step.
 */
package com.ralvelor.s32ds.vgt.ide.ui.wizards.mvc;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class BooleanMvc extends MvcBase
{
    private Button button;
    private boolean value;
    private final String label;

    protected boolean getValue()
    {
        return value;
    }

    protected void setValue(boolean value)
    {
        this.value = value;

        // Before create the button is null, so only the field is stored and create applies it
        // later.
        if (button != null)
        {
            button.setSelection(value);
        }

        fireModelChanged();
    }

    public BooleanMvc(String label)
    {
        this.label = label;
    }

    @Override
    public void create(Composite parent, FontMetrics fontMetrics)
    {
        button = new Button(parent, SWT.CHECK | SWT.RIGHT);
        button.setText(label);
        GridData gridData = new GridData();
        gridData.horizontalAlignment = SWT.BEGINNING;
        button.setLayoutData(gridData);
        button.setSelection(value);

        button.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                // User clicks write the field directly rather than calling setValue, so the button
                // is not set again.
                value = button.getSelection();
                fireModelChanged();
            }
        });
    }
}
