/*
 * Preference page with a single three-column radio group for showing the generation result. init
 * points it at the activator's preference store, which the field editors read and write.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui.preferences;

import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class VgtPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public VgtPreferencePage() {
		super(FieldEditorPreferencePage.GRID);
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
	}

	@Override
	public void init(IWorkbench workbench) {
		setPreferenceStore(VgtIdeUiActivator.getDefault().getPreferenceStore());
	}

	@Override
	protected void createFieldEditors() {
		Composite parent = getFieldEditorParent();
		// Each pair is a visible label and the stored value. The stored values include "always",
		// the default from the initializer. The final true places the radios inside a group box.
		FieldEditor edit = new RadioGroupFieldEditor(VgtIdeUi.PREFERENCE_SHOW_GENERATION_RESULT, "&Show generation result", 3,
				new String[][] { { "Always", "always" }, { "Never ", "never" },
						{ "Prompt ", "prompt" } },
				parent, true);
		addField(edit);
	}
}
