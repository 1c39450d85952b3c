/* Stand-in for a plug-in that contributes a VGT representer (not available here): one small graph representer. */
package com.ralvelor.s32ds.vgt.representer.standin;

import com.ralvelor.s32ds.vgt.ide.core.VgtDescriptor;

/**
 * The names the project wizard enters.
 */
public class GraphDescriptor implements VgtDescriptor {

	private String projectName;
	private String targetProjectName;

	@Override
	public void hostProjectChanged(String projectName) {
		this.projectName = projectName;
	}

	@Override
	public void setTargetProjectName(String targetProjectName) {
		this.targetProjectName = targetProjectName;
	}

	public String getProjectName() {
		return projectName;
	}

	/**
	 * The project that receives the code: the target project, else the project itself.
	 */
	public String getTargetProjectName() {
		return targetProjectName != null ? targetProjectName : projectName;
	}
}
