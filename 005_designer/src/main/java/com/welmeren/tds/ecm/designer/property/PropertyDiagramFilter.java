/*
 * Accepts a pictogram element only when it is a Diagram instance; every other element, and null,
 * is rejected.
 */
package com.welmeren.tds.ecm.designer.property;

import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyDiagramFilter extends AbstractPropertySectionFilter {

	@Override
	public boolean accept(final PictogramElement pe) {
		if (pe instanceof Diagram) {
			return true;
		} else {
			return false;
		}
	}

}
