/*
 * Decides whether a property section shows for the selection. It accepts flow elements and the
 * diagram itself, but never a swim lane.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnExtendedFilter extends AbstractPropertySectionFilter {

	/* (non-Javadoc)
	 * @see org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter#accept(org.eclipse.graphiti.mm.pictograms.PictogramElement)
	 */
	protected boolean accept(final PictogramElement pe) {
		final EObject bo = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(pe);
		// Selecting the empty canvas gives the Diagram, which is accepted even with no linked
		// object, since null is not a SwimLane; a SwimLane object is refused whichever other test
		// passes.
		if (((bo instanceof FlowElement) || (pe instanceof Diagram))&& !(bo instanceof SwimLane)) {
			return true;
		}
		return false;
	}
}
