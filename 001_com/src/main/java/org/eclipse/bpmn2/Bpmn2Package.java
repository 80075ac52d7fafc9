package org.eclipse.bpmn2;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model. It contains accessors for the meta objects to represent each
 * class of the model.
 * <!-- end-user-doc -->
 * @see org.eclipse.bpmn2.Bpmn2Factory
 * @generated
 */
public interface Bpmn2Package extends EPackage {

	String eNAME = "bpmn2";

	String eNS_URI = "http://www.omg.org/spec/BPMN/20100524/MODEL-XMI";

	String eNS_PREFIX = "bpmn2";

	Bpmn2Package eINSTANCE = org.eclipse.bpmn2.impl.Bpmn2PackageImpl.init();

	/**
	 * Defines literals for the meta objects that represent each class of the model.
	 */
	interface Literals {
		EClass BASE_ELEMENT = (EClass) eINSTANCE.getEClassifier("BaseElement");

		EClass DOCUMENTATION = (EClass) eINSTANCE.getEClassifier("Documentation");

		EClass CALLABLE_ELEMENT = (EClass) eINSTANCE.getEClassifier("CallableElement");

		EClass FLOW_ELEMENT = (EClass) eINSTANCE.getEClassifier("FlowElement");

		EClass FLOW_NODE = (EClass) eINSTANCE.getEClassifier("FlowNode");

		EClass SEQUENCE_FLOW = (EClass) eINSTANCE.getEClassifier("SequenceFlow");

		EClass FORMAL_EXPRESSION = (EClass) eINSTANCE.getEClassifier("FormalExpression");

		EClass ACTIVITY = (EClass) eINSTANCE.getEClassifier("Activity");

		EClass TASK = (EClass) eINSTANCE.getEClassifier("Task");

		EClass SERVICE_TASK = (EClass) eINSTANCE.getEClassifier("ServiceTask");

		EClass FIELD_EXTENSION = (EClass) eINSTANCE.getEClassifier("FieldExtension");

		EClass ANNOTATION_TASK = (EClass) eINSTANCE.getEClassifier("AnnotationTask");

		EClass DOC_TASK = (EClass) eINSTANCE.getEClassifier("DocTask");

		EClass SWIM_LANE = (EClass) eINSTANCE.getEClassifier("SwimLane");

		EClass SUB_PROCESS = (EClass) eINSTANCE.getEClassifier("SubProcess");

		EClass EVENT = (EClass) eINSTANCE.getEClassifier("Event");

		EClass CATCH_EVENT = (EClass) eINSTANCE.getEClassifier("CatchEvent");

		EClass THROW_EVENT = (EClass) eINSTANCE.getEClassifier("ThrowEvent");

		EClass END_EVENT = (EClass) eINSTANCE.getEClassifier("EndEvent");

		EClass GATEWAY = (EClass) eINSTANCE.getEClassifier("Gateway");

		EClass EXCLUSIVE_GATEWAY = (EClass) eINSTANCE.getEClassifier("ExclusiveGateway");

		EClass PARALLEL_GATEWAY = (EClass) eINSTANCE.getEClassifier("ParallelGateway");

		EClass LANE_SET = (EClass) eINSTANCE.getEClassifier("LaneSet");

		EClass AUDITING = (EClass) eINSTANCE.getEClassifier("Auditing");

		EClass MONITORING = (EClass) eINSTANCE.getEClassifier("Monitoring");

		EClass PROPERTY = (EClass) eINSTANCE.getEClassifier("Property");

		EClass ARTIFACT = (EClass) eINSTANCE.getEClassifier("Artifact");

		EClass RESOURCE_ROLE = (EClass) eINSTANCE.getEClassifier("ResourceRole");

		EClass CORRELATION_SUBSCRIPTION = (EClass) eINSTANCE.getEClassifier("CorrelationSubscription");

		EClass COLLABORATION = (EClass) eINSTANCE.getEClassifier("Collaboration");

		EClass RENDERING = (EClass) eINSTANCE.getEClassifier("Rendering");

		EClass CANDIDATE_USER = (EClass) eINSTANCE.getEClassifier("CandidateUser");

		EClass CANDIDATE_GROUP = (EClass) eINSTANCE.getEClassifier("CandidateGroup");

		EClass PROCESS = (EClass) eINSTANCE.getEClassifier("Process");

		EClass START_EVENT = (EClass) eINSTANCE.getEClassifier("StartEvent");

		EClass USER_TASK = (EClass) eINSTANCE.getEClassifier("UserTask");

		EClass BPMN_ANNOTATION = (EClass) eINSTANCE.getEClassifier("BpmnAnnotation");

		EClass BPMN_DATABASE = (EClass) eINSTANCE.getEClassifier("BpmnDatabase");

		EClass BPMN_DOCUMENT = (EClass) eINSTANCE.getEClassifier("BpmnDocument");

		EClass BPMN_END_EVENT = (EClass) eINSTANCE.getEClassifier("BpmnEndEvent");

		EClass BPMN_GATEWAY = (EClass) eINSTANCE.getEClassifier("BpmnGateway");

		EClass BPMN_INTERMEDIATE_EVENT = (EClass) eINSTANCE.getEClassifier("BpmnIntermediateEvent");

		EClass BPMN_POOL = (EClass) eINSTANCE.getEClassifier("BpmnPool");

		EClass BPMN_PROCESS = (EClass) eINSTANCE.getEClassifier("BpmnProcess");

		EClass BPMN_START_EVENT = (EClass) eINSTANCE.getEClassifier("BpmnStartEvent");

		EClass BPMN_SWIM_LANE = (EClass) eINSTANCE.getEClassifier("BpmnSwimLane");

		EClass BPMN_TASK = (EClass) eINSTANCE.getEClassifier("BpmnTask");

		EClass BPMN_SUBPROCESS = (EClass) eINSTANCE.getEClassifier("BpmnSubProcess");

		EClass BPMN_GROUP = (EClass) eINSTANCE.getEClassifier("BpmnGroup");
	}

} // Bpmn2Package
