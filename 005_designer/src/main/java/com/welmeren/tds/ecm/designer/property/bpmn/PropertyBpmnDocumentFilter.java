package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

/**
 * 
 * Filtro de propriedades para o modelo de dados(Document)
 *
 */

public class PropertyBpmnDocumentFilter extends AbstractPropertySectionFilter {

	/**
	* O método accept serve para filtrar/aceitar os objetos que serão mostrados na aba.
	*/
	@Override
	protected boolean accept(PictogramElement pe) {
		// Null when the element is linked to no business object. instanceof is then false, so the
		// tab is not shown.
		EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
		//Estamos utilizando o instanceof, caso seja adicionado novos filtros.
		if (bo instanceof BpmnDocument) {
			return true;
		}
		return false;
	}

}
