/*
 * Rebuilds a process exported as ECM XML into a BPMN2 process drawn on a Graphiti diagram. The
 * constructor decodes the XML into a positional list of model lists. readBpmn merges those lists
 * into one, works out which states become end events, and hands everything to a Bpmn2Parser, which
 * builds the BPMN elements and records their positions by id. The reader then draws swimlanes,
 * flow elements, sequence flows and bend points in that order, because each step looks up shapes
 * made by the step before. The diagram, feature provider and process name must be set before
 * readBpmn is called.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.DiagramDecoderUtils;
import com.welmeren.tds.ecm.workflow.model.AdvancedProcessProperties;
import com.welmeren.tds.ecm.workflow.model.ConditionProcessState;
import com.welmeren.tds.ecm.workflow.model.ExtendedPropertyField;
import com.welmeren.tds.ecm.workflow.model.ProcessAttachmentSecurity;
import com.welmeren.tds.ecm.workflow.model.ProcessComponGraf;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinition;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinitionVersion;
import com.welmeren.tds.ecm.workflow.model.ProcessFormField;
import com.welmeren.tds.ecm.workflow.model.ProcessFormMap;
import com.welmeren.tds.ecm.workflow.model.ProcessLink;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkAssoc;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkBend;
import com.welmeren.tds.ecm.workflow.model.ProcessState;
import com.welmeren.tds.ecm.workflow.model.ProcessStateService;
import com.welmeren.tds.ecm.workflow.model.SwimLane;
import com.welmeren.tds.ecm.workflow.model.WorkflowProcessEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.bpmn2.BoundaryEvent;
import org.eclipse.bpmn2.FieldExtension;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.bpmn2.SubProcess;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.impl.AddConnectionContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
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

/**
 * One instance wraps one decoded export. The parser field carries element positions and the
 * sub-process list from readBpmn into the private drawing helpers.
 */
public class ImportFromEcm3ToBpmn2FileReader {
    private Diagram diagram;
    private IFeatureProvider featureProvider;

    private String processXML;
    private Integer formId;
    private String processName;

    /**
     * Shared by every step of readBpmn: the drawing helpers read positions from its location map,
     * and readBpmn returns its sub-process list.
     */
    private Bpmn2Parser bpmn2Parser = new Bpmn2Parser();
    /**
     * Decoded export, read strictly by position. Definition, version, states, conditions, links,
     * attachment security, events and advanced properties fill indexes 0 to 7, and optional lists
     * follow from index 8.
     */
    private List<Object> exp;

    /**
     * Decoding runs here, so malformed XML fails at construction, and any exception from the
     * decoder reaches the caller.
     */
    public ImportFromEcm3ToBpmn2FileReader(String processXML) throws Exception {
        this.processXML = processXML;

        this.exp = DiagramDecoderUtils.decodeXML(this.processXML);
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setDiagram(Diagram diagram) {
        this.diagram = diagram;
    }

    public void setFeatureProvider(IFeatureProvider featureProvider) {
        this.featureProvider = featureProvider;
    }

    /**
     * Returns the parser's sub-process list, or null when the parser produced no flow elements. In
     * the null case the process and its flows have still been added to the diagram resource.
     */
    public HashSet<String> readBpmn(String server) throws Exception {
        int index = 0;
        ProcessDefinition processDefinition = (ProcessDefinition) this.exp.get(index++);
        ProcessDefinitionVersion processDefinitionVersion = (ProcessDefinitionVersion) this.exp.get(index++);
        // These casts are unchecked, so a list holding the wrong element type fails only later,
        // when its elements are used.
        List<ProcessState> processState = ((List<ProcessState>) this.exp.get(index++));
        List<ConditionProcessState> conditionProcessState = ((List<ConditionProcessState>) this.exp.get(index++));
        List<ProcessLink> fluxos = ((List<ProcessLink>) this.exp.get(index++));
        ArrayList<ProcessAttachmentSecurity> segurancaAnexos = ((ArrayList<ProcessAttachmentSecurity>) this.exp.get(index++));
        List<WorkflowProcessEvent> workflowProcessEvents = ((List<WorkflowProcessEvent>) this.exp.get(index++));
        List<AdvancedProcessProperties> processAdvancedProperties = (List<AdvancedProcessProperties>) this.exp.get(index++);

        // Every decoded entity goes into one flat list so the parser can pick out each type
        // itself. The typed lists are kept because later steps need them separately.
        ArrayList<Object> objetos = new ArrayList<Object>();
        objetos.addAll(processState);
        objetos.addAll(conditionProcessState);
        objetos.addAll(fluxos);
        objetos.addAll(segurancaAnexos);
        objetos.addAll(workflowProcessEvents);
        objetos.addAll(processAdvancedProperties);

        List<SwimLane> processStatesFromSwimLane = null;
        List<ProcessLinkAssoc> processLinkAssocFromSequenceFlow = null;
        List<ProcessLinkBend> curvas = null;
        List<Object> triggers = null;
        List<ExtendedPropertyField> propriedadesExt = null;
        List<ProcessFormField> descriptorFields = null;
        List<ProcessStateService> services = null;
        List<ProcessFormMap> formMaps = null;

        // Entries from index 8 are optional. Swimlanes, graphic components and link associations
        // come as a group of three. Each later list at position n is read only when the list holds
        // more than n entries. For example, a 13-entry list yields bends at 11 and triggers at 12
        // but no extended properties.
        if (this.exp.size() > index) {
            processStatesFromSwimLane = ((List<SwimLane>) this.exp.get(index++));
            List<ProcessComponGraf> processComponGraf = ((List<ProcessComponGraf>) this.exp.get(index++));
            processLinkAssocFromSequenceFlow = ((List<ProcessLinkAssoc>) this.exp.get(index++));

            objetos.addAll(processStatesFromSwimLane);
            objetos.addAll(processComponGraf);
            objetos.addAll(processLinkAssocFromSequenceFlow);

            if (this.exp.size() > 11) {
                curvas = ((List<ProcessLinkBend>) this.exp.get(index++));
                objetos.addAll(curvas);
            }

            if (this.exp.size() > 12) {
                triggers = ((List<Object>) this.exp.get(index++));
                objetos.addAll(triggers);
            }

            if (this.exp.size() > 13) {
                propriedadesExt = ((List<ExtendedPropertyField>) this.exp.get(index++));
                objetos.addAll(propriedadesExt);
            }

            if (this.exp.size() > 14) {
                descriptorFields = ((List<ProcessFormField>) this.exp.get(index++));
                objetos.addAll(descriptorFields);
            }

            if (this.exp.size() > 15) {
                services = ((List<ProcessStateService>) this.exp.get(index++));
                objetos.addAll(services);
            }

            if (this.exp.size() > 16) {
                formMaps = ((List<ProcessFormMap>) this.exp.get(index++));
                objetos.addAll(formMaps);
            }

        }

        // states reached by a link but with no outgoing link become end events
        ArrayList<Integer> sequencesEndEvents = new ArrayList<Integer>();
        // A state with an incoming link but no outgoing link becomes an end event. With links 1→2
        // and 2→3, state 3 qualifies, state 1 (outgoing only) does not, and a state with no links
        // at all is also left out.
        for (ProcessState ps : processState) {
            int sequence = ps.getProcessStatePK().getSequence();
            boolean hasNext = false;
            boolean hasPrevious = false;
            for (ProcessLink fluxo : fluxos) {
                Integer initialStateSequence = fluxo.getInitialStateSequence();
                if (sequence == initialStateSequence) {
                    hasNext = true;
                    // Scanning stops once both directions are found, since the result cannot
                    // change after that.
                    if (hasPrevious) {
                        break;
                    }
                }
                if (sequence == fluxo.getFinalStateSequence()) {
                    hasPrevious = true;
                    if (hasNext) {
                        break;
                    }
                }
            }
            if (!hasNext && hasPrevious) {
                sequencesEndEvents.add(sequence);
            }
        }

        // Stored for getFormId, which therefore returns null until readBpmn has run.
        this.formId = processDefinitionVersion.getFormId();

        BpmnProcess process = bpmn2Parser.getProcessFromECMProcessDefinition(processDefinition, processDefinitionVersion);

        // The drawing steps below place each shape using the position this parser holds for the
        // element's id.
        List<FlowElement> bpmnList = bpmn2Parser.parseBpmn(this.processName, this.diagram, process, objetos,
                sequencesEndEvents);
        // Swimlanes are drawn first so pool shapes exist when later lookups search the diagram's
        // top-level children. Elements are drawn before flows because flow anchors are taken from
        // their shapes.
        createSwimlanes(processStatesFromSwimLane);
        createDiagramElements(bpmnList);

        // The server id is set on the process, and the process joins the diagram resource, which
        // also receives the flows and field extensions added later.
        process.setServerId(server);
        diagram.eResource().getContents().add(process);

        // Null associations and bends are passed when the export had no optional lists.
        drawSequenceFlows(fluxos, processLinkAssocFromSequenceFlow, curvas);

        // Bends run after drawSequenceFlows because they attach to the connections that step
        // created.
        if (curvas != null && curvas.size() > 0) {
            this.drawBendPoints(this.diagram, curvas);
        }

        if (bpmnList.size() == 0) {
            return null;
        }

        return this.bpmn2Parser.getListOfSubProcess();

    }

    /**
     * Adds each top-level lane from the parser's map to the diagram. A pool's child lanes go
     * inside the pool's shape, which is found by id among the diagram's children. That works only
     * because the pool was added just before its children.
     */
    private void createSwimlanes(List<SwimLane> swimlanes) {
        Map<org.eclipse.bpmn2.SwimLane, List<org.eclipse.bpmn2.SwimLane>> bpmnSwimlanes = bpmn2Parser
                .createSwimlanes(swimlanes);

        Set<org.eclipse.bpmn2.SwimLane> keys = bpmnSwimlanes.keySet();
        for (org.eclipse.bpmn2.SwimLane lane : keys) {
            GraphicInfo graphicInfo = bpmn2Parser.getLocationMap().get(lane.getId());
            addBpmnElementToDiagram(lane, graphicInfo, diagram);
            if (lane instanceof BpmnPool) {
                List<org.eclipse.bpmn2.SwimLane> children = bpmnSwimlanes.get(lane);
                for (org.eclipse.bpmn2.SwimLane child : children) {
                    graphicInfo = bpmn2Parser.getLocationMap().get(child.getId());
                    addBpmnElementToDiagram(child, graphicInfo, getParentContainerShape(diagram, lane.getId()));
                }
            }
        }
    }

    /**
     * Returns the top-level shape linked to an element with the given id, or the diagram itself
     * when none matches, so callers fall back to placing on the diagram. Only direct children of
     * the diagram are searched.
     */
    private ContainerShape getParentContainerShape(Diagram diagram, String poolId) {
        EList<Shape> shapeList = diagram.getChildren();
        ILinkService linkService = Graphiti.getLinkService();
        for (Shape shape : shapeList) {
            FlowNode flowNode = (FlowNode) linkService
                    .getBusinessObjectForLinkedPictogramElement(shape.getGraphicsAlgorithm().getPictogramElement());
            if (flowNode == null || flowNode.getId() == null) {
                continue;
            }

            if (flowNode.getId().equals(poolId)) {
                return (ContainerShape) shape;
            }
        }
        return diagram;
    }

    /**
     * Draws each parsed flow element. An error intermediate event with a link id goes into the
     * shape of the element it is attached to. That shape must already be on the diagram when the
     * event comes up in the list, or the event lands on the diagram itself. Every other element
     * goes directly onto the diagram.
     */
    private List<FlowElement> createDiagramElements(List<FlowElement> flowList) {
        SubProcess activeSubProcess = null;
        List<FlowElement> wrongOrderList = new ArrayList<FlowElement>();
        for (FlowElement flowElement : flowList) {
            GraphicInfo graphicInfo = bpmn2Parser.getLocationMap().get(flowElement.getId());
            if (activeSubProcess != null
                    && containsFlowElementId(activeSubProcess.getFlowElements(), flowElement.getId())) {
                continue;
            }

            ContainerShape parentContainer = null;
            if (flowElement instanceof BpmnIntermediateEvent) {

                String containerId = getIntermediateEventParentContainerId(flowElement);

                if (containerId != null) {
                    parentContainer = getParentContainerShape(diagram, containerId);
                } else {
                    parentContainer = diagram;
                }
            } else {
                parentContainer = diagram;
            }

            addBpmnElementToDiagram(flowElement, graphicInfo, parentContainer);

        }
        return wrongOrderList;
    }

    /**
     * Returns the link id of an error intermediate event, which names the element it is attached
     * to. Returns null for other elements, other event types, or when no link id is set.
     */
    private String getIntermediateEventParentContainerId(FlowElement flowElement) {
        if ((flowElement instanceof BpmnIntermediateEvent)) {
            if ((((BpmnIntermediateEvent) flowElement)
                    .getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_ERROR.getId())) {
                if (((BpmnIntermediateEvent) flowElement).getLinkId() != null) {
                    return ((BpmnIntermediateEvent) flowElement).getLinkId();
                }
            }
        }
        return null;
    }

    /**
     * Linear scan by id. The id must not be null, since equals is called on it.
     */
    private boolean containsFlowElementId(List<FlowElement> flowElementList, String id) {
        for (FlowElement flowElement : flowElementList) {
            if (id.equals(flowElement.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates sequence flows from the ECM links and connects them between existing shapes. Flows
     * whose source, target, or either id is missing are skipped and never reach the resource.
     */
    private void drawSequenceFlows(List<ProcessLink> processLinks, List<ProcessLinkAssoc> processLinksAssoc,
            List<ProcessLinkBend> curvas) {
        List<SequenceFlow> fluxos = bpmn2Parser.createFluxos(processLinks);
        if (processLinksAssoc != null) {
            bpmn2Parser.createFluxosFromGraf(processLinksAssoc);
        }
        for (SequenceFlow sequenceFlow : fluxos) {
            if (sequenceFlow.getSourceRef() == null || sequenceFlow.getSourceRef().getId() == null
                    || sequenceFlow.getTargetRef() == null || sequenceFlow.getTargetRef().getId() == null) {
                continue;
            }

            diagram.eResource().getContents().add(sequenceFlow);

            ContainerShape parent = diagram;
            // The flow is registered on both end nodes so the BPMN model knows each node's
            // incoming and outgoing flows, apart from the drawing.
            sequenceFlow.getSourceRef().getOutgoing().add(sequenceFlow);
            sequenceFlow.getTargetRef().getIncoming().add(sequenceFlow);
            EList<Shape> shapeList = parent.getChildren();
            ILinkService linkService = Graphiti.getLinkService();
            Anchor sourceAnchor = null, targetAnchor = null;
            // Only the diagram's direct children are scanned, so a target drawn inside another
            // shape gets no anchor here.
            for (Shape shape : shapeList) {
                FlowNode flowNode = (FlowNode) linkService.getBusinessObjectForLinkedPictogramElement(
                        shape.getGraphicsAlgorithm().getPictogramElement());
                if (flowNode == null || flowNode.getId() == null) {
                    continue;
                }

                // boundary events are drawn inside their host shape, so the source anchor is searched among its children
                if (sequenceFlow.getSourceRef() instanceof BoundaryEvent) {
                    // Only task, sub-process and start event shapes are searched as hosts, so a
                    // boundary event attached to another kind of element gets no source anchor.
                    if (flowNode instanceof BpmnTask || flowNode instanceof BpmnSubProcess
                            || flowNode instanceof BpmnStartEvent) {
                        for (Shape subShape : ((ContainerShape) shape).getChildren()) {
                            FlowNode subFlowNode = (FlowNode) linkService.getBusinessObjectForLinkedPictogramElement(
                                    subShape.getGraphicsAlgorithm().getPictogramElement());
                            if (subFlowNode == null || subFlowNode.getId() == null) {
                                continue;
                            }
                            if (subFlowNode.getId().equals(sequenceFlow.getSourceRef().getId())) {
                                EList<Anchor> anchorList = ((ContainerShape) subShape).getAnchors();
                                for (Anchor anchor : anchorList) {
                                    // The first chopbox anchor of the shape is used as the
                                    // connection end.
                                    if (anchor instanceof ChopboxAnchor) {
                                        sourceAnchor = anchor;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (flowNode.getId().equals(sequenceFlow.getSourceRef().getId())) {
                        EList<Anchor> anchorList = ((ContainerShape) shape).getAnchors();
                        for (Anchor anchor : anchorList) {
                            if (anchor instanceof ChopboxAnchor) {
                                sourceAnchor = anchor;
                                break;
                            }
                        }
                    }
                }

                if (flowNode.getId().equals(sequenceFlow.getTargetRef().getId())) {
                    EList<Anchor> anchorList = ((ContainerShape) shape).getAnchors();
                    for (Anchor anchor : anchorList) {
                        if (anchor instanceof ChopboxAnchor) {
                            targetAnchor = anchor;
                            break;
                        }
                    }
                }

            }

            // addIfPossible lets the feature provider pick a connection feature for this context,
            // and adds nothing when none accepts it.
            AddConnectionContext addContext = new AddConnectionContext(sourceAnchor, targetAnchor);
            addContext.setNewObject(sequenceFlow);
            featureProvider.addIfPossible(addContext);

        }

    }

    /**
     * Adds one element as a shape in the parent at the position and size from graphicInfo, through
     * whichever add feature the provider offers for it.
     */
    private void addBpmnElementToDiagram(FlowElement flowElement, GraphicInfo graphicInfo, ContainerShape parent) {

        if (flowElement instanceof BpmnTask) {
            BpmnTask task = (BpmnTask) flowElement;

        } else if (flowElement instanceof ServiceTask) {
            ServiceTask serviceTask = (ServiceTask) flowElement;

            // Each field extension is added to the diagram resource as separate content.
            if (serviceTask.getFieldExtensions() != null && serviceTask.getFieldExtensions().size() > 0) {
                for (FieldExtension fieldExtension : serviceTask.getFieldExtensions()) {
                    diagram.eResource().getContents().add(fieldExtension);
                }
            }
        } else if (flowElement instanceof BpmnIntermediateEvent) {
            if ((((BpmnIntermediateEvent) flowElement)
                    .getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_ERROR.getId())) {
                // error events are placed relative to the shape they are attached to
                String parentId = getIntermediateEventParentContainerId(flowElement);
                if (parentId != null) {
                    // Example: an event at (250, 180) on a host at (200, 150) becomes (50, 30)
                    // inside the host's shape. The host must have an entry in the location map, or
                    // reading its x fails.
                    GraphicInfo graphicInfoTask = bpmn2Parser.getLocationMap().get(parentId);
                    graphicInfo.x -= graphicInfoTask.x;
                    graphicInfo.y -= graphicInfoTask.y;
                }
            }
        }

        AddContext addContext = new AddContext();
        addContext.setNewObject(flowElement);
        addContext.setTargetContainer(parent);
        addContext.setX(graphicInfo.x);
        addContext.setY(graphicInfo.y);
        addContext.setWidth(graphicInfo.width);
        addContext.setHeight(graphicInfo.height);
        // No shape is created when the provider has no add feature for the element or the feature
        // rejects the context, and nothing reports this.
        IAddFeature addFeature = featureProvider.getAddFeature(addContext);
        if (addFeature != null) {
            if (addFeature.canAdd(addContext)) {
                addFeature.add(addContext);
            }
        }

    }

    /**
     * Null until readBpmn has run, or when the process version carries no form id.
     */
    public Integer getFormId() {
        return this.formId;
    }

    /**
     * Adds each stored bend to the connection whose sequence flow has the matching element
     * sequence. Every connection is cast to a free-form connection, and those linked to objects
     * other than sequence flows are skipped.
     */
    private void drawBendPoints(Diagram diagram, List<ProcessLinkBend> curvas) {
        EList<Connection> conex = diagram.getConnections();
        for (Connection connection : conex) {
            FreeFormConnection fluxo = (FreeFormConnection) connection;
            if (!(fluxo.getLink().getBusinessObjects().get(0) instanceof SequenceFlow)) {
                continue;
            }
            SequenceFlow sequenceFlow = (SequenceFlow) fluxo.getLink().getBusinessObjects().get(0);
            for (ProcessLinkBend curva : curvas) {
                // Matching is by the link's sequence number, so several bends for one link all
                // land on the same connection, in the order of the bend list.
                if (sequenceFlow.getElementSequence() == curva.getProcessLinkBendPK().getLinkSequence()) {
                    this.addBendPoints(fluxo, curva.getPositionX(), curva.getPositionY());
                }
            }
        }
    }

    /**
     * Appends one bend point after any existing ones; the connection passes through its bend
     * points in list order.
     */
    protected void addBendPoints(FreeFormConnection freeConnection, int firstX, int firstY) {
        Point bendpoint1 = Graphiti.getCreateService().createPoint(firstX, firstY);
        freeConnection.getBendpoints().add(bendpoint1);
    }

}
