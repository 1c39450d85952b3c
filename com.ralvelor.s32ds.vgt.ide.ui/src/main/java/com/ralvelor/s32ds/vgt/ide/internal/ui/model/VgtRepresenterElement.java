/*
 * Supplies the workbench icon and label for representers: every object gets the same view image,
 * and the label comes from the representer itself when the object is one.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui.model;

import com.ralvelor.s32ds.vgt.ide.core.VgtRepresenter;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;
import com.ralvelor.s32ds.vgt.ide.ui.VgtImages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.WorkbenchAdapter;

public class VgtRepresenterElement extends WorkbenchAdapter {

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return VgtIdeUi.getImageDescriptor(VgtImages.IMG_VIEW_VGT);
	}

	@Override
	public String getLabel(Object object) {
		if (object instanceof VgtRepresenter) {
			VgtRepresenter representer = (VgtRepresenter) object;
			return representer.getLabel();
		}
		// Objects that are not representers fall back to the base class label.
		return super.getLabel(object);
	}

}
