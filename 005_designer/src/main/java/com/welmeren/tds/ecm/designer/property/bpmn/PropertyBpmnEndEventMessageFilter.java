/*
 * Property-section filter that accepts a selected diagram element only when its linked business
 * object is a BpmnEndEvent whose type equals the message end-event id.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnEndEventMessageFilter extends AbstractPropertySectionFilter {
    
	protected boolean accept(PictogramElement pe) {
		final EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
		
		// instanceof is false for null, so an unlinked element is rejected before the cast and
		// getType.
		if (bo instanceof BpmnEndEvent && ((BpmnEndEvent)bo).getType() == ProcessStateBpmnType.END_EVENT_MESSAGE.getId()) {
			return true;
		}
		
		return false;
	}

}
