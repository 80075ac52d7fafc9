/*
 * Property-section filter that accepts shapes linked to a BpmnCommon whose type id is one of seven
 * event kinds: timer, conditional, multiple and parallel-multiple start events, and timer,
 * conditional and parallel-multiple intermediate events.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnTimerFilter extends AbstractPropertySectionFilter {

    public PropertyBpmnTimerFilter() {
        super();
    }

    @Override
    protected boolean accept(PictogramElement pe) {
        EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

        if (bo instanceof BpmnCommon) {
            int type = ((BpmnCommon) bo).getType();
            // The type is compared by numeric id, so every other event or task type, and any
            // object that is not a BpmnCommon, falls through to false.
            if (type == ProcessStateBpmnType.START_EVENT_MULTIPLE.getId()
                    || type == ProcessStateBpmnType.START_EVENT_CONDITIONAL.getId()
                    || type == ProcessStateBpmnType.START_EVENT_PARALLEL_MULTIPLE.getId()
                    || type == ProcessStateBpmnType.START_EVENT_TIMER.getId()
                    || type == ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId()
                    || type == ProcessStateBpmnType.INTERMEDIATE_EVENT_TIMER.getId()
                    || type == ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE.getId()) {
                return true;
            }
        }

        return false;
    }
}
