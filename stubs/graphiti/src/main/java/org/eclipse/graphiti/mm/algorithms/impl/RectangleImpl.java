/*
 * Stand-in for Graphiti: implementation class of Rectangle in the pictogram model.
 */
package org.eclipse.graphiti.mm.algorithms.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.impl.MmPackage;

public class RectangleImpl extends GraphicsAlgorithmImpl implements Rectangle {

	public RectangleImpl() {
		super(MmPackage.RECTANGLE);
	}

	protected RectangleImpl(EClass eClass) {
		super(eClass);
	}
}
