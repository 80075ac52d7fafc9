/*
 * Builds Graphiti diagram content from an XPDL string: readXPDL hands the XML to XPDLParser and
 * gets back process wrappers. Top-level processes are drawn into the main diagram, and
 * subprocesses each get a new diagram saved as its own ".process" file. Each process is drawn in a
 * fixed order: element shapes, then boundary events inside their task shapes, then sequence flows
 * between existing shapes, then bend points on the resulting connections. The order matters
 * because parent and anchor lookups search shapes that must already be on the diagram. The server
 * id is stored by readXPDL and read again while subprocess diagrams are built.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.WelmerenBpmnProcessValidation;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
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
import org.eclipse.graphiti.ui.services.GraphitiUi;

public class ImportFromXPDLToBpmn2FileReader {

	/**
	 * Target for top-level processes; its resource also receives their BpmnProcess objects.
	 */
	private Diagram mainDiagram;

	private IFeatureProvider mainFeatureProvider;

	private String processXML;

	/**
	 * Set by readXPDL rather than the constructor, so createDiagramFile only sees a value when
	 * reached through readXPDL.
	 */
	private String server;

	/**
	 * Workspace folder path; a subprocess file is written to diagramsPath + "/" + name +
	 * ".process".
	 */
	private String diagramsPath;

	private XPDLParser xpdlParser = new XPDLParser();

	/**
	 * processName is accepted but not stored; only the XML, diagram, feature provider and path are
	 * kept.
	 */
	public ImportFromXPDLToBpmn2FileReader(String processName, String processXML, Diagram diagram,
			IFeatureProvider featureProvider, String diagramsPath) {
		this.processXML = processXML;
		this.mainDiagram = diagram;
		this.mainFeatureProvider = featureProvider;
		this.diagramsPath = diagramsPath;
	}

	public List<ReportItem> readXPDL(String server) {
		this.server = server;
		List<BpmnProcessWrapper> processList = xpdlParser.parseXPDL(processXML, mainDiagram, server);
		List<ReportItem> report = new ArrayList<ReportItem>();

		for (BpmnProcessWrapper process : processList) {

			if (process.isSubProcess() == false) {
				BpmnProcess bpmnProcess = process.getBpmnProcess();
				// Shapes and connections are drawn before the process object joins the resource,
				// and bend points come last because they need the connections made by
				// createDiagramElements.
				createDiagramElements(mainDiagram, process, mainFeatureProvider);
				if (bpmnProcess != null) {
					bpmnProcess.setServerId(server);
					mainDiagram.eResource().getContents().add(bpmnProcess);
				}
				drawBendPoints(mainDiagram, process);
			} else {
				// Subprocesses are not drawn into the main diagram; each goes to a separate file.
				createDiagramFile(process);
			}

			// The report gathers items from every wrapper, whether main process or subprocess.
			report.addAll(process.getReportList());
		}

		return report;
	}

	private void createDiagramFile(final BpmnProcessWrapper process) {
		final BpmnProcess bpmnProcess = process.getBpmnProcess();
		if (bpmnProcess != null) {
			final Diagram diagram = Graphiti.getPeCreateService().createDiagram("BPMNdiagram", bpmnProcess.getName(),
					true);

			final String subProcessName;
			// A null or whitespace-only name falls back to the id; for example, name " " with id
			// "P1" gives the file "P1.process".
			if (bpmnProcess.getName() != null && !bpmnProcess.getName().trim().isEmpty()) {
				subProcessName = bpmnProcess.getName();
			} else {
				subProcessName = bpmnProcess.getId();
			}
			final URI uri = URI
					.createPlatformResourceURI(diagramsPath.concat("/" + subProcessName + ".process"), true);

			// create resource set and resource
			final ResourceSet resourceSet = new ResourceSetImpl();
			// A new ResourceSet usually has no editing domain yet, so one is created to get a
			// command stack for the transaction below.
			TransactionalEditingDomain editingDomain = TransactionUtil.getEditingDomain(resourceSet);
			if (editingDomain == null) {
				editingDomain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(resourceSet);
			}
			final Resource createdResource = editingDomain.getResourceSet().createResource(uri);

			// All model changes for the new diagram run inside a RecordingCommand because a
			// transactional editing domain accepts writes only within a transaction.
			editingDomain.getCommandStack().execute(new RecordingCommand(editingDomain, "Create Diagram") {
				@Override
				protected void doExecute() {
					createdResource.getContents().add(diagram);

					// This diagram type provider id supplies the feature provider whose add
					// features know how to draw BPMN elements.
					IDiagramTypeProvider dtp = GraphitiUi.getExtensionManager().createDiagramTypeProvider(diagram,
							"com.welmeren.tds.ecm.designer.diagram.bpmn.WelmerenBpmnDiagramTypeProvider");

					final IFeatureProvider featureProvider = dtp.getFeatureProvider();

					createDiagramElements(diagram, process, featureProvider);

					// add the process to the diagram's resource
					bpmnProcess.setServerId(server);
					diagram.eResource().getContents().add(bpmnProcess);

					drawBendPoints(diagram, process);

					/** CALL VALIDATION **/
					Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							WelmerenBpmnProcessValidation processValidation = new WelmerenBpmnProcessValidation(
									WSFileCache.getInstance(), diagram);
							processValidation.validateDiagram(diagram.eResource().getContents());
						}
					});
					t.start();

					try {
						if (createdResource != null) {
							// Saving with null options uses the resource defaults; an IOException
							// is only printed, and the command still completes.
							createdResource.save(null);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			});

		}
	}

	private void createDiagramElements(Diagram diagram, BpmnProcessWrapper process, IFeatureProvider featureProvider) {
		// Every element is cast to FlowElement; lanes go inside the shape of their pool, found by
		// id, and all other elements go directly into the diagram.
		for (BaseElement baseElement : process.getAllElements()) {
			if (baseElement instanceof BpmnSwimLane) {
				GraphicInfo graphicInfo = process.getGraphicInfoMap().get(baseElement.getId());
				String poolId = process.getSwimlanesByPoolMap().get(baseElement.getId());
				addBpmnElementToDiagram((FlowElement) baseElement, graphicInfo,
						getParentContainerShape(diagram, poolId), featureProvider);
			} else {
				GraphicInfo graphicInfo = process.getGraphicInfoMap().get(baseElement.getId());
				addBpmnElementToDiagram((FlowElement) baseElement, graphicInfo, diagram, featureProvider);
			}

		}
		// Boundary events are handled after the main loop because their parent task shape must
		// already exist.
		for (BpmnIntermediateEvent boundaryEvent : process.getBpmnBoundaryEvents()) {
			String taskKey = process.getBoundaryEventsMap().get(boundaryEvent.getId());
			GraphicInfo graphicInfo = process.getGraphicInfoMap().get(boundaryEvent.getId());
			GraphicInfo graphicInfoTask = process.getGraphicInfoMap().get(process.getIdMap().get(taskKey));
			// boundary events are placed relative to their task, on its bottom edge
			graphicInfo.x = graphicInfo.x - graphicInfoTask.x;
			graphicInfo.y = graphicInfoTask.height - 12;
			addBpmnElementToDiagram(boundaryEvent, graphicInfo,
					getParentContainerShape(diagram, process.getIdMap().get(taskKey)), featureProvider);
		}
		for (SequenceFlow sequenceFlow : process.getBpmnSequenceFlows()) {
			drawSequenceFlow(diagram, sequenceFlow, featureProvider);
		}
	}

	/**
	 * Only direct children of the diagram are searched, and each linked business object is cast to
	 * FlowNode. The first shape whose id equals poolId is returned, and a null poolId or no match
	 * returns the diagram as the parent.
	 */
	private ContainerShape getParentContainerShape(Diagram diagram, String poolId) {
		EList<Shape> shapeList = diagram.getChildren();
		ILinkService linkService = Graphiti.getLinkService();
		for (Shape shape : shapeList) {
			FlowNode flowNode = (FlowNode) linkService
					.getBusinessObjectForLinkedPictogramElement(shape.getGraphicsAlgorithm().getPictogramElement());
			if (flowNode != null && flowNode.getId() != null && flowNode.getId().equals(poolId)) {
				return (ContainerShape) shape;
			}
		}
		return diagram;
	}

	private void drawSequenceFlow(Diagram diagram, SequenceFlow sequenceFlow, IFeatureProvider featureProvider) {
		// A flow missing either end or either end's id is skipped completely: it is not added to
		// the resource, not linked to its nodes and not drawn.
		if (sequenceFlow.getSourceRef() != null && sequenceFlow.getSourceRef().getId() != null
				&& sequenceFlow.getTargetRef() != null && sequenceFlow.getTargetRef().getId() != null) {
			diagram.eResource().getContents().add(sequenceFlow);
			final ContainerShape parent = diagram;

			// The flow is registered in its nodes' outgoing and incoming lists as well as in the
			// diagram resource before any connection is drawn.
			sequenceFlow.getSourceRef().getOutgoing().add(sequenceFlow);
			sequenceFlow.getTargetRef().getIncoming().add(sequenceFlow);

			EList<Shape> shapeList = parent.getChildren();
			Anchor sourceAnchor = null;
			Anchor targetAnchor = null;

			ILinkService linkService = Graphiti.getLinkService();
			// Each matching top-level shape supplies its first ChopboxAnchor; a later shape with
			// the same id would replace an earlier anchor.
			for (Shape shape : shapeList) {
				FlowNode flowNode = (FlowNode) linkService.getBusinessObjectForLinkedPictogramElement(
						shape.getGraphicsAlgorithm().getPictogramElement());
				if (flowNode != null && flowNode.getId() != null) {
					if (flowNode.getId().equals(sequenceFlow.getSourceRef().getId())) {
						EList<Anchor> anchorList = ((ContainerShape) shape).getAnchors();
						for (Anchor anchor : anchorList) {
							if (anchor instanceof ChopboxAnchor) {
								sourceAnchor = anchor;
								break;
							}
						}
					}

					// an intermediate event source may sit inside another shape (boundary event)
					if (sourceAnchor == null && sequenceFlow.getSourceRef() instanceof BpmnIntermediateEvent) {
						EList<Shape> childrenShapeList = ((ContainerShape) shape).getChildren();
						for (Shape childShape : childrenShapeList) {
							FlowNode childNode = (FlowNode) linkService.getBusinessObjectForLinkedPictogramElement(
									childShape.getGraphicsAlgorithm().getPictogramElement());

							if (childNode != null && childNode.getId() != null
									&& childNode.getId().equals(sequenceFlow.getSourceRef().getId())) {
								EList<Anchor> anchorList = ((ContainerShape) childShape).getAnchors();
								for (Anchor anchor : anchorList) {
									if (anchor instanceof ChopboxAnchor) {
										sourceAnchor = anchor;
										break;
									}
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
			}

			// Either anchor can still be null when no shape matched; addIfPossible leaves it to
			// the feature provider whether a connection is created.
			AddConnectionContext addContext = new AddConnectionContext(sourceAnchor, targetAnchor);
			addContext.setNewObject(sequenceFlow);
			featureProvider.addIfPossible(addContext);
		}
	}

	/**
	 * Coordinates are relative to the given parent container. When no add feature exists or canAdd
	 * refuses, the element is simply not drawn.
	 */
	private void addBpmnElementToDiagram(FlowElement flowElement, GraphicInfo graphicInfo, ContainerShape parent,
			IFeatureProvider featureProvider) {

		AddContext addContext = new AddContext();
		addContext.setNewObject(flowElement);
		addContext.setTargetContainer(parent);

		addContext.setX(graphicInfo.x);
		addContext.setY(graphicInfo.y);
		addContext.setWidth(graphicInfo.width);
		addContext.setHeight(graphicInfo.height);

		IAddFeature addFeature = featureProvider.getAddFeature(addContext);
		if (addFeature != null && addFeature.canAdd(addContext)) {
			addFeature.add(addContext);
		}
	}

	private void drawBendPoints(Diagram diagram, BpmnProcessWrapper process) {
		// Every connection is cast to FreeFormConnection and its first linked business object is
		// checked; flows with no bend map entry keep a straight line.
		EList<Connection> connections = diagram.getConnections();
		for (Connection connection : connections) {
			FreeFormConnection flow = (FreeFormConnection) connection;
			if (flow.getLink().getBusinessObjects().get(0) instanceof SequenceFlow) {
				SequenceFlow sequenceFlow = (SequenceFlow) flow.getLink().getBusinessObjects().get(0);
				Point[] points = process.getBendMap().get(sequenceFlow.getId());
				if (points == null) {
					continue;
				}
				for (Point point : points) {
					// Points are appended in array order, which sets the path of the line from
					// source to target.
					flow.getBendpoints().add(point);
				}
			}
		}
	}

}
