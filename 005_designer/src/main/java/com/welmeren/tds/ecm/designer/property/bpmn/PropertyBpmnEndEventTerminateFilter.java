/*
 * Decides whether a property section applies to the current selection. It accepts a pictogram
 * element only when its linked business object is a BpmnEndEvent of the terminate end-event type.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnEndEventTerminateFilter extends AbstractPropertySectionFilter {

	protected boolean accept(final PictogramElement pe) {
		final EObject bo = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(pe);
		// A null business object, a non-end-event object, or an end event of any other type
		// returns false.
		if (bo instanceof BpmnEndEvent
				&& ((BpmnEndEvent) bo).getType() == ProcessStateBpmnType.END_EVENT_TERMINATE
						.getId()) {
			return true;
		}
		return false;
	}
}
