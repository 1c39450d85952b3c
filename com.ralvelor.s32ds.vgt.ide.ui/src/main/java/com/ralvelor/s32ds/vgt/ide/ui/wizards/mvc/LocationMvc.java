/*
 * Models a project location that is either the workspace root or a directory the user picks,
 * joined in both cases with the project name from the linked ProjectNameMvc. The constructor
 * subscribes to that name model, so name edits refresh the shown path and are passed on to this
 * model's own listeners. The check box switches default use on and off, and enables or disables
 * the label, the read-only path field and the browse button. Setters work before create because
 * each widget access waits until the widgets exist.
 */
package com.ralvelor.s32ds.vgt.ide.ui.wizards.mvc;

import com.ralvelor.s32ds.vgt.ide.internal.ui.UiMessages;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.VgtWizards;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class LocationMvc extends MvcBase implements MvcModelChangeListener
{
    /**
     * Custom directory, never null; the setter trims it, while the browse path stores the dialog
     * result as returned.
     */
    private String projectLocation = EMPTY;
    private boolean useDefault = true;
    private Text projectLocationText;
    private Button useDefaultButton;
    /**
     * Enables or disables the custom-location widgets; null until create runs, which is why
     * setUseDefault checks for the button first.
     */
    private Consumer<Boolean> enableConsumer;
    private final ProjectNameMvc projectNameMvc;

    public LocationMvc(ProjectNameMvc projectNameMvc)
    {
        this.projectNameMvc = projectNameMvc;
        // Registering in the constructor means this model hears every name change, whether before
        // or after create.
        projectNameMvc.addChangeListener(this);
    }

    public void setProjectLocation(String projectLocation)
    {
        if (projectLocation == null)
            this.projectLocation = EMPTY;
        else
            this.projectLocation = projectLocation.trim();
        updateProjectLocationText();
        fireModelChanged();
    }

    /**
     * Returns the full path as shown: workspace root plus name in default mode, directory plus
     * name in custom mode, and null in custom mode with no directory yet. Example: custom
     * directory /tmp with name foo gives /tmp/foo where the separator is a slash.
     */
    public String getProjectLocation()
    {
        if (useDefault || !projectLocation.isEmpty())
            return getProjectLocationText();
        else
            return null;
    }

    public void setUseDefault(boolean useDefaultProjectLocation)
    {
        useDefault = useDefaultProjectLocation;

        if (useDefaultButton != null)
        {
            useDefaultButton.setSelection(useDefaultProjectLocation);
            // The custom-path widgets are enabled exactly when the default is not used.
            enableConsumer.accept(!useDefaultProjectLocation);
        }

        updateProjectLocationText();
        fireModelChanged();
    }

    public boolean isUseDefault()
    {
        return useDefault;
    }

    @Override
    public void create(Composite parent, FontMetrics fontMetrics)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        int columns = 3;
        layout.numColumns = columns;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        useDefaultButton = new Button(composite, SWT.CHECK | SWT.RIGHT);
        useDefaultButton.setText(UiMessages.LocationMvc_use_default_location);
        useDefaultButton.setSelection(useDefault);
        GridData gridData = new GridData();
        gridData.horizontalSpan = columns;
        useDefaultButton.setLayoutData(gridData);

        Label label = new Label(composite, SWT.NONE);
        label.setText(UiMessages.LocationMvc_location);

        projectLocationText = new Text(composite, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 250;
        projectLocationText.setLayoutData(gridData);
        projectLocationText.setEditable(false);
        projectLocationText.setText(getProjectLocationText());

        Button browseButton = new Button(composite, SWT.PUSH);
        VgtWizards.setButtonLayoutData(browseButton, fontMetrics);
        browseButton.setText(UiMessages.LocationMvc_browse_location);

        browseButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent event)
            {
                DirectoryDialog dialog = new DirectoryDialog(parent.getShell(), SWT.SHEET);
                dialog.setMessage(UiMessages.LocationMvc_select_location_directory);

                // Start the dialog at the current custom directory only when that path names an
                // existing directory.
                if (Files.isDirectory(Paths.get(projectLocation)))
                    dialog.setFilterPath(projectLocation);

                String selectedDirectory = dialog.open();

                // A null result means the dialog was cancelled, so the model is left unchanged and
                // nothing is fired.
                if (selectedDirectory != null)
                {
                    projectLocation = selectedDirectory;
                    updateProjectLocationText();
                    fireModelChanged();
                }
            }
        });

        enableConsumer = (Boolean enabled) ->
        {
            label.setEnabled(enabled);
            projectLocationText.setEnabled(enabled);
            browseButton.setEnabled(enabled);
        };

        // Apply the current mode to the new widgets, since setUseDefault may already have run
        // before create.
        enableConsumer.accept(!useDefault);

        useDefaultButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                // Read the new state from the widget, then sync enablement, the field and the
                // shown text before listeners are told.
                boolean useDefaults = useDefaultButton.getSelection();
                enableConsumer.accept(!useDefaults);
                useDefault = useDefaults;
                updateProjectLocationText();
                fireModelChanged();
            }
        });
    }

    private void updateProjectLocationText()
    {
        if (projectLocationText != null)
            projectLocationText.setText(getProjectLocationText());
    }

    /**
     * Builds the display path. Example: workspace root /ws and name demo in default mode give
     * /ws/demo; custom mode with no directory gives the empty string whatever the name.
     */
    private String getProjectLocationText()
    {
        String projectName = projectNameMvc.getProjectName();

        if (useDefault)
            return Platform.getLocation().toOSString() + File.separator + projectName;
        else
        {
            if (projectLocation.isEmpty())
                return EMPTY;
            else
                return projectLocation + File.separator + projectName;
        }
    }

    @Override
    public void modelChanged(MvcBase mvcBase)
    {
        // Only name changes matter here; the path is rebuilt and the change is passed on so
        // listeners of this model see the new location.
        if (mvcBase == projectNameMvc)
        {
            updateProjectLocationText();
            fireModelChanged();
        }
    }
}
