package com.ralvelor.s32ds.vgt.ide.core;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Common interface for VGT representation methods supported
 */
public interface VgtRepresenter {

    /**
     * Returns identifier of the representation.
     * 
     */
    public String getId();
    
    /**
     * Creates an instance of representation graph descriptor.
     * 
     */
    public VgtDescriptor createGraphDescriptor();
    
    /**
     * Creates the representation semantic model on the base of the given graph descriptor.
     * 
     */
    public EObject createSemanticModel(VgtDescriptor descr);
    
    /**
     * Creates the representation generator-specific model on the base of the semantic model.
     * 
     */
    public EObject createGeneratorModel(VgtDescriptor descr, EObject semanticModel);
    
    /**
     * Creates a working launch configuration for this representation 
     * that can be used for generating of target file(s).
     * 
     */
    public ILaunchConfigurationWorkingCopy createLaunchConfiguration(VgtDescriptor descr, EObject semanticModel, IProgressMonitor monitor) throws CoreException;
    
    /**
     * Returns filename extension for the representation semantic model.
     *
     */
    public String getSemanticFileExtension();
    
    /**
     * Returns filename for the representation semantic model.
     * 
     */
    public String getSemanticFileName(VgtDescriptor descr);
    
    /**
     * Returns filename extension for the representation generator-specific model.
     *
     */
    public String getGeneratorFileExtension();
    
    /**
     * Returns filename for the representation generator-specific model.
     * 
     */
    public String getGeneratorFileName(VgtDescriptor descr);
    
    /**
     * Returns filename for the representation in diagram format.
     * 
     */
    public String getRepresentationFileName(VgtDescriptor descr);
    
    /**
     * Returns descriptor of image associated with this VGT.
     */
    public ImageDescriptor getImageDescriptor();
    
    /**
     * Returns visual label for this VGT.
     */
    public String getLabel();
    
    /**
     * Returns visual description for this VGT.
     */
    public String getDescription();
    
    /**
     * Returns list of supported Viewpoints defined by this VGT. This method should not include virtual/internal viewpoints and may return empty list.
     */
    public List<String> getViewpointNames();
}
