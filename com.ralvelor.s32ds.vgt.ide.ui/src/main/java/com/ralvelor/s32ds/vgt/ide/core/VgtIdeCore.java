package com.ralvelor.s32ds.vgt.ide.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Non-UI helpers for VGT projects and models.
 */
public class VgtIdeCore {

	/** Builder of the MDT code generator. */
	public static final String MDT_BUILDER_ID = "com.ralvelor.s32ds.mdt.ide.core.mdtBuilder"; //$NON-NLS-1$

	/** Source of the annotation whose detail keys name the literals a feature suppresses. */
	public static final String SUPPRESS_LITERALS_ANNOTATION = "com.ralvelor.s32ds.vgt.suppressLiterals"; //$NON-NLS-1$

	/**
	 * All four build kinds, so the added builder never runs on its own.
	 */
	private static final int[] BUILD_KINDS = { IncrementalProjectBuilder.FULL_BUILD, IncrementalProjectBuilder.AUTO_BUILD,
			IncrementalProjectBuilder.INCREMENTAL_BUILD, IncrementalProjectBuilder.CLEAN_BUILD };

	private VgtIdeCore() {
	}

	/**
	 * Adds the MDT builder to the project that holds the semantic model, switched off for every
	 * build kind; a project that has it already is left as it is.
	 */
	public static void addDisabledMdtBuilder(VgtRepresenter representer, VgtDescriptor descriptor, EObject semanticModel,
			IProgressMonitor monitor) throws CoreException {
		// Only a platform resource URI yields a path here, and the model must already belong to a
		// resource.
		String path = semanticModel.eResource().getURI().toPlatformString(true);
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(path)).getProject();
		IProjectDescription description = project.getDescription();
		// Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the add
		// below would throw.
		List<ICommand> commands = new ArrayList<>(Arrays.asList(description.getBuildSpec()));
		for (ICommand command : commands) {
			// An existing MDT entry is kept as it is, even if it is enabled.
			if (MDT_BUILDER_ID.equals(command.getBuilderName())) {
				return;
			}
		}
		ICommand command = description.newCommand();
		command.setBuilderName(MDT_BUILDER_ID);
		for (int kind : BUILD_KINDS) {
			command.setBuilding(kind, false);
		}
		commands.add(command);
		description.setBuildSpec(commands.toArray(new ICommand[commands.size()]));
		// The description is a copy, so the edits take effect only when it is set back.
		project.setDescription(description, monitor);
	}

	/**
	 * Returns the enumeration literals that the feature's suppress annotation names, or an empty
	 * list.
	 */
	public static List<String> getSuppressLiterals(EStructuralFeature feature) {
		EAnnotation annotation = feature.getEAnnotation(SUPPRESS_LITERALS_ANNOTATION);
		if (annotation == null) {
			return Collections.emptyList();
		}
		// A copy of the detail keys in annotation order; the detail values are ignored.
		return new ArrayList<>(annotation.getDetails().keySet());
	}
}
