/*
 * Performs the same project creation steps as VgtProjectCreationOperation, but as an
 * IWorkspaceRunnable whose run may throw only CoreException. In order, it creates the project,
 * creates modeling resources that return the semantic model, converts the project to a modeling
 * project, runs the added configurators and the optional runnable, then passes the semantic model
 * to addDisabledMdtBuilder and createLaunchConfiguration. Because of that signature, checked
 * failures from the optional runnable are wrapped into CoreException. Configurators must be added
 * before run is called.
 */
package com.ralvelor.s32ds.vgt.ide.ui.operations;

import com.ralvelor.s32ds.vgt.ide.core.VgtDescriptor;
import com.ralvelor.s32ds.vgt.ide.core.VgtIdeCore;
import com.ralvelor.s32ds.vgt.ide.core.VgtRepresenter;
import com.ralvelor.s32ds.vgt.ide.internal.ui.UiMessages;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.sirius.ui.tools.api.project.ModelingProjectManager;
import org.eclipse.ui.IWorkingSet;

public class VgtProjectCreationRunnable implements IWorkspaceRunnable {

  private final VgtRepresenter representer;
  private final VgtDescriptor descriptor;
  private final IProject projectHandle;
  private final URI projectLocation;
  private final IWorkingSet[] selectedWorkingSets;
  /**
   * Holds only non-null entries, since addConfigurator filters nulls; they run in insertion order.
   */
  private final List<VgtProjectConfigurator> configurators;
  /**
   * Optional; when null, its step and its 100-tick child monitor are left out.
   */
  private final IRunnableWithProgress runBeforeBuild;

  public VgtProjectCreationRunnable(VgtRepresenter representer, VgtDescriptor descriptor, IProject projectHandle,
	  IProject targetProject, URI projectLocation, IWorkingSet[] selectedWorkingSets,
	  IRunnableWithProgress runBeforeBuild) {
	this.representer = representer;
	this.descriptor = descriptor;
	this.projectHandle = projectHandle;
	this.projectLocation = projectLocation;
	this.selectedWorkingSets = selectedWorkingSets;
	this.runBeforeBuild = runBeforeBuild;
	this.configurators = new ArrayList<>();
  }
  
  public VgtProjectCreationRunnable(VgtRepresenter representer, VgtDescriptor descriptor, IProject projectHandle,
	  IProject targetProject, URI projectLocation, IWorkingSet[] selectedWorkingSets) {
	  this(representer, descriptor, projectHandle, targetProject, projectLocation, selectedWorkingSets, null);
  }

  /**
   * A null argument is ignored rather than stored.
   */
  public void addConfigurator(VgtProjectConfigurator configurator) {
    if (configurator != null) {
      this.configurators.add(configurator);
    }
  }

  @Override
  public void run(IProgressMonitor monitor) throws CoreException {
    try {
      // Of the 200 ticks, 30 go to project creation, 50 to resources, 10 to conversion, 10 to
      // configurators and 100 to the runnable; the last two are taken only if their step runs.
      SubMonitor progress = SubMonitor.convert(monitor, UiMessages.GraphToolsProjectCreationOperation_task_create_project, 200);
      VgtIdeUi
          .createProject(projectHandle, projectLocation, selectedWorkingSets, progress.newChild(30));
      EObject semanticModel = VgtIdeUi
          .createModelingResources(representer, descriptor, projectHandle, progress.newChild(50));
      // The label is set on the caller's monitor, not on the SubMonitor.
      monitor.subTask(UiMessages.GraphToolsProjectCreationOperation_subtask_prepare_the_modeling_project);
      ModelingProjectManager.INSTANCE.convertToModelingProject(projectHandle, progress.newChild(10));
      int size = configurators.size();
      if (size > 0) {
        // Maps one unit per configurator onto 10 ticks; with 5 configurators, each worked(1) moves
        // the parent by 2 ticks.
        IProgressMonitor configuratorMonitor = progress.newChild(10);
        configuratorMonitor.beginTask(UiMessages.GraphToolsProjectCreationOperation_subtask_additional_configuration, size);
        for (VgtProjectConfigurator configurator : configurators) {
          configurator.configure(this.descriptor, configuratorMonitor);
          configuratorMonitor.worked(1);
        }
      }
      // Runs after the configurators and before the builder and launch configuration steps.
      if(runBeforeBuild != null){
    	  SubMonitor sm = progress.newChild(100);
    	  try {
    		  runBeforeBuild.run(sm);
    	  }catch (InvocationTargetException e){
    			throw new CoreException(new Status(IStatus.ERROR, "com.ralvelor.s32ds.vgt.ide.core", //$NON-NLS-1$
    					UiMessages.GraphToolsProjectCreationOperation_FailedToCreateProject, e.getTargetException()));
    	  } catch (InterruptedException e) {
    		  // Interruption is reported as a CoreException carrying the shared cancel status.
    		  throw new CoreException(Status.CANCEL_STATUS);
		} finally{
    		  // Completes the child in every case, so its 100 ticks are consumed even when the
    		  // runnable fails.
    		  sm.done();
    	  }
      }
      // Uses the semantic model made earlier; both calls report on sub monitors of no ticks.
      VgtIdeCore.addDisabledMdtBuilder(representer, descriptor, semanticModel, progress.newChild(0));
      VgtIdeUi.createLaunchConfiguration(representer, descriptor, semanticModel, progress.newChild(0));
    } finally {
      // Always ends the caller's monitor, including when a CoreException propagates.
      monitor.done();
    }
  }

}
