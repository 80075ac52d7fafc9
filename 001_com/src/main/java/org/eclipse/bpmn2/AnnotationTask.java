package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Annotation Task</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface AnnotationTask extends Task {
	String getDescription();

	void setDescription(String value);

} // AnnotationTask
