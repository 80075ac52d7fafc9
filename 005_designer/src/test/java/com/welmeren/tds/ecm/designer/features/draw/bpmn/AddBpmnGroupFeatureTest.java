/*
 * Checks how the BPMN group add feature draws a group. setUp puts a fresh diagram in an in-memory
 * .process resource under a transactional editing domain and wires a feature provider whose add
 * feature is always AddBpmnGroupFeature. The add helper runs addIfPossible in a recording command.
 * addLinkedShape places plain rectangles linked to a lane or a task for groups to be dropped
 * beside or into. Tests assert the frame's link, resource, stacking position, bounds and style,
 * and where a group dropped into another shape ends up.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.dt.AbstractDiagramTypeProvider;
import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.features.DefaultFeatureProvider;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The job "add a BPMN group to a diagram": the group's add feature runs through a feature provider
 * in a transactional editing domain, on a diagram held by a .process resource.
 */
class AddBpmnGroupFeatureTest {

	private TransactionalEditingDomain domain;
	private Diagram diagram;
	/**
	 * Every add context gets an AddBpmnGroupFeature, so whether addIfPossible adds anything
	 * depends only on that feature.
	 */
	private IFeatureProvider featureProvider;

	@BeforeEach
	void setUp() {
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("process", new XMIResourceFactoryImpl());
		domain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(resourceSet);
		// Same kind of diagram as the BPMN editor opens, grid unit 10 with snapping on.
		diagram = Graphiti.getPeCreateService().createDiagram("BPMNdiagram", "test", 10, true);
		resourceSet.createResource(URI.createURI("memory:/test.process")).getContents().add(diagram);
		// The instance initializer installs the feature provider before init. getAddFeature
		// ignores the context, so any business object goes to the group feature.
		AbstractDiagramTypeProvider dtp = new AbstractDiagramTypeProvider() {
			{
				setFeatureProvider(new DefaultFeatureProvider(this) {
					@Override
					public IAddFeature getAddFeature(IAddContext context) {
						return new AddBpmnGroupFeature(this);
					}
				});
			}
		};
		// No diagram behavior is passed.
		dtp.init(diagram, null);
		featureProvider = dtp.getFeatureProvider();
	}

	/**
	 * Adding writes to the diagram and its resource in the domain, so it runs in a command;
	 * returns null when the feature refuses the context.
	 */
	private PictogramElement add(EObject businessObject, ContainerShape target, int x, int y, int width, int height) {
		final AddContext context = new AddContext();
		context.setNewObject(businessObject);
		context.setTargetContainer(target);
		context.setLocation(x, y);
		context.setSize(width, height);
		final PictogramElement[] added = new PictogramElement[1];
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			@Override
			protected void doExecute() {
				added[0] = featureProvider.addIfPossible(context);
			}
		});
		return added[0];
	}

	/** A lane and another shape on the diagram, with their business objects in its resource. */
	private ContainerShape addLinkedShape(EObject businessObject, int x, int y) {
		// A 300 by 150 rectangle at x,y on the diagram, linked to businessObject, which is added
		// to the diagram's resource.
		ContainerShape shape = Graphiti.getPeCreateService().createContainerShape(diagram, true);
		Graphiti.getGaService().setLocationAndSize(Graphiti.getGaService().createRectangle(shape), x, y, 300, 150);
		diagram.eResource().getContents().add(businessObject);
		Graphiti.getLinkService().link(shape, new Object[] { businessObject });
		return shape;
	}

	@Test
	void addsAGroupFrameLinkedToTheGroupInFrontOfTheLanes() {
		addLinkedShape(Bpmn2Factory.eINSTANCE.createSwimLane(), 0, 0);
		addLinkedShape(Bpmn2Factory.eINSTANCE.createDocTask(), 400, 0);
		BpmnGroup group = new BpmnGroup();
		group.setName("Approval");

		// Requested at 30,40 with width 60 and height 200.
		ContainerShape shape = (ContainerShape) add(group, diagram, 30, 40, 60, 200);

		assertSame(group, Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(shape));
		assertSame(diagram.eResource(), group.eResource());
		// placed right after the lane, ahead of the task
		assertEquals(1, diagram.getChildren().indexOf(shape));
		RoundedRectangle frame = (RoundedRectangle) shape.getGraphicsAlgorithm();
		assertEquals(30, frame.getX());
		assertEquals(40, frame.getY());
		// narrower than the minimum of 105
		assertEquals(105, frame.getWidth());
		assertEquals(200, frame.getHeight());
		assertFalse(frame.getFilled());
		assertEquals(LineStyle.DASH, frame.getLineStyle());
		// The first child shape holds the label text, asserted to be empty.
		assertEquals("", ((org.eclipse.graphiti.mm.algorithms.AbstractText) shape.getChildren().get(0)
				.getGraphicsAlgorithm()).getValue());
	}

	@Test
	void aGroupDroppedInALaneIsDrawnOnTheDiagramAtTheLaneOffsetAndNotInOtherShapes() {
		ContainerShape lane = addLinkedShape(Bpmn2Factory.eINSTANCE.createSwimLane(), 100, 50);
		ContainerShape task = addLinkedShape(Bpmn2Factory.eINSTANCE.createDocTask(), 400, 0);

		// Dropped into the lane at 10,20 relative to the lane.
		ContainerShape shape = (ContainerShape) add(new BpmnGroup(), lane, 10, 20, 200, 120);

		// The group is placed on the diagram instead, at the lane's 100,50 plus the drop's 10,20,
		// giving 110,70.
		assertSame(diagram, shape.getContainer());
		assertEquals(110, shape.getGraphicsAlgorithm().getX());
		assertEquals(70, shape.getGraphicsAlgorithm().getY());
		// The same drop on the task shape is refused, so add returns null.
		assertNull(add(new BpmnGroup(), task, 10, 20, 200, 120));
	}
}
