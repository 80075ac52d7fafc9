/*
 * Draws a BPMN event as a circle, links it to the event object and gives it connection anchors.
 * add places an invisible outer ellipse at the drop point and a styled inner ellipse filling it.
 * End events get a thicker outline and no side anchor. canAdd accepts only events dropped on the
 * diagram itself or on a shape linked to a swim lane.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.util.StyleUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.EndEvent;
import org.eclipse.bpmn2.Event;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.pictograms.BoxRelativeAnchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddEventFeature extends AbstractAddShapeFeature {

	public AddEventFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public PictogramElement add(IAddContext context) {
		final Event addedEvent = (Event) context.getNewObject();
		Diagram targetDiagram = null;
		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();

		final ContainerShape targetContainer = context.getTargetContainer();

		// A drop on a lane still creates the shape at diagram level: the lane's position is added
		// to the drop point and the lane's parent is used as the diagram. Example: a lane at (100,
		// 50) and a drop at (20, 10) give (120, 60).
		if(targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {
			xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
			yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			targetDiagram = (Diagram) context.getTargetContainer().getContainer();
		}

		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		final ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);
		// Sizes of 35 or less become 35, so a click with no drag size gives a 35x35 circle; 50
		// stays 50.
		final int width = (wContext <= 35) ? 35 : wContext;
		final int height = (hContext <= 35) ? 35 : hContext;

		final IGaService gaService = Graphiti.getGaService();
		final Ellipse invisibleCircle = gaService.createEllipse(containerShape);
		invisibleCircle.setFilled(false);
		invisibleCircle.setLineVisible(false);
		gaService.setLocationAndSize(invisibleCircle, xContext, yContext, width, height);

		// The visible circle sits at (0, 0) inside the invisible one, with the same size, so its
		// place comes from the outer ellipse.
		final Ellipse circle = gaService.createEllipse(invisibleCircle);
		circle.setParentGraphicsAlgorithm(invisibleCircle);
		circle.setStyle(StyleUtil.getStyleForEClass(getDiagram(), "BPMN-EVENT"));
		if(addedEvent instanceof EndEvent) {
			circle.setLineWidth(3);
		}
		gaService.setLocationAndSize(circle, 0, 0, width, height);

		// An event not yet in any resource is stored in the diagram's resource before linking, so
		// it is saved with the diagram.
		if(addedEvent.eResource() == null) {
			getDiagram().eResource().getContents().add(addedEvent);
		}

		link(containerShape, addedEvent);

		peCreateService.createChopboxAnchor(containerShape);

		// Non-end events get an extra anchor on the right edge at about mid height (1.0 and 0.51
		// of the circle), marked by a zero-size invisible ellipse.
		if(!(addedEvent instanceof EndEvent)) {
			final BoxRelativeAnchor boxAnchor = peCreateService.createBoxRelativeAnchor(containerShape);
			boxAnchor.setRelativeWidth(1.0);
			boxAnchor.setRelativeHeight(0.51);
			boxAnchor.setReferencedGraphicsAlgorithm(circle);

			final Ellipse ellipse = WELMERENUiUtil.createInvisibleEllipse(boxAnchor, gaService);
			gaService.setLocationAndSize(ellipse, 0, 0, 0, 0);
		}

		layoutPictogramElement(containerShape);

		return containerShape;
	}

	@Override
	public boolean canAdd(IAddContext context) {
		if(context.getNewObject() instanceof Event) {
			if(context.getTargetContainer() instanceof Diagram) {
				return true;
			} else if(Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getTargetContainer()) instanceof SwimLane) {
				return true;
			}
		}
		return false;
	}
}
