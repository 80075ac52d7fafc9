/*
 * Admits only BpmnTask objects whose type equals the TASK_SERVICE id, so business-rule tasks are
 * rejected, unlike in PropertyBpmnServiceListSectionFilter.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

/**
 * Filtro que aceita apenas Tarefas de Serviço.
 */
public class PropertyBpmnServiceTaskFilter extends AbstractPropertySectionFilter {

	/**
	 * @see org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter#accept(org.eclipse.graphiti.mm.pictograms.PictogramElement)
	 */
	@Override
	protected boolean accept(PictogramElement pe) {
		final EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

		// A null or non-task business object fails this test, and any other task type falls
		// through to false.
		if (bo instanceof BpmnTask) {
			if (((BpmnCommon) bo).getType() == ProcessStateBpmnType.TASK_SERVICE.getId()) {
				return true;
			}
		}

		return false;
	}

}
