/*
 * Adds the diagram shape for a newly created BpmnDocument. canAdd accepts it on the diagram or on
 * a container linked to a SwimLane. add computes diagram coordinates for the drop point and
 * creates a container shape in the diagram, holding an invisible 85-by-115 rectangle with a
 * background image filling it. After linking the object, it puts a one-line label along the bottom
 * showing the document id when positive, or else the name. It then has SwimLaneResizer reposition
 * the lanes and finally anchors the right edge of the image.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.SwimLaneResizer;
import com.welmeren.tds.ecm.designer.util.OSEnum;
import com.welmeren.tds.ecm.designer.util.OSUtil;
import com.welmeren.tds.ecm.designer.util.StyleBpmnUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.Task;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Image;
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

public class AddBpmnDocumentFeature extends AbstractAddShapeFeature {

	public AddBpmnDocumentFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public PictogramElement add(IAddContext context) {
		// The object is handled as a Task here, and it is checked for BpmnDocument only when the
		// label value is chosen.
		Task addedTask = (Task) context.getNewObject();
		Diagram targetDiagram = null;
		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();
		ContainerShape targetContainer = context.getTargetContainer();
		// Inside a lane, the point is shifted by the lane's offset and by each ancestor's offset
		// up to the Diagram. This is needed because the shape itself goes straight into the
		// diagram.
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
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
		// Create a container shape.
		containerShape = peCreateService.createContainerShape(targetDiagram,
				true);
		// alt is used as the height and larg as the width throughout add.
		int alt = 115;
		int larg = 85;

		int width = 0;
		int height = 0;
		if (wContext <= larg) {
			width = larg;
		} else {
			width = wContext;
		}
		if (hContext <= alt) {
			height = alt;
		} else {
			height = hContext;
		}
		// The context size only feeds the clamping above, and the final size is always 85 by 115.
		width = larg;
		height = alt;
		IGaService gaService = Graphiti.getGaService();
		// The invisible rectangle is the container's main graphics and carries the absolute
		// position.
		Rectangle rect = gaService.createInvisibleRectangle(containerShape);
		gaService.setLocationAndSize(rect, xContext, yContext, larg, alt);
		Image image = gaService
				.createImage(rect, "com.welmeren.tds.ecm.designer.docBackGround");
		// The image is a child of the rectangle, so its (0, 0) location is the rectangle's
		// top-left corner.
		image.setParentGraphicsAlgorithm(rect);
		// The image takes the style registered for the TASK key.
		image.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "TASK"));
		gaService.setLocationAndSize(image, 0, 0, larg, alt);
		// if added object has no resource we add it to the resource
		if (addedTask.eResource() == null) {
			getDiagram().eResource().getContents().add(addedTask);
		}

		// create a pictogram link to the business object
		link(containerShape, addedTask);
		int textHeight = 20;
		// show the document id instead of the name when one is set
		String value = addedTask.getName();
		// Example: a document id of 42 shows "42", while an id of 0 or below keeps the task name.
		if (addedTask instanceof BpmnDocument) {
			int idDoc = ((BpmnDocument) addedTask).getDocumentId();
			value = idDoc > 0 ? Integer.toString(idDoc) : value;
		}

		// The label is 85 wide and 20 high at y 115 − 20 = 95, along the bottom of the image.
		AbstractText text = createAbstractText(containerShape, addedTask, value, 0, alt - textHeight, larg, textHeight);
		text.setStyle(StyleBpmnUtil.getStyleForEClassText(this.getDiagram()));
		// alignment is done directly on the text object (without a
		// stylesheet)
		text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
		// Here the lanes are resized before the box anchor is created, while the annotation
		// feature resizes after.
		SwimLaneResizer.doReposicionarERedimencionar(this.getDiagram());

		// The anchor references the image, so it sits on the right edge at 0.51 × 115 = 58.65
		// pixels down.
		createBoxAnchor(containerShape, image);

		return containerShape;
	}

	@Override
	public boolean canAdd(IAddContext context) {
		// check if user wants to add a BpmnDocument
		Object newObject = context.getNewObject();
		if ((newObject instanceof BpmnDocument)) {
			if (context.getTargetContainer() instanceof Diagram) {
				return true;
			} else {
				Object businessObject = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(
								context.getTargetContainer());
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
	 * Creates a box-relative anchor at the right edge and 51% of the height of the given graphics.
	 * It is drawn with a zero-size invisible ellipse, and the container is then laid out.
	 */
	private void createBoxAnchor(ContainerShape containerShape,
			GraphicsAlgorithm rectangle) {
		// create and set anchor
		BoxRelativeAnchor boxAnchor;
		boxAnchor = Graphiti.getPeCreateService().createBoxRelativeAnchor(containerShape);
		boxAnchor.setRelativeWidth(1.0);
		boxAnchor.setRelativeHeight(0.510000);
		boxAnchor.setReferencedGraphicsAlgorithm(rectangle);
		final Ellipse ellipse = WELMERENUiUtil.createInvisibleEllipse(boxAnchor,
				Graphiti.getGaService());
		Graphiti.getGaService().setLocationAndSize(ellipse, 0, 0, 0, 0);
		layoutPictogramElement(containerShape);
	}

	/**
	 * Unlike the other two features, this uses a single-line default text, so a long name does not
	 * wrap within the 20-pixel strip. The font is bold, and its size is 11 on Mac. The container
	 * is linked to the task, becomes the direct-editing target with this text, and gets a chopbox
	 * anchor.
	 */
	private AbstractText createAbstractText(
			final ContainerShape containerShape, final Task addedTask, final String value,
			final int x, final  int y,final int width, final int height) {
		
		final org.eclipse.graphiti.mm.pictograms.Shape shape = Graphiti
					.getPeCreateService().createShape(containerShape, false);
		AbstractText text = null;
		text = Graphiti.getGaService().createDefaultText(getDiagram(), shape, value);
		text.setLineVisible(true);
			// fixed font size of 11 on Mac, otherwise keep the default font size
		final int size = OSUtil.getOperatingSystem() == OSEnum.Mac ? 11 : text
					.getFont().getSize();
		text.setFont(Graphiti.getGaService().manageFont(getDiagram(),
				text.getFont().getName(), size, false, true));
		Graphiti.getGaService().setLocationAndSize(text, x, y, width, height);
		// This links the container to the task a second time, after add has already linked it.
		link(containerShape, addedTask);
		// support direct editing, if Text component was hitted

		final IDirectEditingInfo directEditingInfo = getFeatureProvider()
				.getDirectEditingInfo();
		// set container shape for direct editing after object creation
		// set new pictogram element and graphics algorithm
		directEditingInfo.setMainPictogramElement(containerShape);
		directEditingInfo.setPictogramElement(containerShape);
		directEditingInfo.setGraphicsAlgorithm(text);
		Graphiti.getPeCreateService().createChopboxAnchor(containerShape);
		return text;
	}

}
