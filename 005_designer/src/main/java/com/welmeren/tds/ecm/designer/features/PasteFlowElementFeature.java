/*
 * Pastes copied diagram shapes as new model elements with their own shapes. canPaste accepts one
 * diagram or container shape as the target, and only clipboard items whose business objects are
 * all FlowElements; it also empties componentRelations. paste sorts the clipboard into pools,
 * lanes, sequence flows, attached intermediate events and all other elements. It clones each group
 * in a fixed order. Each step records source id to clone id in componentRelations so later steps
 * can find the new parent or endpoint. Lanes need the new pools, attached events need the new
 * tasks, and flows need both cloned ends, so the order matters.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.util.CloneUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.datatypes.ILocation;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IPasteContext;
import org.eclipse.graphiti.features.context.impl.AddConnectionContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.features.AbstractPasteFeature;

/**
 * Feature to paste copied FlowElements.
 */
public class PasteFlowElementFeature extends AbstractPasteFeature {

	/**
	 * Shapes stored directly on the diagram are shifted by this amount on both axes, so a copy of
	 * a shape at (100, 40) lands at (125, 65) instead of covering the original; nested shapes keep
	 * their container-relative coordinates.
	 */
	public static final int PASTE_OFFSET = 25;

	/**
	 * Maps a source element id to the id of its clone. Pools, plain components and attached events
	 * write to it; lanes, attached events and flows read it. It is cleared only in canPaste, so
	 * paste relies on canPaste having run first.
	 */
	private Map<String, String> componentRelations = new HashMap<String, String>();

	public PasteFlowElementFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canPaste(IPasteContext context) {
		// get the possible container from context. Only allow to paste to diagram or
		// container shapes
		PictogramElement[] pes = context.getPictogramElements();
		// Exactly one target must be selected; zero or several targets reject the paste.
		if ((pes.length != 1) || !isPasteableContext(pes))
			return false;

		// get the objects to be pasted
		Object[] fromClipboard = getFromClipboard();
		if (fromClipboard == null || fromClipboard.length == 0) {
			return false;
		}

		// A single clipboard item whose business object is not a FlowElement rejects the whole
		// paste.
		for (Object object : fromClipboard) {
			PictogramElement pe = (PictogramElement) object;
			Object bo = getBusinessObjectForPictogramElement(pe);
			// if one of the copied model elements cannot be pasted return false
			if (!(bo instanceof FlowElement)) {
				return false;
			}
		}
		componentRelations.clear();
		return true;
	}

	/**
	 * It can only be pasted onto the diagram or a container shape.
	 */
	private boolean isPasteableContext(PictogramElement[] pes) {
		// Only the first element is checked, because canPaste has already required exactly one.
		if (pes[0] instanceof Diagram || pes[0] instanceof ContainerShape) {
			return true;
		}
		return false;
	}

	public void paste(IPasteContext context) {

		PictogramElement[] pes = context.getPictogramElements();

		Diagram diagram = null;

		// A Diagram is itself a ContainerShape, so the loop walks up the container chain until it
		// reaches the diagram. If it never reaches one, diagram stays null.
		if (pes[0] instanceof Diagram) {
			diagram = (Diagram) pes[0];
		} else if (pes[0] instanceof ContainerShape) {
			ContainerShape shape = (ContainerShape) pes[0];

			while (shape != null && !(shape instanceof Diagram)) {
				shape = shape.getContainer();
			}

			if (shape != null) {
				diagram = (Diagram) shape;
			}
		}

		Object[] objects = getFromClipboard();

		List<PictogramElement> pools = new ArrayList<PictogramElement>();
		List<PictogramElement> swimlanes = new ArrayList<PictogramElement>();
		List<PictogramElement> flows = new ArrayList<PictogramElement>();
		List<PictogramElement> attachedEvents = new ArrayList<PictogramElement>();
		List<PictogramElement> components = new ArrayList<PictogramElement>();

		for (Object object : objects) {
			PictogramElement pe = (PictogramElement) object;
			FlowElement source = (FlowElement) getBusinessObjectForPictogramElement(pe);

			// Pools are cloned at once, and always onto the diagram, so their clone ids are in
			// componentRelations before any lane looks for its new pool.
			if (source instanceof BpmnPool) {
				FlowElement clone = CloneUtil.clone(source, diagram);

				int x = pe.getGraphicsAlgorithm().getX();
				int y = pe.getGraphicsAlgorithm().getY();
				if (pe.eContainer().equals(diagram)) {
					x += PASTE_OFFSET;
					y += PASTE_OFFSET;
				}
				addComponent(clone, diagram, x, y, pe.getGraphicsAlgorithm().getHeight(),
						pe.getGraphicsAlgorithm().getWidth());
				pools.add(pe);
				componentRelations.put(source.getId(), clone.getId());

			} else if (source instanceof BpmnSwimLane) {
				swimlanes.add(pe);
			} else if (source instanceof SequenceFlow) {
				flows.add(pe);
			} else if (source instanceof BpmnIntermediateEvent
					&& ((BpmnIntermediateEvent) source).getSequenceAttached() > 0
					&& ((BpmnIntermediateEvent) source).getParentTask() != null) {
				// attached intermediate events are pasted after their parent tasks
				attachedEvents.add(pe);
			} else {
				components.add(pe);
			}

		}
		// Lanes are added in the reverse of their clipboard order.
		Collections.reverse(swimlanes);
		// Lanes come after pools, components before attached events, and flows last, because each
		// step looks up clones made by the steps before it.
		pasteSwimlanes(swimlanes, pools, diagram);
		pasteComponents(components, diagram);
		pasteBoundaryEvents(attachedEvents, diagram);
		pasteFlows(flows, diagram);

	}

	/**
	 * Places each lane's clone in the copy of its pool. It first checks that the lane's pool was
	 * among the copied pools, then finds the diagram's top-level pool shape whose id is the mapped
	 * clone id. If either lookup fails, the lane goes onto the diagram. Lane clones are not
	 * recorded in componentRelations.
	 */
	private void pasteSwimlanes(List<PictogramElement> lanes, List<PictogramElement> pools, Diagram diagram) {
		for (PictogramElement swimlane : lanes) {
			ContainerShape parent = diagram;
			FlowElement source = (FlowElement) getBusinessObjectForPictogramElement(swimlane);
			FlowElement clone = CloneUtil.clone(source, diagram);
			int x = swimlane.getGraphicsAlgorithm().getX();
			int y = swimlane.getGraphicsAlgorithm().getY();
			if (swimlane.eContainer().equals(diagram)) {
				x += PASTE_OFFSET;
				y += PASTE_OFFSET;
			}

			// A lane inside a pool keeps its coordinates relative to that pool, which become
			// relative to the new pool.
			if (!(swimlane.eContainer() instanceof Diagram)) {
				for (PictogramElement pool : pools) {
					BpmnPool busPool = (BpmnPool) getBusinessObjectForPictogramElement(pool);
					BpmnPool swimlaneContainer = (BpmnPool) getBusinessObjectForPictogramElement(
							(PictogramElement) swimlane.eContainer());

					if (busPool.getId().equals(swimlaneContainer.getId())) {
						// Only objects directly under the diagram are searched, so the new pool is
						// found only if it was added there, as the pool step does.
						for (EObject eObj : diagram.eContents()) {
							if ((eObj instanceof ContainerShape)
									&& getBusinessObjectForPictogramElement(
											(PictogramElement) eObj) instanceof BpmnPool) {
								BpmnPool newPool = (BpmnPool) getBusinessObjectForPictogramElement(
										(PictogramElement) eObj);
								if (newPool.getId().equals(componentRelations.get(swimlaneContainer.getId()))) {
									parent = (ContainerShape) eObj;
									break;
								}
							}
						}

						// Stops after the first copied pool with a matching id.
						break;
					}
				}
			}

			addComponent(clone, parent, x, y, swimlane.getGraphicsAlgorithm().getHeight(),
					swimlane.getGraphicsAlgorithm().getWidth());
		}

	}

	/**
	 * Each remaining element is cloned and added directly to the diagram, whatever container it
	 * had. Its stored coordinates are used as they are, plus the offset if it sat on the diagram.
	 * Its clone id is recorded for attached events and flows.
	 */
	private void pasteComponents(List<PictogramElement> components, Diagram diagram) {
		for (PictogramElement component : components) {
			FlowElement source = (FlowElement) getBusinessObjectForPictogramElement(component);
			FlowElement clone = CloneUtil.clone(source, diagram);
			int x = component.getGraphicsAlgorithm().getX();
			int y = component.getGraphicsAlgorithm().getY();
			if (component.eContainer().equals(diagram)) {
				x += PASTE_OFFSET;
				y += PASTE_OFFSET;
			}

			addComponent(clone, diagram, x, y, component.getGraphicsAlgorithm().getHeight(),
					component.getGraphicsAlgorithm().getWidth());
			componentRelations.put(source.getId(), clone.getId());
		}
	}

	/**
	 * Attaches each event clone to the copy of its parent task. An event whose task was not pasted
	 * finds no mapped id and is skipped.
	 */
	private void pasteBoundaryEvents(List<PictogramElement> boundaryEvents, Diagram diagram) {
		for (PictogramElement attachedEvent : boundaryEvents) {
			BpmnIntermediateEvent source = (BpmnIntermediateEvent) getBusinessObjectForPictogramElement(attachedEvent);
			FlowElement clone = CloneUtil.clone(source, diagram);
			int x = attachedEvent.getGraphicsAlgorithm().getX();
			int y = attachedEvent.getGraphicsAlgorithm().getY();
			ContainerShape parent = null;

			for (EObject eObj : diagram.eContents()) {
				if ((eObj instanceof ContainerShape)
						&& getBusinessObjectForPictogramElement((PictogramElement) eObj) instanceof BpmnTask) {
					BpmnTask newTask = (BpmnTask) getBusinessObjectForPictogramElement((PictogramElement) eObj);
					if (newTask.getId().equals(componentRelations.get(source.getParentTask().getId()))) {
						parent = (ContainerShape) eObj;
						break;
					}
				}
			}
			if (parent != null) {
				// The stored position is made relative to the new task. For example, an event at
				// (300, 200) on the diagram with the new task at (275, 175) gives (25, 25), then
				// (50, 50) after the offset.
				ILocation shapeLocation = Graphiti.getLayoutService().getLocationRelativeToDiagram(parent);
				x -= shapeLocation.getX();
				y -= shapeLocation.getY();
				if (attachedEvent.eContainer().equals(diagram)) {
					x += PASTE_OFFSET;
					y += PASTE_OFFSET;
				}
				addComponent(clone, parent, x, y, attachedEvent.getGraphicsAlgorithm().getHeight(),
						attachedEvent.getGraphicsAlgorithm().getWidth());
				componentRelations.put(source.getId(), clone.getId());
			}

		}

	}

	/**
	 * Builds a new SequenceFlow with a fresh id and sequence, rather than a clone, and copies the
	 * source's attributes onto it. This happens only when both the source and target nodes were
	 * pasted and have mapped clone ids.
	 */
	private void pasteFlows(List<PictogramElement> flows, Diagram diagram) {
		for (PictogramElement flow : flows) {
			SequenceFlow source = (SequenceFlow) getBusinessObjectForPictogramElement(flow);
			FlowNode oldSource = source.getSourceRef();
			FlowNode oldTarget = source.getTargetRef();

			SequenceFlow sequenceFlow = Bpmn2Factory.eINSTANCE.createSequenceFlow();
			sequenceFlow.setId(WELMERENUiUtil.getNextId(CreateSequenceFlowFeature.class, "flow", diagram));
			sequenceFlow.setElementSequence(WELMERENUiUtil.getNextSequence(diagram));
			if ((componentRelations.get(oldSource.getId()) != null)
					&& (componentRelations.get(oldTarget.getId()) != null)) {
				FlowNode elSource = null;
				FlowNode elTarget = null;
				// Searches the resource's top-level objects for the flow nodes whose ids match the
				// clone ids of the old endpoints.
				for (EObject eObj : diagram.eResource().getContents()) {
					if (eObj instanceof FlowNode) {
						if (((FlowNode) eObj).getId().equals(componentRelations.get(oldSource.getId()))) {
							elSource = (FlowNode) eObj;
						}
						if (((FlowNode) eObj).getId().equals(componentRelations.get(oldTarget.getId()))) {
							elTarget = (FlowNode) eObj;
						}
					}
				}

				sequenceFlow.setName(source.getName());
				sequenceFlow.setAtividadeFluxo(source.getAtividadeFluxo());
				sequenceFlow.setAtividadeRetorno(source.getAtividadeRetorno());
				sequenceFlow.setConditionExpression(source.getConditionExpression());
				sequenceFlow.setExpression(source.getExpression());
				sequenceFlow.setExtendedFields(source.getExtendedFields());
				sequenceFlow.setFluxoAutomatico(source.getFluxoAutomatico());
				sequenceFlow.setPermiteRetorno(source.getPermiteRetorno());
				sequenceFlow.setType(source.getType());
				sequenceFlow.setSourceRef(elSource);
				sequenceFlow.setTargetRef(elTarget);

				// The flow is stored as a top-level object of the diagram's resource, next to the
				// cloned nodes.
				diagram.eResource().getContents().add(sequenceFlow);

				// The cloned nodes' outgoing and incoming lists are updated, so the link is
				// recorded on both ends as well as on the flow.
				elSource.getOutgoing().add(sequenceFlow);
				elTarget.getIncoming().add(sequenceFlow);

				EList<Shape> shapeList = diagram.getChildren();
				Anchor sourceAnchor = null;
				Anchor targetAnchor = null;

				// Only the diagram's direct children are scanned for anchors. An endpoint inside a
				// container gets no anchor, and then no connection is drawn, though the model flow
				// is still added.
				for (Shape shape : shapeList) {

					FlowNode flowNode = (FlowNode) getBusinessObjectForPictogramElement(
							shape.getGraphicsAlgorithm().getPictogramElement());
					if ((flowNode != null) && (flowNode.getId() != null)) {
						if (flowNode.getId().equals(elSource.getId())) {
							// A chopbox anchor attaches the connection to the shape's outline.
							sourceAnchor = Graphiti.getPeService().getChopboxAnchor(shape);
						}
						if (flowNode.getId().equals(elTarget.getId())) {
							targetAnchor = Graphiti.getPeService().getChopboxAnchor(shape);
						}
					}
				}
				if ((targetAnchor != null) && (sourceAnchor != null)) {
					FreeFormConnection newFlow = addConnection(sequenceFlow, sourceAnchor, targetAnchor);
					// Bendpoints are recreated at the same coordinates as the original's, without
					// the paste offset.
					for (Point point : ((FreeFormConnection) flow).getBendpoints()) {
						org.eclipse.graphiti.mm.algorithms.styles.Point bendpoint = Graphiti.getCreateService()
								.createPoint(point.getX(), point.getY());
						newFlow.getBendpoints().add(bendpoint);
					}
				}
			}
		}

	}

	/**
	 * Adds the component to the diagram on the given position.
	 */
	private void addComponent(FlowElement element, ContainerShape container, int x, int y, int height, int width) {
		// Builds the add context from the location, the container and the original size, then lets
		// addGraphicalRepresentation pick the add feature for the element type.
		AddContext ac = new AddContext();
		ac.setLocation(x, y);
		ac.setTargetContainer(container);
		ac.setHeight(height);
		ac.setWidth(width);
		addGraphicalRepresentation(ac, element);
	}

	private FreeFormConnection addConnection(final SequenceFlow flow, final Anchor sourceAnchor,
			final Anchor targetAnchor) {
		AddConnectionContext addContext = new AddConnectionContext(sourceAnchor, targetAnchor);
		addContext.setNewObject(flow);
		// The pictogram element created by addIfPossible is used as a free-form connection so
		// bendpoints can be added to it.
		return (FreeFormConnection) getFeatureProvider().addIfPossible(addContext);
	}

}
