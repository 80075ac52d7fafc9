/*
 * Adds user tasks through the AddTaskFeature logic, changing only the icon id, which ignores the
 * business object.
 */
package com.welmeren.tds.ecm.designer.features;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;

public class AddUserTaskFeature extends AddTaskFeature {

	public AddUserTaskFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	protected String getIcon(EObject bo) {
		return "com.welmeren.tds.ecm.designer.usertask";
	}

}
