/*
 * Defines the extended property fields offered for a diagram. Each entry pairs a property key with
 * its display label and the kind of input control: text area, checkbox or text box. The list is
 * built once, at construction.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;

import org.eclipse.bpmn2.ExtendedPropertyType;

public class BpmnDefaultExtentedFieldsDiagram extends AbstractBpmnDefaultExtentedFields {

	public BpmnDefaultExtentedFieldsDiagram() {
		// Calling populate here means getFields returns a filled list right after construction
		// instead of null.
		this.populate();
	}
	
	@Override
	public void populate() {
		
		// A fresh list replaces any earlier one, so calling populate again rebuilds the seven
		// entries without duplicating them.
		fields = new ArrayList<BpmnDefaultExtentedField>();
		
//		Instrucoes
		this.fields.add(new BpmnDefaultExtentedField(
				"diagramInstruction", Messages.INSTRUCOES, //$NON-NLS-1$
				ExtendedPropertyType.TEXTAREA));

//		Ativo
		this.fields.add(new BpmnDefaultExtentedField(
				"diagramActive", Messages.ATIVO, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));
		
//		Publico
		this.fields.add(new BpmnDefaultExtentedField(
				"publicProcess", Messages.PUBLICO, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));

//		Categoria
		this.fields.add(new BpmnDefaultExtentedField(
				"categoryId", Messages.CATEGORIA, //$NON-NLS-1$
				ExtendedPropertyType.TEXTBOX));
		
//		Descricao da versao
		this.fields.add(new BpmnDefaultExtentedField(
				"versionDescription", Messages.BpmnDefaultExtentedFieldsDiagram_versionDescriptionLabel, //$NON-NLS-1$
				ExtendedPropertyType.TEXTAREA));

//		Atualizar versao dos anexos
		this.fields.add(new BpmnDefaultExtentedField(
				"updateAttachmentsVersion", Messages.ATUALIZAR_ANEXO, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));
		
//		Confirmar senha
		this.fields.add(new BpmnDefaultExtentedField(
				"diagramCounterSign", Messages.CONFIRMAR_SENHA, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));

		
	}

}
