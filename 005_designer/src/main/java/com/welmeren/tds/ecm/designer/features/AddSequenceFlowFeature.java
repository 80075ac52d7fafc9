/*
 * Draws sequence flows as Graphiti connections and can also replace a node's shape with a diamond.
 * canAdd accepts only connection contexts that carry a SequenceFlow. add then builds the line and
 * picks dotted or solid, and black or red, from the flow's source and target types and
 * isPermiteRetorno. It puts the name label at the midpoint, a marker at the target end and an
 * optional marker at the source end, and hands isFluxoAutomatico flows to addDecorators.
 * addNewForm builds a diamond container shape, moves connections from the old shape's first anchor
 * to the new one and removes the old shape. The static helpers build the markers and recolour
 * existing connections.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.util.OSEnum;
import com.welmeren.tds.ecm.designer.util.OSUtil;
import com.welmeren.tds.ecm.designer.util.StyleUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.bpmn2.AnnotationTask;
import org.eclipse.bpmn2.DocTask;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnDotLineFlow;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddConnectionContext;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddFeature;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.BoxRelativeAnchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;
import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.IColorConstant;

public class AddSequenceFlowFeature extends AbstractAddFeature {

	/**
	 * Red used for the line and markers of flows whose isPermiteRetorno is true, both in add and
	 * in addDecorators.
	 */
	private static IColorConstant FLOW_WITH_RETURN = new ColorConstant(240, 0, 0);

	public AddSequenceFlowFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Replaces containerShapeOrigem with a new diamond shape linked to addedGateway and returns
	 * the new shape's first anchor after reattaching connections to it. When the context's target
	 * container is not a Diagram, the origin shape's container must be one, or the cast fails.
	 */
	public Anchor addNewForm(IAddContext context, FlowNode addedGateway, ContainerShape containerShapeOrigem) {

		System.out.println("NEW FORM");

		int xContext = context.getX();
		int yContext = context.getY();
		Diagram targetDiagram;
		ContainerShape targetContainer = context.getTargetContainer();
		if (targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {
			// Inside a nested container the origin shape's x and y are added to the context
			// coordinates; e.g. context (10, 20) with the origin at (100, 50) places the diamond
			// at (110, 70).
			xContext += containerShapeOrigem.getGraphicsAlgorithm().getX();
			yContext += containerShapeOrigem.getGraphicsAlgorithm().getY();
			targetDiagram = (Diagram) containerShapeOrigem.getContainer();
		}

		IPeCreateService peCreateService = Graphiti.getPeCreateService();

		// A zero or negative context size falls back to the diamond's 120x80 box.
		int width = context.getWidth() <= 0 ? 120 : context.getWidth();
		int height = context.getHeight() <= 0 ? 80 : context.getHeight();

		final IGaService gaService = Graphiti.getGaService();

		ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);

		// Closed outline of a 120x80 diamond: left (0,40), top (60,0), right (120,40), bottom
		// (60,80), then back to the left point. These points stay fixed even when the context
		// gives another size.
		int[] coords = new int[] { 0, 40, 60, 0, 120, 40, 60, 80, 0, 40 };

		// The outer polygon is invisible and only holds location and size; the styled diamond is
		// its child at (0,0), so moving the shape moves both.
		Polygon invisiblePolygon = gaService.createPolygon(containerShape, coords);

		invisiblePolygon.setFilled(false);
		invisiblePolygon.setLineVisible(false);

		gaService.setLocationAndSize(invisiblePolygon, xContext, yContext, width, height);

		Polygon polygon = gaService.createPolygon(invisiblePolygon, coords);

		polygon.setParentGraphicsAlgorithm(invisiblePolygon);
		polygon.setStyle(StyleUtil.getStyleForEClass(getDiagram(), "BPMN-MULTI-CLASS"));
		gaService.setLocationAndSize(polygon, 0, 0, width, height);

		// A gateway that is not yet in any resource is first added to the diagram's resource, so
		// the link below refers to an object stored there.
		if (addedGateway.eResource() == null) {
			getDiagram().eResource().getContents().add(addedGateway);
		}

		addGraphicalRepresentation(context, addedGateway);

		link(containerShape, addedGateway);

		// Created as the shape's first anchor, so it is the anchor at index 0 that the loop below
		// picks up and the method returns.
		peCreateService.createChopboxAnchor(containerShape);

		// anchor no topo do losango
		BoxRelativeAnchor refBoxAnchor = peCreateService.createBoxRelativeAnchor(containerShape);
		// Relative to the diamond, 0.51 and 0.1 put this anchor near the top corner: for 120x80
		// about (61, 8).
		refBoxAnchor.setRelativeWidth(0.51);
		refBoxAnchor.setRelativeHeight(0.1);

		refBoxAnchor.setReferencedGraphicsAlgorithm(polygon);

		final Ellipse ellipse1 = WELMERENUiUtil.createInvisibleEllipse(refBoxAnchor, gaService);
		// A zero-size invisible ellipse gives the anchor a graphics algorithm without drawing
		// anything.
		gaService.setLocationAndSize(ellipse1, 0, 0, 0, 0);

		// anchor na base do losango
		peCreateService.createChopboxAnchor(containerShape);
		BoxRelativeAnchor refBoxAnchor2 = peCreateService.createBoxRelativeAnchor(containerShape);

		refBoxAnchor2.setRelativeWidth(0.51);
		// 0.93 of the height puts this anchor near the bottom corner: for 120x80 about (61, 74).
		refBoxAnchor2.setRelativeHeight(0.93);

		refBoxAnchor2.setReferencedGraphicsAlgorithm(polygon);

		final Ellipse ellipse2 = WELMERENUiUtil.createInvisibleEllipse(refBoxAnchor2, gaService);
		gaService.setLocationAndSize(ellipse2, 0, 0, 0, 0);
		layoutPictogramElement(containerShape);

		Anchor anchor = null;
		Anchor anchorOrigem = null;

		// Takes anchor 0 of the new shape and of the origin shape from the diagram's direct
		// children. If the origin is not found, anchorOrigem stays null and no connection is
		// moved.
		for (final Shape shape : getDiagram().getChildren()) {

			if (shape.equals(containerShape)) {
				anchor = shape.getAnchors().get(0);
				continue;
			}

			if (shape.equals(containerShapeOrigem)) {
				anchorOrigem = shape.getAnchors().get(0);
			}
		}

		// transfere as conexões da forma de origem para a nova forma
		EList<Connection> connections = getDiagram().getConnections();

		// Only connections on the origin's first anchor move. A connection that both starts and
		// ends there has only its start moved, because the end is checked only in the else branch.
		for (Connection connection : connections) {
			Anchor start = connection.getStart();

			if (start.equals(anchorOrigem)) {

				connection.setStart(anchor);
			} else {
				Anchor end = connection.getEnd();
				if (end.equals(anchorOrigem)) {

					connection.setEnd(anchor);
				}
			}
		}

		Shape shape = peCreateService.createShape(containerShape, false);
		final AbstractText text = gaService.createDefaultText(getDiagram(), shape, addedGateway.getName());

		text.setLineVisible(true);
		text.setStyle(StyleUtil.getStyleForEClassText(getDiagram(), new ColorConstant(200, 50, 0)));
		text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);

		// The current font size is kept except on Mac, where it is forced to 11; the font is then
		// made bold and not italic.
		int size = text.getFont().getSize();

		if ( OSUtil.getOperatingSystem() == OSEnum.Mac) {
			size = 11;
		}

		text.setFont(gaService.manageFont(getDiagram(), text.getFont().getName(), size, false, true));
		// The label box runs from y 28 to 58 inside the 80-high diamond and stays 120 wide
		// whatever width the diamond was given.
		gaService.setLocationAndSize(text, 0, 28, 120, 30);

		link(containerShape, addedGateway);

		// Abre o editor de nome
		final IDirectEditingInfo directEditingInfo = getFeatureProvider().getDirectEditingInfo();
		directEditingInfo.setMainPictogramElement(containerShape);
		directEditingInfo.setPictogramElement(containerShape);
		directEditingInfo.setGraphicsAlgorithm(text);

		// The origin is removed only after connections on its first anchor were moved to the new
		// shape, so those keep valid ends.
		getDiagram().getChildren().remove(containerShapeOrigem);

		return anchor;
	}

	/**
	 * Casts the context and its new object without checks and relies on canAdd having accepted
	 * them.
	 */
	public PictogramElement add(IAddContext context) {

		IAddConnectionContext addConContext = (IAddConnectionContext) context;

		SequenceFlow addedSequenceFlow = (SequenceFlow) context.getNewObject();

		Anchor sourceAnchor = addConContext.getSourceAnchor();

		IPeCreateService peCreateService = Graphiti.getPeCreateService();

		FreeFormConnection connection = peCreateService.createFreeFormConnection(getDiagram());
		connection.setStart(sourceAnchor);
		connection.setEnd(addConContext.getTargetAnchor());

		IGaService gaService = Graphiti.getGaService();

		Polyline polyline = gaService.createPolyline(connection);
		IColorConstant color = IColorConstant.BLACK;

		polyline.setLineStyle(LineStyle.SOLID);
		// Flows from DocTask, AnnotationTask or BpmnDotLineFlow, or into BpmnDatabase, are dotted,
		// unfilled and 2 wide and stay black even when isPermiteRetorno is true. Other flows turn
		// red when it is true.
		if ((addedSequenceFlow.getSourceRef() instanceof DocTask) //
				|| (addedSequenceFlow.getSourceRef() instanceof AnnotationTask) //
				|| (addedSequenceFlow.getSourceRef() instanceof BpmnDotLineFlow) //
				|| (addedSequenceFlow.getTargetRef() instanceof BpmnDatabase)) {
			polyline.setLineStyle(LineStyle.DOT);
			polyline.setFilled(false);
			polyline.setLineWidth(2);
		} else {
			if (addedSequenceFlow.isPermiteRetorno()) {
				color = FLOW_WITH_RETURN;
			}
		}
		polyline.setForeground(Graphiti.getGaService().manageColor(getDiagram(), color));

		link(connection, addedSequenceFlow);

		// The name label is an active decorator at the midpoint (0.5), shifted 10 px along x so it
		// does not sit on the line.
		ConnectionDecorator textDecorator = peCreateService.createConnectionDecorator(connection, true, 0.5, true);
		Text text = gaService.createDefaultText(getDiagram(), textDecorator);

		text.setStyle(StyleUtil.getStyleForEClassText(getDiagram()));
		gaService.setLocation(text, 10, 0);

		SequenceFlow bo = (SequenceFlow) context.getNewObject();
		text.setValue(bo.getName());

		// Target-end marker at 1.0. DocTask, BpmnDatabase or BpmnDocument sources and BpmnDatabase
		// targets get the open association arrow. AnnotationTask and BpmnDotLineFlow sources get
		// no marker, and all others get a filled arrow.
		ConnectionDecorator cd = peCreateService.createConnectionDecorator(connection, false, 1.0, true);
		if ((addedSequenceFlow.getSourceRef() instanceof DocTask) //
				|| (addedSequenceFlow.getSourceRef() instanceof BpmnDatabase) //
				|| (addedSequenceFlow.getSourceRef() instanceof BpmnDocument) //
				|| (addedSequenceFlow.getTargetRef() instanceof BpmnDatabase)) {

			createAssociationArrow(cd, getDiagram(), color);
		} else if ((addedSequenceFlow.getSourceRef() instanceof DocTask) //
				|| (addedSequenceFlow.getSourceRef() instanceof AnnotationTask) //
				|| (addedSequenceFlow.getSourceRef() instanceof BpmnDotLineFlow)) {
			// linha pontilhada sem seta
		} else {
			createArrow(cd, getDiagram(), color);

		}

		// Source-end marker at 0.0. isPermiteRetorno wins over getType, so a returnable flow of
		// type 1 gets a second arrow and no slash. Types other than 1 and 2 get no source marker.
		if (addedSequenceFlow.isPermiteRetorno()) {
			cd = Graphiti.getPeCreateService().createConnectionDecorator(connection, false, 0.0, true);

			createArrow(cd, getDiagram(), color);
		} else if (addedSequenceFlow.getType() == 1) {
			cd = Graphiti.getPeCreateService().createConnectionDecorator(connection, false, 0.0, true);

			createDefaultDecorator(cd, getDiagram(), color);
		} else if (addedSequenceFlow.getType() == 2) {
			cd = Graphiti.getPeCreateService().createConnectionDecorator(connection, false, 0.0, true);

			createExpressionDecorator(cd, getDiagram(), color);
		}

		// Runs after all markers exist, so addDecorators recolours every one of them green, the
		// label included.
		if (addedSequenceFlow.isFluxoAutomatico()) {
			addDecorators(addedSequenceFlow, connection, getDiagram());
		}

		return connection;
	}

	/**
	 * Colours the line and every decorator green for automatic flows, red for return flows, and
	 * black otherwise. Image decorators are always dropped; automatic flows then get a new image.
	 */
	public static void addDecorators(SequenceFlow sequence, Connection connection, Diagram diagram) {

		// isFluxoAutomatico is checked before isPermiteRetorno, so a flow with both set is green.
		IColorConstant color = IColorConstant.BLACK;

		IGaService gaService = Graphiti.getGaService();

		if (sequence.isFluxoAutomatico()) {
			color = new ColorConstant(0, 150, 0);
		} else if (sequence.isPermiteRetorno()) {
			color = FLOW_WITH_RETURN;
		}

		connection.getGraphicsAlgorithm().setForeground(gaService.manageColor(diagram, color));

		Iterator<ConnectionDecorator> it = connection.getConnectionDecorators().iterator();

		while (it.hasNext()) {
			ConnectionDecorator connectionDecorator = it.next();

			connectionDecorator.getGraphicsAlgorithm().setForeground(gaService.manageColor(diagram, color));
			connectionDecorator.getGraphicsAlgorithm().setBackground(gaService.manageColor(diagram, color));
			connectionDecorator.getGraphicsAlgorithm().setStyle(StyleUtil.getStyleForPolygon(diagram, color));

			// Dropping old images before a new one is added keeps repeated calls from stacking
			// automatic icons. Removal goes through the iterator so the loop stays valid.
			if (connectionDecorator.getGraphicsAlgorithm() instanceof Image) {
				it.remove();
			}
		}

		if (sequence.isFluxoAutomatico()) {
			createAutomaticImage(connection, diagram);
		}
	}

	/**
	 * Accepts only connection contexts whose new object is a SequenceFlow, which is what add's
	 * casts require.
	 */
	public boolean canAdd(IAddContext context) {
		// check if user wants to add a sequence flow
		if (context instanceof IAddConnectionContext) {
			if (context.getNewObject() instanceof SequenceFlow) {
				return true;
			}
		}
		return false;
	}

	// helper methods to create sub shapes
	public static Polygon createArrow(GraphicsAlgorithmContainer gaContainer, Diagram diagram, IColorConstant color) {
		// Closed arrowhead with its tip at the decorator point (0,0), barbs at (-10,-5) and
		// (-10,5) and a notch back at (-8,0).
		int[] coord = { -10, -5, 0, 0, -10, 5, -8, 0 };
		// Bezier before/after distances, two per point: 3 rounds each corner except the tip, which
		// gets 0 and stays sharp.
		int[] points = { 3, 3, 0, 0, 3, 3, 3, 3 };

		// create polygon shape
		Polygon polygon = Graphiti.getGaCreateService().createPolygon(gaContainer, coord, points);
		polygon.setStyle(StyleUtil.getStyleForPolygon(diagram));
		polygon.setForeground(Graphiti.getGaService().manageColor(diagram, color));
		polygon.setBackground(Graphiti.getGaService().manageColor(diagram, color));

		return polygon;
	}

	public static Polygon createDefaultDecorator(GraphicsAlgorithmContainer gaContainer, Diagram diagram,
			IColorConstant color) {
		// Two points make a diagonal stroke from (-5,5) to (-15,-5) across the line near the
		// decorator point.
		int[] coord = { -5, 5, -15, -5 };

		// create polygon shape
		Polygon polygon = Graphiti.getGaCreateService().createPolygon(gaContainer, coord);
		polygon.setStyle(StyleUtil.getStyleForPolygon(diagram));
		polygon.setForeground(Graphiti.getGaService().manageColor(diagram, color));
		polygon.setBackground(Graphiti.getGaService().manageColor(diagram, color));

		return polygon;
	}

	public static Polygon createExpressionDecorator(GraphicsAlgorithmContainer gaContainer, Diagram diagram,
			IColorConstant color) {
		// Diamond 14 wide and 10 high ending at the decorator point, outlined in the line colour
		// and filled white so it reads as hollow.
		int[] coord = { -14, 0, -7, -5, 0, 0, -7, 5 };

		// create polygon shape
		Polygon polygon = Graphiti.getGaCreateService().createPolygon(gaContainer, coord);
		polygon.setStyle(StyleUtil.getStyleForPolygon(diagram));
		polygon.setForeground(Graphiti.getGaService().manageColor(diagram, color));
		polygon.setBackground(Graphiti.getGaService().manageColor(diagram, IColorConstant.WHITE));

		return polygon;
	}

	private Polyline createAssociationArrow(GraphicsAlgorithmContainer gaContainer, Diagram diagram,
			IColorConstant color) {
		final IGaService gaService = Graphiti.getGaService();

		// Open arrowhead: a 2-wide polyline runs from (-12,-5) to the tip (0,0) and on to (-12,5),
		// never closed, unlike createArrow's filled polygon.
		int[] points = { -12, -5, 0, 0, -12, 5 };

		Polyline polyline = gaService.createPolyline(gaContainer, points);
		polyline.setLineWidth(2);
		polyline.setStyle(StyleUtil.getStyleForPolygon(diagram));
		polyline.setForeground(Graphiti.getGaService().manageColor(diagram, color));
		polyline.setBackground(Graphiti.getGaService().manageColor(diagram, color));

		return polyline;
	}

	public static void createAutomaticImage(GraphicsAlgorithmContainer gaContainer, Diagram diagram) {
		final IGaService gaService = Graphiti.getGaService();
		IPeCreateService peCreateService = Graphiti.getPeCreateService();

		// gaContainer must be a Connection or this cast fails. The 16x16 image sits at the
		// midpoint, the same spot as the name label, which add shifts by 10 px.
		ConnectionDecorator imageDecorator = peCreateService.createConnectionDecorator( (Connection) gaContainer, true, 0.5,
				true);

		Image image = gaService.createImage(imageDecorator, "com.welmeren.tds.ecm.designer.automaticFlow");
		gaService.setSize(image, 16, 16);
	}

	/**
	 * Returns the first non-null pictogram element linked to an object that EcoreUtil.equals finds
	 * equal in content, not by identity, to businessObject. Returns null if no link matches.
	 */
	private PictogramElement getPictogramElement(final EObject businessObject) {
		final Collection<PictogramLink> pictogramLinks = getDiagram().getPictogramLinks();
		for (final PictogramLink pictogramLink : pictogramLinks) {
			final List<EObject> businessObjects = pictogramLink.getBusinessObjects();
			for (final EObject obj : businessObjects) {
				if (EcoreUtil.equals(businessObject, obj)) {
					final PictogramElement pe = pictogramLink.getPictogramElement();
					if (pe != null) {
						return pe;
					}
				}
			}
		}
		return null;
	}

}
