/*
 * Maps the default extended fields that tasks and diagrams of a BPMN process can carry, each
 * constant holding a string field id and building its own ExtendedProperty on demand. Every
 * constant overrides getExtendedProperty to pair its id with a control type, a label from Messages
 * and the flag true. The two static methods select constants by declaration order with
 * EnumSet.range, so the task constants and the diagram constants each have to stay in one unbroken
 * block, tasks first.
 */
package com.welmeren.tds.ecm.designer.eclipse.common.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.EnumSet;

import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.ExtendedPropertyType;
import org.eclipse.bpmn2.impl.ExtendedPropertyImpl;

/**
 * Mapeamento dos campos padrões do BPMN.
 */
public enum BpmnDefaultExtendedFields {

	/**
	 * Atividade primeira do fluxo.
	 */
	TASK_INITIAL_STATE("initialState") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			// A new ExtendedPropertyImpl is built on each call, so two calls never return the same
			// object. The arguments are the constant's field id, the numeric value of the control
			// type (CHECKBOX here), the label, and true, which every constant passes alike.
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(), Messages.ATIVIDADE_INICIAL,
					true);
		}
	},

	/**
	 * Descrição da atividade.
	 */
	TASK_DESCRIPTION("description") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			// Uses a TEXTAREA control, whereas the task instruction field below uses a single-line
			// TEXTBOX.
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.TEXTAREA.getValue(), Messages.DESCRICAO, true);
		}
	},

	/**
	 * Instrução da atividade.
	 */
	TASK_INSTRUCTION("instruction") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			// Shares the label Messages.INSTRUCOES with DIAGRAM_INSTRUCTION. Only the id
			// ("instruction" against "diagramInstruction") and the control type tell the two
			// apart.
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.TEXTBOX.getValue(), Messages.INSTRUCOES,
					true);
		}
	},

	/**
	 * Prazo para conclusão da atividade.
	 */
	TASK_DEADLINE_TIME("deadlineTime") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			// A NUMBER control. The agreement percentage field and the six allowance and frequency
			// fields further down follow the same pattern.
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.NUMBER.getValue(), Messages.PRAZO_CONCLUSAO,
					true);
		}
	},

	/**
	 * Senha de confirmação é requerida nessa tarefa.
	 */
	TASK_COUNTER_SIGN("counterSign") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			// The label CONFIRMAR_SENHA is reused by DIAGRAM_COUNTER_SIGN, so code telling the two
			// apart must compare field ids, "counterSign" against "diagramCounterSign".
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(), Messages.CONFIRMAR_SENHA,
					true);
		}
	},

	/**
	 * Inibir transferência.
	 */
	TASK_INHIBIT_TRANSFER("inhibitTransfer") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(), Messages.INIBE_TRANSFERENCIA,
					true);
		}
	},

	/**
	 * Se esta tarefa é conjunta.
	 */
	TASK_JOINT("joint") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(), Messages.ATIVIDADE_CONJUNTA,
					true);
		}
	},

	/**
	 * Percentual de concordância em caso de tarefa conjunta.
	 */
	TASK_AGREEMENT_PERCENTAGE("agreementPercentage") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			// A NUMBER control for the percentage paired with TASK_JOINT; nothing in this enum
			// links the two fields or limits the value's range.
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.NUMBER.getValue(),
					Messages.BpmnDefaultExtendedFields_7, true);
		}
	},

	/**
	 * Notificar autoridade em caso de acompanhamento.
	 */
	TASK_NOTIFY_AUTHORITY_FOLLOW_UP("notifyAuthorityFollowUp") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(),
					Messages.NOTIFICAR_RESPONSAVEL, true);
		}
	},

	/**
	 * Notificar requisitante em caso de acompanhamento.
	 */
	TASK_NOTIFY_REQUISITIONER_FOLLOW_UP("notifyRequisitionerFollowUp") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(),
					Messages.NOTIFICAR_REQUISITANTE, true);
		}
	},

	/**
	 * Notificar gestor em caso de acompanhamento.
	 */
	TASK_NOTIFY_MANAGER("notifyManagerFollowUp") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			// The field id here is "notifyManagerFollowUp", not a string derived from the constant
			// name, so any lookup by id must use this exact text.
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(),
					Messages.NOTIFICAR_GESTOR, true);
		}
	},

	/**
	 * Notificar autoridade em caso de atraso.
	 */
	TASK_NOTIFY_AUTHORITY_DELAY("notifyAuthorityDelay") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(),
					Messages.BpmnDefaultExtendedFields_11, true);
		}
	},

	/**
	 * Notificar requisitante em caso de atraso.
	 */
	TASK_NOTIFY_REQUISITIONER_DELAY("notifyRequisitionerDelay") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(),
					Messages.BpmnDefaultExtendedFields_12, true);
		}
	},

	/**
	 * Notificar gestor em caso de atraso.
	 */
	TASK_NOTIFY_MANAGER_DELAY("notifyManagerDelay") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(),
					Messages.BpmnDefaultExtendedFields_13, true);
		}
	},

	/**
	 * Prazo para notificar autoridade.
	 */
	TASK_ALLOWANCE_AUTHORITY_TIME("allowanceAuthorityTime") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.NUMBER.getValue(),
					Messages.BpmnDefaultExtendedFields_14, true);
		}
	},

	/**
	 * Frequência da notificação no caso de atraso.
	 */
	TASK_FREQUENCY_AUTHORITY_TIME("frequenceAuthorityTime") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			// The id is the literal "frequenceAuthorityTime"; it is the key callers receive from
			// getFieldId, so it must match character for character wherever it is compared.
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.NUMBER.getValue(),
					Messages.BpmnDefaultExtendedFields_15, true);
		}
	},

	/**
	 * Prazo para notificar requisitante.
	 */
	TASK_ALLOWANCE_REQUISITIONER_TIME("allowanceRequisitionerTime") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.NUMBER.getValue(),
					Messages.BpmnDefaultExtendedFields_16, true);
		}
	},

	/**
	 * Frequência da notificação no caso de atraso.
	 */
	TASK_FREQUENCY_REQUISITIONER_TIME("frequenceRequisitionerTime") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.NUMBER.getValue(),
					Messages.BpmnDefaultExtendedFields_17, true);
		}
	},

	/**
	 * Prazo para notificar gestor.
	 */
	TASK_ALLOWANCE_MANAGER_TIME("allowanceManagerTime") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.NUMBER.getValue(),
					Messages.BpmnDefaultExtendedFields_18, true);
		}
	},

	/**
	 * Frequência da notificação no caso de atraso.
	 */
	TASK_FREQUENCY_MANAGER_TIME("frequenceManagerTime") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			// The last task constant and the inclusive upper bound of getDefaultFieldsForTask. A
			// new task field belongs between TASK_INITIAL_STATE and this constant, or the task set
			// will miss it.
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.NUMBER.getValue(),
					Messages.BpmnDefaultExtendedFields_19, true);
		}
	},

	/**
	 * Instruções específicas do diagrama.
	 */
	DIAGRAM_INSTRUCTION("diagramInstruction") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			// The first diagram constant and the lower bound of getDefaultFieldsForDiagram. Any
			// constant placed between this and the task block falls into neither set.
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.TEXTAREA.getValue(), Messages.INSTRUCOES,
					true);
		}
	},

	DIAGRAM_ACTIVE("diagramActive") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(), Messages.ATIVO, true);
		}
	},

	DIAGRAM_PUBLIC_PROCESS("publicProcess") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(), Messages.PUBLICO, true);
		}
	},

	DIAGRAM_CATEGORY_ID("categoryId") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.TEXTBOX.getValue(), Messages.CATEGORIA, true);
		}
	},

	DIAGRAM_VERSION_DESCRIPTION("versionDescription") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.TEXTAREA.getValue(),
					Messages.BpmnDefaultExtendedFields_24, true);
		}
	},

	DIAGRAM_UPDATE_ATTACHMENTS_VERSION("updateAttachmentsVersion") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(),
					Messages.ATUALIZAR_ANEXO, true);
		}
	},

	DIAGRAM_COUNTER_SIGN("diagramCounterSign") {

		@Override
		public ExtendedProperty getExtendedProperty() {
			// The last constant and the upper bound of the diagram range. A constant appended
			// after it is left out of both default sets.
			return new ExtendedPropertyImpl(getFieldId(), ExtendedPropertyType.CHECKBOX.getValue(), Messages.CONFIRMAR_SENHA,
					true);
		}
	};

	/**
	 * Set once by the constructor. None of the shown code writes it anywhere else.
	 */
	private String fieldId;

	/**
	 * Abstract, so each constant must supply its own body; no shared default exists.
	 */
	public abstract ExtendedProperty getExtendedProperty();

	/**
	 * Runs once per constant when the enum class initialises, storing the id passed in the
	 * constant's declaration.
	 */
	private BpmnDefaultExtendedFields(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getFieldId() {
		return this.fieldId;
	}

	public static EnumSet<BpmnDefaultExtendedFields> getDefaultFieldsForTask() {
		// The range is inclusive at both ends and ordered by ordinal, so it currently yields 20
		// constants, from TASK_INITIAL_STATE through TASK_FREQUENCY_MANAGER_TIME. Each call
		// returns a new set, so a caller may modify it without affecting later calls.
		return EnumSet.range(TASK_INITIAL_STATE, TASK_FREQUENCY_MANAGER_TIME);
	}

	public static EnumSet<BpmnDefaultExtendedFields> getDefaultFieldsForDiagram() {
		// Yields the 7 constants from DIAGRAM_INSTRUCTION to DIAGRAM_COUNTER_SIGN. EnumSet.range
		// throws IllegalArgumentException if the first bound is declared after the second, so
		// reordering these endpoints would break this call.
		return EnumSet.range(DIAGRAM_INSTRUCTION, DIAGRAM_COUNTER_SIGN);
	}
}
