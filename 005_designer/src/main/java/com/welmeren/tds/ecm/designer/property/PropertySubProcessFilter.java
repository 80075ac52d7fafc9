/*
 * Limits a property section to SubProcess elements. accept gets the pictogram element's linked
 * business object through Graphiti's link service and returns true only for a SubProcess, so null
 * is rejected.
 */
package com.welmeren.tds.ecm.designer.property;

import org.eclipse.bpmn2.SubProcess;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertySubProcessFilter extends AbstractPropertySectionFilter {
	
	protected boolean accept(PictogramElement pe) {
		EObject bo = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(pe);
		if (bo instanceof SubProcess) {
			return true;
		}
		return false;
	}
}
