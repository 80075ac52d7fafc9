/*
 * Supplies the fixed script-task image key to AddTaskFeature's getIcon hook; all other task
 * drawing is inherited unchanged.
 */
package com.welmeren.tds.ecm.designer.features;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;

/**
 * Cria uma TASK especial de script
 *
 */
public class AddScriptTaskFeature extends AddTaskFeature {

	public AddScriptTaskFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	protected String getIcon( EObject bo){
		return "com.welmeren.tds.ecm.designer.scripttask";
	}
}
