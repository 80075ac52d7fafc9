/*
 * Lets a property section apply to a diagram element only when the element's linked business
 * object is a BPMN subprocess whose type id equals that of SUBPROCESS_NORMAL. Any other object, or
 * none, is rejected.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnSubProcessFilter extends AbstractPropertySectionFilter {

	protected boolean accept(PictogramElement pe) {
		EObject bo = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(pe);			
		if (bo instanceof BpmnSubProcess) {
			BpmnSubProcess subProcess = (BpmnSubProcess) bo;
			if (subProcess.getType() == ProcessStateBpmnType.SUBPROCESS_NORMAL.getId()) return true;
		}
		return false;
	}
	
}
