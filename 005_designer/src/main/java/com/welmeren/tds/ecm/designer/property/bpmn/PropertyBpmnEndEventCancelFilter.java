/*
 * Decides whether a selected diagram element gets the cancel end event property section. accept
 * returns true only when the linked business object is a BpmnEndEvent whose type equals the
 * END_EVENT_CANCEL id.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnEndEventCancelFilter extends AbstractPropertySectionFilter {

	@Override
	protected boolean accept(PictogramElement pe) {

		EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
		if (bo instanceof BpmnEndEvent) {
			BpmnEndEvent event = (BpmnEndEvent) bo;
			if (event.getType() == ProcessStateBpmnType.END_EVENT_CANCEL.getId()) {
				return true;
			}
		}

		// A null business object, any non-end-event and every other end event type end here.
		return false;
	}

}
