package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Task Acompanhamento Common</b></em>'.
 * Follow-up notification flags shared by user tasks, start events and end events.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface TaskAcompanhamentoCommon {
	boolean isNotificaResponsavel();

	boolean isNotificaRequisitante();

	boolean isNotificaGestor();

} // TaskAcompanhamentoCommon
