package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Boundary Event</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface BoundaryEvent extends CatchEvent {
} // BoundaryEvent
