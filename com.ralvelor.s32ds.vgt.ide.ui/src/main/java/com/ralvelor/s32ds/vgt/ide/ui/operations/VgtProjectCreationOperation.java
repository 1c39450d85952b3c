/*
 * Creates a modeling project inside a workspace modify operation. The steps run in a fixed order:
 * create the project, create its modeling resources (which return the semantic model), convert it
 * to a modeling project, run the added configurators, run the optional runnable, then pass the
 * semantic model to addDisabledMdtBuilder and createLaunchConfiguration. All progress comes from
 * one 200-tick monitor split across these steps. Configurators must be added before execute runs,
 * since it reads the list only then.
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
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.sirius.ui.tools.api.project.ModelingProjectManager;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class VgtProjectCreationOperation extends WorkspaceModifyOperation {

  private final VgtRepresenter representer;
  private final VgtDescriptor descriptor;
  private final IProject projectHandle;
  private final URI projectLocation;
  private final IWorkingSet[] selectedWorkingSets;
  /**
   * Filled through addConfigurator, so it never holds null; configurators run in the order they
   * were added.
   */
  private final List<VgtProjectConfigurator> configurators;
  /**
   * May be null; then no child monitor is taken for its 100 ticks.
   */
  private final IRunnableWithProgress runBeforeBuild;

  public VgtProjectCreationOperation(VgtRepresenter representer, VgtDescriptor descriptor, IProject projectHandle,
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
  
  public VgtProjectCreationOperation(VgtRepresenter representer, VgtDescriptor descriptor, IProject projectHandle,
      IProject targetProject, URI projectLocation, IWorkingSet[] selectedWorkingSets) {
	  this(representer, descriptor, projectHandle, targetProject, projectLocation, selectedWorkingSets, null);
  }

  /**
   * Null configurators are dropped here, so the loop in execute needs no null check.
   */
  public void addConfigurator(VgtProjectConfigurator configurator) {
    if (configurator != null) {
      this.configurators.add(configurator);
    }
  }

  @Override
  protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
    try {
      // Tick split is 30 project, 50 resources, 10 conversion, 10 configurators and 100 runnable;
      // the shares reach 200 only when both optional steps run.
      SubMonitor progress = SubMonitor.convert(monitor, UiMessages.GraphToolsProjectCreationOperation_task_create_project, 200);
      VgtIdeUi
          .createProject(projectHandle, projectLocation, selectedWorkingSets, progress.newChild(30));
      EObject semanticModel = VgtIdeUi
          .createModelingResources(representer, descriptor, projectHandle, progress.newChild(50));
      // Sets the subtask label on the caller's monitor directly rather than through the
      // SubMonitor.
      monitor.subTask(UiMessages.GraphToolsProjectCreationOperation_subtask_prepare_the_modeling_project);
      ModelingProjectManager.INSTANCE.convertToModelingProject(projectHandle, progress.newChild(10));
      int size = configurators.size();
      if (size > 0) {
        // The 10 ticks are divided by the configurator count: with 4 configurators, each worked(1)
        // advances the parent by 2.5 ticks.
        IProgressMonitor configuratorMonitor = progress.newChild(10);
        configuratorMonitor.beginTask(UiMessages.GraphToolsProjectCreationOperation_subtask_additional_configuration, size);
        for (VgtProjectConfigurator configurator : configurators) {
          configurator.configure(this.descriptor, configuratorMonitor);
          configuratorMonitor.worked(1);
        }
      }
      // Exceptions from the runnable pass up unchanged, because execute declares
      // InvocationTargetException and InterruptedException.
      if(runBeforeBuild != null){
    	  SubMonitor sm = progress.newChild(100);
    	  try {
    		  runBeforeBuild.run(sm);
    	  }finally{
    		  // Completes the child even if the runnable throws, so all 100 ticks are consumed.
    		  sm.done();
    	  }
      }
      // These final steps take sub monitors of no ticks, so they report no ticks of their own.
      VgtIdeCore.addDisabledMdtBuilder(representer, descriptor, semanticModel, progress.newChild(0));
      VgtIdeUi.createLaunchConfiguration(representer, descriptor, semanticModel, progress.newChild(0));
    } finally {
      // Ends the caller's monitor whether the steps succeed or fail.
      monitor.done();
    }
  }

}
