package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

/**
 * Filtro de selecao de elemento para a GUI correta na aba GFPropertySection
 * Retorna <b>true</b> se for uma tarefa ou subprocesso do tipo normal ou de usuário
 */
public class PropertyBpmnNormalTaskFilter extends AbstractPropertySectionFilter
{

    /* (non-Javadoc)
     * @see org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter#accept(org.eclipse.graphiti.mm.pictograms.PictogramElement)
     */
    @Override
    protected boolean accept(PictogramElement pe)
    {

        EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

        // A null business object also fails both instanceof tests and is rejected here.
        if (!(bo instanceof BpmnTask) && !(bo instanceof BpmnSubProcess))
        {
            return false;
        }

        // Only the normal and user task types show this section. Any other type id hides it.
        if (((BpmnCommon) bo).getType() != ProcessStateBpmnType.TASK_NORMAL.getId() && ((BpmnCommon) bo).getType() != ProcessStateBpmnType.TASK_USER.getId())
        {
            return false;
        }

        return true;
    }

}
