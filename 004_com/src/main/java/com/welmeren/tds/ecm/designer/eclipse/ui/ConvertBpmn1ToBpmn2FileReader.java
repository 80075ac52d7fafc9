/*
 * Converts a diagram built on the older element classes into one built on the documentacional BPMN
 * types. Each convertible business object on the source diagram is copied field by field into a
 * new element, drawn through the feature provider at the old shape's position and size, and the
 * old shapes, objects and process are then deleted. readBpmn2 drives the run in a fixed order:
 * copy the process and parse shapes while the source is intact, add the new shapes, remove the old
 * ones, then rebuild connections. Elements are matched across diagrams through mapIds and the
 * Bpmn2Item list, and sequence flows are redrawn between the new shapes' chopbox anchors with
 * their old bendpoints.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.bpmn2.AdvancedPropertyProcess;
import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.bpmn2.impl.AnnotationTaskImpl;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.bpmn2.impl.DocTaskImpl;
import org.eclipse.bpmn2.impl.EndEventImpl;
import org.eclipse.bpmn2.impl.ExclusiveGatewayImpl;
import org.eclipse.bpmn2.impl.ExtendedPropertyImpl;
import org.eclipse.bpmn2.impl.ParallelGatewayImpl;
import org.eclipse.bpmn2.impl.SequenceFlowImpl;
import org.eclipse.bpmn2.impl.ServiceTaskImpl;
import org.eclipse.bpmn2.impl.StartEventImpl;
import org.eclipse.bpmn2.impl.SubProcessImpl;
import org.eclipse.bpmn2.impl.SwimLaneImpl;
import org.eclipse.bpmn2.impl.UserTaskImpl;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.impl.AddConnectionContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.ChopboxAnchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.ILinkService;

public class ConvertBpmn1ToBpmn2FileReader {

	/**
	 * Diagram read from and then emptied: its converted shapes, all its connections, their flows
	 * and its first Process are removed from it and from its resource.
	 */
	private Diagram sourceDiagram;
	/**
	 * Diagram that receives the new shapes and connections; its resource also receives the
	 * converted process and each redrawn flow.
	 */
	private Diagram convertedDiagram;
	/**
	 * Resolves the add feature for each new shape and adds the new connections.
	 */
	private IFeatureProvider featureProvider;
	private Integer formId;
	// Source element id -> id of the converted element
	private HashMap<String, String> mapIds = new HashMap<String, String>();
	
	/**
	 * The second argument becomes the conversion target and the third the source, so swapping them
	 * would convert in the wrong direction.
	 */
	public ConvertBpmn1ToBpmn2FileReader(String filePath, Diagram pictogramDiagram, Diagram sourceDiagram, IFeatureProvider fp) {
		this.sourceDiagram = sourceDiagram;
		this.convertedDiagram = pictogramDiagram;
		this.featureProvider = fp;
	}

	/**
	 * The process is copied and the shapes parsed before removeOldElements runs, because that step
	 * deletes the Process and the matched shapes from the source. Pictogram links of the target
	 * are cleared before new shapes are added. Sequence flows go last, since their anchors are
	 * looked up among the shapes that createDiagramElements has just drawn.
	 */
	public HashSet<String> readBpmn2() {

		BpmnProcess process = getBpmnProcessFromSourceDiagram();
		List<Bpmn2Item> bpmnList = parseBpmn2Itens();
		
		this.convertedDiagram.getPictogramLinks().clear();
		
		createDiagramElements(bpmnList);
		
		EList<EObject> elements = convertedDiagram.eResource().getContents();
		
		// The converted process joins the target resource here; the source Process is removed only
		// afterwards, in removeOldElements.
		elements.add(process);


		removeOldElements();

		drawSequenceFlows(bpmnList);

		return null;
	}

	/**
	 * A shape is marked if any of its business objects is one of the ten converted classes;
	 * SequenceFlowImpl is not among them, so flows and connections are left for drawSequenceFlows.
	 * Shapes and objects are collected first and removed after the scan rather than during
	 * iteration.
	 */
	private void removeOldElements() {
		
		EList<Shape> shapes = new BasicEList<Shape>();
		EList<EObject> objects = new BasicEList<EObject>();
		
		for (Shape s : this.sourceDiagram.getChildren()) {
			EList<EObject> be = s.getLink().getBusinessObjects();
			
			for (EObject eObject : be) {
				if (eObject instanceof StartEventImpl || eObject instanceof EndEventImpl || 
				eObject instanceof UserTaskImpl || eObject instanceof ServiceTaskImpl || 
				eObject instanceof ParallelGatewayImpl || eObject instanceof ExclusiveGatewayImpl || 
				eObject instanceof DocTaskImpl || eObject instanceof AnnotationTaskImpl || eObject instanceof SwimLaneImpl ||
				eObject instanceof SubProcessImpl) {
					shapes.add(s);
					objects.add(eObject);
				}
			}
		}
		
		this.sourceDiagram.getChildren().removeAll(shapes);
		this.sourceDiagram.eResource().getContents().removeAll(objects);
		
		// Only the first Process in the resource is removed; the loop stops right after the
		// removal, so iteration does not continue over the changed list.
		for (EObject obj : this.sourceDiagram.eResource().getContents()) {
			if (obj instanceof org.eclipse.bpmn2.Process) {
				this.sourceDiagram.eResource().getContents().remove(obj);
				break;
			}
		}
	}

	/**
	 * Each source shape yields at most one item. When a shape links several business objects,
	 * flowElement and uuid both end up from the last matching object in the list, so they can come
	 * from different objects. Shapes with no convertible object add neither an item nor a mapIds
	 * entry, and getNewElement later returns null for their ids.
	 */
	private List<Bpmn2Item> parseBpmn2Itens() {
		
		List<Bpmn2Item> bpmn2Itens = new ArrayList<>();
		
		for (Shape s : this.sourceDiagram.getChildren()) {
			EList<EObject> be = s.getLink().getBusinessObjects();
			Object flowElement = null;
			String uuid = null;
			
			for (EObject eObject : be) {
								
				if(eObject instanceof StartEventImpl) {
					flowElement = getBpmnStartEvent((StartEventImpl) eObject);
				} else if (eObject instanceof EndEventImpl) {
					flowElement = getBpmnEndEvent((EndEventImpl) eObject);
				} else if (eObject instanceof UserTaskImpl) {
					flowElement = getBpmnTask((UserTaskImpl) eObject);
				} else if (eObject instanceof ServiceTaskImpl) {
					// ServiceTaskImpl becomes an exclusive gateway and ExclusiveGatewayImpl below
					// becomes a join gateway; the same pairing is used when condition targets are
					// renamed in convertAutomaticConditions.
					flowElement = getBpmnExclusiveGateway((ServiceTaskImpl) eObject);
				} else if (eObject instanceof ParallelGatewayImpl) {
					flowElement = getBpmnParallelGateway((ParallelGatewayImpl) eObject);
				} else if (eObject instanceof ExclusiveGatewayImpl) {
					flowElement = getBpmnJoinGateway((ExclusiveGatewayImpl) eObject);
				} else if (eObject instanceof DocTaskImpl) {
					flowElement = getBpmnDocument((DocTaskImpl) eObject);
				} else if (eObject instanceof AnnotationTaskImpl) {
					flowElement = getBpmnAnnotation((AnnotationTaskImpl) eObject);
				} else if (eObject instanceof SwimLaneImpl) {
					flowElement = getBpmnSwimlane((SwimLaneImpl) eObject);
				} else if (eObject instanceof SubProcessImpl) {
					flowElement = getBpmnSubProcess((SubProcessImpl) eObject);
				} else if (eObject instanceof SequenceFlowImpl) {
					// A sequence flow only prints its class name here; flows are rebuilt from
					// connections in drawSequenceFlows.
					System.out.println(SequenceFlow.class.getName());
				}
				
				// uuid is read from any BaseElementImpl, independent of which converter ran above.
				if (eObject instanceof BaseElementImpl) {
					BaseElementImpl baseI = (BaseElementImpl) eObject;
					uuid = baseI.getId();
				}
			}
			
			if (flowElement != null) {
				// The cast needs each converter's result to be a FlowNode; the source graphics
				// algorithm is kept for position and size in addBpmnElementToDiagram.
				bpmn2Itens.add(new Bpmn2Item((FlowNode) flowElement, s.getGraphicsAlgorithm()));
				this.mapIds.put(uuid, ((FlowNode) flowElement).getId());
			}
		}
		
		return bpmn2Itens;	
	}

	/**
	 * Returns the conversion of the first Process in the source resource, or null when there is
	 * none.
	 */
	private BpmnProcess getBpmnProcessFromSourceDiagram() {
		EList<EObject> eCont = this.sourceDiagram.eResource().getContents();
		for (EObject eObject : eCont) {
			if (eObject instanceof org.eclipse.bpmn2.Process) {
				return getBpmnProcess((org.eclipse.bpmn2.Process) eObject);
			}
		}
		return null;
	}

	/**
	 * Copies the process attributes one by one; advanced properties become extended properties
	 * through getProcessExtendedProperties.
	 */
	private BpmnProcess getBpmnProcess(org.eclipse.bpmn2.Process process) {
		BpmnProcess convertedProcess = Bpmn2Factory.eINSTANCE.createBpmnProcess();
		
		convertedProcess.setId(process.getId());
		convertedProcess.setName(process.getName());
		convertedProcess.setInstruction(process.getInstruction());
		convertedProcess.setActiveProcess(process.isActiveProcess());
		convertedProcess.setPublicProcess(process.isPublicProcess());
		convertedProcess.setCategory(process.getCategory());
		convertedProcess.setVolume(process.getVolume());
		convertedProcess.setManagerMechanism(process.getManagerMechanism());
		convertedProcess.setManagerAssignmentController(process.getManagerAssignmentController());
		convertedProcess.setExpedient(process.getExpedient());
		convertedProcess.setServerId(process.getServerId());
		convertedProcess.setVersion(process.getVersion());
		convertedProcess.setDescriptionVersion(process.getDescriptionVersion());
		convertedProcess.setFormSource(process.getFormSource());
		convertedProcess.setCardIndex(process.getCardIndex());
		convertedProcess.setUniqueCardVersion(process.isUniqueCardVersion());
		convertedProcess.setUpdateAttachment(process.isUpdateAttachment());
		convertedProcess.setCounterSign(process.isCounterSign());
		convertedProcess.setControlsAttachmentsSecurity(process.isControlsAttachmentsSecurity());
		convertedProcess.setProcessAttachmentSecurity(process.getProcessAttachmentSecurity());
		ArrayList<ExtendedProperty> extendedProperties = getProcessExtendedProperties(process.getAdvancedProperties());
		convertedProcess.setExtendedFields(extendedProperties);
		convertedProcess.setSnapShotFrequency(process.getSnapShotFrequency());
		convertedProcess.setBaseDay(process.getBaseDay());
		convertedProcess.setBaseMonth(process.getBaseMonth());
		convertedProcess.setWorkOnline(process.isWorkOnline());

		return convertedProcess;
	}

	/**
	 * Each advanced property's id fills both the name and the description of the new property, and
	 * its value is copied; an empty input gives an empty list. Example: id "limit" with value "10"
	 * gives name "limit", description "limit", value "10".
	 */
	private ArrayList<ExtendedProperty> getProcessExtendedProperties(List<AdvancedPropertyProcess> advProps) {

		ArrayList<ExtendedProperty> extendedProperties = new ArrayList<ExtendedProperty>();

		for (AdvancedPropertyProcess advProp : advProps) {

			ExtendedProperty extendedProperty = new ExtendedPropertyImpl();
			extendedProperty.setPropertyName(advProp.getId());
			extendedProperty.setPropertyDescription(advProp.getId());
			extendedProperty.setPropertyValue(advProp.getValue());
			extendedProperties.add(extendedProperty);
		}

		return extendedProperties;
	}

	/**
	 * Fixed type START_EVENT_NORMAL; the three expiration values come from the getNotice...Time
	 * getters, and the initializer configuration comes from getMecanismoAtribuicaoConfiguracao.
	 */
	private BpmnStartEvent getBpmnStartEvent(StartEventImpl startEvent) {
		BpmnStartEvent convertedStartEvent = new BpmnStartEvent();
		convertedStartEvent.setType(ProcessStateBpmnType.START_EVENT_NORMAL.getId());
		convertedStartEvent.setName(startEvent.getName());
		convertedStartEvent.setElementSequence(startEvent.getElementSequence());
		convertedStartEvent.setInstrucoes(startEvent.getInstrucoes());
		convertedStartEvent.setExpediente(startEvent.getExpediente());
		convertedStartEvent.setPrazoConclusao(startEvent.getPrazoConclusao());
		convertedStartEvent.setConfirmarSenha(startEvent.isConfirmarSenha());
		convertedStartEvent.setInibeOpcaoTransferir(startEvent.isInibeOpcaoTransferir());
		convertedStartEvent.setAtividadeConjunta(startEvent.isAtividadeConjunta());
		convertedStartEvent.setConsenso(startEvent.getConsenso());
		convertedStartEvent.setSelecionaColaboradores(startEvent.getSelecionaColaboradores());
		convertedStartEvent.setNotificaResponsavel(startEvent.isNotificaResponsavel());
		convertedStartEvent.setNotificaRequisitante(startEvent.isNotificaRequisitante());
		convertedStartEvent.setNotificaGestor(startEvent.isNotificaGestor());
		convertedStartEvent.setEmAtrasoNotificarResponsavel(startEvent.isEmAtrasoNotificarResponsavel());
		convertedStartEvent.setEmAtrasoNotificarResponsavelTolerancia(startEvent.getEmAtrasoNotificarResponsavelTolerancia());
		convertedStartEvent.setEmAtrasoNotificarResponsavelFrequencia(startEvent.getEmAtrasoNotificarResponsavelFrequencia());
		convertedStartEvent.setEmAtrasoNotificarRequisitante(startEvent.isEmAtrasoNotificarRequisitante());
		convertedStartEvent.setEmAtrasoNotificarRequisitanteTolerancia(startEvent.getEmAtrasoNotificarRequisitanteTolerancia());
		convertedStartEvent.setEmAtrasoNotificarRequisitanteFrequencia(startEvent.getEmAtrasoNotificarRequisitanteFrequencia());
		convertedStartEvent.setEmAtrasoNotificarResponsavelExpiracao(startEvent.getNoticeExpirationAuthorityTime());
		convertedStartEvent.setEmAtrasoNotificarRequisitanteExpiracao(startEvent.getNoticeExpirationRequisitionerTime());
		convertedStartEvent.setEmAtrasoNotificarGestorExpiracao(startEvent.getNoticeExpirationManagerTime());
		convertedStartEvent.setEmAtrasoNotificarGestor(startEvent.isEmAtrasoNotificarGestor());
		convertedStartEvent.setEmAtrasoNotificarGestorTolerancia(startEvent.getEmAtrasoNotificarGestorTolerancia());
		convertedStartEvent.setEmAtrasoNotificarGestorFrequencia(startEvent.getEmAtrasoNotificarGestorFrequencia());
		convertedStartEvent.setEsforcoCalculo(startEvent.getEsforcoCalculo());
		convertedStartEvent.setEsforcoPrevisto(startEvent.getEsforcoPrevisto());
		convertedStartEvent.setInitializerConfiguration(startEvent.getMecanismoAtribuicaoConfiguracao());

		return convertedStartEvent;
	}

	/**
	 * Only the END_EVENT_NORMAL type, name and element sequence carry over.
	 */
	private BpmnEndEvent getBpmnEndEvent(EndEventImpl endEvent) {
		BpmnEndEvent convertedEndEvent = new BpmnEndEvent();
		convertedEndEvent.setType(ProcessStateBpmnType.END_EVENT_NORMAL.getId());
		convertedEndEvent.setName(endEvent.getName());
		convertedEndEvent.setElementSequence(endEvent.getElementSequence());

		return convertedEndEvent;
	}

	/**
	 * Follows the start event copy with type TASK_NORMAL, except that isNotificaResponsavel goes
	 * to setNotify, and getMecanismoAtribuicao and its configuration go to the manager mechanism
	 * and manager assignment controller fields.
	 */
	private BpmnTask getBpmnTask(UserTaskImpl userTask) {
		BpmnTask convertedTask = new BpmnTask();
		convertedTask.setType(ProcessStateBpmnType.TASK_NORMAL.getId());
		convertedTask.setName(userTask.getName());
		convertedTask.setElementSequence(userTask.getElementSequence());
		convertedTask.setInstrucoes(userTask.getInstrucoes());
		convertedTask.setExpediente(userTask.getExpediente());
		convertedTask.setPrazoConclusao(userTask.getPrazoConclusao());
		convertedTask.setConfirmarSenha(userTask.isConfirmarSenha());
		convertedTask.setInibeOpcaoTransferir(userTask.isInibeOpcaoTransferir());
		convertedTask.setAtividadeConjunta(userTask.isAtividadeConjunta());
		convertedTask.setConsenso(userTask.getConsenso());
		convertedTask.setSelecionaColaboradores(userTask.getSelecionaColaboradores());
		convertedTask.setNotify(userTask.isNotificaResponsavel());
		convertedTask.setNotificaRequisitante(userTask.isNotificaRequisitante());
		convertedTask.setNotificaGestor(userTask.isNotificaGestor());
		convertedTask.setEmAtrasoNotificarResponsavel(userTask.isEmAtrasoNotificarResponsavel());
		convertedTask.setEmAtrasoNotificarResponsavelTolerancia(userTask.getEmAtrasoNotificarResponsavelTolerancia());
		convertedTask.setEmAtrasoNotificarResponsavelFrequencia(userTask.getEmAtrasoNotificarResponsavelFrequencia());
		convertedTask.setEmAtrasoNotificarRequisitante(userTask.isEmAtrasoNotificarRequisitante());
		convertedTask.setEmAtrasoNotificarRequisitanteTolerancia(userTask.getEmAtrasoNotificarRequisitanteTolerancia());
		convertedTask.setEmAtrasoNotificarRequisitanteFrequencia(userTask.getEmAtrasoNotificarRequisitanteFrequencia());
		convertedTask.setEmAtrasoNotificarResponsavelExpiracao(userTask.getNoticeExpirationAuthorityTime());
		convertedTask.setEmAtrasoNotificarRequisitanteExpiracao(userTask.getNoticeExpirationRequisitionerTime());
		convertedTask.setEmAtrasoNotificarGestorExpiracao(userTask.getNoticeExpirationManagerTime());
		convertedTask.setEmAtrasoNotificarGestor(userTask.isEmAtrasoNotificarGestor());
		convertedTask.setEmAtrasoNotificarGestorTolerancia(userTask.getEmAtrasoNotificarGestorTolerancia());
		convertedTask.setEmAtrasoNotificarGestorFrequencia(userTask.getEmAtrasoNotificarGestorFrequencia());
		convertedTask.setEsforcoCalculo(userTask.getEsforcoCalculo());
		convertedTask.setEsforcoPrevisto(userTask.getEsforcoPrevisto());
		convertedTask.setManagerMechanism(userTask.getMecanismoAtribuicao());
		convertedTask.setManagerAssignmentController(userTask.getMecanismoAtribuicaoConfiguracao());

		return convertedTask;
	}
	
	/**
	 * A ServiceTaskImpl is converted to a gateway of type GATEWAY_EXCLUSIVE, carrying its
	 * conditions after their target names are rewritten.
	 */
	private BpmnGateway getBpmnExclusiveGateway(ServiceTaskImpl serviceTask) {
		BpmnGateway convertedGw = new BpmnGateway();
		convertedGw.setType(ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getId());
		convertedGw.setName(serviceTask.getName());
		convertedGw.setElementSequence(serviceTask.getElementSequence());
		List<Condition> listConditions = convertAutomaticConditions(serviceTask.getCondition());
		convertedGw.setCondition(listConditions);

		return convertedGw;
	}

	/**
	 * Conditions are changed in place and the same list is returned; null gives null. The three
	 * replacements run in order, each on the previous result, and each replaces every occurrence.
	 * Example: target "usertask3" becomes the TASK_NORMAL feature id followed by 3, and
	 * "automatictask1" becomes the GATEWAY_EXCLUSIVE feature id followed by 1.
	 */
	private List<Condition> convertAutomaticConditions(List<Condition> conditions) {
		if (conditions != null) {
			for (Condition condition : conditions) {
				if (condition.getTargetTask() != null) {
					String targetTask = condition.getTargetTask();
					targetTask = targetTask.replace("usertask", ProcessStateBpmnType.TASK_NORMAL.getFeatureID());
					targetTask = targetTask.replace("exclusivegateway", ProcessStateBpmnType.GATEWAY_JOIN.getFeatureID());
					targetTask = targetTask.replace("automatictask", ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getFeatureID());
					condition.setTargetTask(targetTask);
				}
			}
		}

		return conditions;
	}
	
	/**
	 * An ExclusiveGatewayImpl becomes a join gateway with only type, name and element sequence; no
	 * conditions are copied.
	 */
	private BpmnGateway getBpmnJoinGateway(ExclusiveGatewayImpl exclusiveGateway) {
		BpmnGateway convertedGw = new BpmnGateway();
		convertedGw.setType(ProcessStateBpmnType.GATEWAY_JOIN.getId());
		convertedGw.setName(exclusiveGateway.getName());
		convertedGw.setElementSequence(exclusiveGateway.getElementSequence());

		return convertedGw;
	}
	
	/**
	 * Parallel gateways keep only type, name and element sequence.
	 */
	private BpmnGateway getBpmnParallelGateway(ParallelGatewayImpl parallelGateway) {
		BpmnGateway convertedGw = new BpmnGateway();
		convertedGw.setType(ProcessStateBpmnType.GATEWAY_PARALLEL.getId());
		convertedGw.setName(parallelGateway.getName());
		convertedGw.setElementSequence(parallelGateway.getElementSequence());

		return convertedGw;
	}
	
	private BpmnDocument getBpmnDocument(DocTaskImpl docTask) {
		BpmnDocument convertedDoc = new BpmnDocument();

		convertedDoc.setName(docTask.getName());
		convertedDoc.setElementSequence(docTask.getElementSequence());
		// The document reference is a string; any parse failure, including a null or non-numeric
		// value, stores 0. Example: "42" gives 42, "4a" gives 0.
		try {
			convertedDoc.setDocumentId(Integer.parseInt(docTask.getDocument()));			
		} catch (Exception e) {
			convertedDoc.setDocumentId(0);
		}

		return convertedDoc;
	}
	
	private BpmnAnnotation getBpmnAnnotation(AnnotationTaskImpl annotationTask) {
		BpmnAnnotation convertedAnnotation = new BpmnAnnotation();
		// The annotation's name is taken from the source description.
		convertedAnnotation.setName(annotationTask.getDescription());
		convertedAnnotation.setElementSequence(annotationTask.getElementSequence());

		return convertedAnnotation;
	}
	
	/**
	 * Swimlanes keep name, element sequence and color; no type is set.
	 */
	private BpmnSwimLane getBpmnSwimlane(SwimLaneImpl swimlane) {
		BpmnSwimLane convertedSwimlane = new BpmnSwimLane();
		convertedSwimlane.setName(swimlane.getName());
		convertedSwimlane.setElementSequence(swimlane.getElementSequence());
		convertedSwimlane.setColor(swimlane.getColor());

		return convertedSwimlane;
	}
	
	private BpmnSubProcess getBpmnSubProcess(SubProcessImpl subProcess) {
		BpmnSubProcess convertedSubprocess = new BpmnSubProcess();
		convertedSubprocess.setType(ProcessStateBpmnType.SUBPROCESS_NORMAL.getId());
		convertedSubprocess.setName(subProcess.getName());
		convertedSubprocess.setElementSequence(subProcess.getElementSequence());
		// The subprocess link is copied from getSubProcessId into setProcess.
		convertedSubprocess.setProcess(subProcess.getSubProcessId());

		return convertedSubprocess;
	}
	
	/**
	 * Draws items in list order, which follows the order of the source diagram's children.
	 */
	private void createDiagramElements(List<Bpmn2Item> bpmnElements) {		
		for (Bpmn2Item item : bpmnElements) {
			addBpmnElementToDiagram(item.getElement(), item.getGA());
		}						
	}

	/**
	 * The new shape takes the x, y, width and height of the source shape's graphics algorithm, so
	 * the layout is kept. When no add feature exists or canAdd refuses, the element is left
	 * undrawn without error, and any connection to it later finds no anchor and is not redrawn.
	 */
	private void addBpmnElementToDiagram(FlowElement flowElement, GraphicsAlgorithm ga) {
		AddContext context = new AddContext();
		context.setNewObject(flowElement);
		context.setTargetContainer(this.convertedDiagram);
		context.setX(ga.getX());
		context.setY(ga.getY());
		context.setWidth(ga.getWidth());
		context.setHeight(ga.getHeight());

		IAddFeature addFeature = this.featureProvider.getAddFeature(context);
		if (addFeature != null && addFeature.canAdd(context)) {
			addFeature.add(context);
		}

	}
	
	/**
	 * Rebuilds each source connection as a new SequenceFlow between the converted shapes. Every
	 * source connection is removed whether or not it could be redrawn; only those whose two
	 * endpoints map to drawn shapes get a new connection. Adds are collected and run only after
	 * the old connections leave the source diagram.
	 */
	private void drawSequenceFlows(List<Bpmn2Item> bpmn2Itens) {
		EList<Connection> toRemove = new BasicEList<Connection>();
		List<AddConnectionContext> conToadd = new ArrayList<>();		
		Map<String, EList<Point>> bendpoints = new HashMap<String, EList<Point>>(); 
		
		ILinkService linkService = Graphiti.getLinkService();

		for (Connection con : this.sourceDiagram.getConnections()) {
			// The first business object of each endpoint's parent shape and of the connection are
			// cast without checks, so the endpoints must hold FlowElements and the connection a
			// SequenceFlow.
			FlowElement source = (FlowElement) con.getStart().getParent().getLink().getBusinessObjects().get(0);
			FlowElement target = (FlowElement) con.getEnd().getParent().getLink().getBusinessObjects().get(0);
			SequenceFlow flow = (SequenceFlow) con.getLink().getBusinessObjects().get(0);
			SequenceFlow newFlow = Bpmn2Factory.eINSTANCE.createSequenceFlow();
			newFlow.setElementSequence(flow.getElementSequence());
			newFlow.setName(flow.getName());
			Anchor anchorSource = null;
			Anchor anchorTarget = null;
			
			if (source != null && target != null) {
				// Source ids are translated to converted nodes through mapIds; an unmapped id
				// gives null and skips the anchor search.
				newFlow.setSourceRef(getNewElement(bpmn2Itens, source.getId()));
				newFlow.setTargetRef(getNewElement(bpmn2Itens, target.getId()));

				// This unbraced if guards the whole shape loop below.
				if (newFlow.getSourceRef() != null && newFlow.getTargetRef() != null)
				for (Shape shape : this.convertedDiagram.getChildren()) {
					// Each target shape is matched by the id of the node linked to it.
					FlowNode flowNode = (FlowNode) linkService.getBusinessObjectForLinkedPictogramElement(shape.getGraphicsAlgorithm().getPictogramElement());

						if (flowNode.getId().equals(newFlow.getSourceRef().getId())) {
							EList<Anchor> anchorList = ((ContainerShape) shape).getAnchors();
							for (Anchor anchor : anchorList) {
								if (anchor instanceof ChopboxAnchor) {
									anchorSource = anchor;
									break;
								}
							}
						} else if (flowNode.getId().equals(newFlow.getTargetRef().getId())) {
							EList<Anchor> anchorList = ((ContainerShape) shape).getAnchors();
							for (Anchor anchor : anchorList) {
								if (anchor instanceof ChopboxAnchor) {
									anchorTarget = anchor;
									break;
								}
							}

						}
				}
			}
			
			// Bendpoints are stored for every source connection, even one that is not redrawn,
			// keyed by the id of the new flow that the converted connection links.
			bendpoints.put(newFlow.getId(), ((FreeFormConnection) con).getBendpoints());

			// Both anchors are needed; the flow is added to the target resource and its remaining
			// attributes copied only on this path.
			if (anchorSource != null && anchorTarget != null) {
				
				this.convertedDiagram.eResource().getContents().add(newFlow);

				
				AddConnectionContext addContext = new AddConnectionContext(anchorSource, anchorTarget);
				
				newFlow.setAtividadeFluxo(flow.getAtividadeFluxo());
				newFlow.setAtividadeRetorno(flow.getAtividadeRetorno());
				newFlow.setPermiteRetorno(flow.isPermiteRetorno());
				newFlow.setFluxoAutomatico(flow.isFluxoAutomatico());
				newFlow.setName(flow.getName());
				
				addContext.setNewObject(newFlow);
				conToadd.add(addContext);
			}
			
			toRemove.add(con);
		}		
		
		// Old connections leave the source diagram before any new connection is added.
		this.sourceDiagram.getConnections().removeAll(toRemove);
		
		for (AddConnectionContext addCon : conToadd) {
			this.featureProvider.addIfPossible(addCon);
		}
		
		
		// toRemove still holds the connections, so their SequenceFlow objects can be reached and
		// removed from the source resource after the new flows are drawn.
		for (Connection conn : toRemove) {
			this.sourceDiagram.eResource().getContents().remove(conn.getLink().getBusinessObjects().get(0));
		}
	
		// Each connection in the target needs a flow whose id was stored in bendpoints during the
		// loop above; the old bend points are appended to the new connection.
		for (Connection con : this.convertedDiagram.getConnections()) {
			FreeFormConnection conn = (FreeFormConnection) con;
			SequenceFlow flow = (SequenceFlow) con.getLink().getBusinessObjects().get(0);
			conn.getBendpoints().addAll(bendpoints.get(flow.getId()));			
		}
	}
	
	/**
	 * Two-step lookup: source id to converted id through mapIds, then a linear scan of the items
	 * for that id. A missing mapping gives a null newId, which equals never matches, so null is
	 * returned.
	 */
	private FlowNode getNewElement(List<Bpmn2Item> itens, String elementId) {
		
		String newId = this.mapIds.get(elementId);
		
		for (Bpmn2Item i : itens) {
			if (i.getElement().getId().equals(newId)) {
				return i.getElement();
			}
		}
				
		return null;
	}
	
	public Integer getFormId() {
		return formId;
	}
	/**
	 * Pairs a converted node with the source shape's graphics algorithm, whose position and size
	 * are reused when the node is drawn, and whose node getNewElement searches by id.
	 */
	class Bpmn2Item {
		private FlowNode element;
		private GraphicsAlgorithm ga;
		
		public Bpmn2Item(FlowNode element, GraphicsAlgorithm ga) {
			this.element = element;
			this.ga = ga;
		}
		
		FlowNode getElement() {
			return element;
		}
		
		GraphicsAlgorithm getGA() {
			return ga;
		}
	}
}
