package org.eclipse.bpmn2;

import java.util.List;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Service Task</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface ServiceTask extends Task {
	EList<FieldExtension> getFieldExtensions();

	List<Condition> getCondition();

	void setCondition(List<Condition> value);

} // ServiceTask
