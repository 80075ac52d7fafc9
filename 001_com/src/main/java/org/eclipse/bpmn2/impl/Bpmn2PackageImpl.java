package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.Activity;
import org.eclipse.bpmn2.AnnotationTask;
import org.eclipse.bpmn2.Artifact;
import org.eclipse.bpmn2.Auditing;
import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.CallableElement;
import org.eclipse.bpmn2.CandidateGroup;
import org.eclipse.bpmn2.CandidateUser;
import org.eclipse.bpmn2.CatchEvent;
import org.eclipse.bpmn2.Collaboration;
import org.eclipse.bpmn2.CorrelationSubscription;
import org.eclipse.bpmn2.DocTask;
import org.eclipse.bpmn2.Documentation;
import org.eclipse.bpmn2.EndEvent;
import org.eclipse.bpmn2.Event;
import org.eclipse.bpmn2.ExclusiveGateway;
import org.eclipse.bpmn2.FieldExtension;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.FormalExpression;
import org.eclipse.bpmn2.Gateway;
import org.eclipse.bpmn2.LaneSet;
import org.eclipse.bpmn2.Monitoring;
import org.eclipse.bpmn2.ParallelGateway;
import org.eclipse.bpmn2.ProcessType;
import org.eclipse.bpmn2.Property;
import org.eclipse.bpmn2.Rendering;
import org.eclipse.bpmn2.ResourceRole;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.bpmn2.StartEvent;
import org.eclipse.bpmn2.SubProcess;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.Task;
import org.eclipse.bpmn2.ThrowEvent;
import org.eclipse.bpmn2.UserTask;

import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.BpmnTask;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model, built in code. The structural features of each class are
 * created in feature-id order: the integer ids that the impl classes use in their notifications and
 * in eGet/eSet/eUnset/eIsSet are the positions of the features in the class, supertypes first.
 * Ids a class keeps free for standard BPMN features that this model does not carry are filled with
 * reserved features, which are transient, derived and not changeable, so they are neither saved
 * nor copied.
 * <!-- end-user-doc -->
 * @see org.eclipse.bpmn2.Bpmn2Package
 * @generated
 */
public class Bpmn2PackageImpl extends EPackageImpl implements Bpmn2Package {

	private static boolean isInited = false;

	private Bpmn2PackageImpl() {
		super(eNS_URI, Bpmn2Factory.eINSTANCE);
	}

	/**
	 * Creates, registers and initializes the <b>Package</b> for this model, and for any others
	 * upon which it depends.
	 */
	public static Bpmn2Package init() {
		if (isInited)
			return (Bpmn2Package) EPackage.Registry.INSTANCE.getEPackage(Bpmn2Package.eNS_URI);

		Object registeredPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		Bpmn2PackageImpl theBpmn2Package = registeredPackage instanceof Bpmn2PackageImpl
				? (Bpmn2PackageImpl) registeredPackage : new Bpmn2PackageImpl();

		isInited = true;

		theBpmn2Package.createPackageContents();
		theBpmn2Package.freeze();

		EPackage.Registry.INSTANCE.put(Bpmn2Package.eNS_URI, theBpmn2Package);
		return theBpmn2Package;
	}

	protected void createPackageContents() {
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		EDataType processType = EcoreFactory.eINSTANCE.createEDataType();
		processType.setName("ProcessType");
		processType.setInstanceClass(ProcessType.class);
		getEClassifiers().add(processType);

		EClass baseElement = createClass("BaseElement", BaseElement.class, true);
		EClass documentation = createClass("Documentation", Documentation.class, false, baseElement);
		EClass callableElement = createClass("CallableElement", CallableElement.class, true, baseElement);
		EClass flowElement = createClass("FlowElement", FlowElement.class, true, baseElement);
		EClass flowNode = createClass("FlowNode", FlowNode.class, true, flowElement);
		EClass sequenceFlow = createClass("SequenceFlow", SequenceFlow.class, false, flowElement);
		EClass formalExpression = createClass("FormalExpression", FormalExpression.class, false, baseElement);
		EClass activity = createClass("Activity", Activity.class, true, flowNode);
		EClass task = createClass("Task", Task.class, false, activity);
		EClass serviceTask = createClass("ServiceTask", ServiceTask.class, false, task);
		EClass fieldExtension = createClass("FieldExtension", FieldExtension.class, false, baseElement);
		EClass annotationTask = createClass("AnnotationTask", AnnotationTask.class, false, task);
		EClass docTask = createClass("DocTask", DocTask.class, false, task);
		EClass swimLane = createClass("SwimLane", SwimLane.class, false, task);
		EClass subProcess = createClass("SubProcess", SubProcess.class, false, activity);
		EClass event = createClass("Event", Event.class, true, flowNode);
		EClass catchEvent = createClass("CatchEvent", CatchEvent.class, true, event);
		EClass throwEvent = createClass("ThrowEvent", ThrowEvent.class, true, event);
		EClass endEvent = createClass("EndEvent", EndEvent.class, false, throwEvent);
		EClass gateway = createClass("Gateway", Gateway.class, true, flowNode);
		EClass exclusiveGateway = createClass("ExclusiveGateway", ExclusiveGateway.class, false, gateway);
		EClass parallelGateway = createClass("ParallelGateway", ParallelGateway.class, false, gateway);
		EClass laneSet = createClass("LaneSet", LaneSet.class, true, baseElement);
		EClass auditing = createClass("Auditing", Auditing.class, true, baseElement);
		EClass monitoring = createClass("Monitoring", Monitoring.class, true, baseElement);
		EClass property = createClass("Property", Property.class, true, baseElement);
		EClass artifact = createClass("Artifact", Artifact.class, true, baseElement);
		EClass resourceRole = createClass("ResourceRole", ResourceRole.class, true, baseElement);
		EClass correlationSubscription = createClass("CorrelationSubscription", CorrelationSubscription.class, true, baseElement);
		EClass collaboration = createClass("Collaboration", Collaboration.class, true, baseElement);
		EClass rendering = createClass("Rendering", Rendering.class, true, baseElement);
		EClass candidateUser = createClass("CandidateUser", CandidateUser.class, true, baseElement);
		EClass candidateGroup = createClass("CandidateGroup", CandidateGroup.class, true, baseElement);
		EClass process = createClass("Process", org.eclipse.bpmn2.Process.class, false, callableElement);
		EClass startEvent = createClass("StartEvent", StartEvent.class, false, catchEvent);
		EClass userTask = createClass("UserTask", UserTask.class, false, task);
		EClass bpmnAnnotation = createClass("BpmnAnnotation", BpmnAnnotation.class, false, task);
		EClass bpmnDatabase = createClass("BpmnDatabase", BpmnDatabase.class, false, task);
		EClass bpmnDocument = createClass("BpmnDocument", BpmnDocument.class, false, task);
		EClass bpmnEndEvent = createClass("BpmnEndEvent", BpmnEndEvent.class, false, catchEvent);
		EClass bpmnGateway = createClass("BpmnGateway", BpmnGateway.class, false, task);
		EClass bpmnIntermediateEvent = createClass("BpmnIntermediateEvent", BpmnIntermediateEvent.class, false, catchEvent);
		EClass bpmnPool = createClass("BpmnPool", BpmnPool.class, false, task);
		EClass bpmnProcess = createClass("BpmnProcess", BpmnProcess.class, false, callableElement);
		EClass bpmnStartEvent = createClass("BpmnStartEvent", BpmnStartEvent.class, false, catchEvent);
		EClass bpmnSwimLane = createClass("BpmnSwimLane", BpmnSwimLane.class, false, task);
		EClass bpmnTask = createClass("BpmnTask", BpmnTask.class, false, task);
		EClass bpmnSubprocess = createClass("BpmnSubProcess", BpmnSubProcess.class, false, task);
		EClass bpmnGroup = createClass("BpmnGroup", BpmnGroup.class, false, task);


		// BaseElement
		createReference(baseElement, "documentation", documentation, true, true);
		createReserved(baseElement, 1, 1);
		createAttribute(baseElement, "elementSequence", EcorePackage.Literals.EINT);
		createAttribute(baseElement, "id", EcorePackage.Literals.ESTRING);
		// the element id identifies the element in the .process file (links and references name it)
		((EAttribute) baseElement.getEStructuralFeatures().get(3)).setID(true);

		// Documentation
		createAttribute(documentation, "text", EcorePackage.Literals.ESTRING);

		// CallableElement
		createReserved(callableElement, 4, 6);
		createAttribute(callableElement, "name", EcorePackage.Literals.ESTRING);

		// FlowElement
		createReserved(flowElement, 4, 6);
		createAttribute(flowElement, "name", EcorePackage.Literals.ESTRING);

		// FlowNode
		EReference flowNodeIncoming = createReference(flowNode, "incoming", sequenceFlow, true, false);
		EReference flowNodeOutgoing = createReference(flowNode, "outgoing", sequenceFlow, true, false);

		// SequenceFlow
		createReference(sequenceFlow, "conditionExpression", formalExpression, false, true);
		EReference sequenceFlowSourceRef = createReference(sequenceFlow, "sourceRef", flowNode, false, false);
		EReference sequenceFlowTargetRef = createReference(sequenceFlow, "targetRef", flowNode, false, false);
		createReserved(sequenceFlow, 11, 11);
		createAttribute(sequenceFlow, "permiteRetorno", EcorePackage.Literals.EBOOLEAN);
		createAttribute(sequenceFlow, "fluxoAutomatico", EcorePackage.Literals.EBOOLEAN);
		createAttribute(sequenceFlow, "atividadeFluxo", EcorePackage.Literals.ESTRING);
		createAttribute(sequenceFlow, "atividadeRetorno", EcorePackage.Literals.ESTRING);
		createAttribute(sequenceFlow, "type", EcorePackage.Literals.EINT);
		createAttribute(sequenceFlow, "extendedFields", EcorePackage.Literals.ESTRING);
		createAttribute(sequenceFlow, "expression", EcorePackage.Literals.ESTRING);

		// FormalExpression
		createAttribute(formalExpression, "body", EcorePackage.Literals.ESTRING);

		// Activity
		createReserved(activity, 10, 23);

		// ServiceTask
		createReference(serviceTask, "fieldExtensions", fieldExtension, true, true);
		createAttribute(serviceTask, "condition", EcorePackage.Literals.ESTRING);

		// AnnotationTask
		createAttribute(annotationTask, "description", EcorePackage.Literals.ESTRING);

		// DocTask
		createAttribute(docTask, "document", EcorePackage.Literals.ESTRING);

		// SwimLane
		createAttribute(swimLane, "color", EcorePackage.Literals.ESTRING);

		// SubProcess
		createReference(subProcess, "flowElements", flowElement, true, true);
		createAttribute(subProcess, "subProcessId", EcorePackage.Literals.ESTRING);

		// Event
		createReserved(event, 10, 10);

		// CatchEvent
		createReserved(catchEvent, 11, 19);

		// ThrowEvent
		createReserved(throwEvent, 11, 18);

		// EndEvent
		createAttribute(endEvent, "notificaResponsavel", EcorePackage.Literals.EBOOLEAN);
		createAttribute(endEvent, "notificaRequisitante", EcorePackage.Literals.EBOOLEAN);
		createAttribute(endEvent, "notificaGestor", EcorePackage.Literals.EBOOLEAN);

		// Process
		createReference(process, "laneSets", laneSet, true, true);
		createReference(process, "flowElements", flowElement, true, true);
		createReference(process, "auditing", auditing, false, true);
		createReference(process, "monitoring", monitoring, false, true);
		createReference(process, "properties", property, true, true);
		createReference(process, "artifacts", artifact, true, true);
		createReference(process, "resources", resourceRole, true, true);
		createReference(process, "correlationSubscriptions", correlationSubscription, true, true);
		createReference(process, "supports", process, true, false);
		createReference(process, "definitionalCollaborationRef", collaboration, false, false);
		createAttribute(process, "isClosed", EcorePackage.Literals.EBOOLEAN);
		createAttribute(process, "isExecutable", EcorePackage.Literals.EBOOLEAN);
		createAttribute(process, "processType", processType);
		createAttribute(process, "filename", EcorePackage.Literals.ESTRING);
		createAttribute(process, "activeProcess", EcorePackage.Literals.EBOOLEAN);
		createAttribute(process, "publicProcess", EcorePackage.Literals.EBOOLEAN);
		createAttribute(process, "category", EcorePackage.Literals.ESTRING);
		createAttribute(process, "volume", EcorePackage.Literals.ESTRING);
		createAttribute(process, "expedient", EcorePackage.Literals.ESTRING);
		createAttribute(process, "managerMechanism", EcorePackage.Literals.ESTRING);
		createAttribute(process, "managerAssignmentController", EcorePackage.Literals.ESTRING);
		createAttribute(process, "version", EcorePackage.Literals.EINT);
		createAttribute(process, "instruction", EcorePackage.Literals.ESTRING);
		createAttribute(process, "cardIndex", EcorePackage.Literals.ESTRING);
		createAttribute(process, "updateAttachment", EcorePackage.Literals.EBOOLEAN);
		createAttribute(process, "counterSign", EcorePackage.Literals.EBOOLEAN);
		createAttribute(process, "snapShotFrequency", EcorePackage.Literals.EINT);
		createAttribute(process, "baseDay", EcorePackage.Literals.EINT);
		createAttribute(process, "baseMonth", EcorePackage.Literals.EINT);
		createAttribute(process, "processAttachmentSecurity", EcorePackage.Literals.ESTRING);
		createAttribute(process, "serverId", EcorePackage.Literals.ESTRING);
		createAttribute(process, "controlsAttachmentsSecurity", EcorePackage.Literals.EBOOLEAN);
		createAttribute(process, "advancedProperties", EcorePackage.Literals.ESTRING);
		createAttribute(process, "descriptionVersion", EcorePackage.Literals.ESTRING);
		createAttribute(process, "formSource", EcorePackage.Literals.ESTRING);
		createReserved(process, 43, 43);
		createAttribute(process, "uniqueCardVersion", EcorePackage.Literals.EBOOLEAN);

		// StartEvent
		createAttribute(startEvent, "isInterrupting", EcorePackage.Literals.EBOOLEAN);
		createAttribute(startEvent, "atividade", EcorePackage.Literals.ESTRING);
		createAttribute(startEvent, "descricao", EcorePackage.Literals.ESTRING);
		createAttribute(startEvent, "instrucoes", EcorePackage.Literals.ESTRING);
		createAttribute(startEvent, "expediente", EcorePackage.Literals.ESTRING);
		createAttribute(startEvent, "mecanismoAtribuicao", EcorePackage.Literals.ESTRING);
		createAttribute(startEvent, "prazoConclusao", EcorePackage.Literals.EDOUBLE);
		createAttribute(startEvent, "confirmarSenha", EcorePackage.Literals.EBOOLEAN);
		createAttribute(startEvent, "inibeOpcaoTransferir", EcorePackage.Literals.EBOOLEAN);
		createAttribute(startEvent, "atividadeConjunta", EcorePackage.Literals.EBOOLEAN);
		createAttribute(startEvent, "consenso", EcorePackage.Literals.EINT);
		createAttribute(startEvent, "selecionaColaboradores", EcorePackage.Literals.EINT);
		createAttribute(startEvent, "notificaResponsavel", EcorePackage.Literals.EBOOLEAN);
		createAttribute(startEvent, "notificaRequisitante", EcorePackage.Literals.EBOOLEAN);
		createAttribute(startEvent, "emAtrasoNotificarResponsavel", EcorePackage.Literals.EBOOLEAN);
		createAttribute(startEvent, "emAtrasoNotificarResponsavelTolerancia", EcorePackage.Literals.EDOUBLE);
		createAttribute(startEvent, "emAtrasoNotificarResponsavelFrequencia", EcorePackage.Literals.EDOUBLE);
		createAttribute(startEvent, "emAtrasoNotificarRequisitante", EcorePackage.Literals.EBOOLEAN);
		createAttribute(startEvent, "emAtrasoNotificarRequisitanteTolerancia", EcorePackage.Literals.EDOUBLE);
		createAttribute(startEvent, "emAtrasoNotificarRequisitanteFrequencia", EcorePackage.Literals.EDOUBLE);
		createAttribute(startEvent, "esforcoCalculo", EcorePackage.Literals.EINT);
		createAttribute(startEvent, "esforcoPrevisto", EcorePackage.Literals.EDOUBLE);
		createAttribute(startEvent, "mecanismoAtribuicaoConfiguracao", EcorePackage.Literals.ESTRING);
		createAttribute(startEvent, "notificaGestor", EcorePackage.Literals.EBOOLEAN);
		createAttribute(startEvent, "emAtrasoNotificarGestor", EcorePackage.Literals.EBOOLEAN);
		createAttribute(startEvent, "emAtrasoNotificarGestorTolerancia", EcorePackage.Literals.EDOUBLE);
		createAttribute(startEvent, "emAtrasoNotificarGestorFrequencia", EcorePackage.Literals.EDOUBLE);
		createAttribute(startEvent, "noticeExpirationRequisitionerTime", EcorePackage.Literals.EDOUBLE);
		createAttribute(startEvent, "noticeExpirationAuthorityTime", EcorePackage.Literals.EDOUBLE);
		createAttribute(startEvent, "noticeExpirationManagerTime", EcorePackage.Literals.EDOUBLE);

		// UserTask
		createReference(userTask, "renderings", rendering, true, true);
		createAttribute(userTask, "implementation", EcorePackage.Literals.ESTRING);
		createAttribute(userTask, "assignee", EcorePackage.Literals.ESTRING);
		createReference(userTask, "candidateUsers", candidateUser, true, false);
		createReference(userTask, "candidateGroups", candidateGroup, true, false);
		createAttribute(userTask, "formKey", EcorePackage.Literals.ESTRING);
		createAttribute(userTask, "descricao", EcorePackage.Literals.ESTRING);
		createAttribute(userTask, "instrucoes", EcorePackage.Literals.ESTRING);
		createAttribute(userTask, "expediente", EcorePackage.Literals.ESTRING);
		createAttribute(userTask, "mecanismoAtribuicao", EcorePackage.Literals.ESTRING);
		createAttribute(userTask, "prazoConclusao", EcorePackage.Literals.EDOUBLE);
		createAttribute(userTask, "confirmarSenha", EcorePackage.Literals.EBOOLEAN);
		createAttribute(userTask, "inibeOpcaoTransferir", EcorePackage.Literals.EBOOLEAN);
		createAttribute(userTask, "atividadeConjunta", EcorePackage.Literals.EBOOLEAN);
		createAttribute(userTask, "consenso", EcorePackage.Literals.EINT);
		createAttribute(userTask, "selecionaColaboradores", EcorePackage.Literals.EINT);
		createAttribute(userTask, "notificaResponsavel", EcorePackage.Literals.EBOOLEAN);
		createAttribute(userTask, "notificaRequisitante", EcorePackage.Literals.EBOOLEAN);
		createAttribute(userTask, "emAtrasoNotificarResponsavel", EcorePackage.Literals.EBOOLEAN);
		createAttribute(userTask, "emAtrasoNotificarResponsavelTolerancia", EcorePackage.Literals.EDOUBLE);
		createAttribute(userTask, "emAtrasoNotificarResponsavelFrequencia", EcorePackage.Literals.EDOUBLE);
		createAttribute(userTask, "emAtrasoNotificarRequisitante", EcorePackage.Literals.EBOOLEAN);
		createAttribute(userTask, "emAtrasoNotificarRequisitanteTolerancia", EcorePackage.Literals.EDOUBLE);
		createAttribute(userTask, "emAtrasoNotificarRequisitanteFrequencia", EcorePackage.Literals.EDOUBLE);
		createAttribute(userTask, "esforcoCalculo", EcorePackage.Literals.EINT);
		createAttribute(userTask, "esforcoPrevisto", EcorePackage.Literals.EDOUBLE);
		createAttribute(userTask, "mecanismoAtribuicaoConfiguracao", EcorePackage.Literals.ESTRING);
		createAttribute(userTask, "notificaGestor", EcorePackage.Literals.EBOOLEAN);
		createAttribute(userTask, "emAtrasoNotificarGestor", EcorePackage.Literals.EBOOLEAN);
		createAttribute(userTask, "emAtrasoNotificarGestorTolerancia", EcorePackage.Literals.EDOUBLE);
		createAttribute(userTask, "emAtrasoNotificarGestorFrequencia", EcorePackage.Literals.EDOUBLE);
		createAttribute(userTask, "noticeExpirationAuthorityTime", EcorePackage.Literals.EDOUBLE);
		createAttribute(userTask, "noticeExpirationRequisitionerTime", EcorePackage.Literals.EDOUBLE);
		createAttribute(userTask, "noticeExpirationManagerTime", EcorePackage.Literals.EDOUBLE);

		// BpmnAnnotation
		createAttribute(bpmnAnnotation, "type", EcorePackage.Literals.EINT);
		createAttribute(bpmnAnnotation, "extendedFields", EcorePackage.Literals.ESTRING);

		// BpmnDatabase
		createAttribute(bpmnDatabase, "type", EcorePackage.Literals.EINT);
		createAttribute(bpmnDatabase, "extendedFields", EcorePackage.Literals.ESTRING);

		// BpmnDocument
		createAttribute(bpmnDocument, "type", EcorePackage.Literals.EINT);
		createAttribute(bpmnDocument, "extendedFields", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnDocument, "documentId", EcorePackage.Literals.EINT);

		// BpmnEndEvent
		createAttribute(bpmnEndEvent, "type", EcorePackage.Literals.EINT);
		createAttribute(bpmnEndEvent, "extendedFields", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnEndEvent, "messageData", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnEndEvent, "signalId", EcorePackage.Literals.EINT);
		createAttribute(bpmnEndEvent, "conditions", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnEndEvent, "notificaRequisitante", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnEndEvent, "notificaGestor", EcorePackage.Literals.EBOOLEAN);

		// BpmnGateway
		createAttribute(bpmnGateway, "type", EcorePackage.Literals.EINT);
		createAttribute(bpmnGateway, "extendedFields", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnGateway, "condition", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnGateway, "scriptFileName", EcorePackage.Literals.ESTRING);

		// BpmnIntermediateEvent
		createAttribute(bpmnIntermediateEvent, "type", EcorePackage.Literals.EINT);
		createAttribute(bpmnIntermediateEvent, "extendedFields", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnIntermediateEvent, "sequenceAttached", EcorePackage.Literals.EINT);
		createAttribute(bpmnIntermediateEvent, "signalId", EcorePackage.Literals.EINT);
		createAttribute(bpmnIntermediateEvent, "conditions", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnIntermediateEvent, "linkId", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnIntermediateEvent, "messageData", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnIntermediateEvent, "trigger", EcorePackage.Literals.ESTRING);
		createReference(bpmnIntermediateEvent, "parentTask", task, false, false);

		// BpmnPool
		createAttribute(bpmnPool, "color", EcorePackage.Literals.ESTRING);

		// BpmnProcess
		createReference(bpmnProcess, "laneSets", laneSet, true, true);
		createReference(bpmnProcess, "flowElements", flowElement, true, true);
		createReference(bpmnProcess, "auditing", auditing, false, true);
		createReference(bpmnProcess, "monitoring", monitoring, false, true);
		createReference(bpmnProcess, "properties", property, true, true);
		createReference(bpmnProcess, "artifacts", artifact, true, true);
		createReference(bpmnProcess, "resources", resourceRole, true, true);
		createReference(bpmnProcess, "correlationSubscriptions", correlationSubscription, true, true);
		createReference(bpmnProcess, "supports", bpmnProcess, true, false);
		createReference(bpmnProcess, "definitionalCollaborationRef", collaboration, false, false);
		createAttribute(bpmnProcess, "isClosed", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnProcess, "isExecutable", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnProcess, "processType", processType);
		createAttribute(bpmnProcess, "serverId", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "version", EcorePackage.Literals.EINT);
		createAttribute(bpmnProcess, "author", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "extendedFields", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "cardIndex", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "formSource", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "processDefinition", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "managerMechanism", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "managerAssignmentController", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "category", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "activeProcess", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnProcess, "publicProcess", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnProcess, "volume", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "expedient", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "instruction", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "uniqueCardVersion", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnProcess, "updateAttachment", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnProcess, "counterSign", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnProcess, "snapShotFrequency", EcorePackage.Literals.EINT);
		createAttribute(bpmnProcess, "baseDay", EcorePackage.Literals.EINT);
		createAttribute(bpmnProcess, "baseMonth", EcorePackage.Literals.EINT);
		createAttribute(bpmnProcess, "processAttachmentSecurity", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "descriptionVersion", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "controlsAttachmentsSecurity", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnProcess, "keyWord", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "descriptorFields", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnProcess, "inheritFormSecurity", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnProcess, "mobileReady", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnProcess, "complementsLevel", EcorePackage.Literals.EINTEGER_OBJECT);
		createAttribute(bpmnProcess, "notifyResponsibleComplements", EcorePackage.Literals.EBOOLEAN_OBJECT);
		createAttribute(bpmnProcess, "notifyRequisitionerComplements", EcorePackage.Literals.EBOOLEAN_OBJECT);
		createAttribute(bpmnProcess, "notifyManagerComplements", EcorePackage.Literals.EBOOLEAN_OBJECT);

		// BpmnStartEvent
		createAttribute(bpmnStartEvent, "type", EcorePackage.Literals.EINT);
		createAttribute(bpmnStartEvent, "extendedFields", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnStartEvent, "signalId", EcorePackage.Literals.EINT);
		createAttribute(bpmnStartEvent, "trigger", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnStartEvent, "conditions", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnStartEvent, "initializerConfiguration", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnStartEvent, "messageData", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnStartEvent, "instrucoes", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnStartEvent, "expediente", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnStartEvent, "prazoConclusao", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnStartEvent, "confirmarSenha", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnStartEvent, "inibeOpcaoTransferir", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnStartEvent, "atividadeConjunta", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnStartEvent, "consenso", EcorePackage.Literals.EINT);
		createAttribute(bpmnStartEvent, "selecionaColaboradores", EcorePackage.Literals.EINT);
		createAttribute(bpmnStartEvent, "notificaResponsavel", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnStartEvent, "notificaRequisitante", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnStartEvent, "emAtrasoNotificarResponsavel", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnStartEvent, "emAtrasoNotificarResponsavelTolerancia", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnStartEvent, "emAtrasoNotificarResponsavelFrequencia", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnStartEvent, "emAtrasoNotificarRequisitante", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnStartEvent, "emAtrasoNotificarRequisitanteTolerancia", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnStartEvent, "emAtrasoNotificarRequisitanteFrequencia", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnStartEvent, "esforcoCalculo", EcorePackage.Literals.EINT);
		createAttribute(bpmnStartEvent, "esforcoPrevisto", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnStartEvent, "notificaGestor", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnStartEvent, "emAtrasoNotificarGestor", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnStartEvent, "emAtrasoNotificarGestorTolerancia", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnStartEvent, "emAtrasoNotificarGestorFrequencia", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnStartEvent, "emAtrasoNotificarResponsavelExpiracao", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnStartEvent, "emAtrasoNotificarRequisitanteExpiracao", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnStartEvent, "emAtrasoNotificarGestorExpiracao", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnStartEvent, "digitalSignature", EcorePackage.Literals.EBOOLEAN);

		// BpmnSwimLane
		createAttribute(bpmnSwimLane, "color", EcorePackage.Literals.ESTRING);

		// BpmnTask
		createAttribute(bpmnTask, "type", EcorePackage.Literals.EINT);
		createAttribute(bpmnTask, "performer", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnTask, "extendedFields", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnTask, "managerMechanism", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnTask, "managerAssignmentController", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnTask, "loopType", EcorePackage.Literals.EINT);
		createAttribute(bpmnTask, "notify", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnTask, "externalMailAddress", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnTask, "serviceName", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnTask, "messageData", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnTask, "scriptFileName", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnTask, "instrucoes", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnTask, "expediente", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnTask, "prazoConclusao", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnTask, "confirmarSenha", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnTask, "inibeOpcaoTransferir", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnTask, "atividadeConjunta", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnTask, "consenso", EcorePackage.Literals.EINT);
		createAttribute(bpmnTask, "selecionaColaboradores", EcorePackage.Literals.EINT);
		createAttribute(bpmnTask, "notificaRequisitante", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnTask, "emAtrasoNotificarResponsavel", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnTask, "emAtrasoNotificarResponsavelTolerancia", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnTask, "emAtrasoNotificarResponsavelFrequencia", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnTask, "emAtrasoNotificarRequisitante", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnTask, "emAtrasoNotificarRequisitanteTolerancia", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnTask, "emAtrasoNotificarRequisitanteFrequencia", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnTask, "esforcoCalculo", EcorePackage.Literals.EINT);
		createAttribute(bpmnTask, "esforcoPrevisto", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnTask, "notificaGestor", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnTask, "emAtrasoNotificarGestor", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnTask, "emAtrasoNotificarGestorTolerancia", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnTask, "emAtrasoNotificarGestorFrequencia", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnTask, "emAtrasoNotificarResponsavelExpiracao", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnTask, "emAtrasoNotificarRequisitanteExpiracao", EcorePackage.Literals.EDOUBLE);
		createAttribute(bpmnTask, "emAtrasoNotificarGestorExpiracao", EcorePackage.Literals.EDOUBLE);
		createReference(bpmnTask, "attachedEvents", bpmnIntermediateEvent, true, false);
		createAttribute(bpmnTask, "digitalSignature", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnTask, "executionType", EcorePackage.Literals.EINTEGER_OBJECT);
		createAttribute(bpmnTask, "attempts", EcorePackage.Literals.EINT);
		createAttribute(bpmnTask, "sucessfullMessage", EcorePackage.Literals.ESTRING);

		// BpmnSubProcess
		createAttribute(bpmnSubprocess, "type", EcorePackage.Literals.EINT);
		createAttribute(bpmnSubprocess, "performer", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnSubprocess, "process", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnSubprocess, "extendedFields", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnSubprocess, "managerMechanism", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnSubprocess, "managerAssignmentController", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnSubprocess, "loopType", EcorePackage.Literals.EINT);
		createAttribute(bpmnSubprocess, "instructions", EcorePackage.Literals.ESTRING);
		createAttribute(bpmnSubprocess, "initialTask", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnSubprocess, "transferAttachments", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnSubprocess, "selectColleague", EcorePackage.Literals.EINT);
		createAttribute(bpmnSubprocess, "cancelSubProcess", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnSubprocess, "sendToNextTaskInSubProcess", EcorePackage.Literals.EBOOLEAN);
		createAttribute(bpmnSubprocess, "formMaps", EcorePackage.Literals.ESTRING);

		flowNodeIncoming.setEOpposite(sequenceFlowTargetRef);
		sequenceFlowTargetRef.setEOpposite(flowNodeIncoming);
		flowNodeOutgoing.setEOpposite(sequenceFlowSourceRef);
		sequenceFlowSourceRef.setEOpposite(flowNodeOutgoing);
	}

	private EClass createClass(String name, Class<?> instanceClass, boolean isAbstract, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		eClass.setAbstract(isAbstract);
		eClass.setInterface(isAbstract && instanceClass.isInterface());
		for (EClass superType : superTypes)
			eClass.getESuperTypes().add(superType);
		getEClassifiers().add(eClass);
		return eClass;
	}

	private void createAttribute(EClass owner, String name, EClassifier type) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		owner.getEStructuralFeatures().add(attribute);
	}

	private EReference createReference(EClass owner, String name, EClass type, boolean many, boolean containment) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setUpperBound(many ? EStructuralFeature.UNBOUNDED_MULTIPLICITY : 1);
		reference.setContainment(containment);
		reference.setResolveProxies(!containment);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	/**
	 * Fills the ids from first to last of the class with reserved features.
	 */
	private void createReserved(EClass owner, int first, int last) {
		for (int id = first; id <= last; id++) {
			EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
			attribute.setName("reserved" + id);
			attribute.setEType(EcorePackage.Literals.EJAVA_OBJECT);
			attribute.setTransient(true);
			attribute.setVolatile(true);
			attribute.setDerived(true);
			attribute.setChangeable(false);
			owner.getEStructuralFeatures().add(attribute);
		}
	}

} // Bpmn2PackageImpl
