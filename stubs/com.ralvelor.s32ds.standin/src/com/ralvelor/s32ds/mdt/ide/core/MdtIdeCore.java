/* Stand-in for the maker's MDT core plug-in class (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.mdt.ide.core;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

public final class MdtIdeCore {

	private MdtIdeCore() {
	}

	/**
	 * The root of the model behind source: the root container of an EObject, or the first root of
	 * the workspace file source is or adapts to, loaded into a new resource set. Null otherwise,
	 * and when the file is empty or cannot be loaded.
	 */
	public static EObject extractSemanticRoot(Object source) {
		if (source instanceof EObject object) {
			return EcoreUtil.getRootContainer(object);
		}
		IFile file = Adapters.adapt(source, IFile.class);
		if (file == null) {
			return null;
		}
		URI uri = URI.createPlatformResourceURI(file.getFullPath().toString(), true);
		ResourceSet resourceSet = new ResourceSetImpl();
		// Files without a registered factory are read as XMI, the format EmfResources saves.
		if (resourceSet.getResourceFactoryRegistry().getFactory(uri) == null) {
			resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
					.put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
		}
		try {
			Resource resource = resourceSet.getResource(uri, true);
			return resource.getContents().isEmpty() ? null : resource.getContents().get(0);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * The workspace file holding object, when its resource has a platform resource URI; else null.
	 */
	public static IFile toWorkspaceFile(EObject object) {
		if (object == null || object.eResource() == null) {
			return null;
		}
		URI uri = object.eResource().getURI();
		if (uri == null || !uri.isPlatformResource()) {
			return null;
		}
		IPath path = new Path(uri.toPlatformString(true));
		// A file needs a project segment and a name segment.
		if (path.segmentCount() < 2) {
			return null;
		}
		return ResourcesPlugin.getWorkspace().getRoot().getFile(path);
	}
}
