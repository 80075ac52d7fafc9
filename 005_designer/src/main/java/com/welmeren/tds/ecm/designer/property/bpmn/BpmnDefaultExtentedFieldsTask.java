package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;

import org.eclipse.bpmn2.ExtendedPropertyType;

/**
 * Extended property definitions for a single task. Some keys differ from the diagram's
 * (counterSign versus diagramCounterSign), so the two sets stay apart.
 */
public class BpmnDefaultExtentedFieldsTask extends AbstractBpmnDefaultExtentedFields {

	public BpmnDefaultExtentedFieldsTask() {
		this.populate();
	}
	
	@Override
	public void populate() {
		
		// The list is rebuilt on every call, so calling populate again never duplicates entries.
		// The fields come in a fixed order: the general flags, then the follow-up notifications,
		// then the delay notifications for responsible, requisitioner and manager. The list ends
		// with three NUMBER pairs, one tolerance and one frequency for each of those same three
		// recipients.
		fields = new ArrayList<BpmnDefaultExtentedField>();
		
//		Atividade inicial
		this.fields.add(new BpmnDefaultExtentedField(
				"initialState", Messages.ATIVIDADE_INICIAL, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));

//		Descricao
		this.fields.add(new BpmnDefaultExtentedField(
				"description", Messages.DESCRICAO, //$NON-NLS-1$
				ExtendedPropertyType.TEXTAREA));
		
//		Instrucoes
		this.fields.add(new BpmnDefaultExtentedField(
				"instruction", Messages.INSTRUCOES, //$NON-NLS-1$
				ExtendedPropertyType.TEXTBOX));

//		Prazo de conclusao
		this.fields.add(new BpmnDefaultExtentedField(
				"deadlineTime", Messages.PRAZO_CONCLUSAO, //$NON-NLS-1$
				ExtendedPropertyType.NUMBER));

//		Confirmar senha
		this.fields.add(new BpmnDefaultExtentedField(
				"counterSign", Messages.CONFIRMAR_SENHA, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));

//		Inibe transferencia
		this.fields.add(new BpmnDefaultExtentedField(
				"inhibitTransfer", Messages.INIBE_TRANSFERENCIA, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));
		
//		Atividade conjunta
		this.fields.add(new BpmnDefaultExtentedField(
				"joint", Messages.ATIVIDADE_CONJUNTA, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));
		
//		Porcentagem de concordancia
		this.fields.add(new BpmnDefaultExtentedField(
				"agreementPercentage", Messages.BpmnDefaultExtentedFieldsTask_agreementPercentageLabel, //$NON-NLS-1$
				ExtendedPropertyType.NUMBER));

//		Notificar responsável pelo acompanhamento
		this.fields.add(new BpmnDefaultExtentedField(
				"notifyAuthorityFollowUp", Messages.NOTIFICAR_RESPONSAVEL, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));

//		Notificar requisitante pelo acompanhamento
		this.fields.add(new BpmnDefaultExtentedField(
				"notifyRequisitionerFollowUp", Messages.NOTIFICAR_REQUISITANTE, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));
		
//		Notificar gestor pelo acompanhamento
		this.fields.add(new BpmnDefaultExtentedField(
				"notifyManagerFollowUp", Messages.NOTIFICAR_GESTOR, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));
		
//		Notificar responsável pela atraso
		this.fields.add(new BpmnDefaultExtentedField(
				"notifyAuthorityDelay", Messages.BpmnDefaultExtentedFieldsTask_notifyAuthorityDelayLabel, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));

//		Notificar requisitante pela atraso
		this.fields.add(new BpmnDefaultExtentedField(
				"notifyRequisitionerDelay", Messages.BpmnDefaultExtentedFieldsTask_notifyRequisitionerDelayLabel, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));

//		Notificar gestor pela atraso
		this.fields.add(new BpmnDefaultExtentedField(
				"notifyManagerDelay", Messages.BpmnDefaultExtentedFieldsTask_notifyManagerDelayLabel, //$NON-NLS-1$
				ExtendedPropertyType.CHECKBOX));
		
//		Tolerancia para notificar o responsável
		this.fields.add(new BpmnDefaultExtentedField(
				"allowanceAuthorityTime", Messages.BpmnDefaultExtentedFieldsTask_allowanceAuthorityTimeLabel, //$NON-NLS-1$
				ExtendedPropertyType.NUMBER));
		
//		Frequencia para notificar o responsável
		this.fields.add(new BpmnDefaultExtentedField(
				"frequenceAuthorityTime", Messages.BpmnDefaultExtentedFieldsTask_frequenceAuthorityTimeLabel, //$NON-NLS-1$
				ExtendedPropertyType.NUMBER));
		
//		Tolerancia para notificar o requisitante
		this.fields.add(new BpmnDefaultExtentedField(
				"allowanceRequisitionerTime", Messages.BpmnDefaultExtentedFieldsTask_allowanceRequisitionerTimeLabel, //$NON-NLS-1$
				ExtendedPropertyType.NUMBER));
		
//		Frequencia para notificar o requisitante
		this.fields.add(new BpmnDefaultExtentedField(
				"frequenceRequisitionerTime", Messages.BpmnDefaultExtentedFieldsTask_frequenceRequisitionerTimeLabel, //$NON-NLS-1$
				ExtendedPropertyType.NUMBER));
		
//		Tolerancia para notificar o gestor
		this.fields.add(new BpmnDefaultExtentedField(
				"allowanceManagerTime", Messages.BpmnDefaultExtentedFieldsTask_allowanceManagerTimeLabel, //$NON-NLS-1$
				ExtendedPropertyType.NUMBER));
		
//		Frequencia para notificar o gestor
		this.fields.add(new BpmnDefaultExtentedField(
				"frequenceManagerTime", Messages.BpmnDefaultExtentedFieldsTask_frequenceManagerTimeLabel, //$NON-NLS-1$
				ExtendedPropertyType.NUMBER));
		
	}

}
