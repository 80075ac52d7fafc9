/*
 * Accepts only intermediate events whose type code is either the signal type id or the
 * signal-receive type id. The instanceof test guards both comparisons, so other objects and null
 * are rejected before any cast.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnIntermediateEventSignalFilter extends AbstractPropertySectionFilter {

	@Override
	protected boolean accept(PictogramElement pe) {
		EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

		if (bo instanceof BpmnIntermediateEvent && (((BpmnIntermediateEvent) bo).getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL.getId()
				|| ((BpmnIntermediateEvent) bo).getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL_RECEIVE.getId())) {
			return true;
		}
		return false;
	}
}
