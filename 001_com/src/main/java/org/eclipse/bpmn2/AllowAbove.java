package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Allow Above</b></em>'.
 * Marker: shapes of any element may be dropped onto an element of this kind.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface AllowAbove {
} // AllowAbove
