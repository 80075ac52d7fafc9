/*
 * Limits a Graphiti property section to BPMN elements that carry a script or condition. accept
 * resolves the business object linked to the selected pictogram element and keeps only BpmnCommon
 * objects whose type id matches one of four ProcessStateBpmnType values.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnScriptLinkFilter extends AbstractPropertySectionFilter {

	@Override
	protected boolean accept(PictogramElement pe) {

		EObject bo = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(pe);

		if (bo instanceof BpmnCommon) {
			int type = ((BpmnCommon) bo).getType();
				// Conditional start and intermediate events, script tasks and complex gateways
				// match; any other type, or a non-BpmnCommon object, falls through to false.
				if (type == ProcessStateBpmnType.START_EVENT_CONDITIONAL.getId() || type == ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId() || type == ProcessStateBpmnType.TASK_SCRIPT.getId() || type == ProcessStateBpmnType.GATEWAY_COMPLEX.getId() ) {
				return true;
			}
		}

		return false;
	}
}
