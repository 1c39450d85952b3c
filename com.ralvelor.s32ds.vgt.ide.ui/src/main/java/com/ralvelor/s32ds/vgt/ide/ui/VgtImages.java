/*
 * Declares lookup of SWT images and JFace image descriptors by string key, with one key constant
 * for a view icon.
 */
package com.ralvelor.s32ds.vgt.ide.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public interface VgtImages {

	/** The constant <code>IMG_VIEW_VGT</code> */
	String IMG_VIEW_VGT = "IMG_VIEW_VGT";
	
	Image getImage(String name);

	ImageDescriptor getImageDescriptor(String name);
	
}
