/*
 * Property-section filter that shows a section only for diagram shapes whose linked business
 * object is a SwimLane, excluding BpmnGroup objects.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

public class PropertyBpmnSwimLaneFilter extends AbstractPropertySectionFilter {

    public PropertyBpmnSwimLaneFilter() {
        super();
    }

    @Override
    protected boolean accept(PictogramElement pe) {
        EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

        // A BpmnGroup that is also a SwimLane is rejected here, as is a shape with no linked
        // object.
        if (bo instanceof SwimLane && !(bo instanceof BpmnGroup)) {
            return true;
        }

        return false;
    }
}
