package org.eclipse.bpmn2;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model. It provides a create method for each non-abstract class of the
 * model.
 * <!-- end-user-doc -->
 * @see org.eclipse.bpmn2.Bpmn2Package
 * @generated
 */
public interface Bpmn2Factory extends EFactory {

	Bpmn2Factory eINSTANCE = org.eclipse.bpmn2.impl.Bpmn2FactoryImpl.init();

	BpmnProcess createBpmnProcess();

	SequenceFlow createSequenceFlow();

	AnnotationTask createAnnotationTask();

	DocTask createDocTask();

	Documentation createDocumentation();

	SwimLane createSwimLane();

	org.eclipse.bpmn2.Process createProcess();

} // Bpmn2Factory
