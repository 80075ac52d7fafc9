/*
 * Lets a property section appear only when the selected shape's business object is an intermediate
 * event whose type code equals the link type id; any other object, null included, fails the
 * instanceof check and is rejected.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnIntermediateEventLinkFilter extends AbstractPropertySectionFilter {

	@Override
	protected boolean accept(PictogramElement pe) {
		EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

		if (bo instanceof BpmnIntermediateEvent && (((BpmnIntermediateEvent) bo).getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK.getId())) {
			return true;
		}
		return false;
	}
}
