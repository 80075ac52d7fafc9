package org.eclipse.bpmn2;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Base Element</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface BaseElement extends EObject {
	EList<Documentation> getDocumentation();

	int getElementSequence();

	void setElementSequence(int value);

	String getId();

	void setId(String value);

} // BaseElement
