/*
 * Labels navigator elements: Sirius representations show their own name and a fixed VGT view
 * image, and everything else is handed to a workbench label provider. One exception applies: an
 * accessible project without the Sirius modeling nature gets no image at all. The delegate is
 * owned by this provider and is disposed with it, and the common-navigator state and init hooks do
 * nothing.
 */
package com.ralvelor.s32ds.vgt.ide.ui.viewers;

import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;
import com.ralvelor.s32ds.vgt.ide.ui.VgtImages;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.sirius.business.api.modelingproject.ModelingProject;
import org.eclipse.sirius.viewpoint.DRepresentation;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.navigator.ICommonContentExtensionSite;
import org.eclipse.ui.navigator.ICommonLabelProvider;

/**
 * A label provider for VGT navigation elements
 */
public class VgtNavigatorLabelProvider extends LabelProvider implements ICommonLabelProvider {

    /**
     * Created per instance and released in dispose, so each provider owns its own delegate.
     */
    private final ILabelProvider delegate = new WorkbenchLabelProvider();

    @Override
    public String getText(Object element) {
        if (element instanceof DRepresentation) {
            DRepresentation representation = (DRepresentation) element;
            return representation.getName();
        }
        // Non-representation elements take the standard workbench text.
        return delegate.getText(element);
    }

    @Override
    public Image getImage(Object element) {
        if (element instanceof DRepresentation) {
            return VgtIdeUi.getImage(VgtImages.IMG_VIEW_VGT);
        }
        if (element instanceof IProject) {
            // Accessible projects without the Sirius modeling nature get no image
            IProject project = (IProject) element;
            try {
                // Only accessible projects are asked for their nature; inaccessible ones fall
                // through to the delegate's image.
                if (project.isAccessible()) {
                    IProjectNature nature = project.getNature(ModelingProject.NATURE_ID);
                    if (nature == null) {
                        return null;
                    }
                }
            } catch (CoreException e) {
                // A failed nature lookup is logged, and the project then gets the delegate's image
                // instead of none.
                VgtIdeUiActivator.log(e.getStatus());
            }
        }
        return delegate.getImage(element);
    }

    @Override
    public void dispose() {
        // The delegate is disposed first, then this provider's own listeners.
        delegate.dispose();
        super.dispose();
    }

    @Override
    public void restoreState(IMemento aMemento) {
    }

    @Override
    public void saveState(IMemento aMemento) {
    }

    @Override
    public String getDescription(Object anElement) {
        // No description is offered for any element.
        return null;
    }

    @Override
    public void init(ICommonContentExtensionSite aConfig) {
    }
}
