package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Candidate Group</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface CandidateGroup extends BaseElement {
} // CandidateGroup
