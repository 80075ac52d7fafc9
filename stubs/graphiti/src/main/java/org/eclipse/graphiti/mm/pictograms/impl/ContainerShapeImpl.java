/*
 * Stand-in for Graphiti: implementation class of ContainerShape in the pictogram model.
 */
package org.eclipse.graphiti.mm.pictograms.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.mm.impl.MmPackage;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;

public class ContainerShapeImpl extends ShapeImpl implements ContainerShape {

	public ContainerShapeImpl() {
		super(MmPackage.CONTAINER_SHAPE);
	}

	protected ContainerShapeImpl(EClass eClass) {
		super(eClass);
	}
}
