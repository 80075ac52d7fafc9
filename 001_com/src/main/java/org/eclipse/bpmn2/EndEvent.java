package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>End Event</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface EndEvent extends ThrowEvent, TaskAcompanhamentoCommon {
	boolean isNotificaResponsavel();

	void setNotificaResponsavel(boolean value);

	boolean isNotificaRequisitante();

	void setNotificaRequisitante(boolean value);

	boolean isNotificaGestor();

	void setNotificaGestor(boolean value);

} // EndEvent
