package com.ralvelor.s32ds.vgt.ide.core;

import org.eclipse.emf.ecore.EObject;

/**
 * Brings a semantic model up to date before it is validated; contributed through the reconcilers
 * extension point.
 */
public interface VgtReconciler {

    /**
     * Returns whether this reconciler handles the given semantic element.
     */
    public boolean isApplicable(EObject semanticElement);

    /**
     * Updates the given semantic element.
     */
    public void doUpdate(EObject semanticElement);
}
