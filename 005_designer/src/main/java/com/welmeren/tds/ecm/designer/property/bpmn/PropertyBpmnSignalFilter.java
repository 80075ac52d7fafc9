/*
 * Shows a Graphiti property section only for diagram elements whose linked BpmnCommon business
 * object has a type value that maps to a signal start, intermediate, receive or end event.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnSignalFilter extends AbstractPropertySectionFilter {

	@Override
	protected boolean accept(PictogramElement pe) {

		EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
		if (bo instanceof BpmnCommon) {
			ProcessStateBpmnType type = ProcessStateBpmnType.
					    getPropertiesFromValue(((BpmnCommon) bo).getType());

			// The null check keeps unmapped type values out of the switch, which would throw
			// NullPointerException on a null enum.
			if (type != null) {
				switch (type) {
				case START_EVENT_SIGNAL:
				case INTERMEDIATE_EVENT_SIGNAL:
				case INTERMEDIATE_EVENT_SIGNAL_RECEIVE:
				case END_EVENT_SIGNAL:
					return true;
				default:
					break;
				}
			}
		}

		return false;
	}
	
}
