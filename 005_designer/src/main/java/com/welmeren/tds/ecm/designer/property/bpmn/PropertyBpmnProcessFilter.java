/*
 * Limits a Graphiti property section to the diagram itself: accept returns true only when the
 * selected pictogram element is a Diagram.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnProcessFilter extends AbstractPropertySectionFilter {

	@Override
	public boolean accept(PictogramElement pe) {
		if (pe instanceof Diagram) {
			return true;
		}
		return false;
	}
	
}
