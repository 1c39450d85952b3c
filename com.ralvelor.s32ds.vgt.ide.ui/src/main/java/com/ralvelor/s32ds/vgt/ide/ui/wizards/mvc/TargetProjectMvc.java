/*
 * Models which workspace project receives the output: by default the project named in the linked
 * ProjectNameMvc, otherwise one picked in a project selection dialog. The constructor subscribes
 * to the name model so that the read-only field follows name edits in default mode. A check box
 * switches default use on and off, and enables or disables the label, field and browse button.
 * Unlike the location model, name changes only refresh the field and are not passed on, and
 * getTargetProject reports null in default mode, leaving callers to fall back to the project name.
 */
package com.ralvelor.s32ds.vgt.ide.ui.wizards.mvc;

import com.ralvelor.s32ds.ext.ide.ui.dialogs.ProjectSelectionDialog;
import com.ralvelor.s32ds.vgt.ide.internal.ui.UiMessages;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.VgtWizards;

import java.util.function.Consumer;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class TargetProjectMvc extends MvcBase implements MvcModelChangeListener
{
    /**
     * Name of the chosen project; never null, and empty until one is picked or set.
     */
    private String targetProject = EMPTY;
    private boolean useDefault = true;
    /**
     * Protected, unlike the other widgets, so subclasses can reach the field.
     */
    protected Text targetProjectText;
    private Button useDefaultButton;
    private Consumer<Boolean> enableConsumer;
    private final ProjectNameMvc projectNameMvc;

    public TargetProjectMvc(ProjectNameMvc projectNameMvc)
    {
        this.projectNameMvc = projectNameMvc;
        projectNameMvc.addChangeListener(this);
    }

    public void setTargetProject(String targetProject)
    {
        if (targetProject == null)
            this.targetProject = EMPTY;
        else
            this.targetProject = targetProject.trim();
        updateTargetProjectText();
        fireModelChanged();
    }

    public String getTargetProject()
    {
        // Returns null both in default mode and when no project has been chosen. For example,
        // useDefault false with targetProject "lib" yields "lib", while useDefault true yields
        // null whatever is stored.
        if (!useDefault && !targetProject.isEmpty())
            return targetProject;
        else
            return null;
    }

    public void setUseDefault(boolean useDefaultTargetProject)
    {
        useDefault = useDefaultTargetProject;

        // The widgets exist only after create; before that, only the field and the shown text are
        // updated.
        if (useDefaultButton != null)
        {
            useDefaultButton.setSelection(useDefaultTargetProject);
            enableConsumer.accept(!useDefaultTargetProject);
        }

        updateTargetProjectText();
        fireModelChanged();
    }

    public boolean isUseDefault()
    {
        return useDefault;
    }

    @Override
    public void create(Composite parent, FontMetrics fontMetrics)
    {
        int columns = 3;
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = columns;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        useDefaultButton = new Button(composite, SWT.CHECK | SWT.RIGHT);
        useDefaultButton.setText(UiMessages.TargetProjectMvc_use_default_target_project);
        useDefaultButton.setSelection(useDefault);
        GridData gridData = new GridData();
        gridData.horizontalSpan = columns;
        useDefaultButton.setLayoutData(gridData);

        Label label = new Label(composite, SWT.NONE);
        label.setText(UiMessages.TargetProjectMvc_target_project);

        targetProjectText = new Text(composite, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 250;
        targetProjectText.setLayoutData(gridData);
        targetProjectText.setEditable(false);
        // Fills the field from the current mode and name now that the widget exists.
        updateTargetProjectText();

        Button browseButton = new Button(composite, SWT.PUSH);
        browseButton.setText(UiMessages.TargetProjectMvc_browse_target_project);
        VgtWizards.setButtonLayoutData(browseButton, fontMetrics);

        browseButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                ProjectSelectionDialog dialog = new ProjectSelectionDialog(parent.getShell(), UiMessages.TargetProjectMvc_select_target_project_to_emit_source_code);

                // Cancelling the dialog leaves the model unchanged and fires nothing.
                if (dialog.open() == Window.OK)
                {
                    IProject selectedProject = dialog.getSelectedProject();
                    targetProject = selectedProject.getName();
                    updateTargetProjectText();
                    fireModelChanged();
                }
            }
        });

        enableConsumer = (Boolean enabled) ->
        {
            label.setEnabled(enabled);
            targetProjectText.setEnabled(enabled);
            browseButton.setEnabled(enabled);
        };

        // Apply the current mode to the new widgets, covering a setUseDefault call made before
        // create.
        enableConsumer.accept(!useDefault);

        useDefaultButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                boolean useDefaults = useDefaultButton.getSelection();
                enableConsumer.accept(!useDefaults);
                useDefault = useDefaults;
                updateTargetProjectText();
                fireModelChanged();
            }
        });
    }

    private void updateTargetProjectText()
    {
        if (targetProjectText != null)
            targetProjectText.setText(getTargetProjectText());
    }

    /**
     * In default mode the field shows the project name itself, so the name "app" shows "app";
     * custom mode shows the picked project, or nothing if none is picked.
     */
    private String getTargetProjectText()
    {
        String projectName = projectNameMvc.getProjectName();

        if (useDefault)
            return projectName;
        else
            return targetProject;
    }

    @Override
    public void modelChanged(MvcBase mvcBase)
    {
        // Only the text is refreshed and no event is fired, so listeners of this model are not
        // told about name changes.
        if (mvcBase == projectNameMvc)
            updateTargetProjectText();
    }
}
