/*
 * Decides whether the normal-start-event property sections appear: it accepts a selected shape
 * only when its linked business object is a BpmnStartEvent whose type equals the
 * START_EVENT_NORMAL id.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnNormalStartEventFilter extends AbstractPropertySectionFilter {

	@Override
	protected boolean accept(PictogramElement pe) {
		boolean result = false;

		EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

		if (bo instanceof BpmnStartEvent) {
			if (((BpmnStartEvent) bo).getType() == ProcessStateBpmnType.START_EVENT_NORMAL.getId()) {
				return true;
			} else {
				return false;
			}
		}

		// Reached for any business object that is not a BpmnStartEvent, which gives false.
		return result;
	}
}
