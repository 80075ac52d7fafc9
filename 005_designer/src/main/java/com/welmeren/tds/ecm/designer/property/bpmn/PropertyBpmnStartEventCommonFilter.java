/*
 * Decides whether a property section applies to a diagram element. It resolves the element's
 * linked business object and accepts only a BPMN start event whose type id is not
 * START_EVENT_NORMAL.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnStartEventCommonFilter extends AbstractPropertySectionFilter {

	@Override
	protected boolean accept(PictogramElement pe) {
		EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
		if (bo instanceof BpmnStartEvent && ((BpmnStartEvent) bo).getType() != ProcessStateBpmnType.START_EVENT_NORMAL.getId()) {
			return true;
		}

		return false;
	}

}
