package com.ralvelor.s32ds.vgt.ide.ui.wizards;

import com.ralvelor.s32ds.ext.ide.resources.ResourceNameValidator;
import com.ralvelor.s32ds.ext.ide.resources.path.ProjectDirectoryFileSystemValidator;
import com.ralvelor.s32ds.ext.rcp.databinding.validation.CIdentifierValidator;
import com.ralvelor.s32ds.vgt.ide.internal.ui.UiMessages;
import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.mvc.LocationMvc;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.mvc.MvcBase;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.mvc.MvcModelChangeListener;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.mvc.ProjectNameMvc;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.mvc.TargetProjectMvc;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.WorkingSetGroup;

/**
 * The VGT project creation wizard page.
 */
public class VgtProjectWizardPage extends WizardPage implements MvcModelChangeListener {

    /**
     * Fired when project name is changed
     */
    public final static int PROJECT_NAME = 1;

    /**
     * Fired when project location is changed
     */
    public final static int PROJECT_LOCATION = 2;

    /**
     * Fired when the target project is changed.
     */
    public static final int TARGET_PROJECT = 3;

    private static final ProjectDirectoryFileSystemValidator projectPathValidator = new ProjectDirectoryFileSystemValidator();
    private static final CIdentifierValidator cIdentifierValidator = new CIdentifierValidator();
    private static final ResourceNameValidator projectNameValidator = new ResourceNameValidator();

    private final List<VgtProjectWizardPageChangeListener> listeners = new ArrayList<>();

    protected ProjectNameMvc projectNameMvc;
    protected LocationMvc locationMvc;
    protected TargetProjectMvc targetProjectMvc;
    private WorkingSetGroup workingSetGroup;
    /**
     * When false, the target project controls are never created.
     */
    private boolean createTargetProjectGroup;

    // Cached font metrics
    protected FontMetrics fontMetrics;

    /** The context id for the page. */
    private String helpContextId = null;

    /**
     * Construct a new {@link VgtProjectWizardPage}
     * @param pageName the page name
     */
    public VgtProjectWizardPage(String pageName) {
        // Without a target project group.
        this(pageName, false);
    }

    /**
     * Construct a new {@link VgtProjectWizardPage}
     * @param pageName the page name
     */
    public VgtProjectWizardPage(String pageName, boolean createTargetProjectGroup) {
        super(pageName);

        this.createTargetProjectGroup = createTargetProjectGroup;

        projectNameMvc = new ProjectNameMvc();
        projectNameMvc.addChangeListener(this);

        // Location and target project models take the name model, so it is created first.
        locationMvc = new LocationMvc(projectNameMvc);
        locationMvc.addChangeListener(this);

        targetProjectMvc = new TargetProjectMvc(projectNameMvc);
        targetProjectMvc.addChangeListener(this);
    }

    /**
     * Adds a page change listener
     * @param listener the listener to add
     */
    public void addPageChangeListener(VgtProjectWizardPageChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes a page change listener
     * @param listener the listener to remove
     */
    public void removePageChangeListener(VgtProjectWizardPageChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Notifies about the specified event
     * @param id a page event id among the constants defined in this class
     */
    protected void firePageChanged(int id) {
        // Iterates over a copy so listeners may add or remove listeners during dispatch; a failing
        // listener is logged and does not stop the others.
        for (VgtProjectWizardPageChangeListener listener : listeners.toArray(new VgtProjectWizardPageChangeListener[listeners.size()])) {
            try {
                listener.pageChanged(id);
            } catch (Throwable th) {
                VgtIdeUiActivator.log(UiMessages.VgtProjectWizardPage_error_during_event_dispatching, th);
            }
        }
    }

    @Override
    public void createControl(Composite parent) {
        final Composite composite = new Composite(parent, SWT.NONE);

        // Dialog units must be initialized before the child groups are laid out.
        initializeDialogUnits(parent);
        fontMetrics = getFontMetrics(parent);

        composite.setLayout(new GridLayout());

        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        createContent(composite);
        setControl(composite);
        Dialog.applyDialogFont(composite);
        // Validation runs once to set completeness, then messages are cleared so the page
        // description shows on first display.
        setPageComplete(validatePage());
        // Show description on opening
        setErrorMessage(null);
        setMessage(null);
        if (helpContextId != null) {
            PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, helpContextId);
        }
    }

    /**
     * Measures the dialog font through a temporary GC, which is disposed before returning.
     */
    private static FontMetrics getFontMetrics(Control testControl) {
        final GC gc = new GC(testControl);
        gc.setFont(JFaceResources.getDialogFont());
        final FontMetrics fontMetrics = gc.getFontMetrics();
        gc.dispose();
        return fontMetrics;
    }

    protected void createContent(Composite parent) {
        // Add the project name group to the page
        projectNameMvc.create(parent, fontMetrics);
        // Add the location group to the page
        locationMvc.create(parent, fontMetrics);
        // Add the working set group to the page
        workingSetGroup = new WorkingSetGroup(parent, new StructuredSelection(), new String[] {"org.eclipse.ui.resourceWorkingSetPage"});
        if (createTargetProjectGroup) {
            // Add the target project selection form
            targetProjectMvc.create(parent, fontMetrics);
        }
    }

    /**
     * Get the project location as a path.
     *
     * @return IPath
     */
    public IPath getLocationPath() {
        String projectLocation = locationMvc.getProjectLocation();
        if (projectLocation == null) {
            return null;
        }
        // Null when no location is set, which callers treat as the default location.
        return new Path(projectLocation);
    }

    /**
     * Get the project location as an URI.
     *
     * @return URI
     */
    public URI getLocationURI() {
        String projectLocation = locationMvc.getProjectLocation();
        if (projectLocation == null) {
            return null;
        }
        return URIUtil.toURI(projectLocation);
    }

    /**
     * Get the project handle for the project named in the field.
     *
     * @return IProject
     */
    public IProject getProjectHandle() {
        // Returns a handle only; the project need not exist.
        return ResourcesPlugin.getWorkspace().getRoot().getProject(getProjectName());
    }

    /**
     * Gets the project name.
     *
     * @return project name
     */
    public String getProjectName() {
        return projectNameMvc.getProjectName();
    }

    /**
     * Gets the target project.
     *
     * @return target project
     */
    public String getTargetProject() {
        return targetProjectMvc.getTargetProject();
    }

    /**
     * Sets the project name in the project name field.
     *
     * @param name the project name
     */
    public void setInitialProjectName(String name) {
        // Names are trimmed; null is passed through unchanged.
        if (name == null) {
            projectNameMvc.setProjectName(null);
        } else {
            projectNameMvc.setProjectName(name.trim());
        }
    }

    /**
     * Returns whether this page's controls currently all contain valid
     * values.
     *
     * @return <code>true</code> if all controls are valid, and
     *   <code>false</code> if at least one is invalid
     */
    protected boolean validatePage() {
        // Validate project name
        final String projectName = projectNameMvc.getProjectName();

        // Assumes the name model never returns null.
        if (projectName.isEmpty()) {
            setErrorMessage(null);
            setMessage(UiMessages.VgtProjectWizardPage_project_name_must_be_specified);
            return false;
        }

        IStatus nameStatus = ResourcesPlugin.getWorkspace().validateName(projectName, IResource.PROJECT);
        if (!nameStatus.isOK()) {
            setErrorMessage(nameStatus.getMessage());
            return false;
        }

        // Make sure the project name is a valid name
        IStatus validate = projectNameValidator.validate(projectName);
        if (!validate.isOK()) {
            setErrorMessage(validate.getMessage());
            return false;
        }

        // Make sure the project name is a valid C identifier
        IStatus validateAsCidentifier = cIdentifierValidator.validate(projectName);
        if (!validateAsCidentifier.isOK()) {
            setErrorMessage(validateAsCidentifier.getMessage());
            return false;
        }

        // Validate project location
        if (!locationMvc.isUseDefault()) {
            String location = locationMvc.getProjectLocation();
            if (location == null) {
                setErrorMessage(null);
                setMessage(UiMessages.VgtProjectWizardPage_project_location_directory_must_be_specified);
                return false;
            }
        }

        // Duplicate names are rejected ignoring case, so "Foo" conflicts with an existing "foo".
        IProject[] projectsList = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        for (int i = 0; i < projectsList.length; i++) {
            if (projectsList[i].getName().toLowerCase().equals(getProjectName().toLowerCase())) {
                setErrorMessage(UiMessages.VgtProjectWizardPage_e_project_already_exist);
                return false;
            }
        }

        // Validate location URI
        final URI locationURI = getLocationURI();
        // Skipped when no location is set, meaning the default location.
        if (locationURI != null) {
            IStatus locationStatus = ResourcesPlugin.getWorkspace().validateProjectLocationURI(getProjectHandle(), locationURI);
            if (!locationStatus.isOK()) {
                setErrorMessage(locationStatus.getMessage());
                return false;
            }
        }

        // Validate location physical path
        final IPath locationPath = getLocationPath();
        if (locationPath != null) {
            IStatus validateProjectPath = projectPathValidator.validate(locationPath.toOSString());
            if (!validateProjectPath.isOK()) {
                setErrorMessage(validateProjectPath.getMessage());
                return false;
            }
        }

        // Validate target project
        if (!targetProjectMvc.isUseDefault()) {
            String targetProject = targetProjectMvc.getTargetProject();
            if (targetProject == null) {
                setErrorMessage(null);
                setMessage(UiMessages.VgtProjectWizardPage_target_project_must_be_specified);
                return false;
            }
        }

        setErrorMessage(null);
        setMessage(null);
        return true;
    }

    /**
     * Sets the target project chosen outside the target project group.
     * @param targetProject the target project name
     */
    protected void fireTargetProjectChanged(String targetProject) {
        targetProjectMvc.setTargetProject(targetProject);
    }

    /**
     * Sets whether the project being created is its own target.
     * @param useDefault true to use the project being created
     */
    protected void fireUseDefaultLocationChanged(boolean useDefault) {
        targetProjectMvc.setUseDefault(useDefault);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            projectNameMvc.setFocus();
        }
    }

    /**
     * The help context to set on the control
     */
    public void setHelpContextId(String helpContextId) {
        this.helpContextId = helpContextId;
    }

    /**
     * @return selected working sets to add the project to
     */
    public IWorkingSet[] getSelectedWorkingSets() {
        return workingSetGroup.getSelectedWorkingSets();
    }

    @Override
    public void modelChanged(MvcBase mvcBase) {
        if (mvcBase == projectNameMvc) {
            firePageChanged(PROJECT_NAME);
        } else if (mvcBase == locationMvc) {
            firePageChanged(PROJECT_LOCATION);
        } else if (mvcBase == targetProjectMvc) {
            firePageChanged(TARGET_PROJECT);
        }
        // Validation reruns after every model change so the Finish button tracks the current
        // fields.
        setPageComplete(validatePage());
    }
}
