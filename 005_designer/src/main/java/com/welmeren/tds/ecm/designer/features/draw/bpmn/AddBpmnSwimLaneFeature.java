/*
 * Adds a lane as a colored rectangle with a vertical name strip on its left edge. add works out
 * the final position and size, resizing the enclosing pool when the lane is dropped into one, and
 * decides whether the lane lives inside that pool or directly on the diagram. A lane that still
 * has the first palette color is given whichever palette color the diagram's lanes use least, and
 * any other color is kept. The shape is sent to the back so other elements stay above it.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import com.welmeren.tds.ecm.designer.features.WelmerenBpmnPoolResize;
import com.welmeren.tds.ecm.designer.util.OSEnum;
import com.welmeren.tds.ecm.designer.util.OSUtil;
import com.welmeren.tds.ecm.designer.util.StyleUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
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
import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.IColorConstant;

public class AddBpmnSwimLaneFeature extends AbstractAddShapeFeature {

	public AddBpmnSwimLaneFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public PictogramElement add(IAddContext context) {
		BpmnSwimLane addedSwimLane = (BpmnSwimLane) context.getNewObject();
		Diagram targetDiagram = null;
		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = 380;
		int hContext = 145;

		if (context.getHeight() > 0) {
			hContext = context.getHeight();
		}
		if (context.getWidth() > 0) {
			wContext = context.getWidth();
		}

		ContainerShape targetContainer = context.getTargetContainer();

		if (targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {

			// For a drop into a container, the pool resizer returns a new context whose position,
			// size and target container replace the values above.
			WelmerenBpmnPoolResize poolResize = new WelmerenBpmnPoolResize(null, targetContainer, addedSwimLane);
			context = poolResize.resizeShape(context);
			xContext = context.getX();
			yContext = context.getY();
			wContext = context.getWidth();
			hContext = context.getHeight();

			targetContainer = context.getTargetContainer();

			// A lane nested under a container other than the diagram is lifted one level. The
			// diagram is then taken as that container's parent.
			EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(targetContainer);
			if (bo instanceof BpmnSwimLane && targetContainer.getContainer() != null
					&& !(targetContainer.getContainer() instanceof Diagram)) {
				targetContainer = targetContainer.getContainer();
			}

			targetDiagram = (Diagram) targetContainer.getContainer();

			// Outside a pool the lane goes on the diagram, so the resized context's container
			// offset is added; for example, (20,10) in a container at (100,200) becomes (120,210).
			// Inside a pool the coordinates stay relative to it.
			if (!(bo instanceof BpmnPool)) {
				xContext = xContext + context.getTargetContainer().getGraphicsAlgorithm().getX();
				yContext = yContext + context.getTargetContainer().getGraphicsAlgorithm().getY();
				targetContainer = targetDiagram;
			}
		}

		final IPeCreateService peCreateService = Graphiti.getPeCreateService();
		final ContainerShape containerShape = peCreateService.createContainerShape(targetContainer, true);
		int width = wContext;
		int height = hContext;

		IGaService gaService = Graphiti.getGaService();

		String eClass = "BPMN-CLASS";
		// Both the style and the color choice depend on whether the lane still carries the first
		// palette color.
		if (addedSwimLane.getColor().equals("9fc1c6")) {
			eClass = "BPMN-SWIM_LANE";
		} else {
			eClass = "BPMN-SWIM_LANE-NOSTYLE";
		}

		Rectangle rectangle = gaService.createRectangle(containerShape);
		gaService.setLocationAndSize(rectangle, xContext, yContext, width, height);

		if (!eClass.equals("BPMN-SWIM_LANE-NOSTYLE")) {

			String cores[] = new String[] { "9fc1c6", "82b0b7", "adc9ac", "d0daae", "d6e0d0", "c9c3ac", };

			int[] qtdades = new int[cores.length];

			Resource eResource = targetDiagram.eResource();

			EList<EObject> contents = eResource.getContents();

			// count how many lanes already use each color and pick the least used one
			for (EObject eObject : contents) {
				// Only top-level SwimLane objects of the diagram's resource are counted, each
				// against the first palette entry it matches. The new lane is counted too if it is
				// already in the resource.
				if (eObject instanceof SwimLane) {
					SwimLane sl = (SwimLane) eObject;
					for (int i = 0; i < cores.length; i++) {
						if (sl.getColor().equals(cores[i])) {
							qtdades[i]++;
							break;
						}
					}

				}
			}

			// Strict less-than keeps the lowest index on ties, so counts 2,1,1,0,0,0 pick index 3.
			int min = 0;
			for (int j = 0; j < qtdades.length; j++) {
				if (qtdades[j] < qtdades[min]) {
					min = j;
				}

			}

			rectangle.setStyle(StyleUtil.getStyleForEClass(getDiagram(), eClass));
			ColorConstant colorConstant = new ColorConstant(cores[min]);
			rectangle.setBackground(gaService.manageColor(getDiagram(), colorConstant));
			rectangle.setForeground(gaService.manageColor(getDiagram(), IColorConstant.BLACK));

			// The chosen color is written back to the lane, so later lanes count it.
			addedSwimLane.setColor(cores[min]);

		} else {

			rectangle.setStyle(StyleUtil.getStyleForEClass(getDiagram(), eClass));
			// A custom color is used with any '#' removed.
			ColorConstant colorConstant = new ColorConstant(addedSwimLane.getColor().replace("#", ""));
			rectangle.setBackground(gaService.manageColor(getDiagram(), colorConstant));
			rectangle.setForeground(gaService.manageColor(getDiagram(), IColorConstant.BLACK));

		}

		Graphiti.getPeService().sendToBack(containerShape);
		if (addedSwimLane.eResource() == null) {
			getDiagram().eResource().getContents().add(addedSwimLane);
		}
		link(containerShape, addedSwimLane);
		peCreateService.createChopboxAnchor(containerShape);

		Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
		AbstractText text = null;

		text = Graphiti.getGaService().createDefaultText(getDiagram(), shape, addedSwimLane.getName());
		text.setLineVisible(true);

		int size = 12;
		if (OSUtil.getOperatingSystem() == OSEnum.Mac) {
			size = 11;
		} else {
			size = text.getFont().getSize();
		}
		text.setFont(Graphiti.getGaService().manageFont(getDiagram(), text.getFont().getName(), size, false, true));

		// The label is a 30 pixel strip along the left edge for the full lane height. It is turned
		// 270 degrees below so it runs vertically.
		Graphiti.getGaService().setLocationAndSize(text, 0, 0, 30, height);
		link(containerShape, addedSwimLane);
		// Direct editing on the lane edits this label.
		IDirectEditingInfo directEditingInfo = getFeatureProvider().getDirectEditingInfo();
		directEditingInfo.setMainPictogramElement(containerShape);
		directEditingInfo.setPictogramElement(containerShape);
		directEditingInfo.setGraphicsAlgorithm(text);

		Graphiti.getPeCreateService().createChopboxAnchor(containerShape);

		text.setStyle(StyleUtil.getStyleForEClassTextGray(getDiagram()));
		text.setAngle(270);
		text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		text.setVerticalAlignment(Orientation.ALIGNMENT_MIDDLE);

		// Same right-edge anchor as for sub-processes: relative position 1.0 by 0.51, with an
		// invisible zero-size ellipse.
		BoxRelativeAnchor boxAnchor = Graphiti.getPeCreateService().createBoxRelativeAnchor(containerShape);
		boxAnchor.setRelativeWidth(1.00);
		boxAnchor.setRelativeHeight(0.51);
		boxAnchor.setReferencedGraphicsAlgorithm(rectangle);

		Ellipse invisibleCircle = WELMERENUiUtil.createInvisibleEllipse(boxAnchor, Graphiti.getGaService());
		Graphiti.getGaService().setLocationAndSize(invisibleCircle, 0, 0, 0, 0);

		layoutPictogramElement(containerShape);

		return containerShape;
	}

	@Override
	public boolean canAdd(IAddContext context) {
		boolean retorno = false;

		if (context.getNewObject() instanceof BpmnSwimLane) {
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
