/* Stand-in for a plug-in that contributes a VGT representer (not available here): one small graph representer. */
package com.ralvelor.s32ds.vgt.representer.standin;

import com.ralvelor.s32ds.vgt.ide.core.VgtDescriptor;
import com.ralvelor.s32ds.vgt.ide.core.VgtRepresenter;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;
import com.ralvelor.s32ds.vgt.ide.ui.VgtImages;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Graphs of named nodes, shown by the Graph viewpoint.
 */
public class GraphRepresenter implements VgtRepresenter {

	public static final String ID = "com.ralvelor.s32ds.vgt.representer.standin.graph"; //$NON-NLS-1$
	public static final String LAUNCH_TYPE = "com.ralvelor.s32ds.vgt.representer.standin.emit"; //$NON-NLS-1$
	public static final String ATTR_SEMANTIC_MODEL = "semanticModel"; //$NON-NLS-1$
	public static final String ATTR_TARGET_PROJECT = "targetProject"; //$NON-NLS-1$

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public VgtDescriptor createGraphDescriptor() {
		return new GraphDescriptor();
	}

	@Override
	public EObject createSemanticModel(VgtDescriptor descr) {
		EObject graph = EcoreUtil.create(GraphModel.GRAPH);
		graph.eSet(GraphModel.GRAPH_NAME, ((GraphDescriptor) descr).getProjectName());
		return graph;
	}

	@Override
	public EObject createGeneratorModel(VgtDescriptor descr, EObject semanticModel) {
		EObject generator = EcoreUtil.create(GraphModel.GENERATOR);
		generator.eSet(GraphModel.GENERATOR_GRAPH, semanticModel);
		generator.eSet(GraphModel.GENERATOR_TARGET_PROJECT, ((GraphDescriptor) descr).getTargetProjectName());
		return generator;
	}

	@Override
	public ILaunchConfigurationWorkingCopy createLaunchConfiguration(VgtDescriptor descr, EObject semanticModel, IProgressMonitor monitor)
			throws CoreException {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		String name = manager.generateLaunchConfigurationName(((GraphDescriptor) descr).getProjectName());
		ILaunchConfigurationWorkingCopy configuration = manager.getLaunchConfigurationType(LAUNCH_TYPE).newInstance(null, name);
		configuration.setAttribute(ATTR_SEMANTIC_MODEL, semanticModel.eResource().getURI().toPlatformString(true));
		configuration.setAttribute(ATTR_TARGET_PROJECT, ((GraphDescriptor) descr).getTargetProjectName());
		return configuration;
	}

	@Override
	public String getSemanticFileExtension() {
		return "apugraph"; //$NON-NLS-1$
	}

	@Override
	public String getSemanticFileName(VgtDescriptor descr) {
		return ((GraphDescriptor) descr).getProjectName() + "." + getSemanticFileExtension(); //$NON-NLS-1$
	}

	@Override
	public String getGeneratorFileExtension() {
		return "apugen"; //$NON-NLS-1$
	}

	@Override
	public String getGeneratorFileName(VgtDescriptor descr) {
		return ((GraphDescriptor) descr).getProjectName() + "." + getGeneratorFileExtension(); //$NON-NLS-1$
	}

	@Override
	public String getRepresentationFileName(VgtDescriptor descr) {
		return ((GraphDescriptor) descr).getProjectName() + ".aird"; //$NON-NLS-1$
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return VgtIdeUi.getImageDescriptor(VgtImages.IMG_VIEW_VGT);
	}

	@Override
	public String getLabel() {
		return "Graph"; //$NON-NLS-1$
	}

	@Override
	public String getDescription() {
		return "A graph of named nodes"; //$NON-NLS-1$
	}

	@Override
	public List<String> getViewpointNames() {
		return Collections.singletonList("Graph"); //$NON-NLS-1$
	}
}
