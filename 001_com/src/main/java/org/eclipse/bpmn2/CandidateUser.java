package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Candidate User</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface CandidateUser extends BaseElement {
} // CandidateUser
