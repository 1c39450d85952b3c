/*
 * Sets the default for the show-generation-result preference in the default scope of the plug-in's
 * node to "always", one of the three values the preference page stores.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui.preferences;

import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;

public class VgtPreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		IEclipsePreferences node = DefaultScope.INSTANCE.getNode(VgtIdeUiActivator.PLUGIN_ID);
		node.put(VgtIdeUi.PREFERENCE_SHOW_GENERATION_RESULT, "always"); //$NON-NLS-1$
	}
}
