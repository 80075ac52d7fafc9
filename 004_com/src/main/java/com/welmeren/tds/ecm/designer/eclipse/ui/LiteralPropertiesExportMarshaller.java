/*
 * Exports the text of a BPMN diagram to three locale .properties files. marshallDiagram stores the
 * diagram and calls marshallBPMNDiagram. That method finds the first BpmnProcess in the diagram's
 * resource, has getListOfElements build one Properties object, and writes it to the pt_BR, en_US
 * and es files under workflow/literals. getListOfElements first maps each business object to its
 * graphics algorithm and records the most negative X and Y, then fills mapSequenceProcess. It then
 * converts start events, tasks, intermediate events, subprocesses, service tasks, gateways, end
 * events, sequence flows, swim lanes and artifacts into workflow model objects, whose texts become
 * keys such as "7.name" and "7.instructions". The order matters: the diagram must be set first,
 * positions must be collected before any state builder reads them, and mapSequenceProcess must be
 * filled before getEngineAllocationConfiguration resolves executor mechanisms.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractBpmnExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExportMarshllerType;
import com.welmeren.tds.ecm.designer.eclipse.util.WorkflowUtils;
import com.welmeren.tds.ecm.workflow.model.AdvancedProcessProperties;
import com.welmeren.tds.ecm.workflow.model.AdvancedProcessPropertiesPK;
import com.welmeren.tds.ecm.workflow.model.ProcessAttachmentSecurity;
import com.welmeren.tds.ecm.workflow.model.ProcessAttachmentSecurityPK;
import com.welmeren.tds.ecm.workflow.model.ProcessComponGraf;
import com.welmeren.tds.ecm.workflow.model.ProcessComponGrafPK;
import com.welmeren.tds.ecm.workflow.model.ProcessLink;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkBend;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkBendPK;
import com.welmeren.tds.ecm.workflow.model.ProcessLinkPK;
import com.welmeren.tds.ecm.workflow.model.ProcessState;
import com.welmeren.tds.ecm.workflow.model.ProcessStateConditionPK;
import com.welmeren.tds.ecm.workflow.model.ProcessStateConditionScript;
import com.welmeren.tds.ecm.workflow.model.ProcessStateConditionSignal;
import com.welmeren.tds.ecm.workflow.model.ProcessStatePK;
import com.welmeren.tds.ecm.workflow.model.ProcessStateTrigger;
import com.welmeren.tds.ecm.workflow.model.ProcessStateTriggerPK;
import com.welmeren.tds.ecm.workflow.model.SwimLane;
import com.welmeren.tds.ecm.workflow.model.SwimLanePK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.ECMProcessAttachmentSecurity;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.bpmn2.TaskCommon;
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
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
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
 * Instance fields carry state between the steps of one export. graphicsByObject is cleared and
 * mapSequenceProcess is replaced on each run. minimumX, minimumY and mapPossibleStartFork are not
 * reset by any method in the class, so an instance that is reused keeps their values from the
 * previous diagram.
 */
public class LiteralPropertiesExportMarshaller extends AbstractBpmnExportMarshaller {

	/** Diagrama sendo exportado. */
	private Diagram diagram;
	/** Lista de Graphics Algorithms dos elementos */
	private final HashMap<Object, GraphicsAlgorithm> graphicsByObject = new HashMap<Object, GraphicsAlgorithm>();
	/** Mapeamento para sequenciar fluxos */
	private HashMap<String, Integer> mapSequenceProcess;
	/** Valor da coordenada X mais à esquerda da figura */
	private int minimumX = 0;
	/**  Valor da coordenada Y mais acima da figura */
	private int minimumY = 0;
	/** Lista de estados que são possivel início de uma fork */
	private final HashMap<Integer, ProcessState> mapPossibleStartFork = new HashMap<Integer, ProcessState>();

	/**
	 * Returns a fixed label for this marshaller. getFormatName below returns the fixed format
	 * label in the same way.
	 */
	@Override
	public String getMarshallerName() {
		return "Arquivos de literais de Process Welrelia";
	}

	@Override
	public String getFormatName() {
		return "Welrelia Process Literals File";
	}

	/**
	 * Runs the whole export synchronously on the calling thread. Only the diagram argument is
	 * read. Progress is reported as 40 units before the export and 60 after it, matching the 100
	 * declared in beginTask, so the monitor does not move while the export runs.
	 */
	@Override
	public void marshallDiagram(final Diagram newDiagram, final IProgressMonitor progressMonitor,
			final GraphicalViewer graphicalViewer, final Map<Figure, Object> mapPictogramElementByObject,
			final Version formatVersion) {
		// Must be assigned first, because marshallBPMNDiagram, getListOfElements and
		// addProblemToDiagram all read this field.
		diagram = newDiagram;
		progressMonitor.beginTask("", 100);
		// realiza exportação BPMN
		progressMonitor.worked(40);
		// Any Exception raised during the export is caught inside this call and reported as a
		// problem on the diagram, so it does not reach the caller.
		marshallBPMNDiagram();
		progressMonitor.worked(60);
		progressMonitor.done();
	}


	/**
	 * Public entry point that returns the literals without writing files. The diagram must already
	 * be set through marshallDiagram or setDiagram, or diagram.getChildren throws
	 * NullPointerException. contents is expected to be the diagram resource's root objects, and
	 * any failure is thrown to the caller.
	 */
	public Properties getListOfElements(final BpmnProcess process, final EList<EObject> contents) throws Exception {
		// Cleared so that shapes from an earlier run are not looked up. The minimum offsets are
		// not cleared here.
		graphicsByObject.clear();
		final EList<Shape> children = diagram.getChildren();
		for (final Shape shape : children) {
			// Top-level shapes are assumed to have a link, whereas the child shapes below are
			// checked for a null link.
			final EList<EObject> businessObjects = shape.getLink().getBusinessObjects();
			for (final EObject eObject : businessObjects) {
				graphicsByObject.put(eObject, shape.getGraphicsAlgorithm());
				// Tracks the most negative coordinate, starting from 0, so only negative positions
				// change the offset. For example, shapes at x = -40 and x = 10 leave minimumX at
				// -40, and getRealX then shifts them to 0 and 50.
				if (shape.getGraphicsAlgorithm().getX() < minimumX) {
					minimumX = shape.getGraphicsAlgorithm().getX();
				}
				if (shape.getGraphicsAlgorithm().getY() < minimumY) {
					minimumY = shape.getGraphicsAlgorithm().getY();
				}
				// Children of pools and tasks store coordinates relative to their container, so
				// absolute copies are registered for them. Only one level of nesting is visited,
				// and children do not update minimumX or minimumY.
				if ( (eObject instanceof BpmnPool) || (eObject instanceof BpmnTask)) {
					// The cast assumes every shape whose business object is a pool or task is a
					// ContainerShape; any other shape type throws ClassCastException.
					final EList<Shape> poolChildren = ((ContainerShape) shape).getChildren();
					for (final Shape childShape : poolChildren) {
						// Child shapes without a link have no business object to map, so they are
						// skipped.
						if ( childShape.getLink() == null ) {
							continue;
						}
						final EList<EObject> childBO = childShape.getLink().getBusinessObjects();
						for (final EObject childObject : childBO) {
							final GraphicsAlgorithm ga = childShape.getGraphicsAlgorithm();
							// A new, detached graphics algorithm holds the absolute position, so
							// the child's own graphics algorithm in the diagram is not modified.
							final GraphicsAlgorithm newGA = new GraphicsAlgorithmImpl() {
							};
							// Absolute position is child offset plus container position: a child
							// at x = 20 inside a pool at x = 100 is recorded at x = 120.
							newGA.setX(ga.getX() + shape.getGraphicsAlgorithm().getX());
							newGA.setY(ga.getY() + shape.getGraphicsAlgorithm().getY());
							newGA.setHeight(ga.getHeight());
							newGA.setWidth(ga.getWidth());
							newGA.setBackground(ga.getBackground());
							newGA.setForeground(ga.getForeground());
							// If the same object was already mapped, put replaces the earlier
							// graphics algorithm with this one.
							graphicsByObject.put(childObject, newGA);
						}
					}
				}
			}
		}

		// Every category writes into this single Properties object. A later put with an equal key,
		// such as two elements sharing a sequence number, replaces the earlier text.
		final Properties exp = new Properties();
		// 1. Propriedades do processo
		getECMProcessDefinition(process, exp);
		// 2. Estados
		final ArrayList<BpmnStartEvent> startEvents = getStartEvents(contents);
		final ArrayList<BpmnEndEvent> endEvents = getEndEvents(contents);
		final ArrayList<BpmnIntermediateEvent> intermediateEvents = getIntermediateEvents(contents);

		// Must run before the state builders. They call getEngineAllocationConfiguration, which
		// reads mapSequenceProcess for executor mechanisms.
		sequenciarProcessState(contents);

		// States are gathered in a fixed order: start events, user tasks, intermediate events,
		// subprocesses, service tasks, gateways, then end events. That order decides which text
		// wins if two states share a sequence number.
		final Collection<ProcessState> psStartEvents = getProcessStateFromStartEvents(startEvents, process);
		final Collection<ProcessState> estados = new ArrayList<ProcessState>();
		estados.addAll(psStartEvents);

		estados.addAll(getProcessStatesFromBpmnTasks(process, contents));

		estados.addAll(getProcessStateFromIntermediateEvents(intermediateEvents, process));

		estados.addAll(getProcessStatesFromSubProcess(process, contents));

		estados.addAll(getProcessStatesFromServiceTasks(process, contents));

		// Gateways must be built before the flows, because they fill mapPossibleStartFork and
		// getProcessLinkFromSequenceFlow then removes entries from it.
		estados.addAll(getProcessStatesFromGateways(process, contents));

		estados.addAll(getProcessStateFromEndEvents(endEvents, process));

		// Writes "<sequence>.name" and "<sequence>.instructions" for every state gathered above.
		translateProcessStates(estados, exp);

		// 3. Fluxos
		final List<ProcessLink> fluxos = getProcessLinkFromSequenceFlow(contents, process, estados);

		// Flow keys use each flow's own link sequence, so they share the numeric key space with
		// states.
		translateFlows(fluxos, exp);

		List workflowEvents;

		// 4. WorkflowProcessEvent
		workflowEvents = new ArrayList<>();
		workflowEvents.addAll(WorkflowUtils.getWorkflowProcessEvents(diagram, process));

		// 5. SwimLanes
		List swimLanes;
		swimLanes = new ArrayList<>();
		// Swim lanes without a shape in the diagram are dropped inside
		// getProcessStatesFromSwimLane and get no literal.
		swimLanes.addAll(getProcessStatesFromSwimLane(process, contents));

		translateSwimLanes(swimLanes, exp);

		// 6. Artefatos
		List componGrafs;
		componGrafs = new ArrayList<>();
		componGrafs.addAll(getProcessComponGraf(process, contents));

		// Only named artifacts produce a key; see translateArtifacts.
		translateArtifacts(componGrafs, exp);

		return exp;
	}

	/**
	 * Grava Diagrama BPMN em arquivo .properties.
	 */
	private void marshallBPMNDiagram() {
		try {
			BpmnProcess process = null;
			// Takes the root objects of the diagram's EMF resource; the process used is the first
			// BpmnProcess among them.
			final EList<EObject> contents = diagram.eResource().getContents();
			final IProject project = getProjectFromDiagram(diagram);

			for (final EObject eObject : contents) {
				if (eObject instanceof BpmnProcess) {
					process = (BpmnProcess) eObject;
					break;
				}
			}

			// Without a process, a problem is attached to the diagram and no file is written.
			if (process == null) {
				addProblemToDiagram(diagram, "Processo não pode ser nullo", null);
				return;
			}


			// Any exception from building the literals jumps to the catch below, so none of the
			// three files is written for that run.
			final Properties elements = getListOfElements(process, contents);

			// The folder is relative to the diagram's project. If creating it fails, the error is
			// only printed, and the file writes below then fail and are reported by
			// createLiteralFile.
			final IFolder folder =  project.getFolder("workflow/literals/");
			if (!folder.exists()) {
				try
				{
					folder.create(true, true, null);
				}
				catch (final CoreException e)
				{
					e.printStackTrace();
				}
			}
			// Names are the diagram name plus a locale suffix. A diagram named "Orders" yields
			// Orders_pt_BR.properties, Orders_es.properties and Orders_en_US.properties in the
			// literals folder.
			final File pt = new File(folder.getLocationURI().getPath() + File.separator + this.diagram.getName() + "_pt_BR.properties");
			final File es = new File(folder.getLocationURI().getPath() + File.separator + this.diagram.getName() + "_es.properties");
			final File en = new File(folder.getLocationURI().getPath() + File.separator + this.diagram.getName() + "_en_US.properties");
			// All three locales receive the same source texts, and each file is overwritten on
			// every export.
			createLiteralFile(pt, elements);
			createLiteralFile(en, elements);
			createLiteralFile(es, elements);
			// The files are written through java.io, so the folder is refreshed to make the
			// Eclipse workspace see them.
			folder.refreshLocal(IResource.DEPTH_ONE, null);

		} catch (final Exception e) {
			// Any Exception from the steps above is printed and shown as a diagram problem with
			// the exception message.
			e.printStackTrace();
			addProblemToDiagram(diagram, "Ocorreu erro durante a geração do XML de processos ECM 3.0 : " + e.getMessage(),
					null);
		}
	}


	/**
	 * Decodes the bytes with the platform default charset and re-encodes them with the same
	 * charset. Every occurrence of the class-attribute package prefix is rewritten to the other
	 * prefix. replaceAll treats the first argument as a regular expression, so each dot in it
	 * matches any character.
	 */
	public byte[] xmlReplacer( byte[] bytes )
	{
		String xml = new String(bytes);

		xml = xml.replaceAll("<object class=\"com.welmeren.tds.ecm.workflow", "<object class=\"com.datasul.technology.webdesk.workflow");

		return xml.getBytes();
	}

	/**
	 * Keeps the order of contents and excludes objects that are also pictogram elements. It
	 * returns an empty list when there is no start event.
	 */
	private static ArrayList<BpmnStartEvent> getStartEvents(final EList<EObject> contents) {
		final ArrayList<BpmnStartEvent> startEvents = new ArrayList<>();
		for (final EObject object : contents) {
			if ((object instanceof BpmnStartEvent) && !(object instanceof PictogramElement)) {
				startEvents.add((BpmnStartEvent) object);
			}
		}
		return startEvents;
	}

	/**
	 * Same filtering as getStartEvents, applied to end events.
	 */
	private static ArrayList<BpmnEndEvent> getEndEvents(final EList<EObject> contents) {
		final ArrayList<BpmnEndEvent> endEvents = new ArrayList<>();
		for (final EObject object : contents) {
			if ((object instanceof BpmnEndEvent) && !(object instanceof PictogramElement)) {
				endEvents.add((BpmnEndEvent) object);
			}
		}
		return endEvents;
	}

	/**
	 * Same filtering as getStartEvents, applied to intermediate events; attached events are still
	 * included here and skipped later.
	 */
	private static ArrayList<BpmnIntermediateEvent> getIntermediateEvents(final EList<EObject> contents) {
		final ArrayList<BpmnIntermediateEvent> intermediateEvents = new ArrayList<>();
		for (final EObject object : contents) {
			if ((object instanceof BpmnIntermediateEvent) && !(object instanceof PictogramElement)) {
				intermediateEvents.add((BpmnIntermediateEvent) object);
			}
		}
		return intermediateEvents;
	}

	/**
	 * Process macros
	 *
	 * @param processoBPMN
	 * @param prop
	 */
	private void getECMProcessDefinition(final BpmnProcess processoBPMN, final Properties prop) {

		// Properties rejects null values with NullPointerException. Only category is guarded, so a
		// null name, instruction or version description aborts getListOfElements.
		prop.setProperty("process.description", processoBPMN.getName());

		if (processoBPMN.getCategory() != null) {
			prop.setProperty("process.category", processoBPMN.getCategory());
		}
		prop.setProperty("process.instructions", processoBPMN.getInstruction());
		prop.setProperty("process.version.instructions", processoBPMN.getDescriptionVersion());

	}

	/**
	 * Processo para preencher o MAPA de classes do fluxo para definir o id de cada um.
	 *
	 * @param contents
	 */
	private void sequenciarProcessState(final EList<EObject> contents) {
		// A new map is built on each run, keyed by element id and holding the element sequence.
		// Ids of classes not listed, such as service tasks, are absent, and looking them up
		// returns null.
		mapSequenceProcess = new HashMap<>();
		// ordem de classes a ser analisado
		@SuppressWarnings("rawtypes")
		final Class[] taskSequence = { BpmnTask.class, BpmnSubProcess.class, BpmnEndEvent.class,
				BpmnIntermediateEvent.class, BpmnGateway.class, BpmnDocument.class,  BpmnStartEvent.class};
		// for each classes
		for (@SuppressWarnings("rawtypes")
		final Class clazz : taskSequence) {
			// identify element of class
			for (final EObject content : contents) {
				// The BaseElement check guards the cast, because the listed classes are matched
				// with isInstance alone.
				if (clazz.isInstance(content) && (content instanceof BaseElement)) {
					mapSequenceProcess.put(((BaseElement) content).getId(), ((BaseElement) content).getElementSequence());
				}
			}
		}
	}

	/**
	 * Trata propriedades estendidas
	 *
	 * @param ps
	 * @param bo
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	private void setProcessStateExtendedProperties(final ProcessState ps,  final BpmnCommon bo) {
		// A null list of extended fields is treated as empty. Values that are null or blank are
		// skipped, and names are matched exactly and case-sensitively, with unknown names ignored.
		// Boolean.valueOf yields false for anything but "true" in any case. Integer.valueOf throws
		// NumberFormatException for text such as "2h", which aborts the export.
		final List<ExtendedProperty> extendedFields = bo.getExtendedFields() != null?bo.getExtendedFields():Collections.EMPTY_LIST;
		if (extendedFields != null) {
			for (final ExtendedProperty extendedProperty : extendedFields) {
				final String value = extendedProperty.getPropertyValue();
				if ((value != null) && !value.trim().isEmpty()) {
					if (extendedProperty.getPropertyName().equals("initialState")) {
						ps.setInitialState(Boolean.valueOf(value));
					} else if (extendedProperty.getPropertyName().equals("description")) {
						ps.setStateDescription(value);
					} else if (extendedProperty.getPropertyName().equals("instruction")) {
						ps.setInstruction(value);
					} else if (extendedProperty.getPropertyName().equals("deadlineTime")) {
						// Unlike the TASK_NORMAL and START_EVENT_NORMAL paths, this value is
						// stored as given, without the hours-to-minutes factor of 60.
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
	 * Mapeamento dos disparadores de Eventos de início.
	 *
	 * @param startEvents
	 * @param processoBPMN
	 * @return
	 */
	private Collection<ProcessState> getProcessStateFromStartEvents(final ArrayList<BpmnStartEvent> startEvents,
			final BpmnProcess processoBPMN) {

		// Builds one initial-state ProcessState per start event, keyed by process id, element
		// sequence and fixed version 1.
		Collection<ProcessState> result = new ArrayList<>();

		// Executa um loop pra percorrer a lista recebida por parâmetro
		for (final BpmnStartEvent startEvent : startEvents) {
			final ProcessState ps = new ProcessState();
			final ProcessStatePK pk = new ProcessStatePK();
			pk.setProcessId(processoBPMN.getId());
			pk.setSequence(startEvent.getElementSequence());
			pk.setVersion(1); // versao do processo

			ps.setProcessStatePK(pk);
			// Baseline values that the type-specific branches below may override.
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
			// Every start event must have a shape in graphicsByObject; a missing one makes ga null
			// and throws NullPointerException.
			final GraphicsAlgorithm ga = graphicsByObject.get(startEvent);
			ps.setPositionX(getRealX(ga.getX()));
			ps.setPositionY(getRealY(ga.getY()));
			ps.setSelectColleague(0);
			// The description starts as the element id and is replaced for signal, timer, multiple
			// and normal start events.
			ps.setStateDescription(startEvent.getId());
			ps.setStateName(startEvent.getName());
			ps.setStateType(0);
			ps.setBpmnType(startEvent.getType());
			ps.setSubProcess(false);
			ps.setSubProcessId("");
			ps.setTransferAttachments(false);

			final boolean taskCommon = startEvent instanceof TaskCommon;

			ps.setInitialState(true);

			// Only the instruction, description and signal id vary by type here; a conditional
			// start keeps the baseline values.
			if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_CONDITIONAL.getId()) {
				// evento condicional mantém os valores padrão
			} else if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_SIGNAL.getId()) {
				ps.setSignalId(startEvent.getSignalId());
				ps.setInstruction("Atividade de inicio por sinal. Aguardando envio do sinal ");
				// The signal id is embedded in the literal, so signal 5 gives the description
				// "Inicio Sinal 5".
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

			// Normal start events take every setting from the event's own fields. Every other type
			// gets the fixed mechanism "Usuário" and then the extended properties.
			if (startEvent.getType() == ProcessStateBpmnType.START_EVENT_NORMAL.getId()) {
				ps.setStateDescription(startEvent.getName());
				ps.setInstruction(startEvent.getInstrucoes());
				ps.setPeriodId(startEvent.getExpediente());
				if (startEvent.getInitializerConfiguration() != null) {
					// The mechanism is set only when an initializer is configured; otherwise the
					// empty strings from the baseline remain.
					ps.setEngineAllocationId(startEvent.getInitializerConfiguration().getMechanismName());
					ps.setEngineAllocationConfiguration(
							getEngineAllocationConfiguration(startEvent.getInitializerConfiguration()));
				}
				// tempos convertidos para minutos
				ps.setDeadlineTime((int) (startEvent.getPrazoConclusao() * 60.0));
				// Password confirmation is required if either the whole process or this event asks
				// for it.
				ps.setCounterSign(processoBPMN.isCounterSign() || startEvent.isConfirmarSenha());
				ps.setInhibitTransfer(startEvent.isInibeOpcaoTransferir());
				ps.setJoint(startEvent.isAtividadeConjunta());
				ps.setAgreementPercentage(startEvent.getConsenso());
				ps.setSelectColleague(startEvent.getSelecionaColaboradores());
				ps.setNotifyAuthorityFollowUp(startEvent.isNotificaResponsavel());
				ps.setNotifyRequisitionerFollowUp(startEvent.isNotificaRequisitante());
				ps.setNotifyManagerFollowUp(startEvent.isNotificaGestor());
				ps.setNotifyAuthorityDelay(startEvent.isEmAtrasoNotificarResponsavel());
				ps.setAllowanceAuthorityTime((int) (startEvent.getEmAtrasoNotificarResponsavelTolerancia() * 60.0));
				ps.setFrequenceAuthorityTime((int) (startEvent.getEmAtrasoNotificarResponsavelFrequencia() * 60.0));
				ps.setNoticeExpirationAuthorityTime(
						(int) (startEvent.getEmAtrasoNotificarResponsavelExpiracao() * 60.0));
				ps.setAllowanceRequisitionerTime(
						(int) (startEvent.getEmAtrasoNotificarRequisitanteTolerancia() * 60.0));
				ps.setFrequenceRequisitionerTime(
						(int) (startEvent.getEmAtrasoNotificarRequisitanteFrequencia() * 60.0));
				ps.setNoticeExpirationRequisitionerTime(
						(int) (startEvent.getEmAtrasoNotificarRequisitanteExpiracao() * 60.0));
				ps.setNotifyRequisitionerDelay(startEvent.isEmAtrasoNotificarRequisitante());
				ps.setNotifyManagerDelay(startEvent.isEmAtrasoNotificarGestor());
				ps.setAllowanceManagerTime((int) (startEvent.getEmAtrasoNotificarGestorTolerancia() * 60.0));
				ps.setFrequenceManagerTime((int) (startEvent.getEmAtrasoNotificarGestorFrequencia() * 60.0));
				ps.setNoticeExpirationManagerTime((int) (startEvent.getEmAtrasoNotificarGestorExpiracao() * 60.0));
				ps.setForecastedEffortType(startEvent.getEsforcoCalculo());
				ps.setForecastedEffort((int) (startEvent.getEsforcoPrevisto() * 60.0));
			} else {
				ps.setEngineAllocationId("Usuário");
				// With no initializer configuration, getEngineAllocationConfiguration returns
				// null, so the configuration becomes null rather than empty.
				ps.setEngineAllocationConfiguration(
						getEngineAllocationConfiguration(startEvent.getInitializerConfiguration()));
				// Applied last so that extended properties override the type defaults; for
				// example, a "description" property replaces the signal description set above.
				setProcessStateExtendedProperties(ps, startEvent);
			}

			// lista com estados/atividades
			result.add(ps);
		}

		return result;
	}

	/**
	 * Mapeamento dos eventos intermediários.
	 *
	 * @param intermediateEvents
	 * @param processoBPMN
	 * @return
	 */
	private Collection<ProcessState> getProcessStateFromIntermediateEvents(
			final ArrayList<BpmnIntermediateEvent> intermediateEvents, final BpmnProcess processoBPMN) {

		// Builds states only for free-standing intermediate events; the base values mirror those
		// of start events, except that initialState is false.
		final Collection<ProcessState> result = new ArrayList<>();

		// Executa um loop pra percorrer a lista recebida por parâmetro
		for (final BpmnIntermediateEvent intermediateEvent : intermediateEvents) {
			// Events attached to another element produce no state of their own;
			// getStateTriggerSequence maps them to the host's sequence instead.
			if (intermediateEvent.getSequenceAttached() > 0) {
				continue;
			}

			final ProcessState ps = new ProcessState();
			final ProcessStatePK pk = new ProcessStatePK();
			pk.setProcessId(processoBPMN.getId());
			pk.setSequence(intermediateEvent.getElementSequence());
			pk.setVersion(1); // versao do processo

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
			// A free-standing intermediate event without a shape throws NullPointerException at
			// ga.getX().
			final GraphicsAlgorithm ga = graphicsByObject.get(intermediateEvent);
			ps.setPositionX(getRealX(ga.getX()));
			ps.setPositionY(getRealY(ga.getY()));
			ps.setSelectColleague(0);
			ps.setStateDescription(intermediateEvent.getName());
			ps.setStateName(intermediateEvent.getName());
			ps.setStateType(0);
			ps.setBpmnType(intermediateEvent.getType());
			ps.setSubProcess(false);
			ps.setSubProcessId("");
			ps.setTransferAttachments(false);

			if (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL.getId()) {
				// The signal id is copied only when positive, but the description below embeds the
				// id even when it is 0.
				if (intermediateEvent.getSignalId() > 0) {
					ps.setSignalId(intermediateEvent.getSignalId());
				}
				ps.setInstruction("Evento intermediário por sinal. Aguardando envio do sinal ");
				ps.setStateDescription("Intermediário Sinal " + intermediateEvent.getSignalId());
			} else if (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL_RECEIVE
					.getId()) {
				if (intermediateEvent.getSignalId() > 0) {
					ps.setSignalId(intermediateEvent.getSignalId());
				}
				ps.setInstruction("Evento intermediário por recebimento de sinal. Aguardando recebimento do sinal ");
				ps.setStateDescription(
						"Intermediário Recebimento Sinal " + intermediateEvent.getSignalId());
			}

			// Only message and timer intermediate events are automatic; every other type is
			// explicitly set to false.
			final boolean automatic = (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MESSAGE
					.getId())
					|| (intermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_TIMER.getId());
			ps.setAutomatic(automatic);

			// Extended properties are applied after the type settings, so they can replace the
			// signal instructions and descriptions.
			setProcessStateExtendedProperties(ps, intermediateEvent);

			// lista com estados/atividades
			result.add(ps);
		}

		return result;
	}

	/**
	 * Mapeamento dos eventos de final.
	 *
	 * @param endEvents
	 * @param processoBPMN
	 * @return
	 */
	private Collection<ProcessState> getProcessStateFromEndEvents(final Collection<BpmnEndEvent> endEvents,
			final BpmnProcess processoBPMN) {
		// Builds one non-initial state per end event, with version fixed at 1.
		final Collection<ProcessState> events = new ArrayList<>();

		// Executa um loop pra percorrer a lista recebida por parâmetro
		for (final BpmnEndEvent endEvent : endEvents)
		{
			final ProcessState ps = new ProcessState();
			final ProcessStatePK pk = new ProcessStatePK();
			pk.setProcessId(processoBPMN.getId());
			pk.setSequence(endEvent.getElementSequence());
			pk.setVersion(1); // versao do processo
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
			// Authority follow-up is always off for end events, while the requisitioner and
			// manager follow-ups come from the event.
			ps.setNotifyAuthorityFollowUp(false);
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

			// Error ends change only the instruction. Terminate ends also disable authority delay
			// notice, and signal ends copy a positive signal id. Other end types keep the
			// baseline.
			if (endEvent.getType() == ProcessStateBpmnType.END_EVENT_ERROR.getId()) {
				ps.setInstruction("Esta atividade indica que o processo foi terminado com erro.");
			} else {
				if (endEvent.getType() == ProcessStateBpmnType.END_EVENT_TERMINATE.getId()) {
					ps.setNotifyAuthorityDelay(false);
					ps.setInstruction("Esta atividade indica que o processo terminado e que não ocorrerá nenhum tipo de pós processamento.");
				} else if (endEvent.getType() == ProcessStateBpmnType.END_EVENT_SIGNAL.getId()) {
					if (endEvent.getSignalId() > 0) {
						ps.setSignalId(endEvent.getSignalId());
					}
				}
			}

			// Extended properties run last and can override any value set above.
			setProcessStateExtendedProperties(ps, endEvent);

			events.add(ps);
		}

		return events;
	}

	/**
	 * Mapeamento das tarefas de usuário.
	 *
	 * @param processoBPMN
	 * @param contents
	 * @return
	 */
	private List<ProcessState> getProcessStatesFromBpmnTasks(final BpmnProcess processoBPMN,
			final EList<EObject> contents) {
		// Criação de um objeto temporário para receber as Atividade
		final List<ProcessState> lista = new ArrayList<>();

		// Every BpmnTask in contents becomes one ProcessState; the description literal is the task
		// name.
		for (final EObject object : contents) {
			if (object instanceof BpmnTask) {
				final BpmnTask userTask = (BpmnTask) object;

				// UserTask
				final ProcessState ps = new ProcessState();
				final ProcessStatePK pk = new ProcessStatePK();
				pk.setProcessId(processoBPMN.getId());
				pk.setSequence(userTask.getElementSequence());
				pk.setVersion(1); // versao do processo
				ps.setProcessStatePK(pk);
				ps.setEngineAllocationId("");
				ps.setEngineAllocationConfiguration("");
				ps.setFormFolder(0);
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
				// The authority follow-up flag comes from isNotify for every task type; the normal
				// branch does not change it.
				ps.setNotifyAuthorityFollowUp(userTask.isNotify());
				// Normal tasks read their full configuration from the task. All other types keep
				// the defaults of ProcessState apart from the values below.
				if (userTask.getType() == ProcessStateBpmnType.TASK_NORMAL.getId()) {
					ps.setInstruction(userTask.getInstrucoes());
					ps.setPeriodId(userTask.getExpediente());
					ps.setEngineAllocationId(userTask.getManagerMechanism());
					ps.setEngineAllocationConfiguration(
							getEngineAllocationConfiguration(userTask.getManagerAssignmentController()));
					// tempos convertidos para minutos
					ps.setDeadlineTime((int) (userTask.getPrazoConclusao() * 60.0));
					ps.setCounterSign(processoBPMN.isCounterSign() || userTask.isConfirmarSenha());
					ps.setInhibitTransfer(userTask.isInibeOpcaoTransferir());
					ps.setJoint(userTask.isAtividadeConjunta());
					ps.setAgreementPercentage(userTask.getConsenso());
					ps.setSelectColleague(userTask.getSelecionaColaboradores());
					ps.setNotifyRequisitionerFollowUp(userTask.isNotificaRequisitante());
					ps.setNotifyManagerFollowUp(userTask.isNotificaGestor());
					ps.setNotifyAuthorityDelay(userTask.isEmAtrasoNotificarResponsavel());

					ps.setAllowanceAuthorityTime(
							(int) (userTask.getEmAtrasoNotificarResponsavelTolerancia() * 60.0));
					ps.setFrequenceAuthorityTime(
							(int) (userTask.getEmAtrasoNotificarResponsavelFrequencia() * 60.0));
					ps.setNoticeExpirationAuthorityTime(
							(int) (userTask.getEmAtrasoNotificarResponsavelExpiracao() * 60.0));
					ps.setAllowanceRequisitionerTime(
							(int) (userTask.getEmAtrasoNotificarRequisitanteTolerancia() * 60.0));
					ps.setFrequenceRequisitionerTime(
							(int) (userTask.getEmAtrasoNotificarRequisitanteFrequencia() * 60.0));
					ps.setNoticeExpirationRequisitionerTime(
							(int) (userTask.getEmAtrasoNotificarRequisitanteExpiracao() * 60.0));
					ps.setNotifyRequisitionerDelay(userTask.isEmAtrasoNotificarRequisitante());
					ps.setNotifyManagerDelay(userTask.isEmAtrasoNotificarGestor());
					ps.setAllowanceManagerTime((int) (userTask.getEmAtrasoNotificarGestorTolerancia() * 60.0));
					ps.setFrequenceManagerTime(
							(int) (userTask.getEmAtrasoNotificarGestorFrequencia() * 60.0));
					ps.setNoticeExpirationManagerTime(
							(int) (userTask.getEmAtrasoNotificarGestorExpiracao() * 60.0));
					ps.setForecastedEffortType(userTask.getEsforcoCalculo());
					ps.setForecastedEffort((int) (userTask.getEsforcoPrevisto() * 60.0));
				} else {
					// Manual tasks become automatic. Other non-normal tasks with a non-empty
					// mechanism name have transfer disabled, although their engine allocation id
					// stays empty.
					if (userTask.getType() == ProcessStateBpmnType.TASK_MANUAL.getId()) {
						ps.setAutomatic(true);
					} else if ((userTask.getManagerMechanism() != null)
							&& !userTask.getManagerMechanism().isEmpty()) {
						ps.setInhibitTransfer(true);
					}
					ps.setSelectColleague(userTask.getSelecionaColaboradores());
					// Extended properties may override the values set in this branch.
					setProcessStateExtendedProperties(ps, userTask);
				}
				// inicial
				ps.setInitialState(false);

				lista.add(ps);
			}
		}

		return lista;
	}

	/**
	 * Criação dos estados a partir do serviço/chamada via aplicativo. Mapeamento dos estados de chamadas a serviços.
	 *
	 * @param processoBPMN
	 * @param contents
	 * @return
	 */
	private List<ProcessState> getProcessStatesFromServiceTasks(final BpmnProcess processoBPMN,
			final EList<EObject> contents) {

		// Criação de um objeto temporário para receber os Estados
		final List<ProcessState> lista = new ArrayList<>();

		// Buscar no conteudo todos os serviços
		for (final EObject object : contents) {
			if (object instanceof ServiceTask) {

				final ServiceTask serviceTask = (ServiceTask) object;

				final ProcessState ps = new ProcessState();
				final ProcessStatePK pk = new ProcessStatePK();
				pk.setProcessId(processoBPMN.getId());
				pk.setSequence(serviceTask.getElementSequence());
				pk.setVersion(1); // versao do processo
				ps.setProcessStatePK(pk);
				ps.setFormFolder(0);
				// Service task states are automatic. Only key, position, name, description and
				// sub-process fields are set; the rest keep ProcessState defaults.
				ps.setAutomatic(true);
				// Service tasks must also have a shape, or ga is null and getX throws.
				final GraphicsAlgorithm ga = graphicsByObject.get(serviceTask);
				ps.setPositionX(getRealX(ga.getX()));
				ps.setPositionY(getRealY(ga.getY()));

				ps.setSubProcess(false);
				ps.setSubProcessId("");
				ps.setTransferAttachments(false);
				ps.setStateName(serviceTask.getName());
				ps.setStateDescription(serviceTask.getName());
				// Service tasks never start a process.
				ps.setInitialState(false);

				lista.add(ps);
			}
		}
		return lista;
	}

	/**
	 * Mapeamento de Gateways.
	 *
	 * @param processoBPMN
	 * @param contents
	 * @return
	 */
	private List<ProcessState> getProcessStatesFromGateways(final BpmnProcess processoBPMN,
			final EList<EObject> contents) {

		// Criação de um objeto temporário para receber os Estados
		final List<ProcessState> lista = new ArrayList<>();

		// Buscar no conteudo todos os gateways
		for (final EObject object : contents) {
			// Every BpmnGateway becomes one state; its type decides the automatic flag and the
			// numeric state type.
			if (object instanceof BpmnGateway) {
				final BpmnGateway gateway = (BpmnGateway) object;

				final ProcessState ps = new ProcessState();
				final ProcessStatePK pk = new ProcessStatePK();
				pk.setProcessId(processoBPMN.getId());
				pk.setSequence(gateway.getElementSequence());
				pk.setVersion(1); // versao do processo
				ps.setProcessStatePK(pk);
				ps.setFormFolder(0);
				final GraphicsAlgorithm ga = graphicsByObject.get(gateway);
				ps.setPositionX(getRealX(ga.getX()));
				ps.setPositionY(getRealY(ga.getY()));
				// Exclusive and exclusive-event gateways are automatic with state type 1. Join
				// gateways get state type 4, and every other gateway type gets 3.
				if ((gateway.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getId()) ||
						(gateway.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT.getId())) {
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
				// Event-based gateways are recorded by sequence as candidates.
				// getProcessLinkFromSequenceFlow removes any that is the target of a flow, leaving
				// those with no incoming flow.
				if ((gateway.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT.getId()) ||
						(gateway.getType() == ProcessStateBpmnType.GATEWAY_PARALLEL_EVENT.getId())) {
					mapPossibleStartFork.put(gateway.getElementSequence(), ps);
				}
				ps.setInitialState(false);

				lista.add(ps);
			}
		}
		return lista;
	}



	/**
	 * Mapeamento dos fluxos de sequencia.
	 *
	 * @param contents
	 * @param processoBPMN
	 * @param estados
	 * @return
	 */
	private List<ProcessLink> getProcessLinkFromSequenceFlow(final EList<EObject> contents,
			final BpmnProcess processoBPMN, final Collection<ProcessState> estados) {
		// Builds one ProcessLink per SequenceFlow in contents, with version fixed at 1.
		final List<ProcessLink> fluxos = new ArrayList<>();

		for (final EObject object : contents) {
			if (object instanceof SequenceFlow) {
				final SequenceFlow sequenceFlow = (SequenceFlow) object;

				// Flows leaving annotations or documents are skipped; flows that end at them are
				// still exported.
				if (((sequenceFlow.getSourceRef() instanceof BpmnAnnotation)
						|| (sequenceFlow.getSourceRef() instanceof BpmnDocument))) {
					continue;
				}

				final FlowNode targetFlowNode = sequenceFlow.getTargetRef();
				final FlowNode sourceFlowNode = sequenceFlow.getSourceRef();

				// 1 - FLUXOS
				final ProcessLink pl = new ProcessLink();
				final ProcessLinkPK pk = new ProcessLinkPK();
				pk.setProcessId(processoBPMN.getId());
				pk.setVersion(1); // versão do processo
				// The link sequence comes from the flow's element sequence and becomes the key
				// prefix in translateFlows.
				pk.setLinkSequence( sequenceFlow.getElementSequence() );

				pl.setProcessLinkPK(pk);

				pl.setName(sequenceFlow.getName());
				pl.setActionLabel(sequenceFlow.getAtividadeFluxo());
				pl.setAutomaticLink(sequenceFlow.isFluxoAutomatico());
				pl.setReturnLabel(sequenceFlow.getAtividadeRetorno());
				pl.setReturnPermited(sequenceFlow.isPermiteRetorno());

				pl.setType(sequenceFlow.getType());
				pl.setExpression(sequenceFlow.getExpression());

				// When the target is not a BaseElement, no final state sequence is set and the
				// ProcessLink keeps its default.
				if (targetFlowNode instanceof BaseElement) {
					final int sequence = ((BaseElement) targetFlowNode).getElementSequence();
					pl.setFinalStateSequence( sequence );
					// Removing the target's sequence means a gateway that receives any flow is no
					// longer a possible fork start. The int is autoboxed to match the Integer
					// keys.
					mapPossibleStartFork.remove(sequence);
				}

				if (sourceFlowNode instanceof BaseElement) {
					final int sequence = ((BaseElement) sourceFlowNode).getElementSequence();
					pl.setInitialStateSequence( sequence );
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
	 * Criação dos estados de sub processo.
	 *
	 * @param processoBPMN
	 * @param contents
	 * @return
	 */
	private List<ProcessState> getProcessStatesFromSubProcess(final BpmnProcess processoBPMN,
			final EList<EObject> contents) {
		// Criação de um objeto temporário para receber os Estados
		final List<ProcessState> lista = new ArrayList<>();

		// Buscar no conteudo todos os subprocessos
		for (final EObject object : contents) {
			// Every BpmnSubProcess becomes a state of type 2 that names the called process through
			// its subProcessId.
			if (object instanceof BpmnSubProcess) {
				final BpmnSubProcess subProcess = (BpmnSubProcess) object;

				final ProcessState ps = new ProcessState();
				final ProcessStatePK pk = new ProcessStatePK();
				pk.setProcessId(processoBPMN.getId());
				pk.setSequence(subProcess.getElementSequence());
				pk.setVersion(1); // versao do processo
				ps.setProcessStatePK(pk);
				ps.setEngineAllocationConfiguration("");
				ps.setFormFolder(0);
				final GraphicsAlgorithm ga = graphicsByObject.get(subProcess);
				ps.setPositionX(getRealX(ga.getX()));
				ps.setPositionY(getRealY(ga.getY()));
				// State type 2 applies unless the ad hoc branch below changes it to 0.
				ps.setStateType(2);
				ps.setBpmnType(subProcess.getType());
				ps.setTransferAttachments(false);
				ps.setStateName(subProcess.getName());
				ps.setStateDescription(subProcess.getName());
				ps.setTransferAttachments(subProcess.isTransferAttachments());
				ps.setSubProcess(false);
				ps.setSubProcessId(subProcess.getProcess());
				ps.setInitialState(false);

				// Extended properties run before the ad hoc branch, so for ad hoc subprocesses the
				// instruction, initial flag, colleague selection and allocation from the
				// subprocess fields replace them.
				setProcessStateExtendedProperties(ps, subProcess);
				if (subProcess.getType() == ProcessStateBpmnType.SUBPROCESS_ADHOC.getId()) {
					ps.setStateType(0);
					ps.setJoint(false);
					ps.setInstruction(subProcess.getInstructions());
					ps.setInitialState(subProcess.isInitialTask());
					ps.setSelectColleague(subProcess.getSelectColleague());
					ps.setEngineAllocationId(subProcess.getManagerMechanism());
					ps.setEngineAllocationConfiguration(
							getEngineAllocationConfiguration(subProcess.getManagerAssignmentController()));
				}

				lista.add(ps);
			}
		}

		return lista;
	}

	/**
	 * Criação das Linhas de Pool.
	 *
	 * @param processoBPMN
	 * @param contents
	 * @return
	 */
	private List<SwimLane> getProcessStatesFromSwimLane(final BpmnProcess processoBPMN,
			final EList<EObject> contents) {
		// Criação de um objeto temporário para receber as SwimLane
		final List<SwimLane> lista = new ArrayList<>();

		// Converts pools, groups and other swim lanes into SwimLane rows; positions are shifted
		// but width and height are copied unchanged.
		for (final EObject object : contents) {
			if (object instanceof org.eclipse.bpmn2.SwimLane) {
				final org.eclipse.bpmn2.SwimLane swimLane = (org.eclipse.bpmn2.SwimLane) object;

				final SwimLane sl = new SwimLane();
				final SwimLanePK pk = new SwimLanePK();
				pk.setProcessId(processoBPMN.getId());
				pk.setSequence(swimLane.getElementSequence());
				pk.setVersion(1); // versao do processo
				sl.setSwimLanePK(pk);
				// Unlike the state builders, a lane with no shape is skipped instead of throwing.
				final GraphicsAlgorithm ga = graphicsByObject.get(swimLane);
				if (ga == null) {
					continue;
				}
				sl.setPositionX(getRealX(ga.getX()));
				sl.setPositionY(getRealY(ga.getY()));
				sl.setHeight(ga.getHeight());
				sl.setWidth(ga.getWidth());
				sl.setColor(swimLane.getColor());
				sl.setStateName(swimLane.getName());
				sl.setParentSequence(0);
				// Pools get type 1 with parent 0, groups get type 3 with parent 0, and any other
				// lane gets type 2 with a parent pool sequence.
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
	 * Retorna a sequência do primeiro pool encontrado.
	 *
	 * @param swimlane
	 * @param contents
	 * @return
	 */
	private int getPoolParentSequence(final SwimLane swimlane, final EList<EObject> contents) {
		// The result depends only on the order of contents: the first BpmnPool found is returned
		// for every lane, and 0 is returned when there is no pool.
		for (final EObject object : contents) {
			if ((object instanceof org.eclipse.bpmn2.SwimLane) && (object instanceof BpmnPool)) {
				final BpmnPool pool = (BpmnPool) object;
				return pool.getElementSequence();
			}
		}

		return 0;
	}

	/**
	 * Criação dos Artefatos.
	 *
	 * @param processoBPMN
	 * @param contents
	 * @return
	 */
	private List<ProcessComponGraf> getProcessComponGraf(final BpmnProcess processoBPMN,
			final EList<EObject> contents) {
		// Criação de um objeto temporário para receber as Documento
		final List<ProcessComponGraf> lista = new ArrayList<>();

		// Documents become component type 2 without a name, so translateArtifacts writes no
		// literal for them. Annotations become type 1 and databases type 3, both with their names.
		for (final EObject object : contents) {
			if (object instanceof BpmnDocument) {
				final BpmnDocument docTask = (BpmnDocument) object;

				final ProcessComponGraf doc = new ProcessComponGraf();
				final ProcessComponGrafPK pk = new ProcessComponGrafPK();
				pk.setProcessId(processoBPMN.getId());
				pk.setComponGrafSequence(docTask.getElementSequence());
				pk.setVersion(1); // versao do processo

				doc.setProcessComponGrafPK(pk);

				// Each artifact must have a shape; otherwise ga is null and getX throws.
				final GraphicsAlgorithm ga = graphicsByObject.get(docTask);
				doc.setPositionX(getRealX(ga.getX()));
				doc.setPositionY(getRealY(ga.getY()));
				doc.setComponType(2);
				lista.add(doc);
			} else if (object instanceof BpmnAnnotation) {
				final BpmnAnnotation annotationTask = (BpmnAnnotation) object;

				final ProcessComponGraf doc = new ProcessComponGraf();
				final ProcessComponGrafPK pk = new ProcessComponGrafPK();
				pk.setProcessId(processoBPMN.getId());
				pk.setComponGrafSequence(annotationTask.getElementSequence());
				pk.setVersion(1); // versao do processo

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
				pk.setProcessId(processoBPMN.getId());
				pk.setComponGrafSequence(bpmnDatabase.getElementSequence());
				pk.setVersion(1); // versao do processo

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
	 * Builds one ProcessAttachmentSecurity per entry of the process, with version fixed at 1. An
	 * exception while translating an allocation configuration is replaced by a new Exception
	 * naming the entry's sequence, without the original cause.
	 */
	public List<ProcessAttachmentSecurity> getProcessAttachmentSecurity(final BpmnProcess process) throws Exception {
		final ArrayList<ProcessAttachmentSecurity> attachments = new ArrayList<>();
		if (!process.getProcessAttachmentSecurity().isEmpty()) {
			for (final ECMProcessAttachmentSecurity security : process.getProcessAttachmentSecurity()) {
				final ProcessAttachmentSecurity attachment = new ProcessAttachmentSecurity();
				attachment.setAccessLevel(security.getAccessLevel());
				attachment.setEditionMode(security.getEditionMode());
				try
				{
					attachment.setEngineAllocationConfiguration(getEngineAllocationConfiguration(security.getEngineAllocationConfiguration()));
				}
				catch (final Exception e)
				{
					throw new Exception("Erro em traducao " + security.getSequence());
				}
				attachment.setEngineAllocationId(security.getEngineAllocationId());

				final ProcessAttachmentSecurityPK pk = new ProcessAttachmentSecurityPK();
				pk.setProcessId(process.getId());
				pk.setSequence(security.getSequence());
				pk.setVersion(1); // versao do processo

				attachment.setProcessAttachmentSecurityPK(pk);

				attachments.add(attachment);
			}
		}
		return attachments;
	}

	/**
	 * Builds one row per extended field of the process. Unlike the other builders, the version
	 * here comes from the process rather than being fixed at 1.
	 */
	public List<AdvancedProcessProperties> getProcessAdvancedProperties(final BpmnProcess process) {
		final ArrayList<AdvancedProcessProperties> properties = new ArrayList<>();
		for (final ExtendedProperty propriedadeTela : process.getExtendedFields()) {
			final AdvancedProcessPropertiesPK pk = new AdvancedProcessPropertiesPK();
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
	 * Serialises an assignment controller to an XML fragment. A null input returns null, and a
	 * subtype not handled below returns an empty string. The first matching instanceof branch
	 * wins, and values are appended as they are, without escaping. Example: a group controller
	 * with id G1 gives <AssignmentController><Group>G1</Group></AssignmentController>.
	 */
	public String getEngineAllocationConfiguration(final AssignmentController configuration) {

		String result = null;
		if (configuration != null) {
			final StringBuffer buffer = new StringBuffer();
			if (configuration instanceof AssignmentControllerGroup) {
				final String groupId = ((AssignmentControllerGroup) configuration).getGroupId();
				// A group or pool group with a null id yields an empty string. Role, form field
				// and user branches append the text "null" for a null id.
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
				// The boolean flags become ON or OFF. Colleague c1 with only work group true and
				// community groups false gives GroupsOf c1, OnlyWorkGroup ON and
				// IncludeCommunityGroups OFF.
				final String onlyWorkGroup = ((AssignmentControllerColleagueGroup) configuration)
						.isOnlyWorkGroup() ? "ON" : "OFF";
				final String includeCommunityGroups = ((AssignmentControllerColleagueGroup) configuration)
						.isIncludeCommunityGroups() ? "ON" : "OFF";
				buffer.append(String.format(
						"<AssignmentController><GroupsOf>%s</GroupsOf><OnlyWorkGroup>%s</OnlyWorkGroup><IncludeCommunityGroups>%s</IncludeCommunityGroups></AssignmentController>",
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
				final String idNode = ((AssignmentControllerExecutorMechanism) configuration).getIdNode();
				final int returns = ((AssignmentControllerExecutorMechanism) configuration).getReturns();
				String sReturns = "";
				// Return codes 0, 1 and 2 map to First, Last and All; any other code leaves
				// Returns empty.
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
				// The node id is translated to its element sequence through mapSequenceProcess,
				// which must already be filled; an id not in the map appends the text "null".
				buffer.append(mapSequenceProcess.get(idNode));
				buffer.append("</BaseActivity>");
				buffer.append("<Returns>");
				buffer.append(sReturns);
				buffer.append("</Returns>");
				buffer.append("</AssignmentController>");
			} else if (configuration instanceof AssignmentControllerAssociated) {
				final AssignmentControllerAssociatedType type = ((AssignmentControllerAssociated) configuration)
						.getType();
				final Collection<AssignmentController> controllers = ((AssignmentControllerAssociated) configuration)
						.getControllers();
				// The condition is AND only when the type equals AND; any other value, including
				// null, gives OR.
				String sType = "OR";
				if (AssignmentControllerAssociatedType.AND.equals(type)) {
					sType = "AND";
				}
				buffer.append("<AssociatedController ConditionAssociated=\"" + sType + "\">");
				// Each child controller is wrapped in a ControlXML element tagged with its
				// mechanism name and serialised recursively, so nested associated controllers
				// become nested fragments.
				for (final AssignmentController assignmentController : controllers) {
					buffer.append("<ControlXML TypeAssociated=\"" + assignmentController.getMechanismName()
							+ "\">");
					buffer.append(getEngineAllocationConfiguration(assignmentController));
					buffer.append("</ControlXML>");
				}
				buffer.append("</AssociatedController>");
			}
			result = buffer.toString();
		}
		return result;
	}

	/**
	 * Lets a caller run getListOfElements without going through marshallDiagram.
	 */
	public void setDiagram(final Diagram newDiagram) {
		diagram = newDiagram;
	}

	@Override
	public WelmerenExportMarshallerType getExportMarshallerType() {
		return WelmerenExportMarshallerType.BPMN;
	}

	@Override
	public BpmnExportMarshllerType getType() {
		return BpmnExportMarshllerType.TO_ECM;
	}

	/**
	 * Extra diagrams are accepted and ignored.
	 */
	@Override
	public void setExtraDiagrams(final Collection diagrams) {
	}

	/**
	 * Mapeamento das curvas criadas.
	 *
	 * @param contents
	 * @param processoBPMN
	 * @return
	 */
	private List<ProcessLinkBend> getProcessLinkBends(final EList<EObject> contents, final BpmnProcess processoBPMN) {

		// Every connection of the diagram is cast to FreeFormConnection, and only its first
		// business object is checked for a SequenceFlow.
		final List<ProcessLinkBend> result = new ArrayList<>();

		final EList<Connection> conex = diagram.getConnections();
		for (final Connection connection : conex) {
			final FreeFormConnection fluxo = (FreeFormConnection) connection;
			if (fluxo.getLink().getBusinessObjects().get(0) instanceof SequenceFlow) {
				final SequenceFlow sequenceFlow = (SequenceFlow) fluxo.getLink().getBusinessObjects().get(0);
				// Bend numbering restarts at 1 for each flow, so a flow with three bend points
				// gets bends 1, 2 and 3, each shifted by getRealX and getRealY.
				int icontBend = 1;

				for (final Point ponto : fluxo.getBendpoints()) {

					final ProcessLinkBendPK pk = new ProcessLinkBendPK();
					pk.setProcessId(processoBPMN.getId());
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
		}
		return result;
	}

	/**
	 * Método para buscar os disparadores dos eventos de início e intermediários.
	 *
	 * @param inicias
	 * @param intermediarias
	 * @param process
	 * @return
	 */
	private List<ProcessStateTrigger> getTriggers(final Collection<BpmnStartEvent> inicias,
			final Collection<BpmnIntermediateEvent> intermediarias, final BpmnProcess process) {
		// One counter numbers triggers across both lists. Two start events with triggers followed
		// by one intermediate event get trigger sequences 0, 1 and 2, and events without a trigger
		// do not consume a number.
		final List<ProcessStateTrigger> result = new ArrayList<>();
		int triggerSequence = 0;
		for (final BpmnStartEvent inicio : inicias) {
			if (inicio.getTrigger() != null) {
				final ProcessStateTrigger trigger = getTrigger(process, inicio.getTrigger(),
						inicio.getElementSequence(), triggerSequence++);
				// Start events take their trigger type from BpmnEventTriggerType, while
				// intermediate events use getTriggerType.
				trigger.setType(BpmnEventTriggerType.getValueByEventType(inicio.getType()));
				result.add(trigger);
			}
		}
		for (final BpmnIntermediateEvent meio : intermediarias) {
			if (meio.getTrigger() != null) {
				// Attached intermediate events hang their trigger on the host's sequence.
				final int stateSequence = getStateTriggerSequence(meio);
				final ProcessStateTrigger trigger = getTrigger(process, meio.getTrigger(), stateSequence,
						triggerSequence++);
				trigger.setType(getTriggerType(meio));
				result.add(trigger);
			}
		}

		return result;
	}

	/**
	 * Builds a trigger row keyed by process, state, trigger sequence and process version, copying
	 * run type, weekday, frequency, time and value from the trigger data.
	 */
	private ProcessStateTrigger getTrigger(final BpmnProcess process, final BpmnTriggerData trigger,
			final int stateSequence, final int triggerSequence) {
		final ProcessStateTriggerPK pk = new ProcessStateTriggerPK();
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
	 * Conditional types map to 3, signal types to 2's neighbour 0, multiple types to 4 and
	 * parallel multiple types to 5; any other event type, including timer and message, maps to 2.
	 */
	private int getTriggerType(final BpmnCommon event) {
		if ((event.getType() == ProcessStateBpmnType.START_EVENT_CONDITIONAL.getId())
				|| (event.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId())) {
			return 3;
		}
		if ((event.getType() == ProcessStateBpmnType.START_EVENT_SIGNAL.getId())
				|| (event.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL.getId())) {
			return 0;
		}
		if ((event.getType() == ProcessStateBpmnType.START_EVENT_MULTIPLE.getId())
				|| (event.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId())) {
			return 4;
		}
		if ((event.getType() == ProcessStateBpmnType.START_EVENT_PARALLEL_MULTIPLE.getId())
				|| (event.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE.getId())) {
			return 5;
		}
		return 2;
	}

	/**
	 * Condition numbers continue from the given start, one per condition across all events. Events
	 * that are not FlowElements, or that have no conditions, are skipped.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List getConditions(final List<IBpmnTrigger> eventList, final BpmnProcess process,
			final int conditionSequence) {
		final List<Object> result = new ArrayList<>();
		int iconditionSequence = conditionSequence;
		for (final IBpmnTrigger event : eventList) {
			if ((event.getConditions() != null) && !event.getConditions().isEmpty() && (event instanceof FlowElement)) {
				for (final IBpmnCondition condition : event.getConditions()) {
					// The state is the event's own sequence, or its host's sequence for an
					// attached intermediate event.
					final int stateSequence = getStateTriggerSequence((FlowElement) event);
					result.add(getProcessStateCondition(process, condition, stateSequence, iconditionSequence++));
				}
			}
		}
		return result;
	}

	/**
	 * Only senders with message data produce a trigger, numbered upward from the given sequence;
	 * the trigger value is the message XML.
	 */
	@SuppressWarnings({ "unused", "rawtypes" })
	private List<ProcessStateTrigger> getTriggersFromMessageSenders(final Collection<BpmnMessageSender> senders,
			final BpmnProcess process, final int sequence) {
		final List<ProcessStateTrigger> newTriggers = new ArrayList<>();
		int isequence = sequence;
		for (final BpmnMessageSender sender : senders) {
			if (sender.getMessageData() != null) {
				final BpmnTriggerData bpmnTrigger = new BpmnTriggerData();
				bpmnTrigger.setValue(getBpmnMessageData(sender.getMessageData()));
				final int stateSequence = getStateTriggerSequence((FlowElement) sender);
				newTriggers.add(getTrigger(process, bpmnTrigger, stateSequence, isequence++));
			}
		}
		return newTriggers;
	}

	/**
	 * Signal data becomes a signal condition and trigger data a script condition. Message data
	 * becomes a ProcessStateTrigger that reuses the condition number, and any other condition
	 * yields null.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object getProcessStateCondition(final BpmnProcess process, final IBpmnCondition condition,
			final int stateSequence, final int conditionSequence) {
		final ProcessStateConditionPK pk = new ProcessStateConditionPK();
		pk.setProcessId(process.getId());
		pk.setStateSequence(stateSequence);
		pk.setConditionSequence(conditionSequence);
		pk.setVersion(process.getVersion());

		if (condition instanceof BpmnSignalData) {
			final BpmnSignalData data = (BpmnSignalData) condition;

			final ProcessStateConditionSignal signal = new ProcessStateConditionSignal();
			signal.setProcessStateConditionPK(pk);
			signal.setSignalId(data.getSignalId());

			return signal;
		}
		if (condition instanceof BpmnTriggerData) {
			final BpmnTriggerData data = (BpmnTriggerData) condition;

			final ProcessStateConditionScript script = new ProcessStateConditionScript();
			script.setProcessStateConditionPK(pk);
			String name = data.getScriptCondition();
			// Every occurrence of the process id plus a dot and of ".js" is removed: in process
			// "orders", "orders.checkStock.js" becomes "checkStock".
			name = name.replace(process.getId() + ".", "").replace(".js", "");
			script.setScript(name);

			return script;
		}
		if (condition instanceof BpmnMessageData) {
			final BpmnMessageData data = (BpmnMessageData) condition;

			final BpmnTriggerData bpmnTrigger = new BpmnTriggerData();
			bpmnTrigger.setValue(getBpmnMessageData(data));
			return getTrigger(process, bpmnTrigger, stateSequence, conditionSequence);
		}

		return null;
	}

	/**
	 * A null message returns null. Null receiver, subject or content become empty elements, while
	 * the type is appended as it is.
	 */
	private String getBpmnMessageData(final BpmnMessageData messageData) {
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
	 * An intermediate event attached to sequence 7 reports 7; any other element reports its own
	 * sequence.
	 */
	private int getStateTriggerSequence(final FlowElement element) {
		if ((element instanceof BpmnIntermediateEvent) && (((BpmnIntermediateEvent) element).getSequenceAttached() > 0)) {
			return ((BpmnIntermediateEvent) element).getSequenceAttached();
		}
		return element.getElementSequence();
	}

	/**
	 * Same filtering as getStartEvents, applied to message senders.
	 */
	private List<BpmnMessageSender> getBpmnMessageSenders(final EList<EObject> contents) {
		final List<BpmnMessageSender> messageSenders = new ArrayList<>();
		for (final EObject object : contents) {
			if ((object instanceof BpmnMessageSender) && !(object instanceof PictogramElement)) {
				messageSenders.add((BpmnMessageSender) object);
			}
		}
		return messageSenders;
	}

	/**
	 * Replaces link-throw/link-catch pairs with direct links. The given list is extended and
	 * returned, or a new list is used when it is null.
	 */
	private List<ProcessLink> getProcessLinkFromIntermediateEvents(final EList<EObject> contents,
			final BpmnProcess processoBPMN, final List<ProcessLink> fluxos) {
		List<ProcessLink> result = fluxos;
		if (result == null) {
			result = new ArrayList<>();
		}
		final List<SequenceFlow> sourceFlows = new ArrayList<>();
		final List<SequenceFlow> targetFlows = new ArrayList<>();
		int linkSequence = 0;

		for (final EObject object : contents) {
			if (object instanceof FlowElement) {
				if (object instanceof SequenceFlow) {
					// A flow can be added to both lists when it runs from a link-catch event into
					// a link-throw event.
					final SequenceFlow sequenceFlow = (SequenceFlow) object;
					// sourceFlows collects flows entering a link-throw event, and targetFlows
					// collects flows leaving a link-catch event.
					final FlowNode targetNode = sequenceFlow.getTargetRef();
					final FlowNode sourceNode = sequenceFlow.getSourceRef();

					if ((targetNode instanceof BpmnIntermediateEvent) && (((BpmnIntermediateEvent) targetNode)
							.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK.getId())) {
						sourceFlows.add(sequenceFlow);
					}

					if ((sourceNode instanceof BpmnIntermediateEvent)
							&& (((BpmnIntermediateEvent) sourceNode)
									.getType() == (ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE
											.getId()))) {
						targetFlows.add(sequenceFlow);
					}
				}
				// New link numbers start above the highest sequence of any FlowElement, flows
				// included: if the highest is 42, the joined links become 43, 44 and so on.
				if (((FlowElement) object).getElementSequence() > linkSequence) {
					linkSequence = ((FlowElement) object).getElementSequence();
				}
			}
		}

		for (final SequenceFlow sourceFlow : sourceFlows) {
			final String linkId = ((BpmnIntermediateEvent) sourceFlow.getTargetRef()).getLinkId();
			for (final SequenceFlow targetFlow : targetFlows) {
				// A catch event pairs with a throw event when the catch's id equals the throw's
				// linkId. Each incoming flow of the throw combines with each outgoing flow of the
				// catch, so 2 incoming and 3 outgoing flows make 6 links.
				if (targetFlow.getSourceRef().getId().equals(linkId)) {
					// 1 - Fluxos
					final ProcessLink pl = new ProcessLink();
					final ProcessLinkPK pk = new ProcessLinkPK();
					pk.setProcessId(processoBPMN.getId());
					pk.setVersion(1); // versão do processo
					linkSequence++;
					pk.setLinkSequence(linkSequence);
					pl.setProcessLinkPK(pk);
					pl.setActionLabel(sourceFlow.getAtividadeFluxo());
					// Labels, type and expression come from the flow into the throw event; the
					// automatic and return-permitted flags are true if either flow sets them.
					pl.setAutomaticLink(sourceFlow.isFluxoAutomatico() || targetFlow.isFluxoAutomatico());
					pl.setReturnLabel(sourceFlow.getAtividadeRetorno());
					pl.setReturnPermited(sourceFlow.isPermiteRetorno() || targetFlow.isPermiteRetorno());

					pl.setType(sourceFlow.getType());
					pl.setExpression(sourceFlow.getExpression());

					// The joined link runs from the source of the flow into the throw to the
					// target of the flow out of the catch.
					FlowNode flowNode = targetFlow.getTargetRef();
					if (flowNode instanceof BaseElement) {
						pl.setFinalStateSequence(((BaseElement) flowNode).getElementSequence());
					}

					flowNode = sourceFlow.getSourceRef();
					if (flowNode instanceof BaseElement) {
						pl.setInitialStateSequence(((BaseElement) flowNode).getElementSequence());
					}

					pl.setName("");

					result.add(pl);
				}
			}
		}

		return result;
	}

	/**
	 * Shifts by the magnitude of a negative minimumX: with minimumX -40, 10 becomes 50. Because
	 * minimumX starts at 0 and only decreases, other cases return the value unchanged.
	 */
	private int getRealX(final int oldX) {
		if (minimumX < 0) {
			final int newX = minimumX * -1;
			return oldX + newX;
		} else {
			return oldX;
		}
	}

	/**
	 * Same shift as getRealX, applied with minimumY.
	 */
	private int getRealY(final int oldY) {
		if (minimumY < 0) {
			final int newY = minimumY * -1;
			return oldY + newY;
		} else {
			return oldY;
		}
	}
	/**
	 * Cria ou abre arquivo de literais
	 * @param arquivo Arquivo de leitura e escrita dos literais
	 * @param props Lista de literais a serem traduzidas
	 */
	public void createLiteralFile(final File arquivo, final Properties props)
	{
		try
		{
			// The result is ignored; an existing file is truncated by the FileOutputStream below.
			arquivo.createNewFile();
			try (final OutputStream out = new FileOutputStream(arquivo))
			{
				props.store(out, null);
			}
		}
		catch (final IOException e)
		{
			// Write failures are printed and reported on the diagram, and the remaining locale
			// files are still attempted.
			e.printStackTrace();
			// The problem message names the file and the cause.
			addProblemToDiagram(diagram, "Erro ao gravar arquivo de literais " + arquivo.getName() + " : " + e.getMessage(), null);
		}
	}
	/**
	 * Método para traduzir componentes gráficos
	 * @param estados Lista de estados na qual serão traduzidos
	 * @param prop Lista de literais a serem traduzidas
	 */
	public void translateProcessStates(final Collection<ProcessState> estados, final Properties prop)
	{
		// Each state writes "<sequence>.name" from its description, not its name, and
		// "<sequence>.instructions" only when an instruction is set. A state with sequence 5 gives
		// keys 5.name and 5.instructions. A null description throws NullPointerException, because
		// Properties rejects null values.
		for (final ProcessState estado : estados)
		{
			final String sequenceName = estado.getProcessStatePK().getSequence() + ".name";
			final String sequenceInstruction = estado.getProcessStatePK().getSequence() + ".instructions";
			prop.put(sequenceName, estado.getStateDescription());
			if (estado.getInstruction() != null)
			{
				prop.put(sequenceInstruction, estado.getInstruction());
			}
		}
	}

	/**
	 * Each link can add three keys built from its link sequence. Link 12 with the action label
	 * Approve gives 12.flow=Approve, and name or return keys are added only when those values are
	 * present.
	 */
	public void translateFlows(final List<ProcessLink> fluxos, final Properties prop)
	{
		for (final ProcessLink fluxo : fluxos)
		{
			final String sequenceName = fluxo.getProcessLinkPK().getLinkSequence() + ".name";
			final String sequenceflow = fluxo.getProcessLinkPK().getLinkSequence() + ".flow";
			final String sequencereturn = fluxo.getProcessLinkPK().getLinkSequence() + ".return";

			// Name, flow and return labels are optional.
			if (fluxo.getName() != null)
			{
				prop.put(sequenceName, fluxo.getName());
			}
			if (fluxo.getActionLabel() != null)
			{
				prop.put(sequenceflow, fluxo.getActionLabel());
			}
			if (fluxo.getReturnLabel() != null)
			{
				prop.put(sequencereturn, fluxo.getReturnLabel());
			}
		}
	}

	/**
	 * Writes "<sequence>.name" for every lane without a null check, so a lane with a null name
	 * throws NullPointerException.
	 */
	public void translateSwimLanes(final List<SwimLane> lanes, final Properties prop)
	{
		for (final SwimLane lane : lanes)
		{
			final String sequenceName = lane.getSwimLanePK().getSequence() + ".name";
			prop.put(sequenceName, lane.getStateName());

		}
	}

	/**
	 * Writes "<sequence>.name" only for artifacts with a name, so documents, which get none in
	 * getProcessComponGraf, add no key.
	 */
	public void translateArtifacts(final List<ProcessComponGraf> artefatos, final Properties prop)
	{
		for (final ProcessComponGraf art : artefatos)
		{
			final String sequenceName = art.getProcessComponGrafPK().getComponGrafSequence() + ".name";
			if (art.getStateName() != null)
			{
				prop.put(sequenceName, art.getStateName());
			}

		}
	}

}
