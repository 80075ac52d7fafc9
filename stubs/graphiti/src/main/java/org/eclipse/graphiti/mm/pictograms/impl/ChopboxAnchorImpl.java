/*
 * Stand-in for Graphiti: implementation class of ChopboxAnchor in the pictogram model.
 */
package org.eclipse.graphiti.mm.pictograms.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.mm.impl.MmPackage;
import org.eclipse.graphiti.mm.impl.MmPackage.MmObject;
import org.eclipse.graphiti.mm.pictograms.ChopboxAnchor;

public class ChopboxAnchorImpl extends MmObject implements ChopboxAnchor {

	public ChopboxAnchorImpl() {
		super(MmPackage.CHOPBOX_ANCHOR);
	}

	protected ChopboxAnchorImpl(EClass eClass) {
		super(eClass);
	}
}
