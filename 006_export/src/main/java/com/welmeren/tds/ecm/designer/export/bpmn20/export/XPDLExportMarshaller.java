/*
 * Converts the diagram's model and its Graphiti shapes into an XPDL 2.2 package and saves it as a
 * pretty-printed file in the project's xpdl folder. marshallDiagram drives the flow.
 * getBpmnProcesses gathers model elements, geometry, bend points and fresh random ids into a
 * BpmnProcessWrapper. createXPDLDocument then emits headers, participants, data stores, pools,
 * associations, artifacts and the workflow process from that wrapper. Many builders create an
 * element under its model id, look up geometry or performers by that id, and only then overwrite
 * it with the random id from the wrapper's idMap, so the order of those steps matters. The diagram
 * field and the taskPerformers list are state shared across these builders.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;
import com.welmeren.tds.ecm.designer.eclipse.extension.LockedFileException;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractBpmnExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.ui.BpmnProcessWrapper;
import com.welmeren.tds.ecm.designer.eclipse.ui.GraphicInfo;
import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExportMarshllerType;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.xmlbeans.XmlOptions;
import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnMessageData;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnSignalData;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.BpmnTriggerData;
import org.eclipse.bpmn2.documentacional.IBpmnCondition;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.bpmn2.impl.AssignmentControllerAssociated;
import org.eclipse.bpmn2.impl.AssignmentControllerColleague;
import org.eclipse.bpmn2.impl.AssignmentControllerColleagueGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerExecutorMechanism;
import org.eclipse.bpmn2.impl.AssignmentControllerFormField;
import org.eclipse.bpmn2.impl.AssignmentControllerGroup;
import org.eclipse.bpmn2.impl.AssignmentControllerPoolRole;
import org.eclipse.bpmn2.impl.AssignmentControllerRole;
import org.eclipse.bpmn2.impl.ConditionImpl;
import org.eclipse.bpmn2.util.ToXMLSerializer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.Figure;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.osgi.framework.Version;
import org.w3c.dom.Node;
import org.wfmc.x2009.xpdl22.ActivitiesDocument;
import org.wfmc.x2009.xpdl22.ActivitiesDocument.Activities;
import org.wfmc.x2009.xpdl22.ActivityDocument;
import org.wfmc.x2009.xpdl22.ActivityDocument.Activity;
import org.wfmc.x2009.xpdl22.ActivitySetDocument.ActivitySet;
import org.wfmc.x2009.xpdl22.ActivitySetsDocument;
import org.wfmc.x2009.xpdl22.ActivitySetsDocument.ActivitySets;
import org.wfmc.x2009.xpdl22.ArtifactDocument.Artifact;
import org.wfmc.x2009.xpdl22.ArtifactsDocument;
import org.wfmc.x2009.xpdl22.ArtifactsDocument.Artifacts;
import org.wfmc.x2009.xpdl22.AssociationDocument.Association;
import org.wfmc.x2009.xpdl22.AssociationsDocument;
import org.wfmc.x2009.xpdl22.AssociationsDocument.Associations;
import org.wfmc.x2009.xpdl22.ConditionDocument;
import org.wfmc.x2009.xpdl22.ConnectorGraphicsInfoDocument;
import org.wfmc.x2009.xpdl22.ConnectorGraphicsInfoDocument.ConnectorGraphicsInfo;
import org.wfmc.x2009.xpdl22.ConnectorGraphicsInfosDocument.ConnectorGraphicsInfos;
import org.wfmc.x2009.xpdl22.CoordinatesDocument;
import org.wfmc.x2009.xpdl22.DataObjectDocument.DataObject;
import org.wfmc.x2009.xpdl22.DataObjectsDocument;
import org.wfmc.x2009.xpdl22.DataObjectsDocument.DataObjects;
import org.wfmc.x2009.xpdl22.DataStoreDocument.DataStore;
import org.wfmc.x2009.xpdl22.DataStoreReferenceDocument.DataStoreReference;
import org.wfmc.x2009.xpdl22.DataStoreReferencesDocument;
import org.wfmc.x2009.xpdl22.DataStoreReferencesDocument.DataStoreReferences;
import org.wfmc.x2009.xpdl22.DataStoresDocument;
import org.wfmc.x2009.xpdl22.DataStoresDocument.DataStores;
import org.wfmc.x2009.xpdl22.DescriptionDocument;
import org.wfmc.x2009.xpdl22.EndEventDocument;
import org.wfmc.x2009.xpdl22.EventDocument;
import org.wfmc.x2009.xpdl22.ExpressionType;
import org.wfmc.x2009.xpdl22.ExtendedAttributeDocument;
import org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute;
import org.wfmc.x2009.xpdl22.ExtendedAttributesDocument;
import org.wfmc.x2009.xpdl22.ExtendedAttributesDocument.ExtendedAttributes;
import org.wfmc.x2009.xpdl22.ExternalPackagesDocument;
import org.wfmc.x2009.xpdl22.GroupDocument;
import org.wfmc.x2009.xpdl22.ImplementationDocument;
import org.wfmc.x2009.xpdl22.IntermediateEventDocument;
import org.wfmc.x2009.xpdl22.LaneDocument.Lane;
import org.wfmc.x2009.xpdl22.LanesDocument;
import org.wfmc.x2009.xpdl22.LanesDocument.Lanes;
import org.wfmc.x2009.xpdl22.LoopDocument.Loop;
import org.wfmc.x2009.xpdl22.LoopMultiInstanceDocument;
import org.wfmc.x2009.xpdl22.LoopMultiInstanceDocument.LoopMultiInstance;
import org.wfmc.x2009.xpdl22.NodeGraphicsInfoDocument;
import org.wfmc.x2009.xpdl22.NodeGraphicsInfoDocument.NodeGraphicsInfo;
import org.wfmc.x2009.xpdl22.NodeGraphicsInfosDocument.NodeGraphicsInfos;
import org.wfmc.x2009.xpdl22.ObjectDocument;
import org.wfmc.x2009.xpdl22.PackageDocument;
import org.wfmc.x2009.xpdl22.PackageHeaderDocument;
import org.wfmc.x2009.xpdl22.PackageType;
import org.wfmc.x2009.xpdl22.ParticipantDocument;
import org.wfmc.x2009.xpdl22.ParticipantDocument.Participant;
import org.wfmc.x2009.xpdl22.ParticipantTypeDocument.ParticipantType;
import org.wfmc.x2009.xpdl22.ParticipantsDocument;
import org.wfmc.x2009.xpdl22.ParticipantsDocument.Participants;
import org.wfmc.x2009.xpdl22.PerformersDocument;
import org.wfmc.x2009.xpdl22.PoolDocument.Pool;
import org.wfmc.x2009.xpdl22.PoolsDocument;
import org.wfmc.x2009.xpdl22.PoolsDocument.Pools;
import org.wfmc.x2009.xpdl22.ProcessHeaderDocument.ProcessHeader;
import org.wfmc.x2009.xpdl22.ProcessType;
import org.wfmc.x2009.xpdl22.RedefinableHeaderDocument;
import org.wfmc.x2009.xpdl22.RedefinableHeaderDocument.RedefinableHeader;
import org.wfmc.x2009.xpdl22.ResultMultipleDocument;
import org.wfmc.x2009.xpdl22.RouteDocument;
import org.wfmc.x2009.xpdl22.StartEventDocument;
import org.wfmc.x2009.xpdl22.SubFlowDocument;
import org.wfmc.x2009.xpdl22.TaskDocument;
import org.wfmc.x2009.xpdl22.TaskScriptDocument;
import org.wfmc.x2009.xpdl22.TransitionDocument.Transition;
import org.wfmc.x2009.xpdl22.TransitionsDocument;
import org.wfmc.x2009.xpdl22.TransitionsDocument.Transitions;
import org.wfmc.x2009.xpdl22.TriggerConditionalDocument;
import org.wfmc.x2009.xpdl22.TriggerIntermediateMultipleDocument;
import org.wfmc.x2009.xpdl22.TriggerMultipleDocument;
import org.wfmc.x2009.xpdl22.TriggerResultCompensationDocument.TriggerResultCompensation;
import org.wfmc.x2009.xpdl22.TriggerResultLinkDocument.TriggerResultLink;
import org.wfmc.x2009.xpdl22.TriggerResultMessageDocument.TriggerResultMessage;
import org.wfmc.x2009.xpdl22.TriggerResultSignalDocument.TriggerResultSignal;
import org.wfmc.x2009.xpdl22.WorkflowProcessesDocument;
import org.wfmc.x2009.xpdl22.WorkflowProcessesDocument.WorkflowProcesses;

/**
 * All XML is built through XMLBeans addNew calls. Each builder appends a child to the parent it is
 * given and returns it, and callers mostly use the return value only to set ids or graphics.
 */
public class XPDLExportMarshaller extends AbstractBpmnExportMarshaller {

	/**
	 * Passed, together with the project and diagram, to the inherited getFileName in
	 * marshallDiagram; the result names the file inside the xpdl folder.
	 */
	private static final String FILENAME_PATTERN = "$originalFile.xpdl";
	/**
	 * Returned by getType to identify this marshaller as the XPDL one.
	 */
	private static final BpmnExportMarshllerType type = BpmnExportMarshllerType.XPDL;

	/**
	 * Assigned at the start of marshallDiagram. It is read later by getScriptContents, to find the
	 * project, and by getProcessTypeFromBpmnProcess, for the process name, so both helpers work
	 * only after marshallDiagram has set it.
	 */
	private Diagram diagram;

	@Override
	public String getMarshallerName() {
		return "Formato XPDL";
	}

	@Override
	public String getFormatName() {
		return "XPDL";
	}

	@Override
	public WelmerenExportMarshallerType getExportMarshallerType() {
		return WelmerenExportMarshallerType.BPMN;
	}

	/**
	 * Pairs of model element id and generated participant id. The createParticipant methods fill
	 * it and addPerformsToActivity reads it. Nothing in this class clears it, so on a reused
	 * instance the pairs from earlier exports stay in the list and are matched again whenever ids
	 * coincide.
	 */
	private List<TaskPerformer> taskPerformers = new ArrayList<TaskPerformer>();

	/**
	 * Builds the whole XPDL document in memory before touching the workspace. It then makes sure
	 * the xpdl folder exists and writes the document through the inherited saveResource. A
	 * folder-creation failure is only printed, and a locked target file is printed and reported
	 * through showMessageError instead of being thrown.
	 */
	@Override
	public void marshallDiagram(Diagram diagram, IProgressMonitor monitor, GraphicalViewer graphicalViewer, Map<Figure, Object> mapPictogramElementByObject,
			Version serverVersion) {

		// Must come first, because createXPDLDocument reaches getScriptContents and the
		// process-name lookup, and both read this field.
		this.diagram = diagram;

		PackageDocument packDoc = createXPDLDocument(diagram);
		IProject project = getProjectFromDiagram(diagram);
		IFolder folder = project.getFolder("xpdl/");
		if (!folder.exists()) {
			try {
				// Created non-forced and local. If this throws a CoreException, the stack trace is
				// printed and the save below is still attempted.
				folder.create(false, true, null);
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		String fileName = getFileName(project, diagram, FILENAME_PATTERN);
		// Pretty printing indents the output. The default-namespace option makes XMLBeans write
		// the XPDL namespace as the default one instead of with a prefix.
		XmlOptions xmlOps = new XmlOptions();
		xmlOps.put(XmlOptions.SAVE_PRETTY_PRINT);
		xmlOps.put(XmlOptions.SAVE_USE_DEFAULT_NAMESPACE);
		try {
			// newInputStream serializes the package with these options, and saveResource receives
			// the target IFile and the progress monitor.
			saveResource(folder.getFile(fileName), packDoc.newInputStream(xmlOps), monitor);
		} catch (LockedFileException e) {
			e.printStackTrace();
			showMessageError(e);
		}
	}

	/**
	 * Returns a one-element list holding the wrapper for the first BpmnProcess among the diagram
	 * resource's top-level contents. The geometry maps are filled before the element lists and id
	 * maps, and both come from the same diagram.
	 */
	private List<BpmnProcessWrapper> getBpmnProcesses(Diagram diagram) {

		List<BpmnProcessWrapper> wrappers = new ArrayList<BpmnProcessWrapper>();

		// Pegando o processo principal do diagrama
		EList<EObject> contents = diagram.eResource().getContents();
		BpmnProcess process = null;
		// Stops at the first process found, so any later process object in the resource is ignored
		// here.
		for (EObject eObject : contents) {
			if (eObject instanceof BpmnProcess) {
				process = (BpmnProcess) eObject;
				break;
			}
		}

		// A missing process is recorded on the diagram through addProblemToDiagram, but execution
		// continues and the wrapper below is built around null.
		if (process == null) {
			addProblemToDiagram(diagram, "Processo não pode ser nulo", null);
		}

		BpmnProcessWrapper mainProcess = new BpmnProcessWrapper(process);
		populateProcessWrapperMaps(mainProcess, diagram);
		setBpmnElements(mainProcess, diagram.eResource().getContents());
		wrappers.add(mainProcess);

		return wrappers;
	}

	/**
	 * Sorts each top-level model object into the wrapper's typed lists and gives every BaseElement
	 * a fresh random id. Those ids replace model ids in many exported elements. References such as
	 * transition endpoints are translated through the same map, so they stay consistent.
	 */
	private void setBpmnElements(BpmnProcessWrapper processWrapper, EList<EObject> contents) {

		// Maps the model id to a generated id for every BaseElement, including pools, lanes, flows
		// and the process itself.
		Map<String, String> idMap = new HashMap<String, String>();
		// Databases get a second generated id here, used for their DataStoreReference; the id in
		// idMap is used for the DataStore itself.
		Map<String, String> dataStoreIdMap = new HashMap<String, String>();

		for (EObject eObject : contents) {
			if (eObject instanceof BpmnPool) {
				processWrapper.getBpmnPools().add((BpmnPool) eObject);
			} else if (eObject instanceof BpmnSwimLane) {
				processWrapper.getBpmnSwimlanes().add((BpmnSwimLane) eObject);
			} else if (eObject instanceof BpmnGroup) {
				processWrapper.getBpmnGroups().add((BpmnGroup) eObject);
			} else if (eObject instanceof BpmnStartEvent) {
				processWrapper.getBpmnStartEvents().add((BpmnStartEvent) eObject);
			} else if (eObject instanceof BpmnIntermediateEvent) {
				processWrapper.getBpmnIntermediateEvents().add((BpmnIntermediateEvent) eObject);
			} else if (eObject instanceof BpmnEndEvent) {
				processWrapper.getBpmnEndEvents().add((BpmnEndEvent) eObject);
			} else if (eObject instanceof BpmnTask) {
				processWrapper.getBpmnTasks().add((BpmnTask) eObject);
			} else if (eObject instanceof BpmnGateway) {
				processWrapper.getBpmnGateways().add((BpmnGateway) eObject);
			} else if (eObject instanceof BpmnSubProcess) {
				processWrapper.getBpmnSubProcesses().add((BpmnSubProcess) eObject);
			} else if (eObject instanceof BpmnAnnotation) {
				processWrapper.getBpmnAnnotations().add((BpmnAnnotation) eObject);
			} else if (eObject instanceof BpmnDocument) {
				processWrapper.getBpmnDocuments().add((BpmnDocument) eObject);
			} else if (eObject instanceof BpmnDatabase) {
				// A database therefore ends up with two distinct random ids: this one, and the one
				// stored in idMap just below.
				dataStoreIdMap.put(((BaseElement) eObject).getId(), getRandomId());
				processWrapper.getBpmnDatabases().add((BpmnDatabase) eObject);
			} else if (eObject instanceof SequenceFlow) {
				processWrapper.getBpmnSequenceFlows().add((SequenceFlow) eObject);
			}

			// Kept outside the chain above so that every BaseElement gets an id, including ones
			// that match none of the listed types. A repeated model id replaces the earlier
			// mapping, so the last object with that id wins.
			if (eObject instanceof BaseElement) {
				idMap.put(((BaseElement) eObject).getId(), getRandomId());
			}
		}

		// Collected locally and copied in one step, so the wrapper's maps keep any entries already
		// present and are overwritten only for matching keys.
		processWrapper.getIdMap().putAll(idMap);
		processWrapper.getDataStoreIdMap().putAll(dataStoreIdMap);

	}

	/**
	 * Builds a GUID-like string from one random int and two random longs. Example: with intOne
	 * "1a2b3c4d", longOne "0011223344556677" and longTwo "8899aabbccddeeff", the result is
	 * "1a2b3c4d-0011-2233-4455-8899aabbccdd". The first group is not padded, so a small positive
	 * int gives fewer than eight hex digits.
	 */
	private String getRandomId() {
		// A new Random is created for each call. Ids are random rather than derived from the
		// model, so each export of the same diagram produces different ids.
		Random rd = new Random();
		String intOne = Integer.toHexString(rd.nextInt());
		// %016x pads to 16 hex digits, so the substring calls below always have enough characters.
		// A negative long prints as its unsigned hex form.
		String longOne = String.format("%016x", rd.nextLong());
		String longTwo = String.format("%016x", rd.nextLong());

		StringBuilder sb = new StringBuilder();
		sb.append(intOne).append("-");
		sb.append(longOne.substring(0, 4)).append("-");
		sb.append(longOne.substring(4, 8)).append("-");
		sb.append(longOne.substring(8, 12)).append("-");
		sb.append(longTwo.substring(0, 12));

		return sb.toString();
	}

	/**
	 * Walks the Graphiti shapes to collect each element's geometry, the lane-to-pool and
	 * boundary-event-to-task relations, and the bend points of sequence-flow connections. Only
	 * top-level shapes and their direct children are visited.
	 */
	private void populateProcessWrapperMaps(BpmnProcessWrapper wrapper, Diagram diagram) {

		// Maps the model id to position and size. Later lookups use the model id, before elements
		// receive their random ids.
		Map<String, GraphicInfo> graphicsMap = new HashMap<String, GraphicInfo>();
		Map<String, String> swimlanesByPoolMap = new HashMap<String, String>();
		Map<String, String> boundaryEventsMap = new HashMap<String, String>();
		Map<String, Point[]> bendMap = new HashMap<String, Point[]>();
		// Intermediate events drawn inside task shapes; createActivities emits them separately,
		// after the regular activities.
		List<BpmnIntermediateEvent> bpmnBoundaryEvents = new ArrayList<BpmnIntermediateEvent>();

		EList<Shape> shapes = diagram.getChildren();
		for (Shape shape : shapes) {
			EList<EObject> businessObjects = shape.getLink().getBusinessObjects();

			for (EObject eObject : businessObjects) {
				if (eObject instanceof BaseElement) {
					// Each call returns a fresh GraphicInfo, so adjusting it below does not change
					// the shape.
					GraphicInfo gi = getGraphicInfoFromGA(shape.getGraphicsAlgorithm());
					if (!(eObject instanceof BpmnTask)) {
						if ((eObject instanceof BpmnDocument) || (eObject instanceof BpmnDatabase)) {
							// Document and database shapes have 20 subtracted from their height;
							// for example, a height of 70 is exported as 50.
							gi.height -= 20;
						}
					}
					graphicsMap.put(((BaseElement) eObject).getId(), gi);
				}

				if ((eObject instanceof BpmnPool) || (eObject instanceof BpmnTask)) {
					// Pool and task shapes are cast to ContainerShape to reach their children.
					// Child shapes without a link carry no model object and are skipped.
					EList<Shape> objectChildren = ((ContainerShape) shape).getChildren();
					for (Shape childShape : objectChildren) {
						if (childShape.getLink() == null) {
							continue;
						}
						EList<EObject> childBO = childShape.getLink().getBusinessObjects();
						for (EObject childObject : childBO) {
							if ((childObject instanceof BpmnSwimLane) && (eObject instanceof BpmnPool)) {
								// Lane geometry is taken from the child shape as it is, without
								// adding the pool's position.
								graphicsMap.put(((BpmnSwimLane) childObject).getId(), getGraphicInfoFromGA(childShape.getGraphicsAlgorithm()));
								swimlanesByPoolMap.put(((BpmnSwimLane) childObject).getId(), ((BpmnPool) eObject).getId());
							} else if ((childObject instanceof BpmnIntermediateEvent) && (eObject instanceof BpmnTask)) {
								GraphicInfo parentGI = getGraphicInfoFromGA(shape.getGraphicsAlgorithm());
								GraphicInfo childGI = getGraphicInfoFromGA(childShape.getGraphicsAlgorithm());
								// Boundary event positions are relative to their task, so the
								// task's origin is added. A task at (200, 150) with the event at
								// (60, 40) gives (260, 190) in the export.
								childGI.x += parentGI.x;
								childGI.y += parentGI.y;

								graphicsMap.put(((BpmnIntermediateEvent) childObject).getId(), childGI);
								bpmnBoundaryEvents.add((BpmnIntermediateEvent) childObject);
								boundaryEventsMap.put(((BpmnIntermediateEvent) childObject).getId(), ((BpmnTask) eObject).getId());
							}

						}
					}
				}
			}
		}

		// recuperando os bends para nao
		// ficarem sempre os pontos default
		// (podendo ficar esquisito
		// o desenho do fluxo)
		EList<Connection> connections = diagram.getConnections();
		for (Connection connection : connections) {
			// Every connection is cast to FreeFormConnection, and only its first linked business
			// object decides whether it is a sequence flow.
			FreeFormConnection flow = (FreeFormConnection) connection;
			if (flow.getLink().getBusinessObjects().get(0) instanceof SequenceFlow) {
				SequenceFlow sequenceFlow = (SequenceFlow) flow.getLink().getBusinessObjects().get(0);
				// Flows without bends get no entry, which makes createConnectorGraphicInfo fall
				// back to its box-to-box placement.
				if (!flow.getBendpoints().isEmpty()) {
					bendMap.put(sequenceFlow.getId(), flow.getBendpoints().toArray(new Point[0]));
				}
			}
		}

		// Same merge pattern as setBpmnElements: the local maps are copied into the wrapper in one
		// step.
		wrapper.getGraphicInfoMap().putAll(graphicsMap);
		wrapper.getSwimlanesByPoolMap().putAll(swimlanesByPoolMap);
		wrapper.getBoundaryEventsMap().putAll(boundaryEventsMap);
		wrapper.getBendMap().putAll(bendMap);
		wrapper.getBpmnBoundaryEvents().addAll(bpmnBoundaryEvents);
	}

	/**
	 * Copies position and size out of a Graphiti algorithm into a new GraphicInfo.
	 */
	private GraphicInfo getGraphicInfoFromGA(GraphicsAlgorithm ga) {
		GraphicInfo gi = new GraphicInfo();
		gi.x = ga.getX();
		gi.y = ga.getY();
		gi.width = ga.getWidth();
		gi.height = ga.getHeight();
		return gi;
	}

	/**
	 * Creates an empty package, gathers the wrappers and fills the package from each
	 * non-sub-process wrapper. With the single wrapper returned by getBpmnProcesses, each section
	 * is added at most once. If that wrapper reported itself as a sub-process, the package would
	 * hold only the empty Package element.
	 */
	private PackageDocument createXPDLDocument(Diagram diagram) {
		PackageDocument document = PackageDocument.Factory.newInstance();

		document.addNewPackage();

		List<BpmnProcessWrapper> processes = getBpmnProcesses(diagram);

		for (BpmnProcessWrapper process : processes) {
			// Only non-sub-process wrappers produce package content. Participants are created
			// before the workflow processes because performers are looked up from taskPerformers
			// while activities are built.
			if (!process.isSubProcess()) {
				createPackageHeader(document.getPackage());
				createRedefinableHeader(document.getPackage(), process);
				createExternalPackages(document.getPackage());
				createParticipants(document.getPackage(), process);
				createDataStores(document.getPackage(), process);
				createPools(document.getPackage(), process);
				createAssociations(document.getPackage(), process);
				createArtifacts(document.getPackage(), process);
				createWorkflowProcesses(document.getPackage(), process);
				createExtendedAttributes(document.getPackage(), process);
			}
		}

		return document;
	}

	/**
	 * Adds the header with XPDL version 2.2, the vendor text and a creation timestamp in the
	 * default Date.toString form, in the local time zone.
	 */
	private PackageHeaderDocument.PackageHeader createPackageHeader(PackageType packageType) {

		packageType.addNewPackageHeader();
		packageType.getPackageHeader().addNewXPDLVersion().setStringValue("2.2");
		packageType.getPackageHeader().addNewVendor().setStringValue("Welrelia BPMN Modeler");
		packageType.getPackageHeader().addNewCreated().setStringValue(Calendar.getInstance().getTime().toString());

		return packageType.getPackageHeader();
	}

	/**
	 * Writes the process's version number, as a string, as the package version.
	 */
	private RedefinableHeaderDocument.RedefinableHeader createRedefinableHeader(PackageType packageType, BpmnProcessWrapper process) {

		RedefinableHeader redefinableHeader = packageType.addNewRedefinableHeader();
		redefinableHeader.addNewVersion().setStringValue(String.valueOf(process.getBpmnProcess().getVersion()));

		return packageType.getRedefinableHeader();
	}

	/**
	 * Adds an empty ExternalPackages element; nothing is referenced from it.
	 */
	private ExternalPackagesDocument.ExternalPackages createExternalPackages(PackageType packageType) {

		packageType.addNewExternalPackages();

		return packageType.getExternalPackages();
	}

	/**
	 * Creates the Participants block and the participants for tasks with a manager mechanism,
	 * start events with an initializer configuration and ad hoc sub-processes. Each participant is
	 * also recorded in taskPerformers against the element's model id, which is how activities find
	 * their performers later.
	 */
	private ParticipantsDocument.Participants createParticipants(PackageType packageType, BpmnProcessWrapper process) {
		Participants participantes = packageType.addNewParticipants();

		List<BpmnTask> atividades = process.getBpmnTasks();
		List<BpmnStartEvent> iniciais = process.getBpmnStartEvents();
		List<BpmnSubProcess> subProcesses = process.getBpmnSubProcesses();

		for (BpmnTask atividade : atividades) {
			if (atividade.getManagerAssignmentController() != null) {
				createParticipantFromAssignmentController(participantes, atividade.getId(), atividade.getManagerAssignmentController());
			}
		}

		for (BpmnStartEvent atividade : iniciais) {
			if (atividade.getInitializerConfiguration() != null) {
				createParticipantFromAssignmentController(participantes, atividade.getId(), atividade.getInitializerConfiguration());
			}
		}

		// Ad hoc sub-processes are passed on without a null check. A null controller matches no
		// branch in createParticipantFromAssignmentController and adds nothing.
		for (BpmnSubProcess subProcess : subProcesses) {
			if (subProcess.getType() == ProcessStateBpmnType.SUBPROCESS_ADHOC.getId()) {
				createParticipantFromAssignmentController(participantes, subProcess.getId(), subProcess.getManagerAssignmentController());
			}
		}

		return packageType.getParticipants();
	}

	/**
	 * Maps each mechanism type to a participant kind. Role and pool role become ROLE, colleague
	 * becomes RESOURCE, group and colleague group become RESOURCE_SET, and form field and executor
	 * mechanism become HUMAN. Associated mechanisms are expanded; any other type produces nothing.
	 */
	private void createParticipantFromAssignmentController(ParticipantsDocument.Participants parent, String taskId, AssignmentController assignmentController) {
		if (assignmentController instanceof AssignmentControllerRole) {
			createParticipantRole(parent, taskId, assignmentController);
		} else if (assignmentController instanceof AssignmentControllerColleague) {
			createParticipantColleague(parent, taskId, assignmentController);
		} else if (assignmentController instanceof AssignmentControllerGroup) {
			createParticipantGroup(parent, taskId, assignmentController);
		} else if (assignmentController instanceof AssignmentControllerFormField) {
			createParticipantHuman(parent, taskId, assignmentController);
		} else if (assignmentController instanceof AssignmentControllerPoolRole) {
			createParticipantRole(parent, taskId, assignmentController);
		} else if (assignmentController instanceof AssignmentControllerColleagueGroup) {
			createParticipantGroup(parent, taskId, assignmentController);
		} else if (assignmentController instanceof AssignmentControllerExecutorMechanism) {
			createParticipantHuman(parent, taskId, assignmentController);
		} else if (assignmentController instanceof AssignmentControllerAssociated) {
			createParticipantAssociate(parent, taskId, assignmentController);
		}
	}

	/**
	 * Expands a composite mechanism into one participant per nested controller, all recorded
	 * against the same element id, so the activity later lists each of them as a performer. A
	 * nested associated controller matches no branch and is ignored.
	 */
	private void createParticipantAssociate(Participants participantes, String id, AssignmentController control) {
		List<AssignmentController> mecanismos = ((AssignmentControllerAssociated) control).getControllers();
		for (AssignmentController mecanismo : mecanismos) {
			if (mecanismo instanceof AssignmentControllerRole) {
				createParticipantRole(participantes, id, mecanismo);
			} else if (mecanismo instanceof AssignmentControllerColleague) {
				createParticipantColleague(participantes, id, mecanismo);
			} else if (mecanismo instanceof AssignmentControllerGroup) {
				createParticipantGroup(participantes, id, mecanismo);
			} else if (mecanismo instanceof AssignmentControllerFormField) {
				createParticipantHuman(participantes, id, mecanismo);
			} else if (mecanismo instanceof AssignmentControllerPoolRole) {
				createParticipantRole(participantes, id, mecanismo);
			} else if (mecanismo instanceof AssignmentControllerColleagueGroup) {
				createParticipantGroup(participantes, id, mecanismo);
			} else if (mecanismo instanceof AssignmentControllerExecutorMechanism) {
				createParticipantHuman(participantes, id, mecanismo);
			}
		}
	}

	/**
	 * The name comes from the form field, or from the executor mechanism's node id. The
	 * description holds the mechanism name.
	 */
	private ParticipantDocument.Participant createParticipantHuman(Participants participantes, String id, AssignmentController control) {
		Participant participante = participantes.addNewParticipant();

		if (control instanceof AssignmentControllerFormField) {
			AssignmentControllerFormField colega = (AssignmentControllerFormField) control;
			participante.setName(colega.getFormField());
		} else if (control instanceof AssignmentControllerExecutorMechanism) {
			AssignmentControllerExecutorMechanism colega = (AssignmentControllerExecutorMechanism) control;
			participante.setName(colega.getIdNode());

			// A returns value of 0 adds no extended attribute, so 0 and an absent value are
			// exported the same way.
			if (colega.getReturns() != 0) {
				String retorna = Integer.toString(colega.getReturns());
				ExtendedAttribute atributo = participante.addNewExtendedAttributes().addNewExtendedAttribute();
				atributo.setName("WELRELIA_returns");
				atributo.setValue(retorna);
			}
		}

		// Built detached and then set on the participant as its type element.
		ParticipantType participantType = ParticipantType.Factory.newInstance();

		participantType.setType(ParticipantType.Type.HUMAN);
		participante.setParticipantType(participantType);

		// Each call generates a fresh id, so two elements using the same mechanism still get two
		// separate participants.
		participante.setId(getRandomId());
		participante.addNewDescription().setStringValue(control.getMechanismName());

		taskPerformers.add(new TaskPerformer(id, participante.getId()));

		return participante;
	}

	/**
	 * Produces a RESOURCE_SET participant named after the group id, or after the colleague id for
	 * a colleague-group mechanism. The colleague-group case also records its two flags as extended
	 * attributes valued "true" or "false".
	 */
	private ParticipantDocument.Participant createParticipantGroup(Participants participants, String id, AssignmentController control) {

		// id is reused for the participant name below. originalId keeps the task id for
		// taskPerformers.
		String originalId = id;

		Participant participant = participants.addNewParticipant();
		ParticipantType participantType = ParticipantType.Factory.newInstance();

		participantType.setType(ParticipantType.Type.RESOURCE_SET);

		if (control instanceof AssignmentControllerGroup) {
			AssignmentControllerGroup colega = (AssignmentControllerGroup) control;
			id = colega.getGroupId();
		} else if (control instanceof AssignmentControllerColleagueGroup) {
			AssignmentControllerColleagueGroup colega = (AssignmentControllerColleagueGroup) control;
			id = colega.getColleagueId();
			boolean onlyWorkGroup = colega.getOnlyWorkGroup();
			boolean includeCommunityGroups = colega.isIncludeCommunityGroups();

			ExtendedAttributes extendedAttributes = participant.addNewExtendedAttributes();

			ExtendedAttribute attr = extendedAttributes.addNewExtendedAttribute();
			attr.setName("WELRELIA_onlyworkgroups");
			attr.setValue(Boolean.toString(onlyWorkGroup));

			attr = extendedAttributes.addNewExtendedAttribute();
			attr.setName("WELRELIA_includeCommunityGroups");
			attr.setValue(Boolean.toString(includeCommunityGroups));
		}

		participant.setParticipantType(participantType);
		participant.setName(id);
		participant.setId(getRandomId());
		participant.addNewDescription().setStringValue(control.getMechanismName());

		// Uses the saved task id, because id now holds the participant name.
		taskPerformers.add(new TaskPerformer(originalId, participant.getId()));

		return participant;
	}

	/**
	 * Produces a RESOURCE participant named after the colleague id. The cast relies on the caller
	 * having checked the type, as both dispatchers do.
	 */
	private ParticipantDocument.Participant createParticipantColleague(ParticipantsDocument.Participants participantes, String id, AssignmentController control) {

		AssignmentControllerColleague colega = (AssignmentControllerColleague) control;

		Participant participante = participantes.addNewParticipant();
		ParticipantType participantType = ParticipantType.Factory.newInstance();

		participantType.setType(ParticipantType.Type.RESOURCE);

		participante.setParticipantType(participantType);
		participante.setName(colega.getColleagueId());
		participante.setId(getRandomId());
		participante.addNewDescription().setStringValue(control.getMechanismName());

		taskPerformers.add(new TaskPerformer(id, participante.getId()));

		return participante;
	}

	/**
	 * Produces a ROLE participant for either role mechanism. Both types expose getRoleId but are
	 * distinct classes, so each is checked separately.
	 */
	private ParticipantDocument.Participant createParticipantRole(ParticipantsDocument.Participants participantes, String id, AssignmentController control) {
		// Stays empty only if the control is neither role type, and neither dispatcher passes such
		// a control here.
		String roleId = new String();
		if (control instanceof AssignmentControllerRole) {
			roleId = ((AssignmentControllerRole) control).getRoleId();
		} else if (control instanceof AssignmentControllerPoolRole) {
			roleId = ((AssignmentControllerPoolRole) control).getRoleId();
		}

		ParticipantDocument.Participant participante = participantes.addNewParticipant();
		ParticipantType participantType = ParticipantType.Factory.newInstance();

		participantType.setType(ParticipantType.Type.ROLE);

		participante.setParticipantType(participantType);
		participante.setName(roleId);
		participante.setId(getRandomId());
		participante.addNewDescription().setStringValue(control.getMechanismName());

		taskPerformers.add(new TaskPerformer(id, participante.getId()));

		return participante;
	}

	/**
	 * Adds one package-level DataStore per database, under the database's id from idMap. The
	 * DataStoreReferences built inside the process point back to that same id.
	 */
	private DataStoresDocument.DataStores createDataStores(PackageType packageType, BpmnProcessWrapper process) {
		DataStores dss = packageType.addNewDataStores();

		for (BpmnDatabase bpmnDatabase : process.getBpmnDatabases()) {
			DataStore ds = getDataStoreFromBpmnDatabase(dss, bpmnDatabase);
			ds.setId(process.getIdMap().get(bpmnDatabase.getId()));
		}

		return dss;
	}

	/**
	 * Adds one Pool per model pool. Each is bound to the model process id and holds its lanes and,
	 * when the diagram has its shape, its geometry and fill color.
	 */
	private PoolsDocument.Pools createPools(PackageType parent, BpmnProcessWrapper process) {
		Pools pools = parent.addNewPools();

		for (BpmnPool bpmnPool : process.getBpmnPools()) {
			Pool pool = getPoolFromBpmnPool(pools, bpmnPool);
			// Uses the model process id, which getProcessTypeFromBpmnProcess also gives to the
			// WorkflowProcess, so the two match.
			pool.setProcess(process.getBpmnProcess().getId());
			createLanes(pool, process);
			// Pools keep their model ids, so this lookup by pool.getId() finds the geometry
			// collected under the same id.
			if (process.getGraphicInfoMap().containsKey(pool.getId())) {
				NodeGraphicsInfo ngi = getNodeGrapficInfoFromGI(pool.addNewNodeGraphicsInfos(), process.getGraphicInfoMap().get(pool.getId()));
				ngi.setFillColor(bpmnPool.getColor());
			}

		}

		return pools;
	}

	/**
	 * Scans all lanes for each pool and keeps only those whose recorded pool id equals this pool's
	 * model id. Lanes not found inside any pool shape have no entry and are not exported.
	 */
	private LanesDocument.Lanes createLanes(Pool pool, BpmnProcessWrapper process) {
		Lanes lanes = pool.addNewLanes();

		for (BpmnSwimLane bpmnSwimlane : process.getBpmnSwimlanes()) {
			String poolId = process.getSwimlanesByPoolMap().get(bpmnSwimlane.getId());
			// The null check covers lanes that have no entry in swimlanesByPoolMap.
			if (poolId != null && poolId.equals(pool.getId())) {
				Lane lane = getLaneFromBpmnSwimlane(lanes, bpmnSwimlane);
				lane.setParentPool(pool.getId());
				if (process.getGraphicInfoMap().containsKey(lane.getId())) {
					NodeGraphicsInfo ngi = getNodeGrapficInfoFromGI(lane.addNewNodeGraphicsInfos(), process.getGraphicInfoMap().get(lane.getId()));
					ngi.setFillColor(bpmnSwimlane.getColor());
				}
			}

		}

		return lanes;
	}

	/**
	 * Flows leaving a database, document or annotation become Associations. createTransitions
	 * takes exactly the other flows, so each sequence flow ends up in one of the two lists.
	 */
	private AssociationsDocument.Associations createAssociations(PackageType parent, BpmnProcessWrapper process) {
		Associations associations = parent.addNewAssociations();

		for (SequenceFlow sequenceFlow : process.getBpmnSequenceFlows()) {
			// Only the source type is checked; the target may be any element.
			if ((sequenceFlow.getSourceRef() instanceof BpmnDatabase) || (sequenceFlow.getSourceRef() instanceof BpmnDocument)
					|| (sequenceFlow.getSourceRef() instanceof BpmnAnnotation)) {
				Association association = getAssociationFromSequenceFlow(associations, sequenceFlow, process);
				createConnectorGraphicInfo(association.addNewConnectorGraphicsInfos(), process, sequenceFlow);
			}
		}

		return associations;
	}

	/**
	 * Groups keep their model id. Annotations are switched to their random id only after the
	 * geometry lookup, which needs the model id.
	 */
	private ArtifactsDocument.Artifacts createArtifacts(PackageType parent, BpmnProcessWrapper process) {
		Artifacts artifacts = parent.addNewArtifacts();

		for (BpmnGroup bpmnGroup : process.getBpmnGroups()) {
			Artifact artifact = getArtifactFromBpmnGroup(artifacts, bpmnGroup);
			// A missing geometry entry yields an empty NodeGraphicsInfo rather than an error.
			getNodeGrapficInfoFromGI(artifact.addNewNodeGraphicsInfos(), process.getGraphicInfoMap().get(artifact.getId()));
		}

		for (BpmnAnnotation bpmnAnnotation : process.getBpmnAnnotations()) {
			Artifact artifact = getArtifactFromBpmnAnnotation(artifacts, bpmnAnnotation);
			getNodeGrapficInfoFromGI(artifact.addNewNodeGraphicsInfos(), process.getGraphicInfoMap().get(artifact.getId()));
			artifact.setId(process.getIdMap().get(bpmnAnnotation.getId()));
		}

		return artifacts;
	}

	/**
	 * Adds the single WorkflowProcess built from this wrapper.
	 */
	private WorkflowProcessesDocument.WorkflowProcesses createWorkflowProcesses(PackageType parent, BpmnProcessWrapper process) {
		WorkflowProcesses wps = parent.addNewWorkflowProcesses();

		getProcessTypeFromBpmnProcess(wps, process);

		return wps;
	}

	/**
	 * Adds an empty package-level ExtendedAttributes element; the wrapper parameter is not read.
	 */
	private ExtendedAttributesDocument.ExtendedAttributes createExtendedAttributes(PackageType parent, BpmnProcessWrapper process) {
		return parent.addNewExtendedAttributes();
	}

	/**
	 * Creates one ad hoc ActivitySet per ad hoc sub-process, using the sub-process's random id, so
	 * the matching activity's BlockActivity in createActivities points at it. The sets are left
	 * with empty child containers.
	 */
	private ActivitySetsDocument.ActivitySets createActivitySets(ProcessType parent, BpmnProcessWrapper process) {

		ActivitySets activitySets = parent.addNewActivitySets();

		for (BpmnSubProcess subProcess : process.getBpmnSubProcesses()) {
			if (subProcess.getType() == ProcessStateBpmnType.SUBPROCESS_ADHOC.getId()) {
				ActivitySet activitySet = activitySets.addNewActivitySet();
				// This id comes from idMap for the sub-process, the same source createActivities
				// uses when it renames the sub-process activity.
				activitySet.setId(process.getIdMap().get(subProcess.getId()));
				activitySet.setAdHoc(true);
				activitySet.setName(subProcess.getName());
				activitySet.addNewAssociations();
				activitySet.addNewArtifacts();
				activitySet.addNewActivities();
				activitySet.addNewTransitions();
			}
		}

		return activitySets;
	}

	/**
	 * Emits one activity per start event, non-boundary intermediate event, end event, task,
	 * gateway and sub-process found by getAllElements, then appends the boundary events. Each
	 * activity is created under its model id, given geometry by that id, and only then renamed to
	 * its random id.
	 */
	private ActivitiesDocument.Activities createActivities(ProcessType parent, BpmnProcessWrapper process) {

		ActivitiesDocument.Activities activities = parent.addNewActivities();
		Activity activity = null;

		for (BaseElement baseElement : process.getAllElements()) {
			// Reset on each pass so that an element of another type, for which no builder runs, is
			// not post-processed with the previous activity.
			activity = null;

			if (baseElement instanceof BpmnStartEvent) {
				activity = getActivityFromBpmnStartEvent(activities, (BpmnStartEvent) baseElement);
			} else if (baseElement instanceof BpmnIntermediateEvent) {
				// Boundary events are skipped here and emitted by the second loop, which also sets
				// their target task.
				if (process.getBoundaryEventsMap().containsKey(baseElement.getId())) {
					continue;
				}
				activity = getActivityFromBpmnIntermediateEvent(activities, (BpmnIntermediateEvent) baseElement, process);
			} else if (baseElement instanceof BpmnEndEvent) {
				activity = getActivityFromBpmnEndEvent(activities, (BpmnEndEvent) baseElement);
			} else if (baseElement instanceof BpmnTask) {
				activity = getActivityFromBpmnTask(activities, (BpmnTask) baseElement);
			} else if (baseElement instanceof BpmnGateway) {
				activity = getActivityFromBpmnGateway(activities, (BpmnGateway) baseElement, process);
			} else if (baseElement instanceof BpmnSubProcess) {
				activity = getActivityFromBpmnSubProcess(activities, (BpmnSubProcess) baseElement);
			}

			if (activity != null) {
				// The lookup uses the model id still on the activity; after the next line it would
				// miss.
				getNodeGrapficInfoFromGI(activity.addNewNodeGraphicsInfos(), process.getGraphicInfoMap().get(activity.getId()));
				activity.setId(process.getIdMap().get(baseElement.getId()));
				if (baseElement instanceof BpmnCommon) {
					// Appends the element's own extended fields after the WELRELIA_ attributes
					// written by the builder.
					getExtendedAttributesFromBpmnElements(activity.getExtendedAttributes(), ((BpmnCommon) baseElement).getExtendedFields());
					// The renamed id equals the ActivitySet id set in createActivitySets, because
					// both come from idMap for the same sub-process.
					if (((BpmnCommon) baseElement).getType() == ProcessStateBpmnType.SUBPROCESS_ADHOC.getId()) {
						activity.addNewBlockActivity2().setActivitySetId(activity.getId());
					}
				}
			}
		}

		for (BpmnIntermediateEvent boundaryEvent : process.getBpmnBoundaryEvents()) {
			activity = getActivityFromBpmnIntermediateEvent(activities, boundaryEvent, process);
			if (activity != null) {
				String targetId = process.getBoundaryEventsMap().get(boundaryEvent.getId());
				// The target is the task's random id, found through the task's model id recorded
				// in boundaryEventsMap.
				activity.getEvent().getIntermediateEvent().setTarget(process.getIdMap().get(targetId));
				getNodeGrapficInfoFromGI(activity.addNewNodeGraphicsInfos(), process.getGraphicInfoMap().get(activity.getId()));
				activity.setId(process.getIdMap().get(boundaryEvent.getId()));
			}
		}

		return activities;
	}

	/**
	 * Adds one DataObject per document, with its geometry read by model id before the id is
	 * replaced.
	 */
	private DataObjectsDocument.DataObjects createDataObjects(ProcessType parent, BpmnProcessWrapper process) {

		DataObjectsDocument.DataObjects dataObjects = parent.addNewDataObjects();

		for (BpmnDocument bpmnDocument : process.getBpmnDocuments()) {
			DataObject dataObject = getDataObjectFromBpmnDocumentation(dataObjects, bpmnDocument);
			getNodeGrapficInfoFromGI(dataObject.addNewNodeGraphicsInfos(), process.getGraphicInfoMap().get(dataObject.getId()));
			dataObject.setId(process.getIdMap().get(bpmnDocument.getId()));
		}

		return dataObjects;
	}

	/**
	 * Adds one DataStoreReference per database, linking it to the package-level DataStore built in
	 * createDataStores.
	 */
	private DataStoreReferencesDocument.DataStoreReferences createDataStoreReferences(ProcessType parent, BpmnProcessWrapper process) {
		DataStoreReferences dsRefs = parent.addNewDataStoreReferences();

		for (BpmnDatabase bpmnDatabase : process.getBpmnDatabases()) {
			DataStoreReference dsRef = getDataStoreReferenceFromBpmnDatabase(dsRefs, bpmnDatabase);
			// getDataStoreRef still returns the model id set by the builder, so the geometry
			// lookup must run before the next line rewrites the reference.
			getNodeGrapficInfoFromGI(dsRef.addNewNodeGraphicsInfos(), process.getGraphicInfoMap().get(dsRef.getDataStoreRef()));
			// The reference now holds the same random id that createDataStores gave the DataStore.
			dsRef.setDataStoreRef(process.getIdMap().get(bpmnDatabase.getId()));
			// The reference's own id comes from dataStoreIdMap. getAssociationFromSequenceFlow
			// uses that same id as the source of associations that start at a database.
			dsRef.setId(process.getDataStoreIdMap().get(bpmnDatabase.getId()));
		}

		return dsRefs;
	}

	/**
	 * Adds one Transition per flow whose source is not a database, document or annotation.
	 */
	private TransitionsDocument.Transitions createTransitions(ProcessType parent, BpmnProcessWrapper process) {
		Transitions transitions = parent.addNewTransitions();

		for (SequenceFlow sequenceFlow : process.getBpmnSequenceFlows()) {
			if (!(sequenceFlow.getSourceRef() instanceof BpmnDatabase) && !(sequenceFlow.getSourceRef() instanceof BpmnDocument)
					&& !(sequenceFlow.getSourceRef() instanceof BpmnAnnotation)) {
				Transition transition = getTransitionFromSequenceFlow(transitions, sequenceFlow, process);
				createConnectorGraphicInfo(transition.addNewConnectorGraphicsInfos(), process, sequenceFlow);
			}
		}

		return transitions;
	}

	/**
	 * Adds one ConnectorGraphicsInfo whose coordinates are the source attachment point, each bend
	 * point in order, and the target attachment point. Without bends, the attachment points are
	 * chosen by comparing the two boxes. If either end has no geometry, the element is left
	 * without coordinates.
	 */
	private ConnectorGraphicsInfoDocument.ConnectorGraphicsInfo createConnectorGraphicInfo(ConnectorGraphicsInfos parent, BpmnProcessWrapper process,
			SequenceFlow flow) {
		ConnectorGraphicsInfo cgi = parent.addNewConnectorGraphicsInfo();

		GraphicInfo sourceGI = process.getGraphicInfoMap().get(flow.getSourceRef().getId());
		GraphicInfo targetGI = process.getGraphicInfoMap().get(flow.getTargetRef().getId());
		Point[] bends = process.getBendMap().get(flow.getId());

		// Geometry is looked up by model ids, which is why this method takes the model's
		// SequenceFlow rather than the exported element.
		if ((sourceGI != null) && (targetGI != null)) {
			int endSourceX = sourceGI.x + sourceGI.width;
			int endSourceY = sourceGI.y + sourceGI.height;
			int endTargetX = targetGI.x + targetGI.width;
			int endTargetY = targetGI.y + targetGI.height;

			// With bends, each end attaches on the side facing its adjacent bend: the left edge if
			// the bend lies left of the box, the centre if it lies strictly inside the box's span,
			// and the right edge otherwise. Example: source at x 100, width 80; a first bend at x
			// 250 gives 180, and one at x 140 gives 140. Comparisons are strict, so a bend exactly
			// at x 100 takes the right-edge branch.
			if (bends != null && bends.length > 0) {

				Point initBend = bends[0];
				Point finalBend = bends[bends.length - 1];

				CoordinatesDocument.Coordinates sourceCoords = cgi.addNewCoordinates();
				if (initBend.getX() < sourceGI.x) {
					sourceCoords.setXCoordinate(sourceGI.x);
				} else if (initBend.getX() > sourceGI.x && initBend.getX() < endSourceX) {
					sourceCoords.setXCoordinate(sourceGI.x + sourceGI.width / 2);
				} else {
					sourceCoords.setXCoordinate(endSourceX);
				}
				if (initBend.getY() < sourceGI.y) {
					sourceCoords.setYCoordinate(sourceGI.y);
				} else if (initBend.getY() > sourceGI.y && initBend.getY() < endSourceY) {
					sourceCoords.setYCoordinate(sourceGI.y + sourceGI.height / 2);
				} else {
					sourceCoords.setYCoordinate(endSourceY);
				}

				// Bend points are copied unchanged and in their stored order between the two
				// attachment points.
				for (Point point : bends) {
					CoordinatesDocument.Coordinates bendCoords = cgi.addNewCoordinates();
					bendCoords.setXCoordinate(point.getX());
					bendCoords.setYCoordinate(point.getY());
				}

				CoordinatesDocument.Coordinates targetCoords = cgi.addNewCoordinates();
				if (finalBend.getX() < targetGI.x) {
					targetCoords.setXCoordinate(targetGI.x);
				} else if (finalBend.getX() > targetGI.x && finalBend.getX() < endTargetX) {
					targetCoords.setXCoordinate(targetGI.x + targetGI.width / 2);
				} else {
					targetCoords.setXCoordinate(endTargetX);
				}
				if (finalBend.getY() < targetGI.y) {
					targetCoords.setYCoordinate(targetGI.y);
				} else if (finalBend.getY() > targetGI.y && finalBend.getY() < endTargetY) {
					targetCoords.setYCoordinate(targetGI.y + targetGI.height / 2);
				} else {
					targetCoords.setYCoordinate(endTargetY);
				}
			} else {
				CoordinatesDocument.Coordinates sourceCoords = cgi.addNewCoordinates();
				CoordinatesDocument.Coordinates targetCoords = cgi.addNewCoordinates();

				// Without bends, the source x is its right edge when the target starts right of
				// it, its centre when the target starts inside its span, and otherwise its left
				// edge. Example: source (100, 100, 80x60) and target (300, 110, 80x60): 300 > 180,
				// so the source x is 180.
				if (targetGI.x > endSourceX) {
					sourceCoords.setXCoordinate(endSourceX);
				} else if (targetGI.x > sourceGI.x && targetGI.x < endSourceX) {
					sourceCoords.setXCoordinate(sourceGI.x + sourceGI.width / 2);
				} else {
					sourceCoords.setXCoordinate(sourceGI.x);
				}

				// In the same example, the source bottom 160 is not above the target top 110, and
				// the boxes overlap vertically (160 > 110 and 100 < 170), so the source y is the
				// centre, 130.
				if (endSourceY < targetGI.y) {
					sourceCoords.setYCoordinate(endSourceY);
				} else if ((endSourceY > targetGI.y) && (sourceGI.y < endTargetY)) {
					sourceCoords.setYCoordinate(sourceGI.y + sourceGI.height / 2);
				} else {
					sourceCoords.setYCoordinate(sourceGI.y);
				}

				// In the same example, the source left edge 100 is neither right of 380 nor inside
				// 300 to 380, so the target x is its left edge, 300.
				if (sourceGI.x > endTargetX) {
					targetCoords.setXCoordinate(endTargetX);
				} else if (sourceGI.x > targetGI.x && sourceGI.x < endTargetX) {
					targetCoords.setXCoordinate(targetGI.x + targetGI.width / 2);
				} else {
					targetCoords.setXCoordinate(targetGI.x);
				}

				// In the same example, 170 > 100 and 110 < 160, so the target y is its centre,
				// 140, and the connector runs from (180, 130) to (300, 140).
				if (endTargetY < sourceGI.y) {
					targetCoords.setYCoordinate(endTargetY);
				} else if ((endTargetY > sourceGI.y) && (targetGI.y < endSourceY)) {
					targetCoords.setYCoordinate(targetGI.y + targetGI.height / 2);
				} else {
					targetCoords.setYCoordinate(targetGI.y);
				}
			}
		}

		return cgi;
	}

	/**
	 * Fills the WorkflowProcess with the model process id and a name, then adds the header,
	 * activity sets, activities, data objects, data store references and transitions, and finally
	 * the process-level extended attributes.
	 */
	private ProcessType getProcessTypeFromBpmnProcess(WorkflowProcesses parent, BpmnProcessWrapper process) {

		ProcessType processType = parent.addNewWorkflowProcess();
		processType.setId(process.getBpmnProcess().getId());

		// The main process takes its name from the diagram's file through ProcessUtil; only a
		// sub-process wrapper uses the model name.
		String processName = process.isSubProcess() ? process.getBpmnProcess().getName() : ProcessUtil.getFileName(this.diagram);

		processType.setName(processName);

		ProcessHeader ph = processType.addNewProcessHeader();
		ph.addNewCreated().setStringValue(Calendar.getInstance().getTime().toString());

		processType.addNewRedefinableHeader();

		// Activity sets are created from the same sub-process ids that createActivities later uses
		// for its BlockActivity references.
		createActivitySets(processType, process);

		processType.addNewDataInputOutputs();

		createActivities(processType, process);

		createDataObjects(processType, process);

		createDataStoreReferences(processType, process);

		createTransitions(processType, process);

		// The optional WELRELIA_ attributes are written only for non-null values, followed by the
		// process's extended fields in their own order.
		ExtendedAttributes extAttrs = processType.addNewExtendedAttributes();

		if (process.getBpmnProcess().getCategory() != null) {
			ExtendedAttribute category = extAttrs.addNewExtendedAttribute();
			category.setName("WELRELIA_category");
			category.setValue(process.getBpmnProcess().getCategory());
		}

		if (process.getBpmnProcess().getCardIndex() != null) {
			ExtendedAttribute cardIndex = extAttrs.addNewExtendedAttribute();
			cardIndex.setName("WELRELIA_cardIndex");
			cardIndex.setValue(process.getBpmnProcess().getCardIndex());
		}

		if (process.getBpmnProcess().getFormSource() != null) {
			ExtendedAttribute formSource = extAttrs.addNewExtendedAttribute();
			formSource.setName("WELRELIA_formSource");
			formSource.setValue(process.getBpmnProcess().getFormSource());
		}

		getExtendedAttributesFromBpmnElements(extAttrs, process.getBpmnProcess().getExtendedFields());

		return processType;
	}

	/**
	 * Creates an event activity whose trigger follows the start event type, records type-specific
	 * data as WELRELIA_ extended attributes, and attaches performers. Types not matched below,
	 * such as the normal start event, get trigger NONE.
	 */
	private ActivityDocument.Activity getActivityFromBpmnStartEvent(Activities parent, BpmnStartEvent bpmnStartEvent) {
		ActivityDocument.Activity activity = parent.addNewActivity();
		activity.setId(bpmnStartEvent.getId());
		activity.setName(bpmnStartEvent.getName());

		EventDocument.Event event = activity.addNewEvent();
		StartEventDocument.StartEvent startEvent = event.addNewStartEvent();

		ExtendedAttributes extAttrs = activity.addNewExtendedAttributes();

		// For a conditional start, the script named by the trigger is read from the project and
		// written as the text of a javascript expression. A read failure is printed and leaves the
		// trigger without an expression.
		if (bpmnStartEvent.getType() == ProcessStateBpmnType.START_EVENT_CONDITIONAL.getId()) {
			startEvent.setTrigger(StartEventDocument.StartEvent.Trigger.CONDITIONAL);
			TriggerConditionalDocument.TriggerConditional triggerConditional = startEvent.addNewTriggerConditional();
			if ((bpmnStartEvent.getTrigger() != null) && (bpmnStartEvent.getTrigger().getScriptCondition() != null)) {
				try {
					String scriptContents = getScriptContents(bpmnStartEvent.getTrigger().getScriptCondition());
					ExpressionType expression = triggerConditional.addNewExpression();
					expression.setScriptType("javascript");
					// The script is added as a DOM text node, so it is serialized as escaped
					// element content.
					Node expressionNode = expression.getDomNode().getOwnerDocument().createTextNode(scriptContents);
					expression.getDomNode().appendChild(expressionNode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (bpmnStartEvent.getType() == ProcessStateBpmnType.START_EVENT_MESSAGE.getId()) {
			startEvent.setTrigger(StartEventDocument.StartEvent.Trigger.MESSAGE);
			TriggerResultMessage triggerMessage = startEvent.addNewTriggerResultMessage();
			triggerMessage.setCatchThrow(TriggerResultMessage.CatchThrow.CATCH);
			// Message start events are marked CATCH; the message details go only into the
			// WELRELIA_messageData attribute.
			if (bpmnStartEvent.getMessageData() != null) {
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute messageData = extAttrs.addNewExtendedAttribute();
				messageData.setName("WELRELIA_messageData");
				messageData.setValue(bpmnStartEvent.getMessageDataString());
			}
		} else if (bpmnStartEvent.getType() == ProcessStateBpmnType.START_EVENT_SIGNAL.getId()) {
			startEvent.setTrigger(StartEventDocument.StartEvent.Trigger.SIGNAL);
			startEvent.addNewTriggerResultSignal();
			org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute signalId = extAttrs.addNewExtendedAttribute();
			signalId.setName("WELRELIA_signalId");
			// For signal starts, the signal id is always written, in its string form.
			signalId.setValue(String.valueOf(bpmnStartEvent.getSignalId()));
		} else if (bpmnStartEvent.getType() == ProcessStateBpmnType.START_EVENT_TIMER.getId()) {
			startEvent.setTrigger(StartEventDocument.StartEvent.Trigger.TIMER);
			startEvent.addNewTriggerTimer();
		} else if ((bpmnStartEvent.getType() == ProcessStateBpmnType.START_EVENT_MULTIPLE.getId())
				|| (bpmnStartEvent.getType() == ProcessStateBpmnType.START_EVENT_PARALLEL_MULTIPLE.getId())) {
			if (bpmnStartEvent.getType() == ProcessStateBpmnType.START_EVENT_MULTIPLE.getId()) {
				startEvent.setTrigger(StartEventDocument.StartEvent.Trigger.MULTIPLE);
			} else {
				startEvent.setTrigger(StartEventDocument.StartEvent.Trigger.PARALLEL_MULTIPLE);
			}
			// One message or signal trigger is added per matching condition, while script
			// conditions add a WELRELIA_scriptContents attribute instead. The WELRELIA_conditions
			// attribute is created before the loop and filled after it, so it appears before any
			// script attributes.
			TriggerMultipleDocument.TriggerMultiple multiple = startEvent.addNewTriggerMultiple();
			if (bpmnStartEvent.getConditions() != null) {
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute conditions = extAttrs.addNewExtendedAttribute();
				conditions.setName("WELRELIA_conditions");
				for (IBpmnCondition condition : bpmnStartEvent.getConditions()) {
					if (condition instanceof BpmnMessageData) {
						multiple.addNewTriggerResultMessage();
					} else if (condition instanceof BpmnSignalData) {
						multiple.addNewTriggerResultSignal();
					} else if (condition instanceof BpmnTriggerData) {
						if (((BpmnTriggerData) condition).getScriptCondition() != null) {
							try {
								String scriptContentsValue = getScriptContents(((BpmnTriggerData) condition).getScriptCondition());
								org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute scriptContents = extAttrs.addNewExtendedAttribute();
								scriptContents.setName("WELRELIA_scriptContents");
								scriptContents.setValue(scriptContentsValue);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				conditions.setValue(bpmnStartEvent.getConditionsString());
			}
		} else {
			startEvent.setTrigger(StartEventDocument.StartEvent.Trigger.NONE);
		}

		// Normal start events never get this attribute, even with a configuration, although
		// createParticipants still turns their initializer into a participant.
		if ((bpmnStartEvent.getType() != ProcessStateBpmnType.START_EVENT_NORMAL.getId()) && (bpmnStartEvent.getInitializerConfiguration() != null)) {
			org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute initializer = extAttrs.addNewExtendedAttribute();
			initializer.setName("WELRELIA_initializer");
			initializer.setValue(bpmnStartEvent.getInitializerConfigurationString());
		}

		// Any start event that has a trigger object also carries it in serialized form, whatever
		// its type.
		if (bpmnStartEvent.getTrigger() != null) {
			org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute trigger = extAttrs.addNewExtendedAttribute();
			trigger.setName("WELRELIA_trigger");
			trigger.setValue(bpmnStartEvent.getTriggerString());
		}

		// Must run while the activity still carries the model id, because taskPerformers pairs
		// model task ids with participant ids. It also depends on createParticipants having
		// already run, which createXPDLDocument does before createWorkflowProcesses.
		addPerformsToActivity(activity);

		return activity;
	}

	/**
	 * Follows the start-event pattern for intermediate events, with throw semantics for the
	 * sending types; no performers are attached. The process is passed in so link ids can be
	 * translated.
	 */
	private Activity getActivityFromBpmnIntermediateEvent(Activities parent, BpmnIntermediateEvent bpmnIntermediateEvent, BpmnProcessWrapper process) {
		ActivityDocument.Activity activity = parent.addNewActivity();
		activity.setId(bpmnIntermediateEvent.getId());
		activity.setName(bpmnIntermediateEvent.getName());

		EventDocument.Event event = activity.addNewEvent();
		IntermediateEventDocument.IntermediateEvent intermediateEvent = event.addNewIntermediateEvent();

		ExtendedAttributes extAttrs = activity.addNewExtendedAttributes();

		if (bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_COMPENSATE.getId()) {
			intermediateEvent.setTrigger(IntermediateEventDocument.IntermediateEvent.Trigger.COMPENSATION);
			intermediateEvent.addNewTriggerResultCompensation();
		} else if (bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId()) {
			intermediateEvent.setTrigger(IntermediateEventDocument.IntermediateEvent.Trigger.CONDITIONAL);
			TriggerConditionalDocument.TriggerConditional triggerConditional = intermediateEvent.addNewTriggerConditional();
			if ((bpmnIntermediateEvent.getTrigger() != null) && (bpmnIntermediateEvent.getTrigger().getScriptCondition() != null)) {
				try {
					String scriptContents = getScriptContents(bpmnIntermediateEvent.getTrigger().getScriptCondition());
					ExpressionType expression = triggerConditional.addNewExpression();
					expression.setScriptType("javascript");
					Node expressionNode = expression.getDomNode().getOwnerDocument().createTextNode(scriptContents);
					expression.getDomNode().appendChild(expressionNode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_ESCALATION.getId()) {
			intermediateEvent.setTrigger(IntermediateEventDocument.IntermediateEvent.Trigger.ESCALATION);
			intermediateEvent.addNewTriggerEscalation();
		} else if (bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK.getId()) {
			intermediateEvent.setTrigger(IntermediateEventDocument.IntermediateEvent.Trigger.LINK);
			TriggerResultLink triggerLink = intermediateEvent.addNewTriggerResultLink();
			// A sending link points at its partner through WELRELIA_linkId, translated to the
			// partner's random id. A link id that cannot be translated writes no attribute.
			triggerLink.setCatchThrow(TriggerResultLink.CatchThrow.THROW);
			if (bpmnIntermediateEvent.getLinkId() != null) {
				String linkIdValue = process.getIdMap().get(bpmnIntermediateEvent.getLinkId());
				if (linkIdValue != null) {
					org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute linkId = extAttrs.addNewExtendedAttribute();
					linkId.setName("WELRELIA_linkId");
					linkId.setValue(linkIdValue);
				}
			}
		} else if (bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId()) {
			intermediateEvent.setTrigger(IntermediateEventDocument.IntermediateEvent.Trigger.LINK);
			intermediateEvent.addNewTriggerResultLink();
		} else if (bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MESSAGE.getId()) {
			intermediateEvent.setTrigger(IntermediateEventDocument.IntermediateEvent.Trigger.MESSAGE);
			TriggerResultMessage triggerMessage = intermediateEvent.addNewTriggerResultMessage();
			triggerMessage.setCatchThrow(TriggerResultMessage.CatchThrow.THROW);
			// Each sending message event gets a Message element with a fresh random id, not shared
			// with any receiver.
			triggerMessage.addNewMessage().setId(getRandomId());
			if (bpmnIntermediateEvent.getMessageData() != null) {
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute messageData = extAttrs.addNewExtendedAttribute();
				messageData.setName("WELRELIA_messageData");
				messageData.setValue(bpmnIntermediateEvent.getMessageDataString());
			}
		} else if (bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MESSAGE_RECEIVE.getId()) {
			// Receiving message events get a message trigger with no catch/throw value and no
			// message data.
			intermediateEvent.setTrigger(IntermediateEventDocument.IntermediateEvent.Trigger.MESSAGE);
			intermediateEvent.addNewTriggerResultMessage();
		} else if ((bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId())
				|| (bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE.getId())) {

			// Only the plain multiple type gets this attribute; the parallel variant gets none.
			if (bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId()) {
				intermediateEvent.setTrigger(IntermediateEventDocument.IntermediateEvent.Trigger.MULTIPLE);
				// in case of "isThrow" on multiple intermediate thrown event
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute isThrow = extAttrs.addNewExtendedAttribute();
				isThrow.setName("WELRELIA_isThrow");
				isThrow.setValue(String.valueOf(true));
			} else {
				intermediateEvent.setTrigger(IntermediateEventDocument.IntermediateEvent.Trigger.PARALLEL_MULTIPLE);
			}
			TriggerIntermediateMultipleDocument.TriggerIntermediateMultiple multiple = intermediateEvent.addNewTriggerIntermediateMultiple();
			if (bpmnIntermediateEvent.getConditions() != null) {
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute conditions = extAttrs.addNewExtendedAttribute();
				conditions.setName("WELRELIA_conditions");
				for (IBpmnCondition condition : bpmnIntermediateEvent.getConditions()) {
					if (condition instanceof BpmnMessageData) {
						// Unlike in the start and end builders, the triggers of an intermediate
						// multiple event are marked THROW.
						multiple.addNewTriggerResultMessage().setCatchThrow(TriggerResultMessage.CatchThrow.THROW);
					} else if (condition instanceof BpmnSignalData) {
						multiple.addNewTriggerResultSignal().setCatchThrow(TriggerResultSignal.CatchThrow.THROW);
					} else if (condition instanceof BpmnTriggerData) {
						if (((BpmnTriggerData) condition).getScriptCondition() != null) {
							try {
								String scriptContentsValue = getScriptContents(((BpmnTriggerData) condition).getScriptCondition());
								org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute scriptContents = extAttrs.addNewExtendedAttribute();
								scriptContents.setName("WELRELIA_scriptContents");
								scriptContents.setValue(scriptContentsValue);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				conditions.setValue(bpmnIntermediateEvent.getConditionsString());
			}
		} else if ((bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL.getId())
				|| (bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL_RECEIVE.getId())) {
			intermediateEvent.setTrigger(IntermediateEventDocument.IntermediateEvent.Trigger.SIGNAL);
			TriggerResultSignal triggerResult = intermediateEvent.addNewTriggerResultSignal();
			// Only the sending signal type is marked THROW; the receiving type keeps no
			// catch/throw value.
			if (bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL.getId()) {
				triggerResult.setCatchThrow(TriggerResultSignal.CatchThrow.THROW);
			}
			org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute signalId = extAttrs.addNewExtendedAttribute();
			signalId.setName("WELRELIA_signalId");
			signalId.setValue(String.valueOf(bpmnIntermediateEvent.getSignalId()));
		} else if (bpmnIntermediateEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_TIMER.getId()) {
			intermediateEvent.setTrigger(IntermediateEventDocument.IntermediateEvent.Trigger.TIMER);
			intermediateEvent.addNewTriggerTimer();
		} else {
			intermediateEvent.setTrigger(IntermediateEventDocument.IntermediateEvent.Trigger.NONE);
		}

		// The serialized trigger is written for any intermediate event that has one.
		if (bpmnIntermediateEvent.getTrigger() != null) {
			org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute trigger = extAttrs.addNewExtendedAttribute();
			trigger.setName("WELRELIA_trigger");
			trigger.setValue(bpmnIntermediateEvent.getTriggerString());
		}

		return activity;
	}

	/**
	 * Maps each end event type to its XPDL result and adds the matching result element; unmatched
	 * types get NONE. End events get no performers.
	 */
	private Activity getActivityFromBpmnEndEvent(Activities parent, BpmnEndEvent bpmnEndEvent) {
		ActivityDocument.Activity activity = parent.addNewActivity();
		activity.setId(bpmnEndEvent.getId());
		activity.setName(bpmnEndEvent.getName());

		EventDocument.Event event = activity.addNewEvent();
		EndEventDocument.EndEvent endEvent = event.addNewEndEvent();

		ExtendedAttributes extAttrs = activity.addNewExtendedAttributes();

		if (bpmnEndEvent.getType() == ProcessStateBpmnType.END_EVENT_CANCEL.getId()) {
			endEvent.setResult(EndEventDocument.EndEvent.Result.CANCEL);
		} else if (bpmnEndEvent.getType() == ProcessStateBpmnType.END_EVENT_COMPENSATE.getId()) {
			endEvent.setResult(EndEventDocument.EndEvent.Result.COMPENSATION);
			TriggerResultCompensation triggerCompensation = endEvent.addNewTriggerResultCompensation();
			// Compensation end events are exported as not waiting for completion.
			triggerCompensation.setWaitForCompletion(false);
		} else if (bpmnEndEvent.getType() == ProcessStateBpmnType.END_EVENT_ERROR.getId()) {
			endEvent.setResult(EndEventDocument.EndEvent.Result.ERROR);
			endEvent.addNewResultError();
		} else if (bpmnEndEvent.getType() == ProcessStateBpmnType.END_EVENT_ESCALATION.getId()) {
			endEvent.setResult(EndEventDocument.EndEvent.Result.ESCALATION);
			endEvent.addNewTriggerEscalation();
		} else if (bpmnEndEvent.getType() == ProcessStateBpmnType.END_EVENT_MESSAGE.getId()) {
			endEvent.setResult(EndEventDocument.EndEvent.Result.MESSAGE);
			TriggerResultMessage triggerMessage = endEvent.addNewTriggerResultMessage();
			triggerMessage.setCatchThrow(TriggerResultMessage.CatchThrow.THROW);
			triggerMessage.addNewMessage().setId(getRandomId());
			if (bpmnEndEvent.getMessageData() != null) {
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute messageData = extAttrs.addNewExtendedAttribute();
				messageData.setName("WELRELIA_messageData");
				messageData.setValue(bpmnEndEvent.getMessageDataString());
			}
		} else if (bpmnEndEvent.getType() == ProcessStateBpmnType.END_EVENT_MULTIPLE.getId()) {
			endEvent.setResult(EndEventDocument.EndEvent.Result.MULTIPLE);
			ResultMultipleDocument.ResultMultiple multiple = endEvent.addNewResultMultiple();
			if (bpmnEndEvent.getConditions() != null) {
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute conditions = extAttrs.addNewExtendedAttribute();
				conditions.setName("WELRELIA_conditions");
				for (IBpmnCondition condition : bpmnEndEvent.getConditions()) {
					if (condition instanceof BpmnMessageData) {
						multiple.addNewTriggerResultMessage();
					} else if (condition instanceof BpmnSignalData) {
						multiple.addNewTriggerResultSignal();
					} else if (condition instanceof BpmnTriggerData) {
						if (((BpmnTriggerData) condition).getScriptCondition() != null) {
							try {
								String scriptContentsValue = getScriptContents(((BpmnTriggerData) condition).getScriptCondition());
								org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute scriptContents = extAttrs.addNewExtendedAttribute();
								scriptContents.setName("WELRELIA_scriptContents");
								scriptContents.setValue(scriptContentsValue);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				conditions.setValue(bpmnEndEvent.getConditionsString());
			}
		} else if (bpmnEndEvent.getType() == ProcessStateBpmnType.END_EVENT_SIGNAL.getId()) {
			endEvent.setResult(EndEventDocument.EndEvent.Result.SIGNAL);
			TriggerResultSignal triggerSignal = endEvent.addNewTriggerResultSignal();
			triggerSignal.setCatchThrow(TriggerResultSignal.CatchThrow.THROW);
			org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute signalId = extAttrs.addNewExtendedAttribute();
			signalId.setName("WELRELIA_signalId");
			signalId.setValue(String.valueOf(bpmnEndEvent.getSignalId()));
		} else if (bpmnEndEvent.getType() == ProcessStateBpmnType.END_EVENT_TERMINATE.getId()) {
			endEvent.setResult(EndEventDocument.EndEvent.Result.TERMINATE);
		} else {
			endEvent.setResult(EndEventDocument.EndEvent.Result.NONE);
		}

		return activity;
	}

	/**
	 * Chooses the task implementation element by task type and adds script, service and message
	 * data as WELRELIA_ attributes. It then sets the loop kind and attaches performers while the
	 * activity still has its model id.
	 */
	private Activity getActivityFromBpmnTask(Activities parent, BpmnTask bpmnTask) {
		ActivityDocument.Activity activity = parent.addNewActivity();
		activity.setId(bpmnTask.getId());
		activity.setName(bpmnTask.getName());

		ImplementationDocument.Implementation implementation = activity.addNewImplementation();
		TaskDocument.Task task = implementation.addNewTask();

		ExtendedAttributes extAttrs = activity.addNewExtendedAttributes();

		// Business-rule and service tasks share the service name and script handling, including
		// reading the script file into WELRELIA_scriptContents. A read failure keeps the file-name
		// attribute already added.
		if ((bpmnTask.getType() == ProcessStateBpmnType.TASK_BUSINESS_RULE.getId()) || (bpmnTask.getType() == ProcessStateBpmnType.TASK_SERVICE.getId())) {
			if (bpmnTask.getType() == ProcessStateBpmnType.TASK_BUSINESS_RULE.getId()) {
				task.addNewTaskBusinessRule();
			} else {
				task.addNewTaskService();
			}
			if (bpmnTask.getServiceName() != null) {
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute serviceName = extAttrs.addNewExtendedAttribute();
				serviceName.setName("WELRELIA_serviceName");
				serviceName.setValue(bpmnTask.getServiceName());
			}
			if (bpmnTask.getScriptFileName() != null) {
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute scriptFileName = extAttrs.addNewExtendedAttribute();
				scriptFileName.setName("WELRELIA_scriptFileName");
				scriptFileName.setValue(bpmnTask.getScriptFileName());
				try {
					String scriptContentsValue = getScriptContents(bpmnTask.getScriptFileName());
					org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute scriptContents = extAttrs.addNewExtendedAttribute();
					scriptContents.setName("WELRELIA_scriptContents");
					scriptContents.setValue(scriptContentsValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (bpmnTask.getType() == ProcessStateBpmnType.TASK_MAIL.getId()) {
			task.addNewTaskSend();
			if (bpmnTask.getMessageData() != null) {
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute messageData = extAttrs.addNewExtendedAttribute();
				messageData.setName("WELRELIA_messageData");
				messageData.setValue(bpmnTask.getMessageDataString());
			}
		} else if (bpmnTask.getType() == ProcessStateBpmnType.TASK_MANUAL.getId()) {
			task.addNewTaskManual();
		} else if (bpmnTask.getType() == ProcessStateBpmnType.TASK_SCRIPT.getId()) {
			// A script task always gets a Script expression. It is filled with the file contents
			// and given the javascript type only when a file name is set.
			TaskScriptDocument.TaskScript taskScript = task.addNewTaskScript();
			ExpressionType script = taskScript.addNewScript();
			if (bpmnTask.getScriptFileName() != null) {
				script.setScriptType("javascript");
				try {
					String scriptContents = getScriptContents(bpmnTask.getScriptFileName());
					Node contentsNode = script.getDomNode().getOwnerDocument().createTextNode(scriptContents);
					script.getDomNode().appendChild(contentsNode);
				} catch (Exception e) {
					e.printStackTrace();
				}
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute scriptFileName = extAttrs.addNewExtendedAttribute();
				scriptFileName.setName("WELRELIA_scriptFileName");
				scriptFileName.setValue(bpmnTask.getScriptFileName());
			}
		} else if (bpmnTask.getType() == ProcessStateBpmnType.TASK_USER.getId()) {
			task.addNewTaskUser();
		}

		// Tasks with any other loop type get no Loop element.
		if (bpmnTask.getLoopType() == ProcessStateBpmnType.LOOP_DEFAULT.getId()) {
			Loop loop = activity.addNewLoop();
			loop.addNewLoopStandard();
		} else if (bpmnTask.getLoopType() == ProcessStateBpmnType.LOOP_MULTI_THREAD.getId()) {
			Loop loop = activity.addNewLoop();
			LoopMultiInstanceDocument.LoopMultiInstance multiInstance = loop.addNewLoopMultiInstance();
			multiInstance.setMIOrdering(LoopMultiInstance.MIOrdering.SEQUENTIAL);
		}

		// Relies on the model id still being set on the activity; see addPerformsToActivity.
		addPerformsToActivity(activity);

		return activity;
	}

	/**
	 * Sets the Route's gateway or exclusive type according to the gateway kind. For the kinds that
	 * carry conditions, it stores those conditions with their target tasks rewritten to exported
	 * ids.
	 */
	private Activity getActivityFromBpmnGateway(Activities parent, BpmnGateway bpmnGateway, BpmnProcessWrapper process) {
		ActivityDocument.Activity activity = parent.addNewActivity();
		activity.setId(bpmnGateway.getId());
		activity.setName(bpmnGateway.getName());

		RouteDocument.Route route = activity.addNewRoute();

		ExtendedAttributes extAttrs = activity.addNewExtendedAttributes();

		// A complex gateway stores its script contents and file name; a failed read still records
		// the file name.
		if (bpmnGateway.getType() == ProcessStateBpmnType.GATEWAY_COMPLEX.getId()) {
			route.setGatewayType(RouteDocument.Route.GatewayType.COMPLEX);
			if (bpmnGateway.getScriptFileName() != null) {
				try {
					String scriptContentsValue = getScriptContents(bpmnGateway.getScriptFileName());
					org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute scriptContents = extAttrs.addNewExtendedAttribute();
					scriptContents.setName("WELRELIA_scriptContents");
					scriptContents.setValue(scriptContentsValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute scriptFileName = extAttrs.addNewExtendedAttribute();
				scriptFileName.setName("WELRELIA_scriptFileName");
				scriptFileName.setValue(bpmnGateway.getScriptFileName());
			}
		} else if (bpmnGateway.getType() == ProcessStateBpmnType.GATEWAY_EVENT.getId()) {
			// Event-based gateways set ExclusiveType rather than GatewayType, and the
			// instantiating variant also sets Instantiate.
			route.setExclusiveType(RouteDocument.Route.ExclusiveType.EVENT);
		} else if (bpmnGateway.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT.getId()) {
			route.setExclusiveType(RouteDocument.Route.ExclusiveType.EVENT);
			route.setInstantiate(true);
		} else if (bpmnGateway.getType() == ProcessStateBpmnType.GATEWAY_INCLUSIVE.getId()) {
			route.setGatewayType(RouteDocument.Route.GatewayType.INCLUSIVE);
		} else if (bpmnGateway.getType() == ProcessStateBpmnType.GATEWAY_PARALLEL.getId()) {
			route.setGatewayType(RouteDocument.Route.GatewayType.PARALLEL);
		} else if (bpmnGateway.getType() == ProcessStateBpmnType.GATEWAY_PARALLEL_EVENT.getId()) {
			route.setGatewayType(RouteDocument.Route.GatewayType.PARALLEL);
			route.setInstantiate(true);
			route.setParallelEventBased(true);
		}

		// Plain exclusive gateways match no branch above, so their Route has neither type
		// attribute, but their conditions are still exported here.
		if ((bpmnGateway.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getId()) || (bpmnGateway.getType() == ProcessStateBpmnType.GATEWAY_INCLUSIVE.getId())
				|| (bpmnGateway.getType() == ProcessStateBpmnType.GATEWAY_EXCLUSIVE_EVENT.getId())) {
			List<Condition> gatewayConditions = bpmnGateway.getCondition();
			if (gatewayConditions != null) {
				List<Condition> newConditions = new ArrayList<Condition>();
				for (Condition cond : gatewayConditions) {
					// copy of the condition with the target task pointing to its exported id
					Condition newCondition = new ConditionImpl();
					newCondition.setExpression(cond.getExpression());
					newCondition.setMecanismoAtribuicaoConfiguracaoString(cond.getMecanismoAtribuicaoConfiguracaoString());
					newCondition.setMechanism(cond.getMechanism());
					newCondition.setOrder(cond.getOrder());
					// Targets are translated through idMap, so they name the exported activity
					// ids; a target without a mapping gets null.
					newCondition.setTargetTask(process.getIdMap().get(cond.getTargetTask()));

					newConditions.add(newCondition);
				}
				org.wfmc.x2009.xpdl22.ExtendedAttributeDocument.ExtendedAttribute conditions = extAttrs.addNewExtendedAttribute();
				conditions.setName("WELRELIA_conditions");
				// The list of copies is serialized by ToXMLSerializer into a single attribute
				// value, and the model's own conditions are left unchanged.
				conditions.setValue(ToXMLSerializer.encode(newConditions));
			}
		}

		return activity;
	}

	/**
	 * Normal sub-processes reference their process through a SubFlow. Ad hoc sub-processes carry
	 * instructions and performers, and createActivities links them to their ActivitySet. Other
	 * types get neither.
	 */
	private Activity getActivityFromBpmnSubProcess(Activities parent, BpmnSubProcess bpmnSubProcess) {
		ActivityDocument.Activity activity = parent.addNewActivity();
		activity.setId(bpmnSubProcess.getId());
		activity.setName(bpmnSubProcess.getName());

		if (bpmnSubProcess.getType() == ProcessStateBpmnType.SUBPROCESS_NORMAL.getId()) {
			ImplementationDocument.Implementation implementation = activity.addNewImplementation();
			SubFlowDocument.SubFlow subflow = implementation.addNewSubFlow();
			subflow.setId(bpmnSubProcess.getProcess());
		} else if (bpmnSubProcess.getType() == ProcessStateBpmnType.SUBPROCESS_ADHOC.getId()) {
			DescriptionDocument.Description description = activity.addNewDescription();
			description.setStringValue(bpmnSubProcess.getInstructions());
			addPerformsToActivity(activity);
		}

		// Created unconditionally, so createActivities has an ExtendedAttributes element to append
		// the sub-process's extended fields to.
		activity.addNewExtendedAttributes();

		if (bpmnSubProcess.getLoopType() == ProcessStateBpmnType.LOOP_DEFAULT.getId()) {
			Loop loop = activity.addNewLoop();
			loop.addNewLoopStandard();
		} else if (bpmnSubProcess.getLoopType() == ProcessStateBpmnType.LOOP_MULTI_THREAD.getId()) {
			Loop loop = activity.addNewLoop();
			LoopMultiInstanceDocument.LoopMultiInstance loopMultiInstance = loop.addNewLoopMultiInstance();
			loopMultiInstance.setMIOrdering(LoopMultiInstance.MIOrdering.SEQUENTIAL);
		}

		return activity;
	}

	/**
	 * Builds a Transition with a random id, from and to ids translated through idMap, and a
	 * condition keyed by the flow's numeric type. Type 1 gives OTHERWISE, type 2 gives CONDITION,
	 * and any other value leaves the Condition element without a type.
	 */
	private Transition getTransitionFromSequenceFlow(Transitions parent, SequenceFlow sequenceFlow, BpmnProcessWrapper process) {
		Transition transition = parent.addNewTransition();
		transition.addNewCondition();
		transition.addNewExtendedAttributes();
		transition.setId(process.getIdMap().get(sequenceFlow.getId()));
		transition.setName(sequenceFlow.getName());
		transition.setFrom(process.getIdMap().get(sequenceFlow.getSourceRef().getId()));
		transition.setTo(process.getIdMap().get(sequenceFlow.getTargetRef().getId()));
		if (sequenceFlow.getType() == 1) {
			transition.getCondition().setType(ConditionDocument.Condition.Type.OTHERWISE);
		} else if (sequenceFlow.getType() == 2) {
			transition.getCondition().setType(ConditionDocument.Condition.Type.CONDITION);
			// A blank or missing expression leaves a CONDITION with no expression.
			if ((sequenceFlow.getExpression() != null) && (!sequenceFlow.getExpression().trim().isEmpty())) {
				ExpressionType expression = transition.getCondition().addNewExpression();
				expression.setScriptType("javascript");
				Node expressionNode = expression.getDomNode().getOwnerDocument().createTextNode(sequenceFlow.getExpression());
				expression.getDomNode().appendChild(expressionNode);
			}
		}

		return transition;
	}

	/**
	 * Association ids and targets come from idMap. A database source uses dataStoreIdMap instead,
	 * so the association starts at the DataStoreReference inside the process.
	 */
	private Association getAssociationFromSequenceFlow(Associations parent, SequenceFlow sequenceFlow, BpmnProcessWrapper process) {
		Association association = parent.addNewAssociation();
		association.setId(process.getIdMap().get(sequenceFlow.getId()));
		association.setName(sequenceFlow.getName());
		if (sequenceFlow.getSourceRef() instanceof BpmnDatabase) {
			association.setSource(process.getDataStoreIdMap().get(sequenceFlow.getSourceRef().getId()));
		} else {
			association.setSource(process.getIdMap().get(sequenceFlow.getSourceRef().getId()));
		}
		association.setTarget(process.getIdMap().get(sequenceFlow.getTargetRef().getId()));

		return association;
	}

	/**
	 * Pools keep their model ids and are always marked boundary-visible.
	 */
	private Pool getPoolFromBpmnPool(Pools parent, BpmnPool bpmnPool) {
		Pool pool = parent.addNewPool();
		pool.setId(bpmnPool.getId());
		pool.setName(bpmnPool.getName());
		pool.setBoundaryVisible(true);
		return pool;
	}

	/**
	 * Lanes keep their model ids, matching the parent-pool ids set in createLanes.
	 */
	private Lane getLaneFromBpmnSwimlane(Lanes parent, BpmnSwimLane bpmnSwimlane) {
		Lane lane = parent.addNewLane();
		lane.setId(bpmnSwimlane.getId());
		lane.setName(bpmnSwimlane.getName());
		return lane;
	}

	/**
	 * Group artifacts carry both the artifact id and an inner Group element, both set to the model
	 * id; createArtifacts does not remap them.
	 */
	private Artifact getArtifactFromBpmnGroup(Artifacts parent, BpmnGroup bpmnGroup) {
		Artifact artifact = parent.addNewArtifact();
		artifact.setId(bpmnGroup.getId());
		artifact.setName(bpmnGroup.getName());
		artifact.setArtifactType(Artifact.ArtifactType.GROUP);
		GroupDocument.Group group = artifact.addNewGroup();
		group.setId(bpmnGroup.getId());
		group.setName(bpmnGroup.getName());
		return artifact;
	}

	/**
	 * The annotation's name becomes the artifact's text. The id set here is temporary and is
	 * replaced in createArtifacts.
	 */
	private Artifact getArtifactFromBpmnAnnotation(Artifacts parent, BpmnAnnotation bpmnAnnotation) {
		Artifact artifact = parent.addNewArtifact();
		artifact.setId(bpmnAnnotation.getId());
		artifact.setTextAnnotation(bpmnAnnotation.getName());
		artifact.setArtifactType(Artifact.ArtifactType.ANNOTATION);
		return artifact;
	}

	/**
	 * The id set here is the model id that createDataObjects needs for its geometry lookup before
	 * it replaces the id.
	 */
	private DataObject getDataObjectFromBpmnDocumentation(DataObjects parent, BpmnDocument bpmnDocument) {
		DataObject dataObject = parent.addNewDataObject();
		ObjectDocument.Object object = dataObject.addNewObject();
		object.addNewDocumentation();
		dataObject.setId(bpmnDocument.getId());
		dataObject.setName(bpmnDocument.getName());

		return dataObject;
	}

	/**
	 * Marked unlimited, with an empty Object documentation element; createDataStores replaces the
	 * id.
	 */
	private DataStore getDataStoreFromBpmnDatabase(DataStores parent, BpmnDatabase bpmnDatabase) {
		DataStore dataStore = parent.addNewDataStore();
		dataStore.setId(bpmnDatabase.getId());
		dataStore.setName(bpmnDatabase.getName());
		dataStore.setIsUnlimited(true);
		ObjectDocument.Object object = dataStore.addNewObject();
		object.addNewDocumentation();
		return dataStore;
	}

	private DataStoreReference getDataStoreReferenceFromBpmnDatabase(DataStoreReferences parent, BpmnDatabase bpmnDatabase) {
		DataStoreReference dataStoreRef = parent.addNewDataStoreReference();
		// The id and reference set here are temporary and are overwritten in
		// createDataStoreReferences; only the empty state value survives.
		dataStoreRef.setId(bpmnDatabase.getId().concat("_reference"));
		dataStoreRef.setState("");
		dataStoreRef.setDataStoreRef(bpmnDatabase.getId());

		return dataStoreRef;
	}

	/**
	 * Adds a NodeGraphicsInfo under the given parent. With null geometry the element stays empty,
	 * so callers need not check for missing shapes.
	 */
	private NodeGraphicsInfoDocument.NodeGraphicsInfo getNodeGrapficInfoFromGI(NodeGraphicsInfos parent, GraphicInfo gi) {
		NodeGraphicsInfo ngi = parent.addNewNodeGraphicsInfo();

		if (gi != null) {
			ngi.setHeight(gi.height);
			ngi.setWidth(gi.width);
			ngi.addNewCoordinates();
			ngi.getCoordinates().setXCoordinate(gi.x);
			ngi.getCoordinates().setYCoordinate(gi.y);
		}

		return ngi;
	}

	/**
	 * Reads a script from the project's workflow/scripts folder and returns its lines joined with
	 * "\n", with no trailing newline. Returns "" for a null name or a missing file. Read errors
	 * propagate to the callers, which print them.
	 */
	private String getScriptContents(String fileName) throws Exception {
		// Resolved before the null check, so the diagram field must already be set even when the
		// name is null.
		IProject project = getProjectFromDiagram(diagram);
		IFolder folder = project.getFolder("workflow/scripts/");

		if (fileName == null) {
			return "";
		}
		IFile script = folder.getFile(fileName);
		if (script.exists()) {
			InputStream is = script.getContents();
			// No charset is given, so the platform default encoding decodes the file.
			InputStreamReader reader = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(reader);
			StringBuffer sb = new StringBuffer();
			try {
				String line = null;

				while ((line = br.readLine()) != null) {
					// Inserts the separator before every line except the first, so lines "a" and
					// "b" give "a\nb".
					if (sb.length() != 0) {
						sb.append("\n");
					}
					sb.append(line);
				}
			} finally {
				// The workspace stream is closed even when reading fails.
				is.close();
			}

			return sb.toString();
		}

		return "";
	}

	/**
	 * Appends one extended attribute per property, in list order, and returns the parent. A null
	 * parent or a null list adds nothing.
	 */
	private ExtendedAttributesDocument.ExtendedAttributes getExtendedAttributesFromBpmnElements(ExtendedAttributesDocument.ExtendedAttributes parent,
			ArrayList<ExtendedProperty> extProps) {
		if ((parent == null) || (extProps == null)) {
			return parent;
		}
		for (ExtendedProperty ep : extProps) {
			ExtendedAttributeDocument.ExtendedAttribute attribute = parent.addNewExtendedAttribute();
			attribute.setName(ep.getPropertyName());
			attribute.setValue(ep.getPropertyValue());
		}
		return parent;
	}

	/**
	 * Adds one Performer for each taskPerformers entry whose task id matches the activity's
	 * current id, ignoring case, and creates the Performers element on the first match. It must be
	 * called while the activity still has its model id; after the rename to the random id, no
	 * entry would match.
	 */
	private void addPerformsToActivity(Activity activity) {
		for (TaskPerformer performer : taskPerformers) {
			if (performer.getTaskId().equalsIgnoreCase(activity.getId())) {
				PerformersDocument.Performers performers = activity.getPerformers();
				// Reuses an existing Performers element, so several mechanisms of one task share
				// it.
				if (performers == null) {
					performers = activity.addNewPerformers();
				}
				performers.addNewPerformer().setStringValue(performer.getParticipantId());
			}
		}
	}

	@Override
	public BpmnExportMarshllerType getType() {
		return type;
	}

	/**
	 * Extra diagrams are ignored; only the diagram passed to marshallDiagram is exported.
	 */
	@Override
	public void setExtraDiagrams(Collection diagrams) {
	}

}
