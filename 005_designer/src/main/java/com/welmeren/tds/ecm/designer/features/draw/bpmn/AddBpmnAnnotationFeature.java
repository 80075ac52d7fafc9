/*
 * Adds the diagram shape for a newly created annotation object. canAdd accepts a BpmnAnnotation
 * dropped on the diagram or on a container linked to a SwimLane. add works in this order: it
 * converts the drop point to diagram coordinates and builds a container shape directly in the
 * diagram. It gives that shape a borderless rounded rectangle sized by AnnotationSizeAssistant,
 * then links the object and adds a multi-line label, a left bracket line and a right-side anchor.
 * Its last step asks SwimLaneResizer to reposition and resize the lanes.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.SwimLaneResizer;
import com.welmeren.tds.ecm.designer.features.AnnotationSizeAssistant;
import com.welmeren.tds.ecm.designer.util.OSEnum;
import com.welmeren.tds.ecm.designer.util.OSUtil;
import com.welmeren.tds.ecm.designer.util.StyleBpmnUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.awt.Dimension;
import java.awt.Point;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.Task;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.pictograms.BoxRelativeAnchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddBpmnAnnotationFeature extends AbstractAddShapeFeature {

	public AddBpmnAnnotationFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public PictogramElement add(IAddContext context) {
		// The new object is read as a Task for its name and resource, so add is only meant to run
		// after canAdd has accepted the object.
		Task addedTask = (Task) context.getNewObject();
		Diagram targetDiagram = null;
		int xContext = context.getX();
		int yContext = context.getY();
		ContainerShape targetContainer = context.getTargetContainer();
		// The context point is relative to the target container. Inside a lane, the lane's offset
		// and the offsets of every ancestor up to and including the Diagram are added. Example: a
		// drop at (10, 10) in a lane at (100, 50) gives (110, 60), plus the diagram's own x and y.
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
				// c is the Diagram that ended the walk up the container chain.
				targetDiagram = (Diagram) c;
			}
		}
		ContainerShape containerShape;
		// The new container is created in the diagram, not in the lane, which is why the absolute
		// coordinates computed above are needed.
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
		// Create a container shape.
		containerShape = peCreateService.createContainerShape(targetDiagram, true);

		IGaService gaService = Graphiti.getGaService();

		int width = 0;
		int height = 0;
		RoundedRectangle roundedRectangle = null;
		AnnotationSizeAssistant assistant = new AnnotationSizeAssistant();
		String eClass = "ANNOTATION";
		roundedRectangle = gaService.createRoundedRectangle(containerShape, 5, 5);
		roundedRectangle.setLineVisible(false);
		// The size comes only from the assistant's minimums, and the width and height in the
		// context are ignored.
		width = assistant.getMinimunWidth();
		height = assistant.getMinimunHeight();
		roundedRectangle.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), eClass));
		gaService.setLocationAndSize(roundedRectangle, xContext, yContext, width, height);
		// if added object has no resource we add it to the resource
		if (addedTask.eResource() == null) {
			getDiagram().eResource().getContents().add(addedTask);
		}
		// create a pictogram link to the business object
		link(containerShape, addedTask);

		// The label box is derived from the rectangle size, so it moves with any change to the
		// assistant's minimums.
		Point textLocation = assistant.getTextLocation(width, height);
		Dimension textSize = assistant.getTextSize((width), height);

		// The label is multi-line so longer annotation text wraps inside the box.
		AbstractText text = createMultiText(containerShape, addedTask.getName(), addedTask, textLocation.x, textLocation.y,
				textSize.width, textSize.height);
		text.setLineVisible(false);
		text.setHorizontalAlignment(Orientation.ALIGNMENT_LEFT);
		text.setVerticalAlignment(Orientation.ALIGNMENT_MIDDLE);

		// bracket line on the left side of the annotation
		Shape shape = peCreateService.createShape(containerShape, false);
		// The points are x,y pairs relative to the container: (20,0), (0,0), (0,height) and
		// (20,height). Unset entries stay 0, which draws a bracket with 20-pixel arms opening to
		// the right along the left edge.
		int[] points = new int[8];
		points[0] = 20;
		points[5] = height;
		points[6] = 20;
		points[7] = height;
		gaService.createPolyline(shape, points);

		createBoxAnchor(containerShape, roundedRectangle);
		// Lane resizing runs last, once the new shape, its label and its anchor all exist.
		SwimLaneResizer.doReposicionarERedimencionar(this.getDiagram());
		return containerShape;
	}

	/**
	 * Accepts only BpmnAnnotation objects whose target is the diagram itself or a container whose
	 * linked business object is a SwimLane. Any other object or target is refused.
	 */
	public boolean canAdd(IAddContext context) {
		// check if user wants to add a BpmnAnnotation
		Object adicionado = context.getNewObject();
		if ((adicionado instanceof BpmnAnnotation)) {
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

	/**
	 * The anchor sits on the right edge (relative width 1.0) at 51% of the referenced rectangle's
	 * height. For example, with a 40-pixel-high rectangle it is at y 20.4. Its graphics is a
	 * zero-size invisible ellipse, so the anchor has no visible mark.
	 */
	private void createBoxAnchor(ContainerShape containerShape, GraphicsAlgorithm rectangle) {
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
	 * Puts the label in its own shape, which is not active, inside the container. The container is
	 * then linked to the task again. The container and this text are registered as the
	 * direct-editing target, so editing after creation opens on the label.
	 */
	private AbstractText createMultiText(final ContainerShape containerShape, final String value, final Task addedTask, final int x, final int y, final int width, final int height) {
		final org.eclipse.graphiti.mm.pictograms.Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
		AbstractText text = null;
		text = Graphiti.getGaService().createDefaultMultiText(getDiagram(), shape, value);
		text.setLineVisible(true);

		// fixed font size of 11 on Mac, otherwise keep the default font size
		final int size = OSUtil.getOperatingSystem() == OSEnum.Mac ? 11 : text.getFont().getSize();
		// manageFont is called with italic false and bold true, so the label is bold. On Mac the
		// size is fixed at 11; elsewhere the default font's size is kept.
		text.setFont(Graphiti.getGaService().manageFont(getDiagram(), text.getFont().getName(), size, false, true));
		Graphiti.getGaService().setLocationAndSize(text, x, y, width, height);

		// create a pictogram link for direct editing
		link(containerShape, addedTask);
		// support direct editing, if Text component was hitted

		final IDirectEditingInfo directEditingInfo = getFeatureProvider().getDirectEditingInfo();
		// set container shape for direct editing after object creation
		// set new pictogram element and graphics algorithm
		directEditingInfo.setMainPictogramElement(containerShape);
		directEditingInfo.setPictogramElement(containerShape);
		directEditingInfo.setGraphicsAlgorithm(text);
		// This chopbox anchor is in addition to the box-relative anchor that add creates later.
		Graphiti.getPeCreateService().createChopboxAnchor(containerShape);
		return text;
	}
}
