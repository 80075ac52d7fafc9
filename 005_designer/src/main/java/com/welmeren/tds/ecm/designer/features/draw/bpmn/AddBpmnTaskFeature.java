/*
 * Places a task business object on a Graphiti diagram as one container shape. add turns the drop
 * point into diagram coordinates, and addActivity then builds the shape: an invisible bounding
 * rectangle, a styled rounded rectangle, a multi-line label, a type icon for non-normal tasks, a
 * boundary anchor and a loop marker when the loop type asks for one. RoundedRectangleSizeAssistant
 * supplies every size and position from one width and height. canAdd accepts drops only on the
 * diagram or on a lane. createTaskLoopSymbol is static and first deletes earlier markers, so it
 * can run again on an existing shape.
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
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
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

public class AddBpmnTaskFeature extends AbstractAddShapeFeature {
	/**
	 * Edge length in pixels of the task-type icon, which addActivity draws 5 px in from the
	 * top-left corner.
	 */
	private final static int IMAGE_SIZE = 16;

	public AddBpmnTaskFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Walks up the container chain and adds each ancestor's graphics-algorithm x/y, because the
	 * new shape is created directly in the diagram and not inside the lane. For example, a drop at
	 * (10,20) in a lane at (100,50) that sits directly in the diagram becomes (110,70), plus the
	 * diagram's own graphics-algorithm offset.
	 */
	public PictogramElement add(IAddContext context) {
		Diagram targetDiagram = null;
		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();

		ContainerShape targetContainer = context.getTargetContainer();
		// A drop on the diagram itself already has diagram coordinates, so no offset is added.
		if (targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {
			xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
			yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			ContainerShape c = context.getTargetContainer();
			while (c != null && !(c instanceof Diagram)) {
				c = c.getContainer();
				xContext += c.getGraphicsAlgorithm().getX();
				yContext += c.getGraphicsAlgorithm().getY();
			}
			if (c != null) {
				targetDiagram = (Diagram) c;
			}
		}

		ContainerShape containerShape = null;

		if (containerShape == null) {
			containerShape = (ContainerShape) addActivity(context, targetDiagram, xContext, yContext, wContext,
					hContext);
		}

		return containerShape;
	}

	/**
	 * The context's new object is cast both to Task and to BpmnTask, so it must be both; xContext
	 * and yContext are the diagram-absolute values computed by add.
	 */
	public PictogramElement addActivity(IAddContext context, Diagram targetDiagram, int xContext, int yContext,
			int wContext, int hContext) {
		Task addedTask = (Task) context.getNewObject();

		IPeCreateService peCreateService = Graphiti.getPeCreateService();
		// target container
		ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);

		IGaService gaService = Graphiti.getGaService();
		RoundedRectangleSizeAssistant assistant = new RoundedRectangleSizeAssistant();
		// The invisible rectangle is the container's own graphics algorithm and sets its bounds;
		// the box anchor created later refers to it.
		Rectangle rectangle = gaService.createInvisibleRectangle(containerShape); // invisible rectagle
		int width = 0;
		int height = 0;

		// The assistant turns the requested size into the final box size, and this width and
		// height then drive the text, the icon and the loop-marker positions.
		width = assistant.getWidth(wContext, hContext);
		height = assistant.getHeight(wContext, hContext);
		gaService.setLocationAndSize(rectangle, xContext, yContext, width, height);

		String eClass = "TASK";

		Shape shape = peCreateService.createShape(containerShape, false);

		RoundedRectangle roundedRectangle = gaService.createRoundedRectangle(shape, 5, 5);
		gaService.setLocationAndSize(roundedRectangle, 35, 5, 16, 16);
		roundedRectangle.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), eClass));
		// The final placement makes the rounded rectangle cover the whole box, relative to the
		// container.
		gaService.setLocationAndSize(roundedRectangle, 0, 0, width, height);

		// A task that is in no resource yet is added to the diagram's resource, so it is stored
		// together with the diagram before it is linked.
		if (addedTask.eResource() == null) {
			getDiagram().eResource().getContents().add(addedTask);
		}

		// Makes the task the business object of the container; createMultiText links the same pair
		// again.
		link(containerShape, addedTask);

		Dimension textSize = assistant.getTextSize(width, height);
		Point textLocation = assistant.getTextLocation(width, height);

		AbstractText text = createMultiText(containerShape, addedTask.getName(), addedTask, textLocation.x,
				textLocation.y, textSize.width, textSize.height);

		text.setStyle(StyleUtil.getStyleForEClassText(getDiagram()));
		text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);

		// An icon is drawn only for types other than TASK_NORMAL; getIcon maps the type id to an
		// image id.
		if (((BpmnTask) addedTask).getType() != ProcessStateBpmnType.TASK_NORMAL.getId()) {
			Shape shapeImage = peCreateService.createShape(containerShape, false);
			Image image = gaService.createImage(shapeImage, getIcon(addedTask));
			gaService.setLocationAndSize(image, 5, 5, IMAGE_SIZE, IMAGE_SIZE);
		}
		// createBoxAnchor also runs layoutPictogramElement, so it comes after the child shapes are
		// created.
		createBoxAnchor(containerShape, rectangle);

		// A positive id that is not LOOP_NONE calls the marker routine, which draws only for the
		// multi-thread and default loop ids.
		if (((BpmnTask) addedTask).getLoopType() > 0
				&& ((BpmnTask) addedTask).getLoopType() != ProcessStateBpmnType.LOOP_NONE.getId()) {
			createTaskLoopSymbol(gaService, containerShape, width, height, (BpmnTask) addedTask);
		}

		// When the name differs from its type's default name, the label takes the whole box minus
		// a 5 px margin on each side; a 100×60 box gives text at (5,5) sized 90×50. Otherwise the
		// assistant's text box stays.
		if (!addedTask.getName().equals(
				ProcessStateBpmnType.getPropertiesFromValue(((BpmnTask) addedTask).getType()).getName())) {
			Graphiti.getGaService().setLocationAndSize(text, 5, 5, width - 10, height - 10);
		}

		SwimLaneResizer.doReposicionarERedimencionar(getDiagram());

		return containerShape;
	}

	/**
	 * The removal loop deletes every child whose graphics algorithm is a Rectangle or a Polyline,
	 * and every image with the loop id, so other children of those kinds in this container are
	 * lost too. The type icon uses another image id and survives.
	 */
	public static void createTaskLoopSymbol(IGaService gaService, ContainerShape containerShape, int width, int height,
			BpmnTask task) {
		// remove any loop symbol already present
		EList<Shape> children = containerShape.getChildren();
		Iterator<Shape> it = children.iterator();
		while (it.hasNext()) {
			Shape shape = it.next();
			if ((shape.getGraphicsAlgorithm() instanceof Rectangle)
					|| (shape.getGraphicsAlgorithm() instanceof Polyline)) {
				it.remove();
			} else if (shape.getGraphicsAlgorithm() instanceof Image) {
				String imageName = ((Image) shape.getGraphicsAlgorithm()).getId();
				if (imageName.equals("com.welmeren.tds.ecm.designer.subprocess.loop")) {
					it.remove();
				}
			}
		}

		RoundedRectangleSizeAssistant assistant = new RoundedRectangleSizeAssistant();
		// Both marker variants start at this point, which the assistant computes from the box
		// size.
		Point imageLocation = assistant.getImageLocation(width, height);
		// image
		if (task.getLoopType() == ProcessStateBpmnType.LOOP_MULTI_THREAD.getId()) {
			// The multi-thread marker is three 15 px lines, each 2 px wide, all placed at the same
			// origin, so their point offsets of 0, 3 and 6 make the 3 px spacing.
			Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
			Polyline line = gaService.createPolyline(shape, new int[] { 0, 0, 15, 0 });
			line.setLineWidth(2);
			gaService.setLocation(line, imageLocation.x, imageLocation.y);

			Shape shape2 = Graphiti.getPeCreateService().createShape(containerShape, false);
			Polyline line2 = gaService.createPolyline(shape2, new int[] { 0, 3, 15, 3 });
			line2.setLineWidth(2);
			gaService.setLocation(line2, imageLocation.x, imageLocation.y);

			Shape shape3 = Graphiti.getPeCreateService().createShape(containerShape, false);
			Polyline line3 = gaService.createPolyline(shape3, new int[] { 0, 6, 15, 6 });
			line3.setLineWidth(2);
			gaService.setLocation(line3, imageLocation.x, imageLocation.y);

		} else if (task.getLoopType() == ProcessStateBpmnType.LOOP_DEFAULT.getId()) {
			// The default loop marker is a square image with edge iconWidthAndHeight + 2.
			Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
			Image image = gaService.createImage(shape, "com.welmeren.tds.ecm.designer.subprocess.loop");
			gaService.setLocationAndSize(image, imageLocation.x, imageLocation.y,
					assistant.iconWidthAndHeight + 2, assistant.iconWidthAndHeight + 2);
		}
	}

	/**
	 * The anchor sits at relative (1.0, 0.51) of the invisible rectangle, on the right edge just
	 * below the middle; a 100×60 box puts it near (100, 30.6). Its ellipse has zero size, so the
	 * anchor has no visible area.
	 */
	public void createBoxAnchor(ContainerShape containerShape, GraphicsAlgorithm gaInvisibleRectangle) {
		BoxRelativeAnchor boxAnchor = Graphiti.getPeCreateService().createBoxRelativeAnchor(containerShape);
		boxAnchor.setRelativeWidth(1.0);
		boxAnchor.setRelativeHeight(.51);
		boxAnchor.setReferencedGraphicsAlgorithm(gaInvisibleRectangle);
		Ellipse ellipse = WELMERENUiUtil.createInvisibleEllipse(boxAnchor, Graphiti.getGaService());
		Graphiti.getGaService().setLocationAndSize(ellipse, 0, 0, 0, 0);
		layoutPictogramElement(containerShape);
	}

	/**
	 * Creates the label as its own child shape. The font keeps its default name, uses size 11 on
	 * Mac and otherwise keeps the default size, and is set to bold and not italic.
	 */
	public AbstractText createMultiText(ContainerShape containerShape, String value, Task addedTask, int x, int y,
			int width, int height) {
		Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
		AbstractText text = null;

		text = Graphiti.getGaService().createDefaultMultiText(getDiagram(), shape, value);
		text.setLineVisible(true);
		int size = OSUtil.getOperatingSystem() == OSEnum.Mac ? 11 : text.getFont().getSize();
		text.setFont(Graphiti.getGaService().manageFont(getDiagram(), text.getFont().getName(), size, false, true));
		Graphiti.getGaService().setLocationAndSize(text, x, y, width, height);

		link(containerShape, addedTask);

		// Registering the text as the direct-editing graphics algorithm lets an in-place edit of
		// the container edit this label. A chopbox anchor is also added, next to the box anchor
		// from createBoxAnchor.
		IDirectEditingInfo directEditingInfo = getFeatureProvider().getDirectEditingInfo();
		directEditingInfo.setMainPictogramElement(containerShape);
		directEditingInfo.setPictogramElement(containerShape);
		// set the graphics algorithm which is contained in the pictogramElement
		directEditingInfo.setGraphicsAlgorithm(text);

		// add a chopbox anchor to the shape
		Graphiti.getPeCreateService().createChopboxAnchor(containerShape);
		return text;
	}

	/**
	 * Accepts only Task objects, dropped either on the diagram or on a container whose linked
	 * business object is a SwimLane.
	 */
	public boolean canAdd(IAddContext context) {
		// return true if given business object should be added
		if (context.getNewObject() instanceof Task) {
			// check if user wants to add to a diagram
			if (context.getTargetContainer() instanceof Diagram) {
				return true;
			} else {
				Object bo = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(context.getTargetContainer());
				if (bo instanceof SwimLane)
					return true;
			}
		}
		return false;
	}

	/**
	 * The object must be a BpmnTask. Its type id is compared in order, and any id not listed falls
	 * through to the normal-task image.
	 */
	protected static String getIcon(final EObject bo) {
		if (((BpmnTask) bo).getType() == ProcessStateBpmnType.TASK_USER.getId()) {
			return "com.welmeren.tds.ecm.designer.task.user";
		} else if (((BpmnTask) bo).getType() == ProcessStateBpmnType.TASK_SERVICE.getId()) {
			return "com.welmeren.tds.ecm.designer.task.service";
		} else if (((BpmnTask) bo).getType() == ProcessStateBpmnType.TASK_MAIL.getId()) {
			return "com.welmeren.tds.ecm.designer.task.mail";
		} else if (((BpmnTask) bo).getType() == ProcessStateBpmnType.TASK_MANUAL.getId()) {
			return "com.welmeren.tds.ecm.designer.task.manual";
		} else if (((BpmnTask) bo).getType() == ProcessStateBpmnType.TASK_BUSINESS_RULE.getId()) {
			return "com.welmeren.tds.ecm.designer.task.businessrule";
		} else if (((BpmnTask) bo).getType() == ProcessStateBpmnType.TASK_SCRIPT.getId()) {
			return "com.welmeren.tds.ecm.designer.task.script";
		} else {
			return "com.welmeren.tds.ecm.designer.task.normal";
		}
	}

}
