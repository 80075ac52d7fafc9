/*
 * Draws a sub-process as a Graphiti shape. add turns the drop point into diagram coordinates, then
 * addSubProcess builds a container on the diagram holding a rounded rectangle, a right-edge
 * anchor, a bold centered name label and the marker icons. createSubprocessSymbols picks the
 * markers from the loop type and then the sub-process type, removing old markers first so it can
 * be run again on an existing shape. Once the shape is drawn, the lanes of the whole diagram are
 * laid out again. canAdd accepts tasks dropped on the diagram or on a swim lane.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.SwimLaneResizer;
import com.welmeren.tds.ecm.designer.features.RoundedRectangleSizeAssistant;
import com.welmeren.tds.ecm.designer.util.OSEnum;
import com.welmeren.tds.ecm.designer.util.OSUtil;
import com.welmeren.tds.ecm.designer.util.StyleBpmnUtil;
import com.welmeren.tds.ecm.designer.util.StyleUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Iterator;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.Task;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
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

public class AddBpmnSubProcessFeature extends AbstractAddShapeFeature {

	public AddBpmnSubProcessFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public PictogramElement add(IAddContext context) {

		Diagram targetDiagram = null;
		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();

		ContainerShape targetContainer = context.getTargetContainer();

		if (targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {
			// Start with the target container's own offset. The loop below adds each ancestor's
			// offset, including the diagram's own graphics algorithm once it is reached. Example:
			// a drop at (10,20) in a lane at (100,50) whose parent is a diagram at (0,0) gives
			// (110,70).
			xContext = xContext + context.getTargetContainer().getGraphicsAlgorithm().getX();
			yContext = yContext + context.getTargetContainer().getGraphicsAlgorithm().getY();
			ContainerShape current = context.getTargetContainer();

			// accumulate the offsets of every parent up to the diagram
			while (current != null && !(current instanceof Diagram)) {

				current = current.getContainer();
				xContext = xContext + current.getGraphicsAlgorithm().getX();
				yContext = yContext + current.getGraphicsAlgorithm().getY();
			}

			if (current != null) {
				targetDiagram = (Diagram) current;
			}

		}
		ContainerShape containerShape = null;

		if (containerShape == null) {
			containerShape = (ContainerShape) addSubProcess(context, targetDiagram, xContext, yContext, wContext,
					hContext);
		}

		return containerShape;
	}

	/**
	 * Builds the shape in the order later steps rely on. The rectangle comes first because the
	 * anchor references it and its size drives label and marker placement. Next the business
	 * object is stored in the diagram's resource if it has none and is linked. Then come the
	 * label, the markers and the diagram-wide lane layout.
	 */
	public PictogramElement addSubProcess(final IAddContext context, Diagram targetDiagram, final int xContext,
			final int yContext, int wContext, int hContext) {

		final BpmnSubProcess addedTask = (BpmnSubProcess) context.getNewObject();

		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		final ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);

		IGaService gaService = Graphiti.getGaService();

		// The assistant turns the requested size into the rectangle size, and the same width and
		// height feed the text and icon positions below.
		RoundedRectangleSizeAssistant assistant = new RoundedRectangleSizeAssistant();
		int width = assistant.getWidth(wContext, hContext);
		int height = assistant.getHeight(wContext, hContext);

		String eClass = "TASK";

		RoundedRectangle roundedRectangle = gaService.createRoundedRectangle(containerShape, 5, 5);
		roundedRectangle.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), eClass));
		roundedRectangle.setLineWidth(3);
		gaService.setLocationAndSize(roundedRectangle, xContext, yContext, width, height);

		createBoxAnchor(containerShape, roundedRectangle);
		// An object with no resource is added to the diagram's resource before linking, so it is
		// saved with the diagram.
		if (addedTask.eResource() == null) {
			getDiagram().eResource().getContents().add(addedTask);
		}
		link(containerShape, addedTask);

		Dimension textSize = assistant.getTextSize(width, height);
		Point textLocation = assistant.getTextLocation(width, height);
		AbstractText createMultiText = createMultiText(containerShape, addedTask.getName(), addedTask,
				textLocation.x, textLocation.y, textSize.width, textSize.height);
		createMultiText.setStyle(StyleUtil.getStyleForEClassText(getDiagram()));
		createMultiText.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		createMultiText.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
		// When the name differs from the default name of the sub-process type, the label fills the
		// rectangle minus a 5 pixel margin. For example, a 100 by 60 rectangle gives a label at
		// (5,5) sized 90 by 50.
		if (!addedTask.getName().equals(ProcessStateBpmnType.getPropertiesFromValue(addedTask.getType()).getName())) {
			Graphiti.getGaService().setLocationAndSize(createMultiText, 5, 5, width - 10, height - 10);
		}
		createSubprocessSymbols(gaService, containerShape, width, height, addedTask);

		// Runs only after the shape is complete, so the layout sees the new sub-process.
		SwimLaneResizer.doReposicionarERedimencionar(getDiagram());

		return containerShape;
	}

	/**
	 * Static so the markers can be redrawn on an existing shape after a change of size or loop
	 * setting. The loop type is tested before the sub-process type, so a looped ad hoc sub-process
	 * shows loop markers and not the ad hoc one.
	 */
	public static void createSubprocessSymbols(IGaService gaService, ContainerShape containerShape, int width,
			int height, BpmnSubProcess subProcess) {

		// remove previously drawn marker symbols before drawing them again
		EList<Shape> children = containerShape.getChildren();
		for (Iterator<Shape> iterator = children.iterator(); iterator.hasNext();) {
			Shape shape = iterator.next();

			if (shape.getGraphicsAlgorithm() instanceof Image || shape.getGraphicsAlgorithm() instanceof Rectangle
					|| shape.getGraphicsAlgorithm() instanceof Polyline) {
				iterator.remove();
			}
		}

		RoundedRectangleSizeAssistant assistant = new RoundedRectangleSizeAssistant();
		Point imageLocation = assistant.getImageLocation(width, height);

		// Multi-thread marker: three 15 pixel horizontal lines at heights 0, 3 and 6, each
		// starting at imageLocation.x - 10.
		if (subProcess.getLoopType() == ProcessStateBpmnType.LOOP_MULTI_THREAD.getId()) {
			Shape createShape = Graphiti.getPeCreateService().createShape(containerShape, false);
			int firstLinePoints[] = new int[4];
			firstLinePoints[2] = 15;
			Polyline polyline1 = gaService.createPolyline(createShape, firstLinePoints);
			polyline1.setLineWidth(2);

			gaService.setLocation(polyline1, imageLocation.x - 10, imageLocation.y);

			Shape createShape2 = Graphiti.getPeCreateService().createShape(containerShape, false);
			int secondLinePoints[] = new int[4];
			secondLinePoints[1] = 3;
			secondLinePoints[2] = 15;
			secondLinePoints[3] = 3;
			Polyline polyline2 = gaService.createPolyline(createShape2, secondLinePoints);
			polyline2.setLineWidth(2);

			gaService.setLocation(polyline2, imageLocation.x - 10, imageLocation.y);

			Shape createShape3 = Graphiti.getPeCreateService().createShape(containerShape, false);
			int thirdLinePoints[] = new int[4];
			thirdLinePoints[1] = 6;
			thirdLinePoints[2] = 15;
			thirdLinePoints[3] = 6;
			Polyline polyline3 = gaService.createPolyline(createShape3, thirdLinePoints);
			polyline3.setLineWidth(2);

			gaService.setLocation(polyline3, imageLocation.x - 10, imageLocation.y);

			// Shift right so the 16 by 16 sub-process icon sits beside the lines. For an image
			// point of (50,40), the lines start at (40,40) and the icon at (56,38).
			imageLocation.x += 10;
			Shape createShape4 = Graphiti.getPeCreateService().createShape(containerShape, false);
			Image image = gaService.createImage(createShape4, "com.welmeren.tds.ecm.designer.subprocess.normal");
			gaService.setLocationAndSize(image, imageLocation.x - 4, imageLocation.y - 2, 16, 16);
		} else if (subProcess.getLoopType() == ProcessStateBpmnType.LOOP_DEFAULT.getId()) {
			Shape createShape = Graphiti.getPeCreateService().createShape(containerShape, false);
			Image image = gaService.createImage(createShape, "com.welmeren.tds.ecm.designer.subprocess.loop");
			gaService.setLocationAndSize(image, imageLocation.x - 8, imageLocation.y - 2,
					assistant.iconWidthAndHeight + 2, assistant.iconWidthAndHeight + 2);
			imageLocation.x += 10;
			Shape createShape2 = Graphiti.getPeCreateService().createShape(containerShape, false);
			Image image2 = gaService.createImage(createShape2, "com.welmeren.tds.ecm.designer.subprocess.normal");
			gaService.setLocationAndSize(image2, imageLocation.x - 4, imageLocation.y - 2, 16, 16);
		} else if (subProcess.getType() == ProcessStateBpmnType.SUBPROCESS_ADHOC.getId()) {
			Shape createShape2 = Graphiti.getPeCreateService().createShape(containerShape, false);
			Image image2 = gaService.createImage(createShape2, "com.welmeren.tds.ecm.designer.subprocess.normal");
			gaService.setLocationAndSize(image2, imageLocation.x - 8, imageLocation.y - 2, 16, 16);
			Shape createShape = Graphiti.getPeCreateService().createShape(containerShape, false);

			Image image = gaService.createImage(createShape, "com.welmeren.tds.ecm.designer.subprocess.adhoc");
			gaService.setLocationAndSize(image, imageLocation.x + 9, imageLocation.y + 2,
					assistant.iconWidthAndHeight + 1, assistant.iconWidthAndHeight - 2);

		} else {
			Shape createShape = Graphiti.getPeCreateService().createShape(containerShape, false);

			Image image = gaService.createImage(createShape, "com.welmeren.tds.ecm.designer.subprocess.normal");
			gaService.setLocationAndSize(image, imageLocation.x - 2, imageLocation.y - 2, 16, 16);

		}

	}

	/**
	 * Attaches a connection anchor at the right edge (relative width 1.0) and just below the
	 * vertical middle (0.51) of the given graphics algorithm. Its zero-size invisible ellipse
	 * gives the anchor a graphics algorithm without drawing anything.
	 */
	public void createBoxAnchor(ContainerShape containerShape, GraphicsAlgorithm graphicsAlgorithm) {
		BoxRelativeAnchor boxAnchor = Graphiti.getPeCreateService().createBoxRelativeAnchor(containerShape);
		boxAnchor.setRelativeWidth(1.00);
		boxAnchor.setRelativeHeight(0.51);
		boxAnchor.setReferencedGraphicsAlgorithm(graphicsAlgorithm);

		Ellipse invisibleCircle = WELMERENUiUtil.createInvisibleEllipse(boxAnchor, Graphiti.getGaService());
		Graphiti.getGaService().setLocationAndSize(invisibleCircle, 0, 0, 0, 0);

		layoutPictogramElement(containerShape);

	}

	/**
	 * Creates a wrapping label in its own child shape, links the container to the task and makes
	 * this label the target of direct editing, so editing the shape edits this text. It also adds
	 * a chopbox anchor to the container.
	 */
	public AbstractText createMultiText(ContainerShape containerShape, String name, Task addedTask, int x, int y,
			int width, int height) {
		Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
		AbstractText multiText = null;
		multiText = Graphiti.getGaService().createDefaultMultiText(getDiagram(), shape, name);
		multiText.setLineVisible(true);

		// On Mac the size is fixed at 11, and elsewhere the default font's size is kept. Either
		// way the font is registered again as bold and not italic.
		int size = 12;
		if (OSUtil.getOperatingSystem() == OSEnum.Mac) {
			size = 11;
		} else {
			size = multiText.getFont().getSize();
		}
		multiText.setFont(Graphiti.getGaService().manageFont(getDiagram(), multiText.getFont().getName(), size, false,
				true));

		Graphiti.getGaService().setLocationAndSize(multiText, x, y, width, height);

		link(containerShape, addedTask);
		IDirectEditingInfo directEditingInfo = getFeatureProvider().getDirectEditingInfo();
		directEditingInfo.setMainPictogramElement(containerShape);
		directEditingInfo.setPictogramElement(containerShape);
		directEditingInfo.setGraphicsAlgorithm(multiText);

		Graphiti.getPeCreateService().createChopboxAnchor(containerShape);

		return multiText;
	}

	/**
	 * Same steps as createMultiText, but with single-line text holding the task's name.
	 */
	public AbstractText createAbstractText(ContainerShape containerShape, Task addedTask, int x, int y, int width,
			int height) {

		Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
		AbstractText text = null;

		text = Graphiti.getGaService().createDefaultText(getDiagram(), shape, addedTask.getName());
		text.setLineVisible(true);

		int size = 12;
		if (OSUtil.getOperatingSystem() == OSEnum.Mac) {
			size = 11;
		} else {
			size = text.getFont().getSize();
		}
		text.setFont(Graphiti.getGaService().manageFont(getDiagram(), text.getFont().getName(), size, false, true));

		Graphiti.getGaService().setLocationAndSize(text, x, y, width, height);

		link(containerShape, addedTask);
		IDirectEditingInfo directEditingInfo = getFeatureProvider().getDirectEditingInfo();
		directEditingInfo.setMainPictogramElement(containerShape);
		directEditingInfo.setPictogramElement(containerShape);
		directEditingInfo.setGraphicsAlgorithm(text);

		Graphiti.getPeCreateService().createChopboxAnchor(containerShape);
		return text;
	}

	@Override
	public boolean canAdd(IAddContext context) {
		boolean retorno = false;

		if (context.getNewObject() instanceof Task) {

			if (context.getTargetContainer() instanceof Diagram) {
				retorno = true;
			} else {
				if (Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(
								context.getTargetContainer()) instanceof SwimLane) {
					retorno = true;
				} else {
					retorno = false;
				}
			}
		}

		return retorno;
	}

}
