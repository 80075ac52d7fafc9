/*
 * Stand-in for Graphiti: base of the add features that create shapes.
 */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;

public abstract class AbstractAddShapeFeature extends AbstractAddFeature {

	public AbstractAddShapeFeature(IFeatureProvider fp) {
		super(fp);
	}
}
