package com.welmeren.tds.ecm.designer.eclipse;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

/**
 * The nature com.welmeren.tds.ecm.designer.nature that CreateBpmnProject gives the designer's
 * projects (beside the JavaScript nature); it marks them and adds no builder.
 */
public class DesignerNature implements IProjectNature {

	private IProject project;

	@Override
	public void configure() {
		// nothing to set up
	}

	@Override
	public void deconfigure() {
		// nothing to remove
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public void setProject(IProject project) {
		this.project = project;
	}
}
