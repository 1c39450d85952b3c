/* Stand-in for the maker's extension registry helper (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.ext.rcp.runtime;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public final class Extensions {

	private Extensions() {
	}

	/**
	 * Creates the classAttribute object of every elementName element contributed to the extension
	 * point pluginId.extensionPointName, in registry order. An object that cannot be created or is
	 * not a type is logged and skipped.
	 */
	public static <T> List<T> createSimpleExecutableExtensions(String pluginId, String extensionPointName,
			String elementName, String classAttribute, Class<T> type) {
		List<T> result = new ArrayList<>();
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (registry == null) {
			return result;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(pluginId, extensionPointName)) {
			if (!element.getName().equals(elementName)) {
				continue;
			}
			try {
				Object extension = element.createExecutableExtension(classAttribute);
				if (type.isInstance(extension)) {
					result.add(type.cast(extension));
				} else {
					Log.log(new Status(IStatus.ERROR, pluginId,
							NLS.bind("{0} contributed by {1} is not a {2}", //$NON-NLS-1$
									new Object[] { extension.getClass().getName(), element.getContributor().getName(),
											type.getName() })),
							pluginId);
				}
			} catch (CoreException e) {
				Log.log(new Status(IStatus.ERROR, pluginId,
						NLS.bind("Cannot create the {0} extension contributed by {1}", //$NON-NLS-1$
								elementName, element.getContributor().getName()),
						e), pluginId);
			}
		}
		return result;
	}
}
