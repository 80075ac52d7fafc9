/*
 * Restricts a property section to BPMN task elements whose type is none of the manual, normal,
 * user, service or mail task kinds.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnDefaultFilter extends AbstractPropertySectionFilter {

	@Override
	protected boolean accept(PictogramElement pe) {

		boolean result = false;
		EObject bo = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(pe);
		// Each listed type id yields false, any other task type yields true, and objects that are
		// not BpmnTask instances are always rejected.
		if (bo instanceof BpmnTask) {
			if (((BpmnCommon) bo).getType() == ProcessStateBpmnType.TASK_MANUAL
					.getId())
				result = false;
			else if (((BpmnCommon) bo).getType() == ProcessStateBpmnType.TASK_NORMAL
					.getId())
				result = false;
			else if (((BpmnCommon) bo).getType() == ProcessStateBpmnType.TASK_USER
					.getId())
				result = false;
			else if (((BpmnCommon) bo).getType() == ProcessStateBpmnType.TASK_SERVICE
					.getId())
				result = false;
			else if (((BpmnCommon) bo).getType() == ProcessStateBpmnType.TASK_MAIL
					.getId())
				result = false;
			else
				result = true;
		} else
			result = false;
		return result;
	}

}
