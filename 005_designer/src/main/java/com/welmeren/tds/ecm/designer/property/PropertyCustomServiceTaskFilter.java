/*
 * Filters property sections so they appear only for diagram shapes linked to a BPMN service task
 * that ExtensionUtil also reports as a custom one.
 */
package com.welmeren.tds.ecm.designer.property;

import com.welmeren.tds.ecm.designer.property.extension.util.ExtensionUtil;

import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyCustomServiceTaskFilter extends AbstractPropertySectionFilter {

	protected boolean accept(PictogramElement pe) {
		EObject eObj = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
		// The instanceof check runs first, so ExtensionUtil is consulted only for service tasks; a
		// null object fails at once.
		if (eObj instanceof ServiceTask && ExtensionUtil.isCustomServiceTask(eObj)) {
			return true;
		}
		return false;
	}

}
