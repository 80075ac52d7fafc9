/*
 * Stand-in for Graphiti: implementation class of GraphicsAlgorithm in the pictogram model.
 */
package org.eclipse.graphiti.mm.algorithms.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.impl.MmPackage;
import org.eclipse.graphiti.mm.impl.MmPackage.MmObject;

public class GraphicsAlgorithmImpl extends MmObject implements GraphicsAlgorithm {

	public GraphicsAlgorithmImpl() {
		super(MmPackage.GRAPHICS_ALGORITHM);
	}

	protected GraphicsAlgorithmImpl(EClass eClass) {
		super(eClass);
	}
}
