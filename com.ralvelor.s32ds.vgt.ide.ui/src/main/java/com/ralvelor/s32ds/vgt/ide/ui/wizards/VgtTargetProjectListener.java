package com.ralvelor.s32ds.vgt.ide.ui.wizards;

/**
 * Told when the default-target checkbox changes or the target project name changes.
 */
interface VgtTargetProjectListener {
	public void useDefaultLocationChanged(boolean useDefaultLocation);
	public void targetProjectChanged(String project);
}
