package com.ralvelor.s32ds.vgt.ide.core;

/**
 * Graph descriptor created by a {@link VgtRepresenter}; the project wizard keeps it informed of the
 * names the user enters.
 */
public interface VgtDescriptor {

    /**
     * Called when the name of the project being created changes.
     */
    public void hostProjectChanged(String projectName);

    /**
     * Called when the target project changes; null means the project being created.
     */
    public void setTargetProjectName(String targetProjectName);
}
