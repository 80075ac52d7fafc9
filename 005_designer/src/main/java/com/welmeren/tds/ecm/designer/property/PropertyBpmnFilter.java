/*
 * Filters property sections so they appear only for diagram shapes whose linked business object is
 * a BPMN flow element.
 */
package com.welmeren.tds.ecm.designer.property;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnFilter extends AbstractPropertySectionFilter {

	protected boolean accept(PictogramElement pe) {
		EObject eObj = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
		// A null or non-flow business object fails the instanceof test, so the section stays
		// hidden.
		if (eObj instanceof FlowElement) {
			return true;
		}
		return false;
	}

}
