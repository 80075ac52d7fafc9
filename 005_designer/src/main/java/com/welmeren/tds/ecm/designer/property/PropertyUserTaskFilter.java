/*
 * Lets a property section apply only when the selected pictogram element is linked to a UserTask
 * business object; any other object, or none, is rejected.
 */
package com.welmeren.tds.ecm.designer.property;

import org.eclipse.bpmn2.UserTask;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

/**
 * Filtro do tipo de tarefa.
 * 
 */
public class PropertyUserTaskFilter extends AbstractPropertySectionFilter {

	@Override
	protected boolean accept(PictogramElement pe) {
		EObject bo = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(pe);
		if (bo instanceof UserTask) {
			return true;
		}
		return false;
	}

}
