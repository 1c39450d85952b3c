/* Stand-in for the maker's Sirius helpers (not available here): only the members the VGT IDE UI plug-in calls. */
package com.ralvelor.s32ds.ext.sirius;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.sirius.business.api.componentization.ViewpointRegistry;
import org.eclipse.sirius.viewpoint.description.Viewpoint;

public final class SiriusViewpoints {

	private SiriusViewpoints() {
	}

	/**
	 * The registered viewpoints that have one of the names.
	 */
	public static Set<Viewpoint> collectViewpoints(List<String> names) {
		Set<Viewpoint> viewpoints = new LinkedHashSet<>();
		for (Viewpoint viewpoint : ViewpointRegistry.getInstance().getViewpoints()) {
			if (names.contains(viewpoint.getName())) {
				viewpoints.add(viewpoint);
			}
		}
		return viewpoints;
	}
}
