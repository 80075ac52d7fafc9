/*
 * Decides whether a property section applies to a selected shape: it looks up the business object
 * linked to the pictogram and accepts it only when that object is a BPMN flow element.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnGeneralFilter extends AbstractPropertySectionFilter {

	protected boolean accept(PictogramElement pe) {
		final EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

		// A null link or any other object type fails this instanceof check and returns false, so
		// the section is not shown.
		if (bo instanceof FlowElement) {
			return true;
		}
		return false;
	}

}
