/*
 * Supplies viewer elements from an Enumerator array or a collection, dropping every enumerator
 * whose literal is in a suppression list looked up once for the feature at construction. Items
 * that are not Enumerators are dropped as well, and any other input type, or an empty collection,
 * yields no elements.
 */
package com.ralvelor.s32ds.vgt.ide.ui.viewers;

import com.ralvelor.s32ds.vgt.ide.core.VgtIdeCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * A content provider to display {@link EEnum}erators.
 *
 * It elects to exclude from display those values which can still be used by the model to represent "unset"/"unknown"
 * values but should not be used directly by the user.
 */
public class EnumeratorContentProvider implements IStructuredContentProvider {

    /**
     * Shared empty result, so unsupported or empty input allocates nothing.
     */
    private static final Object[] NO_OBJECTS = new Object[0];
    private final List<String> suppressed;

    public EnumeratorContentProvider(EStructuralFeature feature) {
        // Looked up once per provider, so every getElements call filters against the same list for
        // this feature.
        suppressed = VgtIdeCore.getSuppressLiterals(feature);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

    @Override
    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof Enumerator[]) {
            // Arrays are wrapped as a list so both input kinds share one filtering path.
            return suppress(Arrays.asList((Enumerator[]) inputElement));
        } else if (inputElement instanceof Collection) {
            return suppress((Collection<?>) inputElement);
        }
        return NO_OBJECTS;
    }

    private Object[] suppress(Collection<?> collection) {
        if (collection.isEmpty()) {
            return NO_OBJECTS;
        }
        // Input order is kept: literals A, B, C with B suppressed give [A, C].
        List<Enumerator> enumerators = new ArrayList<>();

        for (Object object : collection) {
            if (object instanceof Enumerator) {
                Enumerator enumerator = (Enumerator) object;
                String literal = enumerator.getLiteral();
                if (suppressed.contains(literal)) {
                    continue;
                }
                enumerators.add(enumerator);
            }
        }
        return enumerators.toArray();
    }
}
