/*
 * Holds a project name edited through a labelled text field, and fires a change on each
 * programmatic set and on each modification of the field. The stored name is kept trimmed on both
 * paths, so getProjectName returns trimmed text even before create has built the field.
 */
package com.ralvelor.s32ds.vgt.ide.ui.wizards.mvc;

import com.ralvelor.s32ds.vgt.ide.internal.ui.UiMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ProjectNameMvc extends MvcBase
{
    private String projectName = EMPTY;
    private Text projectNameText;

    public String getProjectName()
    {
        return projectName.trim();
    }

    public void setProjectName(String projectName)
    {
        if (projectName == null)
            this.projectName = EMPTY;
        else
            this.projectName = projectName.trim();

        // Before create there is no field; create copies the stored name into it later.
        if (projectNameText != null)
            projectNameText.setText(this.projectName);

        fireModelChanged();
    }

    @Override
    public void create(Composite parent, FontMetrics fontMetrics)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Label projectLabel = new Label(composite, SWT.NONE);
        projectLabel.setText(UiMessages.ProjectNameMvc_project_name);

        projectNameText = new Text(composite, SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 250;
        projectNameText.setLayoutData(gridData);
        // The text is set before the Modify listener is added, so the initial value fires no
        // change.
        projectNameText.setText(projectName);

        projectNameText.addListener(SWT.Modify, e ->
        {
            // The field keeps exactly what the user typed while the model stores the trimmed form;
            // for example, "  app " is stored as "app".
            projectName = projectNameText.getText().trim();
            fireModelChanged();
        });
    }

    /**
     * Does nothing before create.
     */
    public void setFocus()
    {
        if (projectNameText != null)
        {
            projectNameText.setFocus();
        }
    }
}
