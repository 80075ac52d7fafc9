/*
 * Builds a process model and its Graphiti diagram side by side in one EMF resource, so a test can
 * save it under /proj/workflow/diagrams/<id>.process and hand the Diagram to a marshaller. add
 * creates an element plus a linked container shape with a rectangle and one chopbox anchor. node
 * puts a rounded figure and a label inside that rectangle, and flow wires a sequence flow between
 * two nodes and a connection between their shapes' anchors. The parent field decides where add
 * places the shape. node relies on add having created the last shape, and flow relies on both of
 * its nodes having been added through this object.
 */
package com.welmeren.tds.ecm.designer.export.bpmn20.export;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.Condition;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.bpmn2.impl.ConditionImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;

/**
 * A diagram built through the model as the editor builds it: a pool with a lane, a start event, a
 * user task, an exclusive gateway with two conditioned flows, and two end events, each a shape
 * linked to its element, in one .process resource.
 */
public final class ProcessDiagram {

	/** The folder of the diagrams in the workspace. */
	public static final String PATH = "/proj/workflow/diagrams/";

	public final Diagram diagram;
	public final BpmnProcess process;
	public final Resource resource;
	/**
	 * Shapes in creation order. node reads the last one and shapeOf searches all of them, so
	 * connections can only be drawn between elements added here.
	 */
	private final List<ContainerShape> shapes = new ArrayList<ContainerShape>();
	/**
	 * Container for the next shape add creates; it starts as the diagram itself.
	 */
	private ContainerShape parent;

	public ProcessDiagram(String id, String name) {
		// save writes through an output stream to the workspace file, so this URI only names the
		// resource; it doesn't decide where the bytes go.
		resource = new ResourceSetImpl().createResource(URI.createPlatformResourceURI(PATH + id + ".process", true));
		// Diagram of type BPMNdiagram, named after the id, with a 10-pixel grid and snap to grid
		// on.
		diagram = Graphiti.getPeCreateService().createDiagram("BPMNdiagram", id, 10, true);
		parent = diagram;
		resource.getContents().add(diagram);
		process = Bpmn2Factory.eINSTANCE.createBpmnProcess();
		process.setId(id);
		process.setName(name);
		process.setVersion(1);
		// The contents list holds the diagram first and the process second, followed by elements
		// and flows in the order they are added.
		resource.getContents().add(process);
	}

	static {
		// Registers the XMI factory for the .process extension globally, so createResource gives a
		// resource that can be saved. It runs once, when the class loads, before any constructor.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("process", new XMIResourceFactoryImpl());
	}

	/** The whole example process. */
	public static ProcessDiagram example(String id, String name) {
		ProcessDiagram d = new ProcessDiagram(id, name);
		d.add(Bpmn2Package.Literals.BPMN_POOL, "pool_1", "Compras", 1, 0, 0, 900, 300);
		// The pool is the first shape, so shapes.get(0) is the pool. Only the lane goes inside it;
		// parent is then reset so the events, the task and the gateway sit directly on the
		// diagram.
		d.parent = d.shapes.get(0);
		d.add(Bpmn2Package.Literals.BPMN_SWIM_LANE, "lane_1", "Financeiro", 2, 30, 0, 870, 300);
		d.parent = d.diagram;
		// Sequences 3 to 7 are the flow nodes and 8 to 11 the flows; the export tests assert these
		// numbers.
		FlowNode start = d.node(Bpmn2Package.Literals.BPMN_START_EVENT, ProcessStateBpmnType.START_EVENT_NORMAL, "start_1", "Inicio", 3, 60, 100);
		FlowNode task = d.node(Bpmn2Package.Literals.BPMN_TASK, ProcessStateBpmnType.TASK_USER, "task_1", "Aprovar", 4, 160, 90);
		BpmnGateway gateway = (BpmnGateway) d.node(Bpmn2Package.Literals.BPMN_GATEWAY, ProcessStateBpmnType.GATEWAY_EXCLUSIVE, "gateway_1", "Aprovado?", 5, 320, 95);
		FlowNode yes = d.node(Bpmn2Package.Literals.BPMN_END_EVENT, ProcessStateBpmnType.END_EVENT_NORMAL, "end_1", "Aprovado", 6, 460, 40);
		FlowNode no = d.node(Bpmn2Package.Literals.BPMN_END_EVENT, ProcessStateBpmnType.END_EVENT_NORMAL, "end_2", "Recusado", 7, 460, 180);
		d.flow("flow_1", "", 8, start, task);
		d.flow("flow_2", "", 9, task, gateway);
		d.flow("flow_3", "Sim", 10, gateway, yes);
		d.flow("flow_4", "Nao", 11, gateway, no);
		List<Condition> conditions = new ArrayList<Condition>();
		// Conditions name their target by element id, not by object, and are kept in order 1 then
		// 2.
		conditions.add(condition("1", "valor > 100", "end_1"));
		conditions.add(condition("2", "valor <= 100", "end_2"));
		gateway.setCondition(conditions);
		return d;
	}

	/** Saves the diagram's file into the workspace, as the editor does before the marshallers run. */
	public ProcessDiagram save(Workspace workspace) throws IOException {
		// The same path as the resource URI, resolved under the workspace's temporary root. mkdirs
		// is needed because a fresh workspace has no diagrams folder.
		File file = workspace.file(PATH + process.getId() + ".process");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// Null options mean EMF's default save options.
			resource.save(out, null);
		}
		return this;
	}

	private static Condition condition(String order, String expression, String target) {
		Condition condition = new ConditionImpl();
		condition.setOrder(order);
		condition.setExpression(expression);
		condition.setTargetTask(target);
		return condition;
	}

	public EObject add(EClass type, String id, String name, int sequence, int x, int y, int width, int height) {
		// Precondition: type must create a BaseElementImpl that is also a FlowElement, or one of
		// these casts throws ClassCastException.
		BaseElementImpl element = (BaseElementImpl) Bpmn2Factory.eINSTANCE.create(type);
		element.setId(id);
		((org.eclipse.bpmn2.FlowElement) element).setName(name);
		element.setElementSequence(sequence);
		// Every element goes at the top level of the resource, not inside the process or the pool;
		// the tests search the contents there.
		resource.getContents().add(element);
		ContainerShape shape = Graphiti.getPeCreateService().createContainerShape(parent, true);
		// Filled, visible lines and angle 0 as Graphiti's GaService gives every new graphics algorithm.
		Rectangle box = Graphiti.getGaCreateService().createRectangle(shape);
		box.setFilled(true);
		box.setLineVisible(true);
		box.setLineStyle(LineStyle.SOLID);
		Graphiti.getGaService().setLocationAndSize(box, x, y, width, height);
		// One chopbox anchor per shape; flow uses anchor 0 for both ends of a connection.
		Graphiti.getPeCreateService().createChopboxAnchor(shape);
		// This link is what shapeOf later uses to find the shape from its element.
		Graphiti.getLinkService().link(shape, new Object[] { element });
		shapes.add(shape);
		return element;
	}

	public FlowNode node(EClass type, ProcessStateBpmnType kind, String id, String name, int sequence, int x, int y) {
		// Every node is a 100 by 50 box at x, y within the current parent.
		EObject element = add(type, id, name, sequence, x, y, 100, 50);
		((BpmnCommon) element).setType(kind.getId());
		ContainerShape shape = shapes.get(shapes.size() - 1);
		// Rounded figure with 10 by 10 corners, nested in the shape's rectangle and filling it
		// from 0, 0.
		RoundedRectangle figure = Graphiti.getGaCreateService().createRoundedRectangle(shape.getGraphicsAlgorithm(), 10, 10);
		figure.setFilled(true);
		figure.setLineVisible(true);
		figure.setLineStyle(LineStyle.SOLID);
		Graphiti.getGaService().setLocationAndSize(figure, 0, 0, 100, 50);
		// The label sits inside the figure with a 5-pixel margin: 90 by 40 in a 100 by 50 box.
		MultiText label = Graphiti.getGaCreateService().createDefaultMultiText(diagram, figure, name);
		label.setAngle(0);
		label.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		Graphiti.getGaService().setLocationAndSize(label, 5, 5, 90, 40);
		return (FlowNode) element;
	}

	public SequenceFlow flow(String id, String name, int sequence, FlowNode source, FlowNode target) {
		SequenceFlow flow = Bpmn2Factory.eINSTANCE.createSequenceFlow();
		flow.setId(id);
		flow.setName(name);
		flow.setElementSequence(sequence);
		flow.setSourceRef(source);
		flow.setTargetRef(target);
		// Both nodes' lists are updated as well as the flow's references, so the flow is found
		// whether the model is walked from the source or from the target.
		source.getOutgoing().add(flow);
		target.getIncoming().add(flow);
		resource.getContents().add(flow);
		// The connection always belongs to the diagram, whatever parent is set to.
		Connection connection = Graphiti.getPeCreateService().createFreeFormConnection(diagram);
		// shapeOf returns null for a node not added through this object, so this line would then
		// throw NullPointerException.
		connection.setStart(shapeOf(source).getAnchors().get(0));
		connection.setEnd(shapeOf(target).getAnchors().get(0));
		Graphiti.getLinkService().link(connection, new Object[] { flow });
		return flow;
	}

	/**
	 * Linear search that returns the first shape linked to the element, or null when no shape is.
	 */
	private ContainerShape shapeOf(EObject element) {
		for (ContainerShape shape : shapes) {
			if (shape.getLink().getBusinessObjects().contains(element)) {
				return shape;
			}
		}
		return null;
	}
}
