/*
 * Shows the keys of a map in a list dialog where only one key can be picked, and returns the value
 * stored under the chosen key. The map is copied once when the object is built.
 */
package com.ralvelor.s32ds.vgt.ide.ui.dialogs;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

public class MapValueSelector<T> {
	
	/**
	 * Filled by putAll in the constructor, so later changes to the caller's map are not seen here.
	 */
	Map<String, T> mapElements = new HashMap<>();
	
	public MapValueSelector(Map<String, T> mapItems) {
		mapElements.putAll(mapItems);
	}
	
	public T selectElement(Shell shell, ILabelProvider labelProvider, String dialogTitle) {
	        
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell, labelProvider);
        dialog.setTitle(dialogTitle);
        dialog.setMessage(Messages.MapValueSelector_Enter_diagram_name_prefix);
        dialog.setMultipleSelection(false);
        
        Object [] items = mapElements.keySet().toArray();
        
        dialog.setElements(items);
        String selected = null;
        if (dialog.open() == Window.OK) {
          selected = (String) dialog.getFirstResult();
        }
     // If the dialog is cancelled, selected stays null and the map is asked for the null key,
     // which normally returns null.
     return mapElements.get(selected);
	}
}
