/*
 * Stand-in for Graphiti: the interface StyleContainer of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.impl.MmPackage;

public interface StyleContainer extends EObject {

	default EList<Style> getStyles() {
		return MmPackage.list(this, "styles");
	}
}
