/*
 * Property-section filter that accepts a diagram element only when its linked business object is a
 * BpmnCommon of one of five multiple-event types: parallel multiple and multiple intermediate
 * events, multiple end events, and multiple and parallel multiple start events. Any other type,
 * any other object, or a pictogram with no business object is rejected.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnTriggerConditionalFilter extends AbstractPropertySectionFilter {

    @Override
    protected boolean accept(PictogramElement pe) {

        // Resolves the domain object behind the selected pictogram through Graphiti's link
        // service.
        EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
        if (bo instanceof BpmnCommon) {
            final int type = ((BpmnCommon) bo).getType();

            if (type == ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE.getId()) {
                return true;
            }
            if (type == ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId()) {
                return true;
            }
            if (type == ProcessStateBpmnType.END_EVENT_MULTIPLE.getId()) {
                return true;
            }
            if (type == ProcessStateBpmnType.START_EVENT_MULTIPLE.getId()) {
                return true;
            }
            if (type == ProcessStateBpmnType.START_EVENT_PARALLEL_MULTIPLE.getId()) {
                return true;
            }
        }

        return false;

    }
}
