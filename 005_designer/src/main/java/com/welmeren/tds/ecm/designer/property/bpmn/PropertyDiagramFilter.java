/*
 * Accepts a property section only when the selection is the diagram itself, rejecting every other
 * pictogram element.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyDiagramFilter extends AbstractPropertySectionFilter {

	@Override
	public boolean accept(PictogramElement pe) {
		if (pe instanceof Diagram){
			return true;
		}
		return false;
	}
}
