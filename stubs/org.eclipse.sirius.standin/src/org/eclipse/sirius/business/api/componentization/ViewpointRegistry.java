/* Stand-in for Sirius (not available here): only the members the VGT IDE UI plug-in and its stand-ins call. */
package org.eclipse.sirius.business.api.componentization;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.sirius.viewpoint.description.Viewpoint;
import org.eclipse.sirius.viewpoint.impl.StandInModel;

/**
 * The viewpoints of the modeling descriptions (.odesign) that plug-ins register.
 */
public final class ViewpointRegistry {

	private static final ViewpointRegistry INSTANCE = new ViewpointRegistry();

	/**
	 * Holds only what registerFromPlugin adds, unlike Sirius, which also reads extension
	 * contributions.
	 */
	private final Set<Viewpoint> viewpoints = new LinkedHashSet<>();

	private ViewpointRegistry() {
	}

	public static ViewpointRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * Loads the modeling description at the plug-in path ("bundle/folder/file.odesign") and
	 * registers its viewpoints.
	 */
	public synchronized Set<Viewpoint> registerFromPlugin(String pluginPath) {
		// loading the model class registers the description package the file is read with
		StandInModel.D_ANALYSIS.getName();
		ResourceSetImpl resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl()); //$NON-NLS-1$
		Resource resource = resourceSet.getResource(URI.createPlatformPluginURI(pluginPath, true), true);
		Set<Viewpoint> added = new LinkedHashSet<>();
		for (EObject group : resource.getContents()) {
			for (Object viewpoint : (Iterable<?>) ((StandInModel.Obj) group).get("ownedViewpoints")) { //$NON-NLS-1$
				added.add((Viewpoint) viewpoint);
			}
		}
		viewpoints.addAll(added);
		return added;
	}

	public synchronized Set<Viewpoint> getViewpoints() {
		return Collections.unmodifiableSet(new LinkedHashSet<>(viewpoints));
	}
}
