package com.ralvelor.s32ds.vgt.ide.ui.viewers;

import com.ralvelor.s32ds.vgt.ide.core.VgtRepresenter;
import com.ralvelor.s32ds.vgt.ide.ui.VgtIdeUi;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.sirius.diagram.DSemanticDiagram;
import org.eclipse.sirius.viewpoint.DRepresentation;

/**
 * A filter that hides the representations file and the representers' semantic and generator model files
 */
public class VgtResourcesFilter extends ViewerFilter {
    /** A list of file extensions with metadata */
    private final Set<String> extensions = new HashSet<>();

    /**
     * The extension set is fixed at construction; representers available later are not picked up
     * by this filter.
     */
    public VgtResourcesFilter() {
        // Hide the SIRIUS model file
        extensions.add("aird");

        // Hide model files of Representers
        final List<VgtRepresenter> representers = VgtIdeUi.getRepresenters();
        for (VgtRepresenter representer : representers) {
            String semantic = representer.getSemanticFileExtension();
            // Representers may omit either extension, so null values are skipped.
            if (semantic != null) {
                extensions.add(semantic);
            }
            String generator = representer.getGeneratorFileExtension();
            if (generator != null) {
                extensions.add(generator);
            }
        }
    }

    @Override
    public boolean select(Viewer viewer, Object parentElement, Object element) {
        if (element instanceof IFile) {
            IFile file = (IFile) element;
            // Comparison is by exact extension; a file without an extension yields null and is
            // shown.
            return !extensions.contains(file.getFileExtension());
        } else if (element instanceof DSemanticDiagram) {
            DSemanticDiagram semanticDiagram = (DSemanticDiagram) element;
            EObject target = semanticDiagram.getTarget();
            if (target == null) {
                // No target, hide element
                return false;
            }
            // Diagrams whose target is itself a representation are hidden.
            if (DRepresentation.class.isAssignableFrom(target.getClass())) {
                // Do not display diagrams whose target is itself a representation
                return false;
            }
        }
        // Everything not matched above is shown.
        return true;
    }
}
