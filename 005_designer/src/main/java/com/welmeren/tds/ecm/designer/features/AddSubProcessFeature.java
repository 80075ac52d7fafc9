/*
 * Draws a collapsed sub-process on the diagram. add builds a container shape holding a rounded
 * rectangle, a centered bold name label, an icon and two anchors, all sized and placed by a
 * RoundedRectangleSizeAssistant from the requested width and height. canAdd admits only SubProcess
 * objects dropped on the diagram itself or on a container linked to a SwimLane. When the target is
 * such a container, add turns the drop point into diagram coordinates and creates the shape in the
 * diagram, not inside the container.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.util.OSEnum;
import com.welmeren.tds.ecm.designer.util.OSUtil;
import com.welmeren.tds.ecm.designer.util.StyleUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.awt.Dimension;
import java.awt.Point;

import org.eclipse.bpmn2.SubProcess;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.pictograms.BoxRelativeAnchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddSubProcessFeature extends AbstractAddShapeFeature {

	public AddSubProcessFeature(IFeatureProvider fp) {
		super(fp);
	}

	public PictogramElement add(IAddContext context) {
		SubProcess addedSubProcess = (SubProcess) context.getNewObject();
		Diagram targetDiagram = null;
		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();

		ContainerShape targetContainer = context.getTargetContainer();

		if (targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {
			// The drop point is relative to the lane, so the lane's own position is added; a drop
			// at (20, 30) in a lane at (100, 200) places the shape at (120, 230) in the diagram.
			xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
			yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			// The lane's parent is cast to Diagram, so the lane has to sit directly in the
			// diagram.
			targetDiagram = (Diagram) context.getTargetContainer().getContainer();
		}

		IPeCreateService peCreateService = Graphiti.getPeCreateService();
		ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);

		RoundedRectangleSizeAssistant assistant = new RoundedRectangleSizeAssistant();

		// The assistant turns the requested size into the shape size, and the same width and
		// height later drive where the label and icon go.
		Dimension d = assistant.getSize(wContext, hContext);
		int width = d.width;
		int height = d.height;
		IGaService gaService = Graphiti.getGaService();
		// Rounded corners use a radius of 5 in both directions.
		RoundedRectangle roundedRectangle = gaService.createRoundedRectangle(containerShape, 5, 5);

		roundedRectangle.setStyle(StyleUtil.getStyleForEClass(getDiagram()));
		gaService.setLocationAndSize(roundedRectangle, xContext, yContext, width, height);
		// A sub-process that is not yet in any resource is put into the diagram's resource before
		// link, so the reference from the shapes can be saved with the diagram.
		if (addedSubProcess.eResource() == null) {
			getDiagram().eResource().getContents().add(addedSubProcess);
		}
		link(containerShape, addedSubProcess);

		Shape shape = peCreateService.createShape(containerShape, false);
		Text text = gaService.createDefaultText(getDiagram(), shape, addedSubProcess.getName());
		text.setStyle(StyleUtil.getStyleForEClassText(getDiagram()));
		text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
		// On Mac the label uses size 11; elsewhere it keeps the default text font's size, rebuilt
		// as bold and not italic.
		int size = (OSUtil.getOperatingSystem() == OSEnum.Mac) ? 11 : text.getFont().getSize();
		text.setFont(Graphiti.getGaService().manageFont(getDiagram(), text.getFont().getName(), size, false, true));
		Dimension textSize = assistant.getTextSize(width, height);
		Point textLocation = assistant.getTextLocation(width, height);
		gaService.setLocationAndSize(text, textLocation.x, textLocation.y, textSize.width, textSize.height);

		link(shape, addedSubProcess);
		// Direct editing starts on the label text while the whole container stays the main
		// selected element.
		IDirectEditingInfo directEditingInfo = getFeatureProvider().getDirectEditingInfo();
		directEditingInfo.setMainPictogramElement(containerShape);
		directEditingInfo.setPictogramElement(shape);
		directEditingInfo.setGraphicsAlgorithm(text);

		Shape shape1 = peCreateService.createShape(containerShape, false);
		Image image = gaService.createImage(shape1, getIcon());
		Point imageLocation = assistant.getImageLocation(width, height);
		gaService.setLocationAndSize(image, imageLocation.x, imageLocation.y, assistant.iconWidthAndHeight,
				assistant.iconWidthAndHeight);

		// The chopbox anchor lets connections attach anywhere on the shape's outline.
		peCreateService.createChopboxAnchor(containerShape);

		// This anchor sits on the right edge (relative width 1.0), just below the vertical middle
		// (0.51), measured on the rounded rectangle.
		BoxRelativeAnchor boxAnchor = peCreateService.createBoxRelativeAnchor(containerShape);
		boxAnchor.setRelativeWidth(1.0);
		boxAnchor.setRelativeHeight(0.51);
		boxAnchor.setReferencedGraphicsAlgorithm(roundedRectangle);
		// The anchor gets an invisible zero-size ellipse, so it has a graphics algorithm but draws
		// nothing.
		Ellipse ellipse = WELMERENUiUtil.createInvisibleEllipse(boxAnchor, gaService);

		gaService.setLocationAndSize(ellipse, 0, 0, 0, 0);

		layoutPictogramElement(containerShape);

		return containerShape;
	}

	/**
	 * Any other object type or target container returns false, including a container linked to
	 * something other than a SwimLane.
	 */
	public boolean canAdd(IAddContext context) {
		if (context.getNewObject() instanceof SubProcess) {
			if (context.getTargetContainer() instanceof Diagram) {
				return true;
			} else if (Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(context.getTargetContainer()) instanceof SwimLane) {
				return true;
			}
		}
		return false;
	}

	protected String getIcon() {
		return "com.welmeren.tds.ecm.designer.subprocess.collapsed";
	}

}
