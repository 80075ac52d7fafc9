/*
 * Filter that accepts a diagram element only when its linked business object is a BpmnGateway of
 * the exclusive, inclusive or event-based exclusive type.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnConditionFilter extends AbstractPropertySectionFilter {

	/**
	 * Retorna true exclusivamente caso o tipo passado seja um gateway exclusivo,
	 * inclusivo ou exclusivo baseado em eventos
	 */
	@Override
	protected boolean accept(PictogramElement pe) {
		EObject bo = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(pe);

		// Any other gateway type, a non-gateway object or no linked object at all falls through to
		// false.
		if (bo instanceof BpmnGateway) {
			if (((BpmnGateway) bo).getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE
					.getId()
					|| ((BpmnGateway) bo).getType() == ProcessStateBpmnType.GATEWAY_INCLUSIVE
							.getId()
					|| ((BpmnGateway) bo).getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT
							.getId()) {
				return true;
			}
		}

		return false;
	}
}
