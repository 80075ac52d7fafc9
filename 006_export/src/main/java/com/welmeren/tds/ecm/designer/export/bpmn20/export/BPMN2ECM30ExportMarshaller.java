/*
 * Converts the BPMN diagram open in a Graphiti editor into an XML file of ECM workflow model
 * records (process definition, version, states, conditions, links, lanes, triggers and more).
 * marshallDiagram clears old markers and runs a validator, then marshallBPMNDiagram picks the
 * BpmnProcess from the diagram resource, has getListOfElements build an ordered list of record
 * lists, serializes it with XStream in getXmlFromXStream, and writes it under the project's
 * workflow/.resources folder. The builders share per-export fields: shape geometry per business
 * object, the minimum X/Y offsets behind getRealX/getRealY, element sequences by id, and event
 * gateways that may need a synthetic start state. The target server version decides which lists
 * are appended and which fields XStream omits.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.welmeren.tds.ecm.designer.eclipse.DiagramProblem;
import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractBpmnExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExportMarshllerType;
import com.welmeren.tds.ecm.designer.eclipse.util.ProjectUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.WorkflowUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.workflow.model.AdvancedProcessProperties;
import com.welmeren.tds.ecm.workflow.model.AdvancedProcessPropertiesPK;
import com.welmeren.tds.ecm.workflow.model.ConditionProcessState;
import com.welmeren.tds.ecm.workflow.model.ConditionProcessStatePK;
import com.welmeren.tds.ecm.workflow.model.ExtendedPropertyField;
import com.welmeren.tds.ecm.workflow.model.ExtendedPropertyFieldPK;
import com.welmeren.tds.ecm.workflow.model.ProcessAttachmentSecurity;
import com.welmeren.tds.ecm.workflow.model.ProcessAttachmentSecurityPK;
import com.welmeren.tds.ecm.workflow.model.ProcessComponGraf;
import com.welmeren.tds.ecm.workflow.model.ProcessComponGrafPK;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinition;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinitionPK;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinitionVersion;
import com.welmeren.tds.ecm.workflow.model.ProcessDefinitionVersionPK;
import com.welmeren.tds.ecm.workflow.model.ProcessFormField;
import com.welmeren.tds.ecm.workflow.model.ProcessFormFieldPK;
import com.welmeren.tds.ecm.workflow.model.ProcessFormMap;
import com.welmeren.tds.ecm.workflow.model.ProcessLink;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkAssoc;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkAssocPK;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkBend;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkBendPK;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkPK;
import com.welmeren.tds.ecm.workflow.model.ProcessState;
import com.welmeren.tds.ecm.workflow.model.ProcessStateConditionPK;
import com.welmeren.tds.ecm.workflow.model.ProcessStateConditionScript;
import com.welmeren.tds.ecm.workflow.model.ProcessStateConditionSignal;
import com.welmeren.tds.ecm.workflow.model.ProcessStatePK;
import com.welmeren.tds.ecm.workflow.model.ProcessStateService;
import com.welmeren.tds.ecm.workflow.model.ProcessStateTrigger;
import com.welmeren.tds.ecm.workflow.model.ProcessStateTriggerPK;
import com.welmeren.tds.ecm.workflow.model.SwimLane;
import com.welmeren.tds.ecm.workflow.model.SwimLanePK;
import com.welmeren.tds.ecm.workflow.model.WorkflowProcessEvent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.ECMProcessAttachmentSecurity;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnEventTriggerType;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnMessageData;
import org.eclipse.bpmn2.documentacional.BpmnMessageSender;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnSignalData;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.BpmnTriggerData;
import org.eclipse.bpmn2.documentacional.IBpmnCondition;
import org.eclipse.bpmn2.documentacional.IBpmnTrigger;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.bpmn2.impl.AssignmentControllerAssociated;
import org.eclipse.bpmn2.impl.AssignmentControllerAssociatedType;
import org.eclipse.bpmn2.impl.AssignmentControllerColleague;
import org.eclipse.bpmn2.impl.AssignmentControllerColleagueGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerExecutorMechanism;
import org.eclipse.bpmn2.impl.AssignmentControllerFormField;
import org.eclipse.bpmn2.impl.AssignmentControllerGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerPoolGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerPoolRole;
import org.eclipse.bpmn2.impl.AssignmentControllerRole;
import org.eclipse.bpmn2.impl.BpmnProcessFormField;
import org.eclipse.bpmn2.impl.BpmnProcessFormMap;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.draw2d.Figure;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.impl.GraphicsAlgorithmImpl;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.osgi.framework.Version;

/**
 * An instance keeps per-export state in its fields, set by marshallDiagram and filled while
 * getListOfElements runs, so one export should run at a time on a given instance.
 */
public class BPMN2ECM30ExportMarshaller extends AbstractBpmnExportMarshaller {

	/**
	 * Pattern handed to the inherited getFileName together with the project and the diagram; the
	 * resulting name is resolved inside the workflow/.resources/ folder of the diagram's project.
	 */
	private static final String FILENAME_PATTERN = "$originalFile.ecm30.xml"; //$NON-NLS-1$

	/**
	 * Written as the company id into every primary key built in this class, so all exported
	 * records belong to company 1.
	 */
	private static final int companyId = 1;

	/**
	 * Kept so that marshallBPMNDiagram, which takes no parameters, can pass the caller's monitor
	 * on to saveResource.
	 */
	private IProgressMonitor monitor;

	/**
	 * Set by marshallDiagram or setDiagram; it supplies the shapes, connections and resource
	 * contents that are exported, and it receives every problem marker added here.
	 */
	private Diagram diagram;
	/**
	 * Maps each business object to the GraphicsAlgorithm whose X, Y, width and height give its
	 * place in the diagram. Filled at the start of getListOfElements; objects with no top-level
	 * shape and no linked child shape inside a pool or task have no entry, so a lookup returns
	 * null for them.
	 */
	private final HashMap<Object, GraphicsAlgorithm> graphicsByObject = new HashMap<Object, GraphicsAlgorithm>();

	/**
	 * Element id to element sequence, rebuilt by sequenciarProcessState. It is read when an
	 * executor-mechanism controller names its base activity, and its largest value fixes where the
	 * synthetic start states are numbered.
	 */
	private HashMap<String, Integer> mapSequenceProcess;

	/**
	 * Smallest X seen among bendpoints and shapes. It starts at 0 and only ever decreases, so it
	 * never rises above 0; getRealX adds its absolute value to every exported X.
	 */
	private int minimumX = 0;
	/**
	 * Y counterpart of minimumX, used by getRealY in the same way so that exported Y positions are
	 * shifted by one common offset.
	 */
	private int minimumY = 0;

	/**
	 * Version thresholds compared against the target server version. Below a threshold,
	 * getXmlFromXStream omits the fields that version lacks and getListOfElements leaves out the
	 * service and form-map lists; for example a 1.5.8 server is below V_159, so parentSequence and
	 * executionType are omitted and no service list is added.
	 */
	private static final Version V_144 = new Version("1.4.4");
	private static final Version V_147 = new Version("1.4.7");
	private static final Version V_150 = new Version("1.5.0");
	private static final Version V_158 = new Version("1.5.8");
	private static final Version V_159 = new Version("1.5.9");
	private static final Version V_1512 = new Version("1.5.12");

	/**
	 * Target server version given to marshallDiagram. When it is null, getXmlFromXStream omits no
	 * fields, but the two version-gated lists in getListOfElements are still left out.
	 */
	private Version welreliaServerVersion;

	/**
	 * Sequence of an exclusive-event or parallel-event gateway mapped to the state built for it.
	 * Filled in getProcessStatesFromGateways; getProcessLinkFromSequenceFlow then removes every
	 * gateway that some flow enters, and each gateway still present afterwards gets a synthetic
	 * start state plus a link to it.
	 */
	private final HashMap<Integer, ProcessState> mapPossibleStartFork = new HashMap<Integer, ProcessState>();

	@Override
	public String getMarshallerName() {
		return "XML Formato ECM"; //$NON-NLS-1$
	}

	@Override
	public String getFormatName() {
		return "Welrelia BPMN 2.0"; //$NON-NLS-1$
	}

	/**
	 * Progress adds up to 100 units: 40 once validation has run and 60 once the XML has been
	 * written. The viewer and figure map parameters are not consulted in this method.
	 */
	@Override
	public void marshallDiagram(Diagram diagram, IProgressMonitor monitor, GraphicalViewer graphicalViewer, final Map<Figure, Object> mapPictogramElementByObject,
			Version serverVersion) {
		this.monitor = monitor;
		this.diagram = diagram;
		this.welreliaServerVersion = serverVersion;

		monitor.beginTask("", 100);

		// The diagram's resource is resolved from its URI so that markers left by an earlier
		// export are removed before this run adds new problems.
		final IResource resource = getResource(diagram.eResource().getURI());
		clearMarkers(resource);

		// The validator is called by name before any records are built; the export goes on
		// afterwards, since nothing here inspects a validator outcome.
		invokeValidator("WelmerenBpmnProcessValidator", diagram, monitor);

		monitor.worked(40);

		marshallBPMNDiagram();

		monitor.worked(60);

		monitor.done();
	}

	/**
	 * Builds the object graph that becomes the XML, as a list of single records and record lists
	 * in a fixed order. The trailing numbers on the add calls give each entry's 1-based position;
	 * the last two lists are added only for newer servers, so the result holds 15, 16 or 17
	 * entries. Geometry must be mapped and minima computed before any builder calls getRealX or
	 * getRealY, which is why the shape loops come first.
	 */
	public ArrayList getListOfElements(BpmnProcess process, final EList<EObject> contents) throws Exception {

		// Cleared so that a second export on the same instance does not keep geometry from a
		// diagram exported earlier.
		graphicsByObject.clear();

		// First pass over bendpoints only to lower minimumX and minimumY with their raw
		// coordinates; the same bends are built again near the end, once the minima are final, to
		// produce the shifted positions that are exported.
		final List<ProcessLinkBend> processLinkBends = getProcessLinkBends(contents, process);
		for (final Iterator<ProcessLinkBend> iterator = processLinkBends.iterator(); iterator.hasNext();) {
			final ProcessLinkBend processLinkBend = iterator.next();
			if (processLinkBend.getPositionX() < minimumX) {
				minimumX = processLinkBend.getPositionX();
			}
			if (processLinkBend.getPositionY() < minimumY) {
				minimumY = processLinkBend.getPositionY();
			}
		}

		// mapear todos objetos com sua representação gráfica e calculando os
		// menores pontos X e Y
		final EList<Shape> children = diagram.getChildren();
		// Every business object linked to a top-level shape is mapped to that shape's geometry,
		// and the shape's X and Y lower the minima. Top-level shapes must have a link, since
		// getLink() is dereferenced here without a null check.
		for (final Iterator<Shape> iterator = children.iterator(); iterator.hasNext();) {
			final Shape shape = iterator.next();
			final EList<EObject> businessObjects = shape.getLink().getBusinessObjects();
			for (final Iterator<EObject> iterator2 = businessObjects.iterator(); iterator2.hasNext();) {
				final EObject eObject = iterator2.next();
				graphicsByObject.put(eObject, shape.getGraphicsAlgorithm());
				if (shape.getGraphicsAlgorithm().getX() < minimumX) {
					minimumX = shape.getGraphicsAlgorithm().getX();
				}
				if (shape.getGraphicsAlgorithm().getY() < minimumY) {
					minimumY = shape.getGraphicsAlgorithm().getY();
				}

				// Children of pools and tasks store coordinates relative to their container, so a
				// detached copy with absolute coordinates is mapped instead. Example: a pool at
				// (100, 50) with a child at (10, 20) maps the child to (110, 70). Child positions
				// do not lower the minima, and child shapes without a link are skipped.
				if (eObject instanceof BpmnPool || eObject instanceof BpmnTask) {
					final EList<Shape> poolChildren = ((ContainerShape) shape).getChildren();
					for (final Iterator<Shape> iterator3 = poolChildren.iterator(); iterator3.hasNext();) {
						final Shape childShape = iterator3.next();
						if (childShape.getLink() == null)
							continue;
						final EList<EObject> childBO = childShape.getLink().getBusinessObjects();
						for (final Iterator<EObject> iterator4 = childBO.iterator(); iterator4.hasNext();) {
							final EObject childObject = iterator4.next();
							GraphicsAlgorithm ga = childShape.getGraphicsAlgorithm();
							// The copy carries only position, size and colors; it is not added to
							// the diagram and exists just for the lookups made by the state
							// builders.
							GraphicsAlgorithm newGA = new GraphicsAlgorithmImpl() {
							};
							newGA.setX(ga.getX() + shape.getGraphicsAlgorithm().getX());
							newGA.setY(ga.getY() + shape.getGraphicsAlgorithm().getY());
							newGA.setHeight(ga.getHeight());
							newGA.setWidth(ga.getWidth());
							newGA.setBackground(ga.getBackground());
							newGA.setForeground(ga.getForeground());
							graphicsByObject.put(childObject, newGA);
						}
					}
				}

			}
		}

		// Raw list whose order is the order of record groups in the generated XML.
		final ArrayList exp = new ArrayList();

		// Runs before getECMProcessDefinition and the state builders because they reach
		// getEngineAllocationConfiguration, whose executor-mechanism form reads mapSequenceProcess.
		sequenciarProcessState(contents);
		// The definition's manager configuration goes through getEngineAllocationConfiguration, so
		// it is null when the process has no manager controller.
		final ProcessDefinition pd = getECMProcessDefinition(process);
		exp.add(pd);

		final ProcessDefinitionVersion pdv = getECMProcessDefinitionVersion(process);
		pdv.setBpmnVersion(isBpmn2Process(contents) ? 2 : 1); // BPMN 1 = 1, BPMN 2 = 2
		exp.add(pdv);

		// Collects the states from every builder in a fixed order: start events, tasks,
		// intermediate events, subprocesses, service tasks, gateways, end events. Synthetic start
		// states are appended to this same list later, after it has been added to exp, and they
		// still appear in the output because exp holds the list itself.
		List estados = new ArrayList();

		ArrayList<BpmnStartEvent> startEvents = getStartEvents(contents);
		ArrayList<BpmnEndEvent> endEvents = getEndEvents(contents);
		ArrayList<BpmnIntermediateEvent> intermediateEvents = getIntermediateEvents(contents);

		// Missing events only add problems to the diagram; the export carries on. Because of the
		// else-if, the end-event check runs only when at least one start event exists, and a
		// missing end event is tolerated when any subprocess is present.
		if (startEvents.isEmpty()) {
			String message = "O processo não possui um evento inicial";
			addProblemToDiagram(diagram, message, null);
		} else if (endEvents.size() == 0) {
			boolean hasSubprocess = false;
			for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
				final EObject eObject = (EObject) iterator.next();
				if (eObject instanceof BpmnSubProcess) {
					hasSubprocess = true;
				}
			}
			if (!hasSubprocess) {
				String message = "O processo não possui um evento final";
				addProblemToDiagram(diagram, message, null);
			}
		}

		final Collection<ProcessState> psStartEvents = getProcessStateFromStartEvents(startEvents, process);
		estados.addAll(psStartEvents);

		// Task states come after start events but take their numbers from each element's own
		// sequence, so list order does not affect the keys.
		estados.addAll(getProcessStatesFromBpmnTasks(process, contents));

		estados.addAll(getProcessStateFromIntermediateEvents(intermediateEvents, process));

		estados.addAll(getProcessStatesFromSubProcess(process, contents));

		estados.addAll(getProcessStatesFromServiceTasks(process, contents));

		estados.addAll(getProcessStatesFromGateways(process, contents));

		estados.addAll(getProcessStateFromEndEvents(endEvents, process));
		exp.add(estados);// 3

		// Condition records from manual tasks come first, then those from exclusive, inclusive and
		// exclusive-event gateways.
		final List conditions = new ArrayList<Object>();
		conditions.addAll(getConditionProcessStatesFromManualTasks(process, contents));
		conditions.addAll(getConditionFromGateways(process, contents));
		exp.add(conditions);// 4

		// Must run after getProcessStatesFromGateways, because building links removes every
		// gateway that a flow enters from mapPossibleStartFork. The link-event pass then appends
		// links that join throwing and catching link events into the same list.
		List<ProcessLink> fluxos = getProcessLinkFromSequenceFlow(contents, process, estados);
		fluxos = getProcessLinkFromIntermediateEvents(contents, process, fluxos);
		exp.add(fluxos);

		final List attachmentSecurity = new ArrayList<Object>();
		// A failure while building any attachment-security configuration surfaces here as an
		// Exception and ends the whole export in the catch block of marshallBPMNDiagram.
		attachmentSecurity.addAll(getProcessAttachmentSecurity(process));
		exp.add(attachmentSecurity);// 6

		final List processEvents = new ArrayList<Object>();
		processEvents.addAll(WorkflowUtils.getWorkflowProcessEvents(diagram, process));
		exp.add(processEvents);// 7

		final List advancedProperties = new ArrayList<Object>();
		advancedProperties.addAll(getProcessAdvancedProperties(process));
		exp.add(advancedProperties);// 8

		final List swimLanes = new ArrayList<Object>();
		// swimLanes is still empty here, so swimlane numbering starts at 1.
		swimLanes.addAll(getProcessStatesFromSwimLane(process, contents, swimLanes.size() + 1));
		exp.add(swimLanes);// 9

		final List componGraf = new ArrayList<Object>();
		// componGraf is still empty, so the value passed is 1; getProcessComponGraf keys its rows on
		// element sequences instead.
		componGraf.addAll(getProcessComponGraf(process, contents, componGraf.size() + 1));
		exp.add(componGraf);// 10

		final List linkAssocs = new ArrayList<Object>();
		// Association records cover only flows whose source is an annotation or a document, which
		// are exactly the flows left out of the process links.
		linkAssocs.addAll(getProcessLinkAssocFromSequenceFlow(contents, process, estados));
		exp.add(linkAssocs);// 11

		final List linkBends = new ArrayList<Object>();
		// Bends are rebuilt here rather than reusing the earlier list, because only now are
		// minimumX and minimumY final and the shifted positions correct.
		linkBends.addAll(getProcessLinkBends(contents, process));
		exp.add(linkBends);// 12

		// Triggers, message-sender triggers and event conditions share one list and one running
		// sequence. Example: two start-event triggers take 0 and 1, one message sender then takes
		// 2, and two event conditions take 3 and 4, since each later step starts at the current
		// list size.
		List triggers = new ArrayList();
		triggers.addAll(getTriggers(startEvents, intermediateEvents, process));
		triggers.addAll(getTriggersFromMessageSenders(getBpmnMessageSenders(contents), process, triggers.size()));
		// This order (start, intermediate, end) decides the order in which conditions receive
		// their sequence numbers.
		List<IBpmnTrigger> eventList = new ArrayList<IBpmnTrigger>();
		eventList.addAll(startEvents);
		eventList.addAll(intermediateEvents);
		eventList.addAll(endEvents);
		triggers.addAll(getConditions(eventList, process, triggers.size()));
		exp.add(triggers); // 13

		final List extendedProperties = new ArrayList<Object>();
		extendedProperties.addAll(getExtendedProperties(contents, process));
		exp.add(extendedProperties); // 14

		final List formFields = new ArrayList<Object>();
		formFields.addAll(getProcessFormFields(process));
		exp.add(formFields); // 15

		// Each event gateway still registered here has no incoming flow, so it gets a synthetic
		// start state and a link into it, numbered above every existing element and link. Example:
		// largest element sequence 12, largest link 9, two such gateways give states 13 and 14 and
		// links 10 and 11. HashMap key order decides which gateway gets which number.
		Set<Integer> keySet = mapPossibleStartFork.keySet();
		if (keySet.size() > 0) {

			int maxSequence = 0;
			// The largest sequence comes from mapSequenceProcess, which holds tasks, subprocesses,
			// events, gateways and documents but not sequence flows.
			Collection<Integer> values = mapSequenceProcess.values();
			for (Iterator<Integer> iterator = values.iterator(); iterator.hasNext();) {
				Integer value = iterator.next();
				if (value.intValue() > maxSequence) {
					maxSequence = value.intValue();
				}
			}

			int maxFlowSequence = 0;
			for (Iterator<ProcessLink> iterator = fluxos.iterator(); iterator.hasNext();) {
				ProcessLink link = iterator.next();
				if (link.getProcessLinkPK().getLinkSequence() > maxFlowSequence) {
					maxFlowSequence = link.getProcessLinkPK().getLinkSequence();
				}
			}

			for (Iterator<Integer> iterator = keySet.iterator(); iterator.hasNext();) {
				Integer key = iterator.next();
				maxSequence++;
				maxFlowSequence++;
				ProcessState gateway = mapPossibleStartFork.get(key);

				ProcessState processStateFake = getProcessStateFakeFromGateway(maxSequence, gateway, process);
				// The synthetic link runs from the new start state (maxSequence) to the gateway
				// (key) and is numbered maxFlowSequence.
				ProcessLink processLinkFake = getProcessLinkFakeFromGateway(maxFlowSequence, maxSequence, key, gateway, process);

				estados.add(processStateFake);
				fluxos.add(processLinkFake);
			}
		}

		// Service data is appended only for servers at 1.5.9 or later; with a null or older
		// version the list is absent and a note goes to standard output.
		if (this.welreliaServerVersion != null && this.welreliaServerVersion.compareTo(V_159) >= 0) {
			final List stateServices = new ArrayList<Object>();
			stateServices.addAll(getProcessStateServicesFromBpmnTasks(process, contents));
			exp.add(stateServices);
		} else {
			System.out.println("Ignorando dados da atividade serviço (" + getServerVersionDescription() + ")");
		}

		// Form maps are appended only for servers at 1.5.12 or later, so a server that gets them
		// always gets the service list as well.
		if (this.welreliaServerVersion != null && this.welreliaServerVersion.compareTo(V_1512) >= 0) {
			final List formMaps = new ArrayList<Object>();
			formMaps.addAll(getProcessFormMapFromBpmnSubProcess(process, contents));
			exp.add(formMaps);
		} else {
			System.out.println("Ignorando dados extras do subprocesso (" + getServerVersionDescription() + ")");
		}

		return exp;
	}

	/**
	 * Text used only in the console notes about skipped data, so a missing version still gives a
	 * readable message.
	 */
	private String getServerVersionDescription() {
		return welreliaServerVersion == null ? "versão do servidor indefinida" : welreliaServerVersion.toString();
	}

	/**
	 * pega o primeiro objeto da lista que é o Process
	 */
	@SuppressWarnings("unchecked")
	private void marshallBPMNDiagram() {

		// Any exception raised while building, serializing or saving is printed, added to the
		// diagram as a problem with its message, and shown in an error dialog; if it happens
		// before saveResource, no file is written.
		try {

			final EList<EObject> contents = diagram.eResource().getContents();

			// Only the first BpmnProcess in the resource contents is exported; any later ones are
			// ignored.
			BpmnProcess process = null;
			for (final Iterator<EObject> iterator = contents.iterator(); iterator.hasNext();) {
				final EObject eObject = iterator.next();
				if (eObject instanceof BpmnProcess) {
					process = (BpmnProcess) eObject;
					break;
				}
			}
			// A missing process only records a problem; the method does not return here.
			if (process == null) {
				addProblemToDiagram(diagram, "Processo não pode ser nullo", null);
			}

			final ArrayList elements = getListOfElements(process, contents);

			// caracteristicas do processo para ser usado como nome do arquivo
			final IProject project = getProjectFromDiagram(diagram);
			// The output folder path is relative to the diagram's project, and the file name comes
			// from the pattern through the inherited getFileName.
			final IFolder folder = project.getFolder("workflow/.resources/");
			final String fileName = getFileName(project, diagram, FILENAME_PATTERN);
			final String content = getXmlFromXStream(elements);
			// The XML is written through the file's file-system location, which is why the
			// workspace file is refreshed right after.
			saveResource(folder.getFile(fileName).getLocation().toFile(), content, 1, monitor);

			final IFile file = folder.getFile(fileName);
			// Refreshing lets the workspace see the file just written outside its own API.
			file.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());

		} catch (final Exception e) {
			e.printStackTrace();
			addProblemToDiagram(diagram, "Ocorreu erro durante a geração do XML de processos ECM 3.0 : " + e.getMessage(), null);
			showMessageError(e);

		}

	}

	/**
	 * Rewrites the package prefix in XStream object class attributes from the model package to
	 * another package. The bytes are decoded and encoded again with the platform default charset.
	 */
	public byte[] xmlReplacer(byte[] bytes) {
		String xml = new String(bytes);
		xml = xml.replaceAll("<object class=\"com.welmeren.tds.ecm.workflow", "<object class=\"com.datasul.technology.webdesk.workflow");
		return xml.getBytes();
	}

	/*
	 * Verifica se o processo usa elementos que existem apenas no BPMN 2.0. Retorna true se usar, caso contrario retorna false
	 */

	private boolean isBpmn2Process(EList<EObject> contents) {

		// Element types that count as BPMN 1; any BpmnCommon element whose type is outside this
		// list marks the process as BPMN 2.
		final List<ProcessStateBpmnType> bpmn1Elements = Arrays.asList(ProcessStateBpmnType.START_EVENT_NORMAL, ProcessStateBpmnType.END_EVENT_NORMAL,
				ProcessStateBpmnType.TASK_NORMAL, ProcessStateBpmnType.SUBPROCESS_NORMAL, ProcessStateBpmnType.SUBPROCESS_ADHOC, ProcessStateBpmnType.GATEWAY_EXCLUSIVE,
				ProcessStateBpmnType.GATEWAY_PARALLEL, ProcessStateBpmnType.GATEWAY_JOIN);

		// Processes, lanes, flows, annotations and documents never decide the answer. A group or
		// pool returns true at once; otherwise the first BpmnCommon with a type outside the list
		// returns true. Example: a timer start event, absent from the list, makes the version 2.
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof BpmnProcess || object instanceof BpmnSwimLane || object instanceof SequenceFlow || object instanceof BpmnAnnotation || object instanceof BpmnDocument) {
				continue;
			}
			if (object instanceof BpmnGroup || object instanceof BpmnPool) {
				return true;
			} else if (object instanceof BpmnCommon) {
				if (!bpmn1Elements.contains(ProcessStateBpmnType.getPropertiesFromValue(((BpmnCommon) object).getType()))) {
					return true;
				}
			}
		}
		return false;
	}

	/* Funções para obter os elementos de tipos específicos da lista de elementos */

	private static ArrayList<BpmnStartEvent> getStartEvents(final EList<EObject> contents) {
		final ArrayList<BpmnStartEvent> startEvents = new ArrayList<BpmnStartEvent>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			// Objects that are also PictogramElements are left out, so only business objects
			// become start events.
			if (object instanceof BpmnStartEvent && !(object instanceof PictogramElement)) {
				startEvents.add((BpmnStartEvent) object);
			}
		}
		return startEvents;
	}

	/**
	 * Same filter as getStartEvents, applied to end events.
	 */
	private static ArrayList<BpmnEndEvent> getEndEvents(final EList<EObject> contents) {
		final ArrayList<BpmnEndEvent> endEvents = new ArrayList<BpmnEndEvent>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof BpmnEndEvent && !(object instanceof PictogramElement)) {
				endEvents.add((BpmnEndEvent) object);
			}
		}
		return endEvents;
	}

	/**
	 * Same filter as getStartEvents, applied to intermediate events; attached events are included
	 * here and sorted out later by getProcessStateFromIntermediateEvents.
	 */
	private static ArrayList<BpmnIntermediateEvent> getIntermediateEvents(final EList<EObject> contents) {
		final ArrayList<BpmnIntermediateEvent> intermediateEvents = new ArrayList<BpmnIntermediateEvent>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof BpmnIntermediateEvent && !(object instanceof PictogramElement)) {
				intermediateEvents.add((BpmnIntermediateEvent) object);
			}
		}
		return intermediateEvents;
	}

	/**
	 * Copies the process-level settings onto a definition record keyed by company and process id.
	 */
	private ProcessDefinition getECMProcessDefinition(final BpmnProcess processoBPMN) {

		final ProcessDefinitionPK pk = new ProcessDefinitionPK();
		pk.setCompanyId(companyId);
		pk.setProcessId(processoBPMN.getId());

		final ProcessDefinition result = new ProcessDefinition();
		result.setActive(processoBPMN.isActiveProcess());
		result.setBaseDay(processoBPMN.getBaseDay());
		result.setBaseMonth(processoBPMN.getBaseMonth());
		result.setCategoryId(processoBPMN.getCategory());
		result.setInstruction(processoBPMN.getInstruction());
		result.setPeriodId(processoBPMN.getExpedient());
		result.setProcessDescription(processoBPMN.getName());
		result.setSnapshotFrequency(processoBPMN.getSnapShotFrequency());
		result.setPublicProcess(processoBPMN.isPublicProcess());
		result.setVolumeId(processoBPMN.getVolume());
		result.setUniqueCardVersion(processoBPMN.isUniqueCardVersion());
		result.setKeyWord(processoBPMN.getKeyWord());
		result.setComplementsLevel(processoBPMN.getComplementsLevel());
		result.setNotifyAuthorityComplements(processoBPMN.getNotifyResponsibleComplements());
		result.setNotifyManagerComplements(processoBPMN.getNotifyManagerComplements());
		result.setNotifyRequisitionerComplements(processoBPMN.getNotifyRequisitionerComplements());
		result.setManagerEngineAllocationId(processoBPMN.getManagerMechanism());
		result.setManagerEngineAllocationConfiguration(getEngineAllocationConfiguration(processoBPMN.getManagerAssignmentController()));

		result.setProcessDefinitionPK(pk);

		return result;
	}

	/**
	 * Edition mode is always true. The form id is parsed from the card index text and stays 0 when
	 * that text is empty or not a number: "12" gives 12, "abc" gives 0. getCardIndex must not
	 * return null, since isEmpty is called on it directly.
	 */
	private ProcessDefinitionVersion getECMProcessDefinitionVersion(final BpmnProcess processoBPMN) {

		final ProcessDefinitionVersion result = new ProcessDefinitionVersion();
		result.setUpdateAttachmentsVersion(processoBPMN.isUpdateAttachment());
		result.setActive(processoBPMN.isActiveProcess());
		result.setEditionMode(true);

		final String sCardIndex = processoBPMN.getCardIndex();
		int cardIndex = 0;
		if (!sCardIndex.isEmpty()) {
			try {
				cardIndex = Integer.parseInt(sCardIndex);
			} catch (final Exception e) {
			}
		}
		result.setFormId(cardIndex);
		result.setCounterSign(processoBPMN.isCounterSign());
		result.setVersionDescription(processoBPMN.getDescriptionVersion());
		result.setControlsAttachmentsSecurity(processoBPMN.isControlsAttachmentsSecurity());
		result.setInheritFormSecurity(processoBPMN.isInheritFormSecurity());
		result.setMobileReady(processoBPMN.isMobileReady());

		final ProcessDefinitionVersionPK pk = new ProcessDefinitionVersionPK();
		pk.setCompanyId(companyId);
		pk.setProcessId(processoBPMN.getId());
		pk.setVersion(processoBPMN.getVersion());
		result.setProcessDefinitionVersionPK(pk);

		return result;
	}

	/**
	 * Rebuilds the id-to-sequence map by visiting the contents once per class in the array. If an
	 * id occurs more than once, the entry visited last wins, in array order and then contents
	 * order.
	 */
	private void sequenciarProcessState(final EList<EObject> contents) {

		mapSequenceProcess = new HashMap<String, Integer>();

		final Class[] taskSequence = { BpmnTask.class, BpmnSubProcess.class, BpmnEndEvent.class, BpmnIntermediateEvent.class, BpmnGateway.class, BpmnDocument.class,
				BpmnStartEvent.class };

		for (final Class elementClass : taskSequence) {
			for (final EObject content : contents) {
				// Only BaseElements carry an id and an element sequence, so other objects of these
				// classes are skipped.
				if (elementClass.isInstance(content) && content instanceof BaseElement) {
					mapSequenceProcess.put(((BaseElement) content).getId(), Integer.valueOf(((BaseElement) content).getElementSequence()));
				}
			}
		}

	}

	/**
	 * Builds extended property records in two passes: process-level fields with state sequence 0,
	 * then fields of each element that is both BpmnCommon and FlowElement, keyed by that element's
	 * sequence. A null element field list counts as empty; the process field list is iterated
	 * without a null check.
	 */
	private List<ExtendedPropertyField> getExtendedProperties(final EList<EObject> contents, final BpmnProcess process) {
		final List<ExtendedPropertyField> result = new ArrayList<ExtendedPropertyField>();

		final List<ExtendedProperty> camposTela = process.getExtendedFields();
		for (final ExtendedProperty propriedadeTela : camposTela) {
			final ExtendedPropertyFieldPK pk = new ExtendedPropertyFieldPK();
			pk.setCompanyId(companyId);
			pk.setProcessId(process.getId());
			pk.setPropertyName(propriedadeTela.getPropertyName());
			pk.setVersion(process.getVersion());
			pk.setStateSequence(0);
			final ExtendedPropertyField novoItem = new ExtendedPropertyField();
			novoItem.setExtendedPropertyFieldPK(pk);
			novoItem.setPropertyDescription(propriedadeTela.getPropertyDescription());
			novoItem.setDefaultProperty(propriedadeTela.isDefaultProperty());
			novoItem.setPropertyType(propriedadeTela.getPropertyType());
			novoItem.setPropertyValue(propriedadeTela.getPropertyValue());
			result.add(novoItem);
		}

		for (final EObject content : contents) {
			if (content instanceof BpmnCommon && content instanceof FlowElement) {
				FlowElement bo = (FlowElement) content;
				BpmnCommon comum = (BpmnCommon) bo;
				final List<ExtendedProperty> camposTelaElemento = comum.getExtendedFields() != null ? comum.getExtendedFields() : Collections.EMPTY_LIST;
				for (final ExtendedProperty propriedadeTela : camposTelaElemento) {
					final ExtendedPropertyFieldPK pk = new ExtendedPropertyFieldPK();
					pk.setCompanyId(companyId);
					pk.setProcessId(process.getId());
					pk.setPropertyName(propriedadeTela.getPropertyName());
					pk.setVersion(process.getVersion());
					pk.setStateSequence(bo.getElementSequence());
					final ExtendedPropertyField novoItem = new ExtendedPropertyField();
					novoItem.setExtendedPropertyFieldPK(pk);
					novoItem.setPropertyDescription(propriedadeTela.getPropertyDescription());
					novoItem.setDefaultProperty(propriedadeTela.isDefaultProperty());
					novoItem.setPropertyType(propriedadeTela.getPropertyType());
					novoItem.setPropertyValue(propriedadeTela.getPropertyValue());
					result.add(novoItem);
				}
			}
		}
		return result;
	}

	/**
	 * Lets extended properties override state settings by name. Null or blank values are skipped
	 * and unknown names are ignored. Integer values go through Integer.valueOf, so a non-number
	 * throws and ends the export in marshallBPMNDiagram's catch; boolean values become true only
	 * for "true" in any case. Example: deadlineTime "30" sets 30 as given, with no multiplication
	 * by 60.
	 */
	private void setProcessStateExtendedProperties(ProcessState ps, BpmnCommon bo) {

		List<ExtendedProperty> extendedFields = bo.getExtendedFields() != null ? bo.getExtendedFields() : Collections.EMPTY_LIST;
		if (extendedFields != null) {
			for (final ExtendedProperty extendedProperty : extendedFields) {

				String value = extendedProperty.getPropertyValue();
				if (value != null && !value.trim().isEmpty()) {

					if (extendedProperty.getPropertyName().equals("initialState")) {
						ps.setInitialState(Boolean.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("description")) {
						ps.setStateDescription(value);
					} else if (extendedProperty.getPropertyName().equals("instruction")) {
						ps.setInstruction(value);
					} else if (extendedProperty.getPropertyName().equals("deadlineTime")) {
						ps.setDeadlineTime(Integer.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("counterSign")) {
						ps.setCounterSign(Boolean.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("inhibitTransfer")) {
						ps.setInhibitTransfer(Boolean.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("joint")) {
						ps.setJoint(Boolean.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("agreementPercentage")) {
						ps.setAgreementPercentage(Integer.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("notifyAuthorityFollowUp")) {
						ps.setNotifyAuthorityFollowUp(Boolean.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("notifyRequisitionerFollowUp")) {
						ps.setNotifyRequisitionerFollowUp(Boolean.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("notifyManagerFollowUp")) {
						ps.setNotifyManagerFollowUp(Boolean.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("notifyAuthorityDelay")) {
						ps.setNotifyAuthorityDelay(Boolean.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("notifyRequisitionerDelay")) {
						ps.setNotifyRequisitionerDelay(Boolean.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("notifyManagerDelay")) {
						ps.setNotifyManagerDelay(Boolean.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("allowanceAuthorityTime")) {
						ps.setAllowanceAuthorityTime(Integer.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("frequenceAuthorityTime")) {
						ps.setFrequenceAuthorityTime(Integer.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("allowanceRequisitionerTime")) {
						ps.setAllowanceRequisitionerTime(Integer.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("frequenceRequisitionerTime")) {
						ps.setFrequenceRequisitionerTime(Integer.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("allowanceManagerTime")) {
						ps.setAllowanceManagerTime(Integer.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("frequenceManagerTime")) {
						ps.setFrequenceManagerTime(Integer.valueOf(value));
					}

				}
			}
		}

	}

	/**
	 * Builds the synthetic start state for an event gateway that no flow enters, placed at (0, 0)
	 * and named after its sequence: sequence 13 gives "Inicio_13". When the gateway state has an
	 * allocation configuration, it is copied with mechanism "Usuário".
	 */
	private ProcessState getProcessStateFakeFromGateway(Integer sequence, ProcessState gateway, BpmnProcess processoBPMN) {
		final ProcessState ps = new ProcessState();
		final ProcessStatePK pk = new ProcessStatePK();
		pk.setCompanyId(companyId);
		pk.setProcessId(processoBPMN.getId());
		pk.setSequence(sequence.intValue());
		pk.setVersion(1);
		ps.setProcessStatePK(pk);
		ps.setAgreementPercentage(0);
		ps.setAllowanceAuthorityTime(1);
		ps.setAllowanceRequisitionerTime(0);
		ps.setDeadlineTime(0);
		ps.setCounterSign(false);
		ps.setEngineAllocationConfiguration("");
		ps.setEngineAllocationId("");
		ps.setForecastedEffort(0);
		ps.setForecastedEffortType(0);
		ps.setFormFolder(0);
		ps.setFrequenceAuthorityTime(1);
		ps.setFrequenceManagerTime(0);
		ps.setFrequenceRequisitionerTime(0);
		ps.setInhibitTransfer(false);
		ps.setInitialState(true);
		ps.setInstruction("Atividade inicial do processo");
		ps.setJoint(false);
		ps.setNotifyAuthorityDelay(true);
		ps.setNotifyAuthorityFollowUp(true);
		ps.setNotifyManagerDelay(false);
		ps.setNotifyManagerFollowUp(false);
		ps.setNotifyRequisitionerDelay(false);
		ps.setNotifyRequisitionerFollowUp(false);
		ps.setPeriodId("");
		ps.setPositionX(0);
		ps.setPositionY(0);
		ps.setSelectColleague(0);
		ps.setStateDescription("Inicio");
		ps.setStateName("Inicio_" + sequence);
		ps.setStateType(0);
		ps.setBpmnType(ProcessStateBpmnType.START_EVENT_NORMAL.getId());
		ps.setSubProcess(false);
		ps.setSubProcessId("");
		ps.setTransferAttachments(false);
		ps.setDigitalSignature(false);
		ps.setInitialState(true);

		if (gateway.getEngineAllocationConfiguration() != null) {
			ps.setEngineAllocationId("Usuário");
			ps.setEngineAllocationConfiguration(gateway.getEngineAllocationConfiguration());
		}

		return ps;
	}

	/**
	 * Builds one initial state per start event from shared defaults, then adjusts it by event
	 * type. Every start event needs geometry in graphicsByObject, because ga is dereferenced
	 * without the null check that intermediate events get.
	 */
	private Collection<ProcessState> getProcessStateFromStartEvents(final ArrayList<BpmnStartEvent> startEvents, final BpmnProcess processoBPMN) {
		final Collection<ProcessState> result = new ArrayList<ProcessState>();
		for (final BpmnStartEvent startEvent : startEvents) {
			final ProcessState ps = new ProcessState();
			final ProcessStatePK pk = new ProcessStatePK();
			pk.setCompanyId(companyId);
			pk.setProcessId(processoBPMN.getId());
			pk.setSequence(startEvent.getElementSequence());
			pk.setVersion(1);
			ps.setProcessStatePK(pk);
			ps.setAgreementPercentage(0);
			ps.setAllowanceAuthorityTime(1);
			ps.setAllowanceRequisitionerTime(0);
			ps.setDeadlineTime(0);
			ps.setCounterSign(false);
			ps.setEngineAllocationConfiguration("");
			ps.setEngineAllocationId("");
			ps.setForecastedEffort(0);
			ps.setForecastedEffortType(0);
			ps.setFormFolder(0);
			ps.setFrequenceAuthorityTime(1);
			ps.setFrequenceManagerTime(0);
			ps.setFrequenceRequisitionerTime(0);
			ps.setInhibitTransfer(false);
			ps.setInitialState(true);
			ps.setInstruction("Atividade inicial do processo");
			ps.setJoint(false);
			ps.setNotifyAuthorityDelay(true);
			ps.setNotifyAuthorityFollowUp(true);
			ps.setNotifyManagerDelay(false);
			ps.setNotifyManagerFollowUp(false);
			ps.setNotifyRequisitionerDelay(false);
			ps.setNotifyRequisitionerFollowUp(false);
			ps.setPeriodId("");

			final GraphicsAlgorithm ga = graphicsByObject.get(startEvent);
			ps.setPositionX(getRealX(ga.getX()));
			ps.setPositionY(getRealY(ga.getY()));

			ps.setSelectColleague(0);
			ps.setStateDescription(startEvent.getId());
			ps.setStateName(startEvent.getName());
			ps.setStateType(0);
			ps.setBpmnType(startEvent.getType());
			ps.setSubProcess(false);
			ps.setSubProcessId("");
			ps.setTransferAttachments(false);

			ps.setInitialState(true);

			// Every type except conditional gets its own description and instruction; a
			// conditional start event keeps the defaults set above.
			if (startEvent.getType() != ProcessStateBpmnType.START_EVENT_CONDITIONAL.getId()) {
				if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_SIGNAL.getId()) {
					ps.setSignalId(startEvent.getSignalId());
					ps.setInstruction("Atividade de inicio por sinal. Aguardando envio do sinal ");
					ps.setStateDescription("Inicio Sinal " + startEvent.getSignalId());
				} else if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_MESSAGE.getId()) {
					ps.setInstruction("Atividade de inicio por mensagem. Aguardando envio do sinal ");
				} else if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_TIMER.getId()) {
					ps.setStateDescription("Inicio Timer ");
					ps.setInstruction("Atividade de inicio por mensagem. Aguardando envio do sinal ");
				} else if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_MULTIPLE.getId()) {
					ps.setInstruction("Atividade de inicio por múltiplas vias");
					ps.setStateDescription("Inicio");
				} else if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_PARALLEL_MULTIPLE.getId()) {
					ps.setInstruction("Atividade de inicio por múltiplas vias paralelas");
					ps.setStateDescription("Inicio");
				}

			}

			// Normal start events carry user-entered settings. Each time value is multiplied by 60
			// and truncated to int to give the minutes named in the trailing comments: 1.5 becomes
			// 90 and 0.01 becomes 0.
			if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_NORMAL.getId()) {
				ps.setStateDescription(startEvent.getName());
				ps.setInstruction(startEvent.getInstrucoes());
				ps.setPeriodId(startEvent.getExpediente());
				// Without an initializer configuration, the mechanism and configuration stay at
				// the empty strings set earlier.
				if (startEvent.getInitializerConfiguration() != null) {
					ps.setEngineAllocationId(startEvent.getInitializerConfiguration().getMechanismName());
					ps.setEngineAllocationConfiguration(getEngineAllocationConfiguration(startEvent.getInitializerConfiguration()));
				}
				ps.setDeadlineTime((int) (startEvent.getPrazoConclusao() * 60)); // minutos
				// Countersigning is required when either the process or this event asks for it.
				ps.setCounterSign(processoBPMN.isCounterSign() || startEvent.isConfirmarSenha());
				ps.setInhibitTransfer(startEvent.isInibeOpcaoTransferir());
				ps.setJoint(startEvent.isAtividadeConjunta());
				ps.setAgreementPercentage(startEvent.getConsenso());
				ps.setSelectColleague(startEvent.getSelecionaColaboradores());
				ps.setNotifyAuthorityFollowUp(startEvent.isNotificaResponsavel());
				ps.setNotifyRequisitionerFollowUp(startEvent.isNotificaRequisitante());
				ps.setNotifyManagerFollowUp(startEvent.isNotificaGestor());
				ps.setNotifyAuthorityDelay(startEvent.isEmAtrasoNotificarResponsavel());
				ps.setAllowanceAuthorityTime((int) (startEvent.getEmAtrasoNotificarResponsavelTolerancia() * 60)); // minutos
				ps.setFrequenceAuthorityTime((int) (startEvent.getEmAtrasoNotificarResponsavelFrequencia() * 60)); // minutos
				ps.setNoticeExpirationAuthorityTime((int) (startEvent.getEmAtrasoNotificarResponsavelExpiracao() * 60)); // minutos
				ps.setAllowanceRequisitionerTime((int) (startEvent.getEmAtrasoNotificarRequisitanteTolerancia() * 60)); // minutos
				ps.setFrequenceRequisitionerTime((int) (startEvent.getEmAtrasoNotificarRequisitanteFrequencia() * 60)); // minutos
				ps.setNoticeExpirationRequisitionerTime((int) (startEvent.getEmAtrasoNotificarRequisitanteExpiracao() * 60)); // minutos
				ps.setNotifyRequisitionerDelay(startEvent.isEmAtrasoNotificarRequisitante());
				ps.setNotifyManagerDelay(startEvent.isEmAtrasoNotificarGestor());
				ps.setAllowanceManagerTime((int) (startEvent.getEmAtrasoNotificarGestorTolerancia() * 60)); // minutos
				ps.setFrequenceManagerTime((int) (startEvent.getEmAtrasoNotificarGestorFrequencia() * 60)); // minutos
				ps.setNoticeExpirationManagerTime((int) (startEvent.getEmAtrasoNotificarGestorExpiracao() * 60)); // minutos
				ps.setForecastedEffortType(startEvent.getEsforcoCalculo());
				ps.setForecastedEffort((int) (startEvent.getEsforcoPrevisto() * 60)); // minutos
				ps.setDigitalSignature(startEvent.isDigitalSignature());
			} else {
				// Non-normal start events always use the "Usuário" mechanism; a null initializer
				// configuration gives a null configuration string. Extended properties are applied
				// last so that they can override the defaults.
				ps.setEngineAllocationId("Usuário");
				ps.setEngineAllocationConfiguration(getEngineAllocationConfiguration(startEvent.getInitializerConfiguration()));
				setProcessStateExtendedProperties(ps, startEvent);
			}
			result.add(ps);
		}
		return result;
	}

	private Collection<ProcessState> getProcessStateFromIntermediateEvents(final ArrayList<BpmnIntermediateEvent> intermediateEvents, final BpmnProcess processoBPMN) {
		final Collection<ProcessState> result = new ArrayList<ProcessState>();
		for (final BpmnIntermediateEvent intermediateEvent : intermediateEvents) {

			// Events attached to another element do not become states unless they are error
			// events; their triggers are keyed to the host's sequence through
			// getStateTriggerSequence instead.
			if (intermediateEvent.getSequenceAttached() > 0 && intermediateEvent.getType() != ProcessStateBpmnType.INTERMEDIATE_EVENT_ERROR.getId()) {
				continue;
			}

			final ProcessState ps = new ProcessState();
			final ProcessStatePK pk = new ProcessStatePK();
			pk.setCompanyId(companyId);
			pk.setProcessId(processoBPMN.getId());
			pk.setSequence(intermediateEvent.getElementSequence());
			pk.setVersion(1);
			ps.setProcessStatePK(pk);
			ps.setAgreementPercentage(0);
			ps.setAllowanceAuthorityTime(1);
			ps.setAllowanceRequisitionerTime(0);
			ps.setDeadlineTime(0);
			ps.setInitialState(false);
			ps.setCounterSign(false);
			ps.setEngineAllocationConfiguration("");
			ps.setEngineAllocationId("");
			ps.setForecastedEffort(0);
			ps.setForecastedEffortType(0);
			ps.setFormFolder(0);
			ps.setFrequenceAuthorityTime(1);
			ps.setFrequenceManagerTime(0);
			ps.setFrequenceRequisitionerTime(0);
			ps.setInhibitTransfer(false);
			ps.setInstruction("Evento intermediário do processo");
			ps.setJoint(false);
			ps.setNotifyAuthorityDelay(true);
			ps.setNotifyAuthorityFollowUp(true);
			ps.setNotifyManagerDelay(false);
			ps.setNotifyManagerFollowUp(false);
			ps.setNotifyRequisitionerDelay(false);
			ps.setNotifyRequisitionerFollowUp(false);
			ps.setPeriodId("");

			final GraphicsAlgorithm ga = graphicsByObject.get(intermediateEvent);
			// An event without mapped geometry keeps whatever position the state defaults to,
			// instead of failing.
			if (ga != null) {
				ps.setPositionX(getRealX(ga.getX()));
				ps.setPositionY(getRealY(ga.getY()));
			}

			ps.setSelectColleague(0);
			ps.setStateDescription(intermediateEvent.getName());
			ps.setStateName(intermediateEvent.getName());
			ps.setStateType(0);
			ps.setBpmnType(intermediateEvent.getType());
			ps.setSubProcess(false);
			ps.setSubProcessId("");
			ps.setTransferAttachments(false);
			ps.setDigitalSignature(false);
			// For attached error events this records the host's sequence; for free events it
			// records their own value, presumably 0, since positive values are skipped above
			// unless the event is an error event.
			ps.setParentSequence(intermediateEvent.getSequenceAttached());

			// The signal id is set only when positive, but the description always includes the raw
			// id, so an event with no signal reads "Intermediário Sinal 0".
			if (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL.getId()) {
				if (intermediateEvent.getSignalId() > 0) {
					ps.setSignalId(intermediateEvent.getSignalId());
				}
				ps.setInstruction("Evento intermediário por sinal. Aguardando envio do sinal ");
				ps.setStateDescription("Intermediário Sinal " + intermediateEvent.getSignalId());
			} else if (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL_RECEIVE.getId()) {
				if (intermediateEvent.getSignalId() > 0) {
					ps.setSignalId(intermediateEvent.getSignalId());
				}
				ps.setInstruction("Evento intermediário por recebimento de sinal. Aguardando recebimento do sinal ");
				ps.setStateDescription("Intermediário Recebimento Sinal " + intermediateEvent.getSignalId());
			}

			// Message and timer intermediate events run without user action; every other type gets
			// false.
			boolean automatic = intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MESSAGE.getId()
					|| intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_TIMER.getId();
			ps.setAutomatic(automatic);

			// Extended properties are applied after all type-specific settings, so they win over
			// them.
			setProcessStateExtendedProperties(ps, intermediateEvent);
			result.add(ps);
		}
		return result;

	}

	/**
	 * Builds one state per end event from shared defaults. Each end event must have mapped
	 * geometry, since ga is dereferenced directly.
	 */
	private Collection<ProcessState> getProcessStateFromEndEvents(final Collection<BpmnEndEvent> endEvents, final BpmnProcess processoBPMN) {
		final Collection<ProcessState> events = new ArrayList<ProcessState>();
		for (final BpmnEndEvent endEvent : endEvents) {
			final ProcessState ps = new ProcessState();
			final ProcessStatePK pk = new ProcessStatePK();
			pk.setCompanyId(companyId);
			pk.setProcessId(processoBPMN.getId());
			pk.setSequence(endEvent.getElementSequence());
			pk.setVersion(1);
			ps.setProcessStatePK(pk);
			ps.setAgreementPercentage(0);
			ps.setAllowanceAuthorityTime(0);
			ps.setAllowanceRequisitionerTime(0);
			ps.setAllowanceManagerTime(0);
			ps.setDeadlineTime(0);
			ps.setCounterSign(false);
			ps.setEngineAllocationConfiguration("");
			ps.setEngineAllocationId("");
			ps.setForecastedEffort(0);
			ps.setForecastedEffortType(0);
			ps.setFormFolder(0);
			ps.setFrequenceAuthorityTime(1);
			ps.setFrequenceManagerTime(0);
			ps.setFrequenceRequisitionerTime(0);
			ps.setInhibitTransfer(false);
			ps.setInitialState(false);
			ps.setInstruction("Atividade final do processo");
			ps.setJoint(false);
			ps.setNotifyAuthorityDelay(true);
			ps.setNotifyManagerDelay(false);
			ps.setNotifyRequisitionerDelay(false);
			ps.setPeriodId("");
			ps.setNotifyAuthorityFollowUp(false); // SEM NOTIFICAÇÃO POIS É FINAL
			ps.setNotifyRequisitionerFollowUp(endEvent.isNotificaRequisitante());
			ps.setNotifyManagerFollowUp(endEvent.isNotificaGestor());

			final GraphicsAlgorithm ga = graphicsByObject.get(endEvent);
			ps.setPositionX(getRealX(ga.getX()));
			ps.setPositionY(getRealY(ga.getY()));

			ps.setSelectColleague(0);
			ps.setStateDescription(endEvent.getName());
			ps.setStateName(endEvent.getName());
			ps.setStateType(0);
			ps.setBpmnType(endEvent.getType());
			ps.setSubProcess(false);
			ps.setSubProcessId("");
			ps.setTransferAttachments(false);
			ps.setDigitalSignature(false);

			// Error and terminate ends replace the instruction; terminate also turns off the delay
			// notice. A signal end sets the signal id only when it is positive.
			if (endEvent.getType() == ProcessStateBpmnType.END_EVENT_ERROR.getId()) {
				ps.setInstruction("Esta atividade indica que o processo foi terminado com erro.");
			} else if (endEvent.getType() == ProcessStateBpmnType.END_EVENT_TERMINATE.getId()) {
				ps.setNotifyAuthorityDelay(false);
				ps.setInstruction("Esta atividade indica que o processo terminado e que não ocorrerá nenhum tipo de pós processamento.");
			} else if (endEvent.getType() == ProcessStateBpmnType.END_EVENT_SIGNAL.getId()) {
				if (endEvent.getSignalId() > 0) {
					ps.setSignalId(endEvent.getSignalId());
				}
			}

			setProcessStateExtendedProperties(ps, endEvent);
			events.add(ps);
		}
		return events;

	}

	/**
	 * Builds a state for every BpmnTask, including service-type ones. Manual tasks get a short
	 * branch that relies on extended properties; all others copy the full task settings. Each task
	 * must have mapped geometry.
	 */
	private List<ProcessState> getProcessStatesFromBpmnTasks(final BpmnProcess processoBPMN, final EList<EObject> contents) {
		final List<ProcessState> lista = new ArrayList<ProcessState>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof BpmnTask) {
				final BpmnTask userTask = (BpmnTask) object;
				final ProcessState ps = new ProcessState();
				final ProcessStatePK pk = new ProcessStatePK();
				pk.setCompanyId(companyId);
				pk.setProcessId(processoBPMN.getId());
				pk.setSequence(userTask.getElementSequence());
				pk.setVersion(1);
				ps.setProcessStatePK(pk);
				ps.setEngineAllocationId("");
				ps.setEngineAllocationConfiguration("");
				ps.setFormFolder(0); // SEMPRE 0 POR AQUI

				final GraphicsAlgorithm ga = graphicsByObject.get(userTask);
				ps.setPositionX(getRealX(ga.getX()));
				ps.setPositionY(getRealY(ga.getY()));
				ps.setStateType(0);
				ps.setBpmnType(userTask.getType());
				ps.setSubProcess(false);
				ps.setSubProcessId("");
				ps.setTransferAttachments(false);
				ps.setStateName(userTask.getName());
				ps.setStateDescription(userTask.getName());
				ps.setJoint(false);
				ps.setInhibitTransfer(false);
				// Set for both branches; the non-manual branch leaves it unchanged, because it
				// sets only the requisitioner and manager follow-up flags.
				ps.setNotifyAuthorityFollowUp(userTask.isNotify());

				if (userTask.getType() == ProcessStateBpmnType.TASK_MANUAL.getId()) {
					// Atividades manuais sempre são automáticas
					if (userTask.getType() == ProcessStateBpmnType.TASK_MANUAL.getId()) {
						ps.setAutomatic(true);
					} else if (userTask.getManagerMechanism() != null && !userTask.getManagerMechanism().isEmpty()) {
						ps.setInhibitTransfer(true);
					}

					// Manual tasks take only colleague selection from the task itself; every other
					// value comes from the defaults above or from extended properties.
					ps.setSelectColleague(userTask.getSelecionaColaboradores());

					setProcessStateExtendedProperties(ps, userTask);
				} else {

					// Non-manual tasks copy every user-entered setting, with time values converted
					// like those of start events: each is multiplied by 60 and truncated, so 2.25
					// becomes 135.
					ps.setInstruction(userTask.getInstrucoes());
					ps.setPeriodId(userTask.getExpediente());
					ps.setEngineAllocationId(userTask.getManagerMechanism());
					ps.setEngineAllocationConfiguration(getEngineAllocationConfiguration(userTask.getManagerAssignmentController()));
					ps.setDeadlineTime((int) (userTask.getPrazoConclusao() * 60)); // minutos
					ps.setCounterSign(processoBPMN.isCounterSign() || userTask.isConfirmarSenha());
					ps.setInhibitTransfer(userTask.isInibeOpcaoTransferir());
					ps.setJoint(userTask.isAtividadeConjunta());
					ps.setAgreementPercentage(userTask.getConsenso());
					ps.setSelectColleague(userTask.getSelecionaColaboradores());
					ps.setNotifyRequisitionerFollowUp(userTask.isNotificaRequisitante());
					ps.setNotifyManagerFollowUp(userTask.isNotificaGestor());
					ps.setNotifyAuthorityDelay(userTask.isEmAtrasoNotificarResponsavel());
					ps.setAllowanceAuthorityTime((int) (userTask.getEmAtrasoNotificarResponsavelTolerancia() * 60)); // minutos
					ps.setFrequenceAuthorityTime((int) (userTask.getEmAtrasoNotificarResponsavelFrequencia() * 60)); // minutos
					ps.setNoticeExpirationAuthorityTime((int) (userTask.getEmAtrasoNotificarResponsavelExpiracao() * 60)); // minutos
					ps.setAllowanceRequisitionerTime((int) (userTask.getEmAtrasoNotificarRequisitanteTolerancia() * 60)); // minutos
					ps.setFrequenceRequisitionerTime((int) (userTask.getEmAtrasoNotificarRequisitanteFrequencia() * 60)); // minutos
					ps.setNoticeExpirationRequisitionerTime((int) (userTask.getEmAtrasoNotificarRequisitanteExpiracao() * 60)); // minutos
					ps.setNotifyRequisitionerDelay(userTask.isEmAtrasoNotificarRequisitante());
					ps.setNotifyManagerDelay(userTask.isEmAtrasoNotificarGestor());
					ps.setAllowanceManagerTime((int) (userTask.getEmAtrasoNotificarGestorTolerancia() * 60)); // minutos
					ps.setFrequenceManagerTime((int) (userTask.getEmAtrasoNotificarGestorFrequencia() * 60)); // minutos
					ps.setNoticeExpirationManagerTime((int) (userTask.getEmAtrasoNotificarGestorExpiracao() * 60)); // minutos
					ps.setForecastedEffortType(userTask.getEsforcoCalculo());
					ps.setForecastedEffort((int) (userTask.getEsforcoPrevisto() * 60)); // minutos
					ps.setDigitalSignature(userTask.isDigitalSignature());
					ps.setExecutionType(userTask.getExecutionType());
					
					// getExecutionType must not return null, since it is unboxed here. Execution
					// type 1 on a server older than 1.5.9 adds a problem to the diagram and to the
					// marshaller's problem list; the export continues, and getXmlFromXStream omits
					// executionType for such servers.
					if (userTask.getExecutionType().intValue() == 1) {
						if (this.welreliaServerVersion != null && this.welreliaServerVersion.compareTo(V_159) < 0) {
							final String msg = String.format(Messages.BpmnTaskServiceServerVersion, this.welreliaServerVersion);
							addProblemToDiagram(diagram, msg, null);
							final DiagramProblem dp = new DiagramProblem(processoBPMN.getName(), msg);
							getMarshallerProblems().add(dp);
						}						
					}
					
				}

				// Tasks are never initial states, whichever branch ran.
				ps.setInitialState(false);
				lista.add(ps);
			}
		}
		return lista;
	}

	/**
	 * ServiceTask objects get a minimal automatic state with position and name; the fields not set
	 * here keep the defaults of ProcessState. Each must have mapped geometry.
	 */
	private List<ProcessState> getProcessStatesFromServiceTasks(final BpmnProcess processoBPMN, final EList<EObject> contents) {
		final List<ProcessState> lista = new ArrayList<ProcessState>();
		for (final EObject object : contents) {
			if (object instanceof ServiceTask) {
				final ServiceTask serviceTask = (ServiceTask) object;

				final ProcessState ps = new ProcessState();
				final ProcessStatePK pk = new ProcessStatePK();
				pk.setCompanyId(companyId);
				pk.setProcessId(processoBPMN.getId());
				pk.setSequence(serviceTask.getElementSequence());
				pk.setVersion(1);

				ps.setProcessStatePK(pk);
				ps.setFormFolder(0); // SEMPRE 0 POR AQUI
				ps.setAutomatic(true);

				final GraphicsAlgorithm ga = graphicsByObject.get(serviceTask);
				ps.setPositionX(getRealX(ga.getX()));
				ps.setPositionY(getRealY(ga.getY()));
				ps.setSubProcess(false);
				ps.setSubProcessId("");
				ps.setTransferAttachments(false);
				ps.setStateName(serviceTask.getName());
				ps.setDigitalSignature(false);
				ps.setInitialState(false);
				lista.add(ps);
			}
		}
		return lista;
	}

	private List<ProcessStateService> getProcessStateServicesFromBpmnTasks(final BpmnProcess processoBPMN, final EList<EObject> contents) {
		final List<ProcessStateService> lista = new ArrayList<ProcessStateService>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof BpmnTask) {
				final BpmnTask serviceTask = (BpmnTask) object;
				// Only BpmnTasks of the service type produce a service record, keyed by the task's
				// element sequence with version 1.
				if (serviceTask.getType() == ProcessStateBpmnType.TASK_SERVICE.getId()) {
					final ProcessStateService pss = new ProcessStateService();
					pss.setCompanyId(Long.valueOf(companyId));
					pss.setProcessId(processoBPMN.getId());
					pss.setSequence(Integer.valueOf(serviceTask.getElementSequence()));
					pss.setVersion(1);
					pss.setAttempts(serviceTask.getAttempts());
					pss.setSucessFullMessage(serviceTask.getSucessfullMessage());
					pss.setServiceName(serviceTask.getServiceName());
					lista.add(pss);
				}
			}
		}
		return lista;
	}

	/**
	 * One form-map record per mapping of each normal subprocess; ad hoc subprocesses contribute
	 * none. A HashSet collects them, so records that are equal under ProcessFormMap's equals and
	 * hashCode appear once.
	 */
	private Set<ProcessFormMap> getProcessFormMapFromBpmnSubProcess(final BpmnProcess processoBPMN, final EList<EObject> contents) {
		final Set<ProcessFormMap> formMaps = new HashSet<ProcessFormMap>();
		for (final EObject object : contents) {
			if (object instanceof BpmnSubProcess) {
				final BpmnSubProcess subProcess = (BpmnSubProcess) object;

				if (subProcess.getType() == ProcessStateBpmnType.SUBPROCESS_NORMAL.getId()) {

					final List<BpmnProcessFormMap> bpmnFormMaps = subProcess.getFormMaps();
					for (final BpmnProcessFormMap bpmnFormMap : bpmnFormMaps) {

						ProcessFormMap formMap = new ProcessFormMap();
						formMap.setTenantId(Long.valueOf(companyId));
						formMap.setProcessCode(processoBPMN.getId());
						formMap.setSubProcessCode(subProcess.getProcess());
						formMap.setStateSequence(subProcess.getElementSequence());
						formMap.setVersion(1);

						formMap.setMapFlow(bpmnFormMap.getMapFlow());
						formMap.setProcessField(bpmnFormMap.getProcessField());
						formMap.setSubProcessField(bpmnFormMap.getSubProcessField());

						formMaps.add(formMap);

					}
				}
			}
		}
		return formMaps;

	}

	/**
	 * Builds a state for every gateway. Exclusive and exclusive-event gateways become automatic
	 * with state type 1, join gateways get 4, and all others 3. Each gateway must have mapped
	 * geometry.
	 */
	private List<ProcessState> getProcessStatesFromGateways(final BpmnProcess processoBPMN, final EList<EObject> contents) {
		final List<ProcessState> lista = new ArrayList<ProcessState>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof BpmnGateway) {
				final BpmnGateway gateway = (BpmnGateway) object;
				final ProcessState ps = new ProcessState();
				final ProcessStatePK pk = new ProcessStatePK();
				pk.setCompanyId(companyId);
				pk.setProcessId(processoBPMN.getId());
				pk.setSequence(gateway.getElementSequence());
				pk.setVersion(1);
				ps.setProcessStatePK(pk);
				ps.setFormFolder(0); // SEMPRE 0 POR AQUI

				final GraphicsAlgorithm ga = graphicsByObject.get(gateway);
				ps.setPositionX(getRealX(ga.getX()));
				ps.setPositionY(getRealY(ga.getY()));

				if (gateway.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getId() || gateway.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT.getId()) {
					ps.setAutomatic(true);
					ps.setStateType(1);
				} else if (gateway.getType() == ProcessStateBpmnType.GATEWAY_JOIN.getId()) {
					ps.setStateType(4);
				} else {
					ps.setStateType(3);
				}
				ps.setBpmnType(gateway.getType());
				ps.setJoint(false);
				ps.setSubProcess(false);
				ps.setSubProcessId("");
				ps.setTransferAttachments(false);
				ps.setStateName(gateway.getName());
				ps.setStateDescription(gateway.getName());
				ps.setInhibitTransfer(false);

				ps.setDigitalSignature(false);

				// Exclusive-event and parallel-event gateways are registered as candidate start
				// forks; link building removes any that a flow enters.
				if (gateway.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT.getId() || gateway.getType() == ProcessStateBpmnType.GATEWAY_PARALLEL_EVENT.getId()) {
					mapPossibleStartFork.put(Integer.valueOf(gateway.getElementSequence()), ps);
				}

				ps.setInitialState(false);
				// An event gateway with no incoming flow becomes an initial state with state type
				// 0, overriding the value chosen above.
				if (gateway.getType() == ProcessStateBpmnType.GATEWAY_EVENT.getId() && gateway.getIncoming().isEmpty()) {
					ps.setInitialState(true);
					ps.setStateType(0);
				}

				lista.add(ps);
			}
		}
		return lista;
	}

	/**
	 * Builds one link per sequence flow, keyed by the flow's element sequence, skipping flows that
	 * start at an annotation or document (getProcessLinkAssocFromSequenceFlow exports those).
	 */
	private List<ProcessLink> getProcessLinkFromSequenceFlow(final EList<EObject> contents, final BpmnProcess processoBPMN, final List<ProcessState> estados) {
		final List<ProcessLink> fluxos = new ArrayList<ProcessLink>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof SequenceFlow) {
				final SequenceFlow sequenceFlow = (SequenceFlow) object;
				if (sequenceFlow.getSourceRef() instanceof BpmnAnnotation || sequenceFlow.getSourceRef() instanceof BpmnDocument) {
					continue;
				}
				final FlowNode targetFlowNode = sequenceFlow.getTargetRef();
				final FlowNode sourceFlowNode = sequenceFlow.getSourceRef();
				final ProcessLink pl = new ProcessLink();
				final ProcessLinkPK pk = new ProcessLinkPK();
				pk.setCompanyId(companyId);
				pk.setProcessId(processoBPMN.getId());
				pk.setVersion(1);
				pk.setLinkSequence(sequenceFlow.getElementSequence());
				pl.setProcessLinkPK(pk);
				pl.setName(sequenceFlow.getName());
				pl.setActionLabel(sequenceFlow.getAtividadeFluxo());
				pl.setAutomaticLink(sequenceFlow.isFluxoAutomatico());
				pl.setReturnLabel(sequenceFlow.getAtividadeRetorno());
				pl.setReturnPermited(sequenceFlow.isPermiteRetorno());

				// valores de interesse para o motor, no baseado no formato BPMN 2.0
				pl.setType(sequenceFlow.getType());
				pl.setExpression(sequenceFlow.getExpression());

				// Reaching a node clears it from mapPossibleStartFork, so a gateway entered by any
				// flow never receives a synthetic start state.
				if (targetFlowNode instanceof BaseElement) {
					final int sequence = targetFlowNode.getElementSequence();
					pl.setFinalStateSequence(sequence);
					mapPossibleStartFork.remove(Integer.valueOf(sequence));
				}

				if (sourceFlowNode instanceof BaseElement) {
					final int sequence = sourceFlowNode.getElementSequence();
					pl.setInitialStateSequence(sequence);
				}

				if (sequenceFlow.getConditionExpression() != null) {
					sequenceFlow.getConditionExpression().getBody();
				}

				fluxos.add(pl);
			}
		}
		return fluxos;
	}

	/**
	 * The link is numbered by the first argument and runs from startSequenceFlow to
	 * endSequenceFlow; getListOfElements passes the new start state as the start and the gateway
	 * as the end.
	 */
	private ProcessLink getProcessLinkFakeFromGateway(final Integer sequence, final Integer startSequenceFlow, final Integer endSequenceFlow, final ProcessState gateway,
			final BpmnProcess processoBPMN) {

		final ProcessLink pl = new ProcessLink();
		final ProcessLinkPK pk = new ProcessLinkPK();
		pk.setCompanyId(companyId);
		pk.setProcessId(processoBPMN.getId());
		pk.setVersion(1);
		pk.setLinkSequence(sequence.intValue());
		pl.setProcessLinkPK(pk);
		pl.setActionLabel("");
		pl.setAutomaticLink(false);
		pl.setReturnLabel("");
		pl.setReturnPermited(false);
		pl.setFinalStateSequence(endSequenceFlow.intValue());
		pl.setInitialStateSequence(startSequenceFlow.intValue());

		return pl;
	}

	/**
	 * The complement of getProcessLinkFromSequenceFlow: only flows whose source is an annotation
	 * or document become association records, keyed by the flow's element sequence.
	 */
	private List<ProcessLinkAssoc> getProcessLinkAssocFromSequenceFlow(final EList<EObject> contents, final BpmnProcess processoBPMN, final List estados) {
		final List<ProcessLinkAssoc> fluxos = new ArrayList<ProcessLinkAssoc>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof SequenceFlow) {
				final SequenceFlow sequenceFlow = (SequenceFlow) object;
				if (!(sequenceFlow.getSourceRef() instanceof BpmnAnnotation || sequenceFlow.getSourceRef() instanceof BpmnDocument)) {
					continue;
				}
				final ProcessLinkAssoc pl = new ProcessLinkAssoc();
				final ProcessLinkAssocPK pk = new ProcessLinkAssocPK();
				pk.setCompanyId(companyId);
				pk.setProcessId(processoBPMN.getId());
				pk.setVersion(1);
				pk.setLinkSequence(sequenceFlow.getElementSequence());
				pl.setProcessLinkAssocPK(pk);
				FlowNode flowNode = sequenceFlow.getTargetRef();
				if (flowNode instanceof BaseElement) {
					pl.setFinalStateSequence(flowNode.getElementSequence());
				}
				flowNode = sequenceFlow.getSourceRef();
				if (flowNode instanceof BaseElement) {
					pl.setInitialStateSequence(flowNode.getElementSequence());
				}
				if (sequenceFlow.getConditionExpression() != null) {
					sequenceFlow.getConditionExpression().getBody();
				}
				fluxos.add(pl);
			}
		}
		return fluxos;
	}

	/**
	 * Conditions are exported only for exclusive, inclusive and exclusive-event gateways. Each
	 * condition's order text is parsed as an int, so a non-number throws and ends the export. The
	 * destination is the outgoing flow whose target id equals the condition's target task; when
	 * none matches, the destination is left unset.
	 */
	private List<ConditionProcessState> getConditionFromGateways(final BpmnProcess processoBPMN, final EList<EObject> contents) {
		final List<ConditionProcessState> lista = new ArrayList<ConditionProcessState>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof BpmnGateway) {
				final BpmnGateway gateway = (BpmnGateway) object;
				if (!(gateway.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getId() || gateway.getType() == ProcessStateBpmnType.GATEWAY_INCLUSIVE.getId() || gateway
						.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT.getId())) {
					continue;
				}

				final List<Condition> conditions = gateway.getCondition();
				if (conditions == null) {
					continue;
				}

				for (final Condition condition : conditions) {
					final ConditionProcessState ps = new ConditionProcessState();
					final ConditionProcessStatePK pk = new ConditionProcessStatePK();
					pk.setCompanyId(companyId);
					pk.setProcessId(processoBPMN.getId());
					pk.setSequence(gateway.getElementSequence());
					// Unlike most keys here, which use version 1, this one takes the process
					// version.
					pk.setVersion(processoBPMN.getVersion());
					pk.setExpressionOrder(Integer.parseInt(condition.getOrder()));

					ps.setConditionProcessStatePK(pk);
					ps.setCondition(condition.getExpression());
					ps.setEngineAllocationId(condition.getMechanism());
					ps.setEngineAllocationConfiguration(getEngineAllocationConfiguration(condition.getMecanismoAtribuicaoConfiguracao()));
					final List<SequenceFlow> flows = gateway.getOutgoing();
					for (final SequenceFlow flow : flows) {
						if (flow.getTargetRef().getId().equals(condition.getTargetTask())) {
							ps.setDestinationSequenceId(flow.getTargetRef().getElementSequence());
							break;
						}
					}
					lista.add(ps);
				}
			}
		}
		return lista;
	}

	/**
	 * Each manual task gets one condition that is always "true" and points to its single outgoing
	 * target. More than one outgoing flow adds a problem and leaves the destination unset; with no
	 * outgoing flow, get(0) throws and the export ends in marshallBPMNDiagram's catch.
	 */
	private List<ConditionProcessState> getConditionProcessStatesFromManualTasks(final BpmnProcess processoBPMN, final EList<EObject> contents) {
		final List<ConditionProcessState> lista = new ArrayList<ConditionProcessState>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof BpmnTask) {
				final BpmnTask serviceTask = (BpmnTask) object;
				if (serviceTask.getType() == ProcessStateBpmnType.TASK_MANUAL.getId()) {
					final ConditionProcessState ps = new ConditionProcessState();
					final ConditionProcessStatePK pk = new ConditionProcessStatePK();
					pk.setCompanyId(companyId);
					pk.setProcessId(processoBPMN.getId());
					pk.setSequence(serviceTask.getElementSequence());
					pk.setVersion(1);
					pk.setExpressionOrder(1);

					ps.setConditionProcessStatePK(pk);
					ps.setEngineAllocationConfiguration("");
					ps.setCondition("true");
					ps.setEngineAllocationConfiguration("");
					ps.setEngineAllocationId("");

					if (serviceTask.getOutgoing().size() > 1) {
						addProblemToDiagram(diagram, "Atividade manual " + serviceTask.getName() + " não pode possuir mais de um fluxo de saida.", null);
					} else {
						ps.setDestinationSequenceId(serviceTask.getOutgoing().get(0).getTargetRef().getElementSequence());
					}
					lista.add(ps);
				}
			}
		}
		return lista;
	}

	/**
	 * Builds a state for every subprocess with state type 2 and mostly neutral defaults. Each must
	 * have mapped geometry. Extended properties are applied before the ad hoc branch, so an ad hoc
	 * subprocess's own instruction, initial flag, colleague selection and mechanism win over them.
	 */
	private List<ProcessState> getProcessStatesFromSubProcess(final BpmnProcess processoBPMN, final EList<EObject> contents) {
		final List<ProcessState> lista = new ArrayList<ProcessState>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof BpmnSubProcess) {
				final BpmnSubProcess subProcess = (BpmnSubProcess) object;

				final ProcessState ps = new ProcessState();
				final ProcessStatePK pk = new ProcessStatePK();
				pk.setCompanyId(companyId);
				pk.setProcessId(processoBPMN.getId());
				pk.setSequence(subProcess.getElementSequence());
				pk.setVersion(1);
				ps.setProcessStatePK(pk);
				ps.setEngineAllocationConfiguration("");
				ps.setFormFolder(0); // SEMPRE 0 POR AQUI

				final GraphicsAlgorithm ga = graphicsByObject.get(subProcess);
				ps.setPositionX(getRealX(ga.getX()));
				ps.setPositionY(getRealY(ga.getY()));
				ps.setStateType(2);
				ps.setBpmnType(subProcess.getType());
				ps.setTransferAttachments(false);
				ps.setStateName(subProcess.getName());
				ps.setStateDescription(subProcess.getName());
				ps.setTransferAttachments(subProcess.isTransferAttachments());
				ps.setSubProcess(false);
				// The subprocess id goes into subProcessId, while the subProcess flag stays false.
				ps.setSubProcessId(subProcess.getProcess());
				ps.setJoint(false);
				ps.setInstruction("");
				ps.setDeadlineTime(0);
				ps.setAgreementPercentage(0);
				ps.setEngineAllocationId("");
				ps.setNotifyAuthorityDelay(false);
				ps.setNotifyRequisitionerDelay(false);
				ps.setAllowanceAuthorityTime(0);
				ps.setFrequenceAuthorityTime(0);
				ps.setAllowanceRequisitionerTime(0);
				ps.setFrequenceRequisitionerTime(0);
				ps.setNotifyAuthorityFollowUp(false);
				ps.setNotifyRequisitionerFollowUp(false);
				ps.setForecastedEffortType(0);
				ps.setForecastedEffort(0);
				ps.setNotifyManagerFollowUp(false);
				ps.setNotifyManagerDelay(true);
				ps.setAllowanceManagerTime(0);
				ps.setFrequenceManagerTime(0);
				ps.setInhibitTransfer(false);
				ps.setCounterSign(false);
				ps.setDigitalSignature(false);

				ps.setNoticeExpirationAuthorityTime(0);
				ps.setNoticeExpirationRequisitionerTime(0);
				ps.setNoticeExpirationManagerTime(0);

				ps.setOpenInstances(0);

				ps.setInitialState(false);

				ps.setCancelSubProcess(subProcess.isCancelSubProcess());
				ps.setSendToNextTaskInSubProcess(subProcess.isSendToNextTaskInSubProcess());
				
				setProcessStateExtendedProperties(ps, subProcess);

				// Ad hoc subprocesses behave like tasks, with state type 0 and their own
				// instructions and allocation.
				if (subProcess.getType() == ProcessStateBpmnType.SUBPROCESS_ADHOC.getId()) {
					ps.setStateType(0);
					ps.setInstruction(subProcess.getInstructions());
					ps.setInitialState(subProcess.isInitialTask());
					ps.setSelectColleague(subProcess.getSelectColleague());
					ps.setEngineAllocationId(subProcess.getManagerMechanism());
					ps.setEngineAllocationConfiguration(getEngineAllocationConfiguration(subProcess.getManagerAssignmentController()));
				}

				lista.add(ps);
			}
		}
		return lista;
	}

	/**
	 * Lanes, pools and groups are numbered in contents order from the given start. The number is
	 * taken before the geometry check, so a lane without a shape still uses one; this keeps the
	 * numbers aligned with getPoolParentSequence, which counts every lane. Example: pool, lane
	 * without shape, lane gives 1, 2 (dropped), 3.
	 */
	private List<SwimLane> getProcessStatesFromSwimLane(final BpmnProcess processoBPMN, final EList<EObject> contents, int sequence) {
		final List<SwimLane> lista = new ArrayList<SwimLane>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof org.eclipse.bpmn2.SwimLane) {
				final org.eclipse.bpmn2.SwimLane swimLane = (org.eclipse.bpmn2.SwimLane) object;
				final SwimLane sl = new SwimLane();
				final SwimLanePK pk = new SwimLanePK();
				pk.setCompanyId(companyId);
				pk.setProcessId(processoBPMN.getId());
				pk.setSequence(sequence++);
				pk.setVersion(1);
				sl.setSwimLanePK(pk);
				final GraphicsAlgorithm ga = graphicsByObject.get(swimLane);

				if (ga == null) {
					// Raia sem representação gráfica no diagrama
					continue;
				}

				sl.setPositionX(getRealX(ga.getX()));
				sl.setPositionY(getRealY(ga.getY()));
				sl.setHeight(ga.getHeight());
				sl.setWidth(ga.getWidth());
				sl.setColor(swimLane.getColor());
				sl.setStateName(swimLane.getName());

				sl.setParentSequence(0);

				// Pools get type 1 and groups type 3; every other lane gets type 2 and the number
				// of the pool that contains it as its parent.
				if (swimLane instanceof BpmnPool) {
					sl.setType(1);
				} else if (swimLane instanceof BpmnGroup) {
					sl.setType(3);
				} else {
					sl.setType(2);
					sl.setParentSequence(getPoolParentSequence(sl, contents));
				}

				lista.add(sl);
			}
		}
		return lista;
	}

	/**
	 * Returns the number of the first pool whose box holds the lane's top-left corner: Y in [top,
	 * top + height), X strictly between left and left + width. Both positions are shifted the same
	 * way. Example: pool at (0, 0), 600 by 300; a lane at (10, 100) gives the pool, one at x = 0
	 * gives 0.
	 */
	private int getPoolParentSequence(SwimLane swimlane, EList<EObject> contents) {
		int sequence = 0;
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof org.eclipse.bpmn2.SwimLane) {
				// Counts every lane-like object, with or without geometry, so the number matches
				// the one assigned in getProcessStatesFromSwimLane when numbering starts at 1.
				sequence++;
				if (object instanceof BpmnPool) {
					BpmnPool pool = (BpmnPool) object;
					GraphicsAlgorithm poolGA = graphicsByObject.get(pool);
					if (poolGA != null) {
						if (swimlane.getPositionY() >= getRealY(poolGA.getY()) && swimlane.getPositionY() < (getRealY(poolGA.getY()) + poolGA.getHeight())) {
							if (swimlane.getPositionX() > getRealX(poolGA.getX()) && swimlane.getPositionX() < (getRealX(poolGA.getX()) + poolGA.getWidth())) {
								return sequence;
							}
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Exports documents, annotations and databases as graphic components with component types 2, 1
	 * and 3. A document's name is its document id as text; the others use their names. Each must
	 * have mapped geometry.
	 */
	private List<ProcessComponGraf> getProcessComponGraf(final BpmnProcess processoBPMN, final EList<EObject> contents, final int sequence) {
		final List<ProcessComponGraf> lista = new ArrayList<ProcessComponGraf>();
		for (final Iterator iterator = contents.iterator(); iterator.hasNext();) {
			final EObject object = (EObject) iterator.next();
			if (object instanceof BpmnDocument) {
				final BpmnDocument docTask = (BpmnDocument) object;
				final ProcessComponGraf doc = new ProcessComponGraf();
				final ProcessComponGrafPK pk = new ProcessComponGrafPK();
				pk.setCompanyId(companyId);
				pk.setProcessId(processoBPMN.getId());
				pk.setComponGrafSequence(docTask.getElementSequence());
				pk.setVersion(1);
				doc.setProcessComponGrafPK(pk);
				final GraphicsAlgorithm ga = graphicsByObject.get(docTask);
				doc.setPositionX(getRealX(ga.getX()));
				doc.setPositionY(getRealY(ga.getY()));
				doc.setComponType(2);
				doc.setStateName(String.valueOf(docTask.getDocumentId()));
				lista.add(doc);
			} else if (object instanceof BpmnAnnotation) {
				final BpmnAnnotation annotationTask = (BpmnAnnotation) object;
				final ProcessComponGraf doc = new ProcessComponGraf();
				final ProcessComponGrafPK pk = new ProcessComponGrafPK();
				pk.setCompanyId(companyId);
				pk.setProcessId(processoBPMN.getId());
				pk.setComponGrafSequence(annotationTask.getElementSequence());
				pk.setVersion(1);
				doc.setProcessComponGrafPK(pk);
				final GraphicsAlgorithm ga = graphicsByObject.get(annotationTask);
				doc.setPositionX(getRealX(ga.getX()));
				doc.setPositionY(getRealY(ga.getY()));
				doc.setComponType(1);
				doc.setStateName(annotationTask.getName());
				lista.add(doc);
			} else if (object instanceof BpmnDatabase) {
				final BpmnDatabase bpmnDatabase = (BpmnDatabase) object;
				final ProcessComponGraf doc = new ProcessComponGraf();
				final ProcessComponGrafPK pk = new ProcessComponGrafPK();
				pk.setCompanyId(companyId);
				pk.setProcessId(processoBPMN.getId());
				pk.setComponGrafSequence(bpmnDatabase.getElementSequence());
				pk.setVersion(1);
				doc.setProcessComponGrafPK(pk);
				final GraphicsAlgorithm ga = graphicsByObject.get(bpmnDatabase);
				doc.setPositionX(getRealX(ga.getX()));
				doc.setPositionY(getRealY(ga.getY()));
				doc.setComponType(3);
				doc.setStateName(bpmnDatabase.getName());
				lista.add(doc);
			}
		}
		return lista;
	}

	/**
	 * Builds one record per attachment-security entry of the process, keyed by the entry's own
	 * sequence. A failure while formatting an entry's configuration is thrown again with a message
	 * that ends in that sequence. An empty source list gives an empty result.
	 */
	public List<ProcessAttachmentSecurity> getProcessAttachmentSecurity(final BpmnProcess process) throws Exception {

		final ArrayList<ProcessAttachmentSecurity> attachments = new ArrayList<ProcessAttachmentSecurity>();
		if (!process.getProcessAttachmentSecurity().isEmpty()) {
			for (final ECMProcessAttachmentSecurity security : process.getProcessAttachmentSecurity()) {
				final ProcessAttachmentSecurity attachment = new ProcessAttachmentSecurity();
				attachment.setAccessLevel(security.getAccessLevel());
				attachment.setEditionMode(security.getEditionMode());
				try {
					attachment.setEngineAllocationConfiguration(getEngineAllocationConfiguration(security.getEngineAllocationConfiguration()));
				} catch (final Exception e) {
					throw new Exception(Messages.BPMN2ECM30ExportMarshaller_AttachmentSecurity_Mechanism_problems + security.getSequence());
				}
				attachment.setEngineAllocationId(security.getEngineAllocationId());

				final ProcessAttachmentSecurityPK pk = new ProcessAttachmentSecurityPK();
				pk.setCompanyId(companyId);
				pk.setProcessId(process.getId());
				pk.setSequence(security.getSequence());
				pk.setVersion(1);
				attachment.setProcessAttachmentSecurityPK(pk);

				attachments.add(attachment);
			}
			return attachments;
		}

		return attachments;
	}

	/**
	 * One advanced property per process extended field, keyed by the property name, drawn from the
	 * same source as the process-level extended property records.
	 */
	public List<AdvancedProcessProperties> getProcessAdvancedProperties(final BpmnProcess process) {

		final ArrayList<AdvancedProcessProperties> properties = new ArrayList<AdvancedProcessProperties>();
		final List<ExtendedProperty> camposTela = process.getExtendedFields();
		for (final ExtendedProperty propriedadeTela : camposTela) {
			final AdvancedProcessPropertiesPK pk = new AdvancedProcessPropertiesPK();
			pk.setCompanyId(companyId);
			pk.setProcessId(process.getId());
			pk.setVersion(process.getVersion());
			pk.setPropertyId(propriedadeTela.getPropertyName());

			final AdvancedProcessProperties novoItem = new AdvancedProcessProperties();
			novoItem.setAdvancedProcessPropertiesPK(pk);
			novoItem.setPropertieValue(propriedadeTela.getPropertyValue());

			properties.add(novoItem);
		}

		return properties;
	}

	/**
	 * Formats an assignment controller as an XML fragment chosen by its subclass. Null input gives
	 * null; a subclass not listed here, or a group controller with a null group id, gives an empty
	 * string. Null role, user or form-field values are appended as the text "null" by
	 * StringBuffer.
	 */
	public String getEngineAllocationConfiguration(final AssignmentController configuration) {

		String result = null;
		if (configuration != null) {

			final StringBuffer buffer = new StringBuffer();
			if (configuration instanceof AssignmentControllerGroup) {

				final String groupId = ((AssignmentControllerGroup) configuration).getGroupId();
				if (groupId != null) {
					buffer.append("<AssignmentController>");
					buffer.append("<Group>");
					buffer.append(groupId);
					buffer.append("</Group>");
					buffer.append("</AssignmentController>");
				}

			} else if (configuration instanceof AssignmentControllerPoolGroup) {

				final String groupId = ((AssignmentControllerPoolGroup) configuration).getGroupId();
				if (groupId != null) {
					buffer.append("<AssignmentController>");
					buffer.append("<Group>");
					buffer.append(groupId);
					buffer.append("</Group>");
					buffer.append("</AssignmentController>");
				}

			} else if (configuration instanceof AssignmentControllerRole) {

				final String roleId = ((AssignmentControllerRole) configuration).getRoleId();
				buffer.append("<AssignmentController>");
				buffer.append("<Role>");
				buffer.append(roleId);
				buffer.append("</Role>");
				buffer.append("</AssignmentController>");

			} else if (configuration instanceof AssignmentControllerPoolRole) {

				final String roleId = ((AssignmentControllerPoolRole) configuration).getRoleId();
				buffer.append("<AssignmentController>");
				buffer.append("<Role>");
				buffer.append(roleId);
				buffer.append("</Role>");
				buffer.append("</AssignmentController>");

			} else if (configuration instanceof AssignmentControllerColleagueGroup) {

				final String colleagueId = ((AssignmentControllerColleagueGroup) configuration).getColleagueId();
				final String onlyWorkGroup = ((AssignmentControllerColleagueGroup) configuration).isOnlyWorkGroup() ? "ON" : "OFF"; //$NON-NLS-1$ //$NON-NLS-2$
				final String includeCommunityGroups = ((AssignmentControllerColleagueGroup) configuration).isIncludeCommunityGroups() ? "ON" : "OFF"; //$NON-NLS-1$ //$NON-NLS-2$

				buffer.append(String.format(
						"<AssignmentController><GroupsOf>%s</GroupsOf><OnlyWorkGroup>%s</OnlyWorkGroup><IncludeCommunityGroups>%s</IncludeCommunityGroups></AssignmentController>", //$NON-NLS-1$
						colleagueId, onlyWorkGroup, includeCommunityGroups));

			} else if (configuration instanceof AssignmentControllerFormField) {
				final String formField = ((AssignmentControllerFormField) configuration).getFormField();
				buffer.append("<AssignmentController>");
				buffer.append("<FormField>");
				buffer.append(formField);
				buffer.append("</FormField>");
				buffer.append("</AssignmentController>");

			} else if (configuration instanceof AssignmentControllerColleague) {

				final String colleagueId = ((AssignmentControllerColleague) configuration).getColleagueId();
				buffer.append("<AssignmentController>");
				buffer.append("<User>");
				buffer.append(colleagueId);
				buffer.append("</User>");
				buffer.append("</AssignmentController>");

			} else if (configuration instanceof AssignmentControllerExecutorMechanism) {

				// The base activity is written as the element sequence of the node id taken from
				// mapSequenceProcess, which is why sequenciarProcessState must run first. Returns
				// 0, 1 and 2 become First, Last and All; any other value leaves Returns empty.
				// Example: node with sequence 5, returns 1 gives BaseActivity 5 and Returns Last.
				final String idNode = ((AssignmentControllerExecutorMechanism) configuration).getIdNode();
				final int returns = ((AssignmentControllerExecutorMechanism) configuration).getReturns();
				String sReturns = "";
				switch (returns) {
				case 0:
					sReturns = "First";
					break;
				case 1:
					sReturns = "Last";
					break;
				case 2:
					sReturns = "All";
					break;
				default:
					break;
				}

				buffer.append("<AssignmentController>");
				buffer.append("<BaseActivity>");
				// An id absent from the map appends the text "null".
				buffer.append(mapSequenceProcess.get(idNode));
				buffer.append("</BaseActivity>");
				buffer.append("<Returns>");
				buffer.append(sReturns);
				buffer.append("</Returns>");
				buffer.append("</AssignmentController>");

			} else if (configuration instanceof AssignmentControllerAssociated) {
				// Associated controllers nest: every inner controller is formatted by a recursive
				// call and wrapped in a ControlXML element named with its mechanism. Any type
				// other than AND is written as OR.
				final AssignmentControllerAssociatedType type = ((AssignmentControllerAssociated) configuration).getType();
				final Collection<AssignmentController> controllers = ((AssignmentControllerAssociated) configuration).getControllers();

				String sType = "OR"; //$NON-NLS-1$
				if (AssignmentControllerAssociatedType.AND.equals(type)) {
					sType = "AND"; //$NON-NLS-1$
				}
				buffer.append("<AssociatedController ConditionAssociated=\"" + sType + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
				for (final AssignmentController assignmentController : controllers) {
					buffer.append("<ControlXML TypeAssociated=\"" + assignmentController.getMechanismName() + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
					buffer.append(getEngineAllocationConfiguration(assignmentController));
					buffer.append("</ControlXML>"); //$NON-NLS-1$
				}
				buffer.append("</AssociatedController>"); //$NON-NLS-1$
			}

			result = buffer.toString();
		}

		return result;
	}

	@Override
	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}

	@Override
	public WelmerenExportMarshallerType getExportMarshallerType() {
		return WelmerenExportMarshallerType.BPMN;
	}

	@Override
	public BpmnExportMarshllerType getType() {
		return BpmnExportMarshllerType.TO_ECM;
	}

	@Override
	public void setExtraDiagrams(Collection diagrams) {
	}

	/**
	 * Serializes the element list with XStream, giving each model class a short element name
	 * (ProcessFormMap appears as SubProcessFieldRelationship). For a known server version, fields
	 * newer than it are omitted, and the checks add up: a 1.4.6 server keeps digitalSignature but
	 * loses every field from the 1.4.7 threshold onward. A null version omits nothing.
	 */
	public String getXmlFromXStream(final ArrayList elements) throws Exception {
		final XStream xstream = new XStream(new DomDriver(StandardCharsets.UTF_8.displayName()));
		xstream.alias("ProcessDefinition", ProcessDefinition.class); //$NON-NLS-1$
		xstream.alias("ProcessDefinitionVersion", ProcessDefinitionVersion.class); //$NON-NLS-1$
		xstream.alias("ProcessState", ProcessState.class); //$NON-NLS-1$
		xstream.alias("ConditionProcessState", ConditionProcessState.class); //$NON-NLS-1$
		xstream.alias("ProcessAttachmentSecurity", ProcessAttachmentSecurity.class); //$NON-NLS-1$
		xstream.alias("WorkflowProcessEvent", WorkflowProcessEvent.class); //$NON-NLS-1$
		xstream.alias("AdvancedProcessProperties", AdvancedProcessProperties.class); //$NON-NLS-1$
		xstream.alias("SwimLane", SwimLane.class); //$NON-NLS-1$
		xstream.alias("ProcessComponGraf", ProcessComponGraf.class); //$NON-NLS-1$
		xstream.alias("ProcessLinkAssoc", ProcessLinkAssoc.class); //$NON-NLS-1$
		xstream.alias("ProcessLink", ProcessLink.class); //$NON-NLS-1$
		xstream.alias("ProcessLinkBend", ProcessLinkBend.class); //$NON-NLS-1$
		xstream.alias("ProcessStateTrigger", ProcessStateTrigger.class); //$NON-NLS-1$
		xstream.alias("ProcessStateConditionScript", ProcessStateConditionScript.class); //$NON-NLS-1$
		xstream.alias("ProcessStateConditionSignal", ProcessStateConditionSignal.class); //$NON-NLS-1$
		xstream.alias("ExtendedPropertyField", ExtendedPropertyField.class); //$NON-NLS-1$
		xstream.alias("ProcessFormField", ProcessFormField.class); //$NON-NLS-1$
		xstream.alias("ProcessStateService", ProcessStateService.class); //$NON-NLS-1$
		xstream.alias("SubProcessFieldRelationship", ProcessFormMap.class); //$NON-NLS-1$

		// Each threshold is checked on its own, so an older server has the omissions of every
		// later threshold too.
		if (this.welreliaServerVersion != null) {
			if (this.welreliaServerVersion.compareTo(V_144) < 0) {
				xstream.omitField(ProcessState.class, "digitalSignature"); //$NON-NLS-1$
				System.out.println("Ignorando dados de assinatura digital da atividade (" + getServerVersionDescription() + ")");
			}
			if (this.welreliaServerVersion.compareTo(V_147) < 0) {
				xstream.omitField(ProcessDefinitionVersion.class, "inheritFormSecurity");
				System.out.println("Ignorando dados de segurança da versão do processo (" + getServerVersionDescription() + ")");
			}
			if (this.welreliaServerVersion.compareTo(V_150) < 0) {
				xstream.omitField(ProcessDefinitionVersion.class, "mobileReady");
				System.out.println("Ignorando dados de 'mobile ready' da versão do processo (" + getServerVersionDescription() + ")");
			}
			if (this.welreliaServerVersion.compareTo(V_158) < 0) {
				xstream.omitField(ProcessDefinition.class, "complementsLevel");
				xstream.omitField(ProcessDefinition.class, "notifyRequisitionerComplements");
				xstream.omitField(ProcessDefinition.class, "notifyManagerComplements");
				xstream.omitField(ProcessDefinition.class, "notifyAuthorityComplements");
				System.out.println("Ignorando dados de complemento da atividade (" + getServerVersionDescription() + ")");
			}
			if (this.welreliaServerVersion.compareTo(V_159) < 0) {
				xstream.omitField(ProcessState.class, "parentSequence");
				xstream.omitField(ProcessState.class, "executionType");
				System.out.println("Ignorando dados de tipo de execução da atividade de serviço (" + getServerVersionDescription() + ")");
			}
			if (this.welreliaServerVersion.compareTo(V_1512) < 0) {
				xstream.omitField(ProcessState.class, "sendToNextTaskInSubProcess");				
				System.out.println("Ignorando dados de envio para próxima atividade do subprocesso (" + getServerVersionDescription() + ")");
			}
		}

		return xstream.toXML(elements);
	}

	/**
	 * Builds bend records for every diagram connection whose first business object is a sequence
	 * flow. Every connection must be a FreeFormConnection with at least one business object, as
	 * the cast and get(0) assume. Bends are numbered from 1 within each connection, in bendpoint
	 * order, and their positions are shifted like shapes.
	 */
	private List<ProcessLinkBend> getProcessLinkBends(final EList<EObject> contents, final BpmnProcess processoBPMN) {
		final List<ProcessLinkBend> result = new ArrayList<ProcessLinkBend>();
		final EList<Connection> conex = diagram.getConnections();
		for (final Iterator iterator = conex.iterator(); iterator.hasNext();) {
			final Connection connection = (Connection) iterator.next();
			final FreeFormConnection fluxo = (FreeFormConnection) connection;
			if (!(fluxo.getLink().getBusinessObjects().get(0) instanceof SequenceFlow)) {
				continue;
			}
			final SequenceFlow sequenceFlow = (SequenceFlow) fluxo.getLink().getBusinessObjects().get(0);

			int icontBend = 1;
			for (final Iterator iterator2 = fluxo.getBendpoints().iterator(); iterator2.hasNext();) {
				final Point ponto = (Point) iterator2.next();
				final ProcessLinkBendPK pk = new ProcessLinkBendPK();
				pk.setProcessId(processoBPMN.getId());
				pk.setCompanyId(companyId);
				pk.setLinkSequence(sequenceFlow.getElementSequence());
				pk.setVersion(processoBPMN.getVersion());
				pk.setBendSequence(icontBend++);

				final ProcessLinkBend curva = new ProcessLinkBend();
				curva.setProcessLinkBendPK(pk);
				curva.setPositionX(getRealX(ponto.getX()));
				curva.setPositionY(getRealY(ponto.getY()));
				result.add(curva);
			}
		}
		return result;
	}

	/**
	 * Builds triggers for start and intermediate events with a trigger, numbering them from 0 in
	 * that order. Start events take their type from BpmnEventTriggerType; intermediate events use
	 * getTriggerType and are keyed to the host's sequence when attached.
	 */
	private List<ProcessStateTrigger> getTriggers(final Collection<BpmnStartEvent> inicias, final Collection<BpmnIntermediateEvent> intermediarias, final BpmnProcess process) {

		List<ProcessStateTrigger> result = new ArrayList();

		int triggerSequence = 0;

		for (final BpmnStartEvent inicio : inicias) {
			if (inicio.getTrigger() != null) {
				final ProcessStateTrigger trigger = getTrigger(process, inicio.getTrigger(), inicio.getElementSequence(), triggerSequence++);
				trigger.setType(BpmnEventTriggerType.getValueByEventType(inicio.getType()));
				result.add(trigger);
			}
		}

		for (final BpmnIntermediateEvent meio : intermediarias) {
			if (meio.getTrigger() != null) {
				final int stateSequence = getStateTriggerSequence(meio);
				final ProcessStateTrigger trigger = getTrigger(process, meio.getTrigger(), stateSequence, triggerSequence++);
				trigger.setType(getTriggerType(meio));
				// A conditional intermediate trigger with no value takes the script file name made
				// from the diagram's process file name and the event id, provided such a script
				// exists.
				if (trigger.getValue() == null && meio.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId()) {
					// se existir script para o evento gera o nome do arquivo para inserir no XML
					if (ProjectUtils.existScript(diagram, meio)) {
						final String processName = ProcessUtil.getFileName(diagram);
						final String scriptFileName = ProjectUtils.getScriptFileName(processName, meio.getId());
						trigger.setValue(scriptFileName);
					}
				}
				result.add(trigger);
			}
		}

		return result;
	}

	/**
	 * Copies run type, weekday, frequency, time and value from the trigger data into a record
	 * keyed by state and trigger sequence; getRunType must be non-null, since its value is read
	 * directly.
	 */
	private ProcessStateTrigger getTrigger(final BpmnProcess process, final BpmnTriggerData trigger, final int stateSequence, final int triggerSequence) {
		final ProcessStateTriggerPK pk = new ProcessStateTriggerPK();
		pk.setCompanyId(companyId);
		pk.setProcessId(process.getId());
		pk.setStateSequence(stateSequence);
		pk.setTriggerSequence(triggerSequence);
		pk.setVersion(process.getVersion());
		final ProcessStateTrigger pst = new ProcessStateTrigger();
		pst.setProcessStateTriggerPK(pk);
		pst.setRunType(trigger.getRunType().getValue());
		pst.setDiaSemana(trigger.getDiaSemana());
		pst.setFrequencia(trigger.getFrequencia());
		pst.setTimeTrigger(trigger.getTimeTrigger());
		pst.setValue(trigger.getValue());
		return pst;
	}

	/**
	 * Maps conditional events to 3, signal events to 0, multiple events to 4, parallel multiple
	 * events to 5, and every other type to 2.
	 */
	private int getTriggerType(final BpmnCommon event) {

		if (event.getType() == ProcessStateBpmnType.START_EVENT_CONDITIONAL.getId() || event.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId()) {
			return 3; // Conditional
		}

		if (event.getType() == ProcessStateBpmnType.START_EVENT_SIGNAL.getId() || event.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL.getId()) {
			return 0;
		}

		if (event.getType() == ProcessStateBpmnType.START_EVENT_MULTIPLE.getId() || event.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId()) {
			return 4;
		}

		if (event.getType() == ProcessStateBpmnType.START_EVENT_PARALLEL_MULTIPLE.getId() || event.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE.getId()) {
			return 5;
		}

		return 2;
	}

	/**
	 * Gives every condition of each FlowElement event in the list the next sequence, starting at
	 * conditionSequence. A condition type that getProcessStateCondition does not recognise still
	 * takes a number and adds a null entry.
	 */
	private List getConditions(final List<IBpmnTrigger> eventList, final BpmnProcess process, final int conditionSequence) {

		List<Object> result = new ArrayList();

		int sequenceCondition = conditionSequence;

		for (final IBpmnTrigger event : eventList) {
			if (event.getConditions() != null && (!event.getConditions().isEmpty())) {
				if (event instanceof FlowElement) {
					for (IBpmnCondition condition : event.getConditions()) {
						final int stateSequence = getStateTriggerSequence((FlowElement) event);
						result.add(getProcessStateCondition(process, condition, stateSequence, sequenceCondition++));
					}
				}
			}
		}

		return result;
	}

	/**
	 * Each sender with message data gets a trigger whose value is the message XML, numbered on
	 * from the given sequence; senders without data are skipped and use no number. Each sender
	 * must be a FlowElement for the cast.
	 */
	private List<ProcessStateTrigger> getTriggersFromMessageSenders(final Collection<BpmnMessageSender> senders, final BpmnProcess process, int sequence) {
		List<ProcessStateTrigger> newTriggers = new ArrayList();
		for (final BpmnMessageSender sender : senders) {
			if (sender.getMessageData() != null) {
				BpmnTriggerData bpmnTrigger = new BpmnTriggerData();
				bpmnTrigger.setValue(getBpmnMessageData(sender.getMessageData()));
				final int stateSequence = getStateTriggerSequence((FlowElement) sender);
				newTriggers.add(getTrigger(process, bpmnTrigger, stateSequence, sequence++));
			}
		}
		return newTriggers;
	}

	/**
	 * Chooses the record type from the condition class: signal data gives a signal condition,
	 * trigger data a script condition, message data a trigger whose value is the message XML, and
	 * anything else null.
	 */
	private Object getProcessStateCondition(final BpmnProcess process, final IBpmnCondition condition, final int stateSequence, final int conditionSequence) {
		final ProcessStateConditionPK pk = new ProcessStateConditionPK();
		pk.setCompanyId(companyId);
		pk.setProcessId(process.getId());
		pk.setStateSequence(stateSequence);
		pk.setConditionSequence(conditionSequence);
		pk.setVersion(process.getVersion());
		if (condition instanceof BpmnSignalData) {
			BpmnSignalData data = (BpmnSignalData) condition;
			final ProcessStateConditionSignal signal = new ProcessStateConditionSignal();
			signal.setProcessStateConditionPK(pk);
			signal.setSignalId(data.getSignalId());
			return signal;
		} else if (condition instanceof BpmnTriggerData) {
			BpmnTriggerData data = (BpmnTriggerData) condition;
			final ProcessStateConditionScript script = new ProcessStateConditionScript();
			script.setProcessStateConditionPK(pk);
			String name = data.getScriptCondition() != null ? data.getScriptCondition() : ""; //$NON-NLS-1$
			// The script name loses every "<process id>." and ".js" it contains; for process
			// "compras", "compras.aprovar.js" becomes "aprovar". A null script becomes an empty
			// name.
			name = name.replace(process.getId() + ".", ""); //$NON-NLS-1$ //$NON-NLS-2$
			name = name.replace(".js", ""); //$NON-NLS-1$ //$NON-NLS-2$
			script.setScript(name);
			return script;
		} else if (condition instanceof BpmnMessageData) {
			BpmnMessageData data = (BpmnMessageData) condition;
			BpmnTriggerData bpmnTrigger = new BpmnTriggerData();
			bpmnTrigger.setValue(getBpmnMessageData(data));
			return getTrigger(process, bpmnTrigger, stateSequence, conditionSequence);
		}
		return null;
	}

	/**
	 * Builds the message XML with type, receiver, subject and content, writing null text fields as
	 * empty elements; null message data gives null.
	 */
	private String getBpmnMessageData(BpmnMessageData messageData) {
		String result = null;
		if (messageData != null) {
			final StringBuffer buffer = new StringBuffer();
			buffer.append("<BpmnMessageData>");
			buffer.append("<Type>");
			buffer.append(messageData.getType());
			buffer.append("</Type>");
			buffer.append("<Receiver>");
			buffer.append(messageData.getReceiver() != null ? messageData.getReceiver() : "");
			buffer.append("</Receiver>");
			buffer.append("<Subject>");
			buffer.append(messageData.getSubject() != null ? messageData.getSubject() : "");
			buffer.append("</Subject>");
			buffer.append("<Content>");
			buffer.append(messageData.getContent() != null ? messageData.getContent() : "");
			buffer.append("</Content>");
			buffer.append("</BpmnMessageData>");
			result = buffer.toString();
		}
		return result;
	}

	/**
	 * Attached intermediate events report their host's sequence, so their triggers and conditions
	 * attach to the host state; all other elements report their own sequence.
	 */
	private int getStateTriggerSequence(final FlowElement element) {
		if (element instanceof BpmnIntermediateEvent && ((BpmnIntermediateEvent) element).getSequenceAttached() > 0) {
			return ((BpmnIntermediateEvent) element).getSequenceAttached();
		} else {
			return element.getElementSequence();
		}
	}

	/**
	 * Same filter as getStartEvents: objects that are also PictogramElements are left out.
	 */
	private List<BpmnMessageSender> getBpmnMessageSenders(final EList<EObject> contents) {
		List<BpmnMessageSender> messageSenders = new ArrayList();
		for (EObject object : contents) {
			if (object instanceof BpmnMessageSender && !(object instanceof PictogramElement)) {
				messageSenders.add((BpmnMessageSender) object);
			}
		}
		return messageSenders;
	}

	/**
	 * Joins each throwing link event to its catching counterpart with a link numbered after every
	 * flow element. A null list is replaced by a new one so the result can always be appended to.
	 */
	private List<ProcessLink> getProcessLinkFromIntermediateEvents(final EList<EObject> contents, final BpmnProcess processoBPMN, List<ProcessLink> fluxos) {

		if (fluxos == null) {
			fluxos = new ArrayList();
		}

		final List<SequenceFlow> sourceFlows = new ArrayList();
		final List<SequenceFlow> targetFlows = new ArrayList();
		int linkSequence = 0;

		// A flow entering a throwing link event counts as a source, and a flow leaving a catching
		// link event counts as a target. The loop also tracks the highest sequence of any flow
		// element, so the new links are numbered after it.
		for (final EObject object : contents) {
			if (object instanceof FlowElement) {
				if (object instanceof SequenceFlow) {
					final SequenceFlow sequenceFlow = (SequenceFlow) object;
					final FlowNode targetNode = sequenceFlow.getTargetRef();
					final FlowNode sourceNode = sequenceFlow.getSourceRef();
					if (targetNode instanceof BpmnIntermediateEvent) {
						if (((BpmnIntermediateEvent) targetNode).getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK.getId()) {
							sourceFlows.add(sequenceFlow);
						}
					}
					if (sourceNode instanceof BpmnIntermediateEvent) {
						if (((BpmnIntermediateEvent) sourceNode).getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId()) {
							targetFlows.add(sequenceFlow);
						}
					}
				}
				if (((FlowElement) object).getElementSequence() > linkSequence) {
					linkSequence = ((FlowElement) object).getElementSequence();
				}
			}
		}

		// A throwing event's link id is compared with the catching event's own id; each match
		// yields a link from the throwing event to the catching event. Example: largest element
		// sequence 20 and one matched pair give link 21. A throw that matches several catches
		// produces several links.
		for (final SequenceFlow sourceFlow : sourceFlows) {
			final String linkId = ((BpmnIntermediateEvent) sourceFlow.getTargetRef()).getLinkId();
			for (final SequenceFlow targetFlow : targetFlows) {
				if (targetFlow.getSourceRef().getId().equals(linkId)) {

					final ProcessLink pl = new ProcessLink();
					final ProcessLinkPK pk = new ProcessLinkPK();
					pk.setCompanyId(companyId);
					pk.setProcessId(processoBPMN.getId());
					pk.setVersion(1);

					linkSequence++;
					pk.setLinkSequence(linkSequence);
					pl.setProcessLinkPK(pk);

					pl.setActionLabel(sourceFlow.getAtividadeFluxo());
					// Labels, type and expression come from the flow entering the throwing event,
					// while the automatic and return flags are set when either flow sets them.
					pl.setAutomaticLink(sourceFlow.isFluxoAutomatico() || targetFlow.isFluxoAutomatico());
					pl.setReturnLabel(sourceFlow.getAtividadeRetorno());
					pl.setReturnPermited(sourceFlow.isPermiteRetorno() || targetFlow.isPermiteRetorno());

					pl.setType(sourceFlow.getType());
					pl.setExpression(sourceFlow.getExpression());

					FlowNode flowNode = targetFlow.getSourceRef();
					if (flowNode instanceof BaseElement) {
						pl.setFinalStateSequence(flowNode.getElementSequence());
					}

					flowNode = sourceFlow.getTargetRef();
					if (flowNode instanceof BaseElement) {
						pl.setInitialStateSequence(flowNode.getElementSequence());
					}

					fluxos.add(pl);
				}
			}
		}

		return fluxos;
	}

	/**
	 * Form fields get slot ids 1, 2, 3 and so on in descriptor order, keyed by field id.
	 */
	private List<ProcessFormField> getProcessFormFields(final BpmnProcess process) {
		final List<ProcessFormField> result = new ArrayList<>();
		int slot = 1;
		for (final BpmnProcessFormField formField : process.getDescriptorFields()) {

			final ProcessFormFieldPK pk = new ProcessFormFieldPK();
			pk.setCompanyId(companyId);
			pk.setProcessId(process.getId());
			pk.setFieldId(formField.getId());

			final ProcessFormField newFormField = new ProcessFormField(pk);
			newFormField.setFieldDescription(formField.getLabel());
			newFormField.setSlotId(slot);

			result.add(newFormField);

			slot++;
		}
		return result;
	}

	/**
	 * Shifts X by the magnitude of a negative minimum so the leftmost element lands at 0. Example:
	 * minimumX -40 turns -40 into 0 and 100 into 140; with a minimum of 0, X is unchanged.
	 */
	private int getRealX(int oldX) {
		if (this.minimumX < 0) {
			int newX = (this.minimumX * (-1));
			return oldX + newX;
		}
		return oldX;
	}

	/**
	 * Same shift as getRealX for Y: minimumY -25 turns 10 into 35.
	 */
	private int getRealY(final int oldY) {
		if (this.minimumY < 0) {
			int newY = (this.minimumY * (-1));
			return oldY + newY;
		}
		return oldY;
	}

}
