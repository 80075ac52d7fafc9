/*
 * Draws an exclusive gateway as a 60x60 diamond with an X inside, links it to the gateway object
 * and adds anchors near its top and bottom points. add casts the new object to ExclusiveGateway.
 * canAdd accepts any Gateway dropped on the diagram or on a shape linked to a swim lane.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.util.StyleUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.ExclusiveGateway;
import org.eclipse.bpmn2.Gateway;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.pictograms.BoxRelativeAnchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddExclusiveGatewayFeature extends AbstractAddShapeFeature {

	public AddExclusiveGatewayFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public PictogramElement add(IAddContext context) {
		final ExclusiveGateway addedGateway = (ExclusiveGateway) context.getNewObject();
		Diagram targetDiagram;
		int xContext = context.getX();
		int yContext = context.getY();

		final ContainerShape targetContainer = context.getTargetContainer();

		// As with events, a drop on a lane becomes diagram coordinates by adding the lane's x and
		// y, and the shape goes into the lane's parent diagram.
		if(targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {
			xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
			yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			targetDiagram = (Diagram) context.getTargetContainer().getContainer();
		}

		IPeCreateService peCreateService = Graphiti.getPeCreateService();

		final ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);

		IGaService gaService = Graphiti.getGaService();
		// The diamond's points (0,30), (30,0), (60,30), (30,60) and back to (0,30) are the side
		// midpoints of a 60x60 box.
		final int[] xy = new int[]{0, 30, 30, 0, 60, 30, 30, 60, 0, 30};
		Polygon invisiblePolygon = gaService.createPolygon(containerShape, xy);
		invisiblePolygon.setFilled(false);
		invisiblePolygon.setLineVisible(false);
		// The size is fixed at 60x60, and the context's width and height are not read.
		gaService.setLocationAndSize(invisiblePolygon, xContext, yContext, 60, 60);

		// The same outline is drawn again as a visible, styled child at (0, 0) of the invisible
		// polygon, using the BPMN-EVENT style key.
		Polygon polygon = gaService.createPolygon(invisiblePolygon, xy);
		polygon.setParentGraphicsAlgorithm(invisiblePolygon);
		polygon.setStyle(StyleUtil.getStyleForEClass(getDiagram(), "BPMN-EVENT"));
		gaService.setLocationAndSize(polygon, 0, 0, 60, 60);

		// A gateway not yet in any resource is stored in the diagram's resource before linking, so
		// it is saved with the diagram.
		if(addedGateway.eResource() == null) {
			getDiagram().eResource().getContents().add(addedGateway);
		}

		link(containerShape, addedGateway);

		// Two 7-pixel lines, (45,15)-(15,45) and (15,15)-(45,45), cross at the centre (30,30) to
		// form the X. Their shapes are created inactive, so selecting them selects the container
		// instead.
		final Shape shape = peCreateService.createShape(containerShape, false);
		Polyline polyline = gaService.createPolyline(shape, new int[]{45, 15, 15, 45});
		polyline.setLineWidth(7);
		polyline.setStyle(StyleUtil.getStyleForEClass(getDiagram(), "BPMN-EVENT"));

		final Shape shape1 = peCreateService.createShape(containerShape, false);
		Polyline polyline1 = gaService.createPolyline(shape1, new int[]{15, 15, 45, 45});
		polyline1.setLineWidth(7);
		polyline1.setStyle(StyleUtil.getStyleForEClass(getDiagram(), "BPMN-EVENT"));

		peCreateService.createChopboxAnchor(containerShape);

		// The top anchor sits at 0.51 of the width and 0.1 of the height of the visible diamond,
		// about (31, 6) on 60x60, and is marked by a zero-size invisible ellipse.
		final BoxRelativeAnchor boxAnchor = peCreateService.createBoxRelativeAnchor(containerShape);
		boxAnchor.setRelativeWidth(0.51);
		boxAnchor.setRelativeHeight(0.1);
		boxAnchor.setReferencedGraphicsAlgorithm(polygon);

		final Ellipse ellipse = WELMERENUiUtil.createInvisibleEllipse(boxAnchor, gaService);
		gaService.setLocationAndSize(ellipse, 0, 0, 0, 0);

		peCreateService.createChopboxAnchor(containerShape);

		// The bottom anchor sits at 0.93 of the height, about (31, 56), which gives the diamond a
		// second fixed point besides the chopbox anchors.
		final BoxRelativeAnchor boxAnchor2 = peCreateService.createBoxRelativeAnchor(containerShape);
		boxAnchor2.setRelativeWidth(0.51);
		boxAnchor2.setRelativeHeight(0.93);
		boxAnchor2.setReferencedGraphicsAlgorithm(polygon);

		final Ellipse ellipse2 = WELMERENUiUtil.createInvisibleEllipse(boxAnchor2, gaService);
		gaService.setLocationAndSize(ellipse2, 0, 0, 0, 0);

		layoutPictogramElement(containerShape);
		return containerShape;
	}

	@Override
	public boolean canAdd(IAddContext context) {
		if(context.getNewObject() instanceof Gateway) {
			if(context.getTargetContainer() instanceof Diagram) {
				return true;
			} else if(Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getTargetContainer()) instanceof SwimLane) {
				return true;
			}
		}
		return false;
	}

}
