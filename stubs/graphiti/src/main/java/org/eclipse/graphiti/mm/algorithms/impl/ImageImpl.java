/*
 * Stand-in for Graphiti: implementation class of Image in the pictogram model.
 */
package org.eclipse.graphiti.mm.algorithms.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.impl.MmPackage;

public class ImageImpl extends GraphicsAlgorithmImpl implements Image {

	public ImageImpl() {
		super(MmPackage.IMAGE);
	}

	protected ImageImpl(EClass eClass) {
		super(eClass);
	}
}
