/*
 * Property section filter that accepts a diagram element only when its linked business object is a
 * BpmnSubProcess whose type equals the ad-hoc subprocess id.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnAdHocSubProcessFilter extends AbstractPropertySectionFilter {

	/* (non-Javadoc)
	 * @see org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter#accept(org.eclipse.graphiti.mm.pictograms.PictogramElement)
	 */
	@Override
	protected boolean accept(PictogramElement pe) {
		
		EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
		
		// A null business object fails the instanceof test, so unlinked elements are rejected.
		if (bo instanceof BpmnSubProcess) {
			if (((BpmnSubProcess) bo).getType() == ProcessStateBpmnType.SUBPROCESS_ADHOC.getId()) {
				return true;
			}
		}
		
		return false;
	}

}
