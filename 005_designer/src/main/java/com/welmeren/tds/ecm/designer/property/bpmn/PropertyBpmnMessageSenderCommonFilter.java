/*
 * Accepts BpmnCommon objects whose type code matches one of four type ids: intermediate message
 * event, mail task, start message event or end message event. The instanceof test guards every
 * comparison, so other objects and null are rejected.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnMessageSenderCommonFilter extends AbstractPropertySectionFilter {

	@Override
	protected boolean accept(PictogramElement pe) {
		EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

		if (bo instanceof BpmnCommon && (((BpmnCommon) bo).getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MESSAGE.getId()
				|| ((BpmnCommon) bo).getType() == ProcessStateBpmnType.TASK_MAIL.getId() || ((BpmnCommon) bo).getType() == ProcessStateBpmnType.START_EVENT_MESSAGE.getId()
						|| ((BpmnCommon) bo).getType() == ProcessStateBpmnType.END_EVENT_MESSAGE.getId())) {
			return true;
		}
		return false;
	}
}
