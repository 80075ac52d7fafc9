/*
 * Stand-in for Graphiti: implementation class of FreeFormConnection in the pictogram model.
 */
package org.eclipse.graphiti.mm.pictograms.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.mm.impl.MmPackage;
import org.eclipse.graphiti.mm.impl.MmPackage.MmObject;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;

public class FreeFormConnectionImpl extends MmObject implements FreeFormConnection {

	public FreeFormConnectionImpl() {
		super(MmPackage.FREE_FORM_CONNECTION);
	}

	protected FreeFormConnectionImpl(EClass eClass) {
		super(eClass);
	}
}
