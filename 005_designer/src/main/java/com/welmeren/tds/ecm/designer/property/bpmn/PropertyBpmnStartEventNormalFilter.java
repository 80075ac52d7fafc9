/*
 * Admits a property section only when the selected shape is linked to a BpmnStartEvent whose type
 * equals the normal start event id.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

/**
 * <p>
 * Filtro para a seção Tipo Normal
 * </p>
 *
 * @category Properties to filter this section
 */
public class PropertyBpmnStartEventNormalFilter extends AbstractPropertySectionFilter {

	protected boolean accept(PictogramElement pictogramElement) {
		EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pictogramElement);

		// A null business object or any other class fails the instanceof check and yields false.
		if (bo instanceof BpmnStartEvent) {
			if (((BpmnStartEvent) bo).getType() == ProcessStateBpmnType.START_EVENT_NORMAL.getId()) {
				return true;
			}
		}
		return false;
	}
}
