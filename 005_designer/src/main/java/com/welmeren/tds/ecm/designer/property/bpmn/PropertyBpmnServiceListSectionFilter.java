/*
 * Admits a diagram element to the service-list property section only when its linked business
 * object is a BpmnTask whose type equals the id of TASK_SERVICE or TASK_BUSINESS_RULE. These are
 * the same two types for which that section makes its controls visible. Every other element is
 * rejected.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnServiceListSectionFilter extends AbstractPropertySectionFilter {

	/**
	 * @see org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter#accept(org.eclipse.graphiti.mm.pictograms.PictogramElement)
	 */
	@Override
	protected boolean accept(PictogramElement pe) {
		// A missing business object fails the instanceof test below and falls through to false.
		final EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

		if (bo instanceof BpmnTask) {
			if (((BpmnCommon) bo).getType() == ProcessStateBpmnType.TASK_SERVICE.getId()) {
				return true;
			} else if (((BpmnCommon) bo).getType() == ProcessStateBpmnType.TASK_BUSINESS_RULE.getId()) {
				return true;
			}
		}

		return false;
	}

}
