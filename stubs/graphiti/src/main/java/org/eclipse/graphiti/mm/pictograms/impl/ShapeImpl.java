/*
 * Stand-in for Graphiti: implementation class of Shape in the pictogram model.
 */
package org.eclipse.graphiti.mm.pictograms.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.mm.impl.MmPackage;
import org.eclipse.graphiti.mm.impl.MmPackage.MmObject;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class ShapeImpl extends MmObject implements Shape {

	public ShapeImpl() {
		super(MmPackage.SHAPE);
	}

	protected ShapeImpl(EClass eClass) {
		super(eClass);
	}
}
