/*
 * Adapts objects to the workbench adapter interface so views can show representers with a label
 * and an icon; every representer receives the same shared adapter instance held in a field.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui.model;

import com.ralvelor.s32ds.vgt.ide.core.VgtRepresenter;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class VgtAdapterFactory implements IAdapterFactory {

	private static final Class<?>[] CLASSES = new Class[] { IWorkbenchAdapter.class };

	private Object representerAdapter = new VgtRepresenterElement();

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Object> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		// An object that already has the requested type is returned as itself; any other request
		// gives null unless the workbench adapter is asked for a representer.
		if (adapterType.isInstance(adaptableObject)) {
			return (T) adaptableObject;
		} else if (adapterType == IWorkbenchAdapter.class) {
			return (T) getWorkbenchElement(adaptableObject);
		}
		return null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		return CLASSES;
	}

	private Object getWorkbenchElement(Object adaptableObject) {
		if (adaptableObject instanceof VgtRepresenter) {
			return representerAdapter;
		}

		return null;
	}
}
