/*
 * Stand-in for Graphiti: the interface PictogramLink of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.impl.MmPackage;

public interface PictogramLink extends EObject {

	default PictogramElement getPictogramElement() {
		return (PictogramElement) MmPackage.get(this, "pictogramElement");
	}

	default void setPictogramElement(PictogramElement value) {
		MmPackage.set(this, "pictogramElement", value);
	}

	default EList<EObject> getBusinessObjects() {
		return MmPackage.list(this, "businessObjects");
	}
}
