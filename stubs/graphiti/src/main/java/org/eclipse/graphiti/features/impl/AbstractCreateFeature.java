/*
 * Stand-in for Graphiti: base of the create features (palette tools).
 */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICreateContext;

public abstract class AbstractCreateFeature extends AbstractFeature implements ICreateFeature {

	public AbstractCreateFeature(IFeatureProvider fp, String name, String description) {
		super(fp, name, description);
	}

	public String getCreateName() {
		return getName();
	}

	public String getCreateDescription() {
		return getDescription();
	}

	public String getCreateImageId() {
		return null;
	}

	public boolean canExecute(IContext context) {
		return context instanceof ICreateContext && canCreate((ICreateContext) context);
	}

	public void execute(IContext context) {
		if (context instanceof ICreateContext) {
			create((ICreateContext) context);
		}
	}
}
