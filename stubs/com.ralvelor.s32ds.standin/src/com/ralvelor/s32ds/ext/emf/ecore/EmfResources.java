/* Stand-in for the maker's EMF resource helper (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.ext.emf.ecore;

import java.io.IOException;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.osgi.util.NLS;

public final class EmfResources {

	private static final String PLUGIN_ID = "com.ralvelor.s32ds.standin"; //$NON-NLS-1$

	private EmfResources() {
	}

	/**
	 * Saves root, as the only content of a new XMI resource, to the workspace file at
	 * workspacePath (e.g. /project/model/board.vgt). Root moves out of any resource it was in.
	 */
	public static IStatus savePlatformResource(String workspacePath, EObject root) {
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
				.put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
		Resource resource = resourceSet.createResource(URI.createPlatformResourceURI(workspacePath, true));
		resource.getContents().add(root);
		try {
			resource.save(Collections.emptyMap());
			return Status.OK_STATUS;
		} catch (IOException e) {
			return new Status(IStatus.ERROR, PLUGIN_ID, NLS.bind("Cannot save {0}", workspacePath), e); //$NON-NLS-1$
		}
	}
}
