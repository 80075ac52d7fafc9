/*
 * Lets a property section apply only to diagram elements whose linked business object, found
 * through Graphiti's link service, is an AnnotationTask. A missing object fails the instanceof
 * test and is rejected.
 */
package com.welmeren.tds.ecm.designer.property;

import org.eclipse.bpmn2.AnnotationTask;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyAnnotationTaskFilter extends AbstractPropertySectionFilter {

	@Override
	protected boolean accept(PictogramElement pe) {
		EObject bo = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(pe);
		if (bo instanceof AnnotationTask) {
			return true;
		}

		return false;
	}
	

}
