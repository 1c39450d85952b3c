/*
 * Base for project-creation wizards bound to one representer, either looked up by id or passed in
 * directly. The representer creates a descriptor that stays in step with the page: project name
 * and target project changes are pushed into it through page-change events, while location changes
 * are cached here. Subclasses supply the page and any extra setup. addPages must run before
 * dispose or performFinish, since both use the page. On finish, a creation operation runs in the
 * wizard container, then reveals the project and opens its first representation.
 */
package com.ralvelor.s32ds.vgt.ide.ui.wizards;

import com.ralvelor.s32ds.vgt.ide.core.VgtDescriptor;
import com.ralvelor.s32ds.vgt.ide.core.VgtRepresenter;
import com.ralvelor.s32ds.vgt.ide.internal.ui.UiMessages;
import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;
import com.ralvelor.s32ds.vgt.ide.ui.operations.VgtProjectCreationOperation;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;

/**
 * A Wizard to create a VGT project. Configurable at creation time by a provided {@link VgtRepresenter representer}.
 */
public abstract class VgtProjectWizardBase extends BasicNewProjectResourceWizard implements VgtProjectWizardPageChangeListener {

    /**
     * Assigned in addPages; null until then.
     */
    protected VgtProjectWizardPage projectPage;
    private String initialProjectName;
    /**
     * Stays null until the page reports a location change, and is passed as-is to the creation
     * operation.
     */
    private URI projectLocation;
    /**
     * Set only after the creation operation completes without exception, so getNewProject returns
     * null otherwise.
     */
    private IProject createdProject;
    private final VgtRepresenter representer;
    protected final VgtDescriptor descriptor;

    public VgtProjectWizardBase(String singleRepresentationId) {
        if (singleRepresentationId == null) {
            // A null id is rejected before the registry is searched.
            throw new IllegalArgumentException("singleRepresentationId is null!");
        }
        final List<VgtRepresenter> representers = VgtIdeUi.getRepresenters();
        // Get the representer
        VgtRepresenter candidate = null;
        // The first representer with a matching id wins; with registry ids "a", "b", "b" and "b"
        // requested, the first "b" is used.
        for (VgtRepresenter r : representers) {
            String id = r.getId();
            if (singleRepresentationId.equals(id)) {
                candidate = r;
                break;
            }
        }

        if (candidate == null) {
            // An unknown id aborts construction, so no wizard exists without a representer.
            throw new IllegalArgumentException("Representer with id = " + singleRepresentationId + " not found!");
        }
        representer = candidate;

        // Create graph descriptor
        descriptor = representer.createGraphDescriptor();
    }

    public VgtProjectWizardBase(VgtRepresenter representer) {
        // This constructor uses the given representer directly, without a registry lookup.
        this.representer = representer;

        // Create graph descriptor
        descriptor = representer.createGraphDescriptor();
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        super.init(workbench, selection);
        // Lets the creation operation report progress through the container.
        setNeedsProgressMonitor(true);
    }

    @Override
    public void addPages() {
        projectPage = createProjectCreationPage();
        // The listener is registered before the initial name is set, so any change event that
        // setting raises reaches pageChanged and the descriptor.
        projectPage.addPageChangeListener(this);
        projectPage.setInitialProjectName(initialProjectName);
        // Subclass setup runs after the page is configured and before it is added.
        initWizard(this, projectPage);
        addPage(projectPage);
    }

    /**
     * Creates a wizard page instance
     *
     * @return the created page
     */
    protected abstract VgtProjectWizardPage createProjectCreationPage();

    /**
     * Initializes the specified wizard and its page
     *
     * @param wizard the wizard
     * @param page the page
     */
    protected abstract void initWizard(Wizard wizard, WizardPage page);

    @Override
    public void dispose() {
        // Detaches the wizard so the page no longer calls back into it.
        projectPage.removePageChangeListener(this);
        super.dispose();
    }

    @Override
    public boolean performFinish() {
        boolean finished = true;
        updatePerspective();

        // Handle and working sets are read before the operation runs, and the callback captures
        // the handle.
        final IProject projectHandle = projectPage.getProjectHandle();
        final IWorkingSet[] workingSets = projectPage.getSelectedWorkingSets();

        // Create the operation
        VgtProjectCreationOperation graphToolsProjectCreationOperation = new VgtProjectCreationOperation(representer, descriptor, projectHandle, null, projectLocation,
                workingSets, monitor -> {
                    // Runs after the project is created: one work unit to reveal the project, one
                    // to open its first representation.
                    try {
                        monitor.beginTask(UiMessages.GraphToolsProjectWizard_task_open_diagram, 2);
                        selectAndReveal(projectHandle);
                        monitor.worked(1);

                        // Open the graphTool model
                        VgtIdeUi.openFirstRepresentation(projectHandle, SubMonitor.convert(monitor, 1));
                    } finally {
                        // done runs even if revealing or opening throws.
                        monitor.done();
                    }
                });

        try {
            // Runs in the UI thread (fork false) and cannot be cancelled (cancelable false).
            getContainer().run(false, false, graphToolsProjectCreationOperation);
            // Reached only when run returns normally.
            createdProject = projectHandle;
        } catch (InvocationTargetException e) {
            // The wrapped cause is logged rather than the wrapper, and returning false keeps the
            // wizard open.
            VgtIdeUiActivator.log(UiMessages.GraphToolsProjectWizard_e_project_creation_failed, e.getTargetException());
            finished = false;
        } catch (InterruptedException e) {
            VgtIdeUiActivator.log(UiMessages.GraphToolsProjectWizard_e_project_creation_interrupted, e);
            finished = false;
        }

        return finished;
    }

    @Override
    public void pageChanged(int id) {
        // Project name and target project go into the descriptor; only the location is cached
        // here, for performFinish.
        switch (id) {
        case VgtProjectWizardPage.PROJECT_NAME:
            descriptor.hostProjectChanged(projectPage.getProjectName());
            break;
        case VgtProjectWizardPage.PROJECT_LOCATION:
            projectLocation = projectPage.getLocationURI();
            break;
        case VgtProjectWizardPage.TARGET_PROJECT:
            descriptor.setTargetProjectName(projectPage.getTargetProject());
        default:
            break;
        }
    }

    public IProject getNewProject() {
        // Null until a finish succeeds.
        return createdProject;
    }

    /**
     * @param value place the specified value in the create project name field. Useful if a name from another context has to be suggested.
     */
    public void setInitialProjectName(String value) {
        // Read only in addPages, so it must be set before the pages are created to appear in the
        // name field.
        initialProjectName = value;
    }

}
