/*
 * Stand-in for Graphiti: implementation class of Text in the pictogram model.
 */
package org.eclipse.graphiti.mm.algorithms.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.impl.MmPackage;

public class TextImpl extends GraphicsAlgorithmImpl implements Text {

	public TextImpl() {
		super(MmPackage.TEXT);
	}

	protected TextImpl(EClass eClass) {
		super(eClass);
	}
}
