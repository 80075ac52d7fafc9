/*
 * Adds the diagram shape for a newly created BpmnDatabase object, which canAdd accepts on the
 * diagram or on a container linked to a SwimLane. add turns the drop point into diagram
 * coordinates and creates a container shape in the diagram. An invisible rectangle frame in that
 * container holds the position and sets the bounds. AddFigureDatabase draws the figure inside the
 * frame, and a centred name label goes below it. The object is then linked to the container, and a
 * chopbox anchor plus a right-edge box anchor on the frame are added. Unlike the annotation and
 * document features, this one does not call SwimLaneResizer.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import com.welmeren.tds.ecm.designer.util.OSEnum;
import com.welmeren.tds.ecm.designer.util.OSUtil;
import com.welmeren.tds.ecm.designer.util.StyleUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.awt.Dimension;
import java.awt.Point;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.pictograms.BoxRelativeAnchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddBpmnDatabaseEventFeature extends AbstractAddShapeFeature {

	public AddBpmnDatabaseEventFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public PictogramElement add(IAddContext context) {
		// This cast relies on canAdd having accepted only BpmnDatabase objects.
		BpmnDatabase addedEvent = (BpmnDatabase) context.getNewObject();
		Diagram targetDiagram = null;
		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();
		ContainerShape targetContainer = context.getTargetContainer();
		// Drops on the diagram keep their coordinates. Inside a lane, the offsets of the lane and
		// of each ancestor up to the Diagram are summed to give diagram coordinates.
		if (targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {
			xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
			yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			ContainerShape c = context.getTargetContainer();
			while (c != null) {
				if (c instanceof Diagram) {
					break;
				}
				c = c.getContainer();
				xContext += c.getGraphicsAlgorithm().getX();
				yContext += c.getGraphicsAlgorithm().getY();
			}
			if (c != null) {
				targetDiagram = (Diagram) c;
			}
		}
		ContainerShape containerShape;
		// The container is placed in the diagram rather than in the lane, so it is positioned with
		// the absolute coordinates summed above.
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
		// Create a container shape.
		containerShape = peCreateService.createContainerShape(targetDiagram, true);

		int width = 0;
		int height = 0;

		if (wContext <= 35) {
			width = 35;
		} else {
			width = wContext;
		}
		if (hContext <= 35) {
			height = 35;
		} else {
			height = hContext;
		}
		// Whatever the clamped context size was, the final size is fixed at 70 by 85.
		width = 70;
		height = 85;

		IGaService gaService = Graphiti.getGaService();

		// The invisible frame is the container's main graphics. Its height is 85 + 20 = 105, which
		// leaves room for the label under the figure, and its x and y carry the absolute position.
		final Rectangle invisibleRect = gaService.createRectangle(containerShape);
		invisibleRect.setFilled(false);
		invisibleRect.setLineVisible(false);
		gaService.setLocationAndSize(invisibleRect, xContext, yContext, width, height + 20);

		AddFigureDatabase addFigureDatabase = new AddFigureDatabase();
		// The figure is drawn relative to the frame, starting 15 pixels down and filling 70 by 85,
		// so it spans y 15 to 100.
		addFigureDatabase.create(getDiagram(), containerShape, 0, 15, width, height, 0);
		// if added object has no resource we add it to the resource
		if (addedEvent.eResource() == null) {
			getDiagram().eResource().getContents().add(addedEvent);
		}
		// create a pictogram link to the business object
		link(containerShape, addedEvent);

		// The label is 70 by 20 at y 85, so it covers y 85 to 105 and ends at the frame's bottom
		// edge.
		Dimension textSize = new Dimension(width, 20);
		Point textLocation = new Point(0, height);

		AbstractText text = createMultiText(containerShape, addedEvent.getName(), addedEvent, textLocation.x, textLocation.y, textSize.width, textSize.height);
		// The text style is applied first, and the alignment is then set on the text itself.
		text.setStyle(StyleUtil.getStyleForEClassText(this.getDiagram()));
		// alignment is done directly on the text object (without a stylesheet)
		text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		text.setVerticalAlignment(Orientation.ALIGNMENT_TOP);
		peCreateService.createChopboxAnchor(containerShape);
		// The layout runs before the box anchor is made, and createBoxAnchor runs its own layout
		// again afterwards.
		layoutPictogramElement(containerShape);

		// The anchor references the frame, so it sits on the right edge at 0.51 × 105 = 53.55
		// pixels down.
		createBoxAnchor(containerShape, invisibleRect);

		return containerShape;
	}

	/**
	 * Makes a box-relative anchor on the right edge at 51% of the given rectangle's height. Its
	 * graphics is a zero-size invisible ellipse, so nothing is drawn for it. It then lays out the
	 * container.
	 */
	public void createBoxAnchor(ContainerShape containerShape, GraphicsAlgorithm rectangle) {
		// create and set anchor
		BoxRelativeAnchor boxAnchor;
		boxAnchor = Graphiti.getPeCreateService().createBoxRelativeAnchor(containerShape);
		boxAnchor.setRelativeWidth(1.0);
		boxAnchor.setRelativeHeight(0.510000);
		boxAnchor.setReferencedGraphicsAlgorithm(rectangle);
		final Ellipse ellipse = WELMERENUiUtil.createInvisibleEllipse(boxAnchor, Graphiti.getGaService());
		Graphiti.getGaService().setLocationAndSize(ellipse, 0, 0, 0, 0);
		layoutPictogramElement(containerShape);
	}

	/**
	 * Builds the wrapping name label in a shape inside the container, which is not active. The
	 * font is bold, and its size is 11 on Mac or the default elsewhere. The container is linked to
	 * the database object, and the container and text are registered for direct editing. A chopbox
	 * anchor is also added.
	 */
	public AbstractText createMultiText(final ContainerShape containerShape, final String value, final BpmnDatabase addedEvent, final int x, final int y, final int width, final int height) {
		final org.eclipse.graphiti.mm.pictograms.Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
		AbstractText text = null;
		text = Graphiti.getGaService().createDefaultMultiText(getDiagram(), shape, value);
		text.setLineVisible(true);

		// fixed font size of 11 on Mac, otherwise keep the default font size
		final int size = OSUtil.getOperatingSystem() == OSEnum.Mac ? 11 : text.getFont().getSize();
		text.setFont(Graphiti.getGaService().manageFont(getDiagram(), text.getFont().getName(), size, false, true));
		Graphiti.getGaService().setLocationAndSize(text, x, y, width, height);

		// create a pictogram link for direct editing
		link(containerShape, addedEvent);
		// support direct editing, if Text component was hitted

		final IDirectEditingInfo directEditingInfo = getFeatureProvider().getDirectEditingInfo();
		// set container shape for direct editing after object creation
		// set new pictogram element and graphics algorithm
		directEditingInfo.setMainPictogramElement(containerShape);
		directEditingInfo.setPictogramElement(containerShape);
		directEditingInfo.setGraphicsAlgorithm(text);
		Graphiti.getPeCreateService().createChopboxAnchor(containerShape);
		return text;
	}

	/**
	 * Accepts BpmnDatabase objects dropped on the diagram, or on a container whose linked business
	 * object is a SwimLane. Any other case returns false.
	 */
	@Override
	public boolean canAdd(IAddContext context) {
		// check if user wants to add a BpmnDatabase
		Object newObject = context.getNewObject();

		if ((newObject instanceof BpmnDatabase)) {
			if (context.getTargetContainer() instanceof Diagram) {
				return true;
			} else {
				Object businessObject = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getTargetContainer());
				if (businessObject instanceof SwimLane) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
}
