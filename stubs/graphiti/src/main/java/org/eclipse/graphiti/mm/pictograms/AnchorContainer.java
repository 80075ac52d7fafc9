/*
 * Stand-in for Graphiti: the interface AnchorContainer of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.impl.MmPackage;

public interface AnchorContainer extends PictogramElement {

	default EList<Anchor> getAnchors() {
		return MmPackage.list(this, "anchors");
	}
}
