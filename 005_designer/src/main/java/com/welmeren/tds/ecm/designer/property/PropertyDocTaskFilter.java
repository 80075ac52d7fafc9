/*
 * Lets a property section apply only when the selected pictogram's linked business object is a
 * DocTask; any other object, or null, fails the instanceof test and is rejected.
 */
package com.welmeren.tds.ecm.designer.property;

import org.eclipse.bpmn2.DocTask;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

/**
 * Atividade de Documentação.
 *
 */

public class PropertyDocTaskFilter extends AbstractPropertySectionFilter {

	@Override
	protected boolean accept(PictogramElement pe) {
		EObject bo = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(pe);
		if (bo instanceof DocTask) {
			return true;
		}
		return false;
	}

}
