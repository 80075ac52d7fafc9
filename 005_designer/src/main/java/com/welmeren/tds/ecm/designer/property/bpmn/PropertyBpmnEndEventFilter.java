/*
 * Property-section filter that accepts any selected diagram element whose linked business object
 * is a BpmnEndEvent, whatever its type.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnEndEventFilter extends AbstractPropertySectionFilter {
    
	protected boolean accept(PictogramElement pe) {
		final EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
		
		// A null business object fails instanceof, so unlinked elements are rejected.
		if (bo instanceof BpmnEndEvent) {
			return true;
		}
		
		return false;
	}

}
