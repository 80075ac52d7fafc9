package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Swim Lane</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface SwimLane extends Task, INoIncoming, INoOutgoing {
	String getColor();

	void setColor(String value);

} // SwimLane
