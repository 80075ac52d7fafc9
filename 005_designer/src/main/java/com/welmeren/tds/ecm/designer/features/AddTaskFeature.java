/*
 * Builds the Graphiti diagram shape for a newly added BPMN Task, choosing the drawing by the
 * task's type. canAdd accepts tasks dropped on the diagram or on a swim lane. add converts
 * lane-relative coordinates to diagram coordinates, then hands off to one builder per shape kind:
 * lozenge, activity rectangle, document, annotation or swim lane. Each builder creates a container
 * shape on the diagram and sizes its main graphics algorithm from a size assistant or fixed
 * numbers. It attaches the task to the diagram's resource if it has none, links shape and task,
 * and adds text through createAbstractText or createMultiText and an anchor through
 * createBoxAnchor; most builders end by calling SwimLaneResizer, and subclasses only supply the
 * icon through getIcon.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.ui.SwimLaneResizer;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.integration.servicetask.CustomServiceTask;
import com.welmeren.tds.ecm.designer.integration.servicetask.DiagramBaseShape;
import com.welmeren.tds.ecm.designer.property.extension.util.ExtensionUtil;
import com.welmeren.tds.ecm.designer.util.OSEnum;
import com.welmeren.tds.ecm.designer.util.OSUtil;
import com.welmeren.tds.ecm.designer.util.StyleUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.AnnotationTask;
import org.eclipse.bpmn2.DocTask;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.Task;
import org.eclipse.bpmn2.util.ColorConverter;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.RootEditPart;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public abstract class AddTaskFeature extends AbstractAddShapeFeature {

	/**
	 * Edge length, in pixels, of the square task icon.
	 */
	private static final int IMAGE_SIZE = 16;

	/**
	 * Passes the provider to the Graphiti base feature, which supplies getDiagram, link,
	 * layoutPictogramElement and getFeatureProvider used throughout.
	 */
	public AddTaskFeature(IFeatureProvider fp) {
		super(fp);
	}
	
	/**
	 * Method to create all the supported shapes.
	 */
	public PictogramElement add(IAddContext context) {
		// The new object is cast to Task without a check, relying on canAdd having accepted only
		// Task instances.
		Task addedTask = (Task) context.getNewObject();
		Diagram targetDiagram = null;

		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();

		ContainerShape targetContainer = context.getTargetContainer();
		// A drop onto the diagram uses the context coordinates as given. Otherwise the target is a
		// container (canAdd allows a swim lane) whose coordinates are relative, so they are
		// shifted by the container's own position, e.g. a drop at (30, 10) in a lane placed at (0,
		// 200) becomes (30, 210), and the diagram is taken as the container's parent.
		if (targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {
			// The first level container shape has as container the diagram
			xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
			yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			targetDiagram = (Diagram)context.getTargetContainer().getContainer();
		}

		ContainerShape containerShape = null;
	    
		// The ServiceTask test comes first, so a task that is a ServiceTask instance takes this
		// lozenge branch before the custom-service-task test is reached.
		if (addedTask instanceof ServiceTask) {
		    containerShape = (ContainerShape) addServiceTask(context, targetDiagram, xContext, yContext, wContext, hContext);
		} else if (ExtensionUtil.isCustomServiceTask(addedTask)) {
			ServiceTask serviceTask = (ServiceTask) addedTask;
			
			// Finds the custom task definition whose id matches the id stored on the service task,
			// searching the list ExtensionUtil returns for the diagram's project; the loop stops
			// at the first match.
			List<CustomServiceTask> customServiceTasks = ExtensionUtil.getCustomServiceTasks(WELMERENUiUtil.getProjectFromDiagram(getDiagram()));
			CustomServiceTask targetTask = null;
			
			for (CustomServiceTask customServiceTask : customServiceTasks) {
				if (customServiceTask.getId().equals(ExtensionUtil.getCustomServiceTaskId(serviceTask))) {
					targetTask = customServiceTask;
					break;
				}
			}
			// A non-activity base shape draws an activity here; for an activity base shape nothing
			// is drawn in this branch and the null fallback below draws one.
			if (!DiagramBaseShape.ACTIVITY.equals(targetTask.getDiagramBaseShape())) {
				containerShape = (ContainerShape) addActivity(context, targetDiagram, xContext, yContext, wContext, hContext);
			}
		} else if (addedTask instanceof DocTask) {
			containerShape = (ContainerShape) addDocument(context, targetDiagram, xContext, yContext, wContext, hContext);
		} else if (addedTask instanceof AnnotationTask) {
			containerShape = (ContainerShape) addAnnotation(context, targetDiagram, xContext, yContext, wContext, hContext);
		} else if (addedTask instanceof SwimLane) {
			containerShape = (ContainerShape) addSwimLane(context, targetDiagram, xContext, yContext, wContext, hContext);
		}
		
		// Fallback for any Task type not matched above and for branches that drew nothing, so
		// every accepted task gets an activity shape at least.
		if (containerShape == null) {
			containerShape = (ContainerShape) addActivity(context, targetDiagram, xContext, yContext, wContext, hContext);
		}
		
		return containerShape;
	}
	 
	
	/**
	 * Draws a rounded rectangle with 5 by 5 corners, sized by RoundedRectangleSizeAssistant from
	 * the requested width and height, then places the name text where the assistant puts it for
	 * the final size and adds the subclass icon at the top-left.
	 */
	public PictogramElement addActivity(IAddContext context, Diagram targetDiagram, int xContext, int yContext, int wContext, int hContext) {
		Task addedTask = (Task) context.getNewObject();
		
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
	    ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);
	    IGaService gaService = Graphiti.getGaService();
		
	    int width = 0;
	    int height = 0;
		String eClass = "BPMN-CLASS";

	    RoundedRectangle roundedRectangle = null;
		
	    RoundedRectangleSizeAssistant assistant = new RoundedRectangleSizeAssistant();
	    roundedRectangle = gaService.createRoundedRectangle(containerShape, 5, 5);

		width = assistant.getWidth(wContext,hContext) ;
		height = assistant.getHeight(wContext,hContext);
	    
	    roundedRectangle.setStyle(StyleUtil.getStyleForEClass(getDiagram(), eClass));
	    gaService.setLocationAndSize(roundedRectangle, xContext, yContext, width, height);

	    // A task not yet held by any EMF resource is added to the diagram's resource so the
	    // business object is stored with the diagram before link ties the shape to it.
	    if(addedTask.eResource() == null) {
	    	getDiagram().eResource().getContents().add(addedTask);
	    }
	    
	    link(containerShape, addedTask);
	    
	    // Text bounds are derived from the final shape size rather than the requested one, so the
	    // text stays inside whatever size the assistant chose.
	    Dimension textSize = assistant.getTextSize(width,height);
	    Point textLocation =  assistant.getTextLocation(width,height);
	    AbstractText text = createAbstractText(containerShape, addedTask, textLocation.x, textLocation.y,textSize.width, textSize.height);
	    text.setStyle(StyleUtil.getStyleForEClassText(getDiagram()));
	    text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
	    text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);

		// The icon sits in its own non-active child shape at (5, 5), 16 pixels square, inside the
		// top-left corner of the rectangle.
		Shape shape = peCreateService.createShape(containerShape, false);
		Image image = gaService.createImage(shape, getIcon(addedTask));
		gaService.setLocationAndSize(image, 5, 5, 16, 16);
		
		// The anchor refers to the rounded rectangle; afterwards the swim lanes are passed through
		// SwimLaneResizer for the new shape.
		createBoxAnchor(containerShape, roundedRectangle);
		SwimLaneResizer.doReposicionarERedimencionar(getDiagram());
		return containerShape;
	}

	/**
	 * Draws service tasks as a polygon whose corner points come from LozengeSizeAssistant for the
	 * computed width and height; no icon is added.
	 */
	public PictogramElement addServiceTask(IAddContext context, Diagram targetDiagram, int xContext, int yContext, int wContext, int hContext) {
		Task addedTask = (Task) context.getNewObject();
		
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
        ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);
        IGaService gaService = Graphiti.getGaService();
        
	    int width = 0;
	    int height = 0;

	    LozengeSizeAssistant assistant = new LozengeSizeAssistant();
	    width = assistant.getWidth(context.getWidth(),context.getHeight()) ;
	    height = assistant.getHeight(context.getWidth(),context.getHeight());
	    // The assistant returns five [x, y] points, which are flattened into the x1, y1, ..., x5,
	    // y5 array createPolygon expects, relative to the polygon's own origin.
	    int[][] xys = assistant.getPoints(width, height);
	    int[] xy = new int[] {
	    		xys[0][0], xys[0][1], xys[1][0], xys[1][1], xys[2][0], xys[2][1], xys[3][0], xys[3][1], xys[4][0], xys[4][1]
	    };
	    
        Polygon polygon = gaService.createPolygon(containerShape, xy);
        polygon.setStyle(StyleUtil.getStyleForEClass(getDiagram(), "BPMN-MULTI-CLASS"));
	    gaService.setLocationAndSize(polygon, xContext, yContext, width, height);

		if (addedTask.eResource() == null) {
			getDiagram().eResource().getContents().add(addedTask);
		}

	    link(containerShape, addedTask);
	    
	    Dimension textSize = assistant.getTextSize(width, height);
	    Point textLocation = assistant.getTextLocation(width,height);
	    AbstractText text = createAbstractText(containerShape, addedTask, textLocation.x, textLocation.y, textSize.width, textSize.height);
	    // Service task names get a text color of RGB 200, 50, 0 on top of the text style instead
	    // of the plain text style.
	    text.setStyle(StyleUtil.getStyleForEClassText(getDiagram(), new ColorConstant(200, 50, 0)));
	    text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
	    text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
		
		createBoxAnchor(containerShape, polygon);
		SwimLaneResizer.doReposicionarERedimencionar(getDiagram());
	    return containerShape;
	}

	/**
	 * Sizes the annotation from its wrapped description rather than the requested height: only a
	 * width comes from AnnotationSizeAssistant, and the final width and height are measured from
	 * the wrapped lines.
	 */
	public PictogramElement addAnnotation(IAddContext context, Diagram targetDiagram, int xContext, int yContext, int wContext, int hContext) {
		
		Task addedTask = (Task) context.getNewObject();
		
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
	    ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);
	    IGaService gaService = Graphiti.getGaService();
		
	    int width = 0;
	    int height = 0;
		String eClass = "BPMN-CLASS";

	    RoundedRectangle roundedRectangle = null;
		
	    AnnotationSizeAssistant assistant = new AnnotationSizeAssistant();
	    eClass = "BPMN-ANNOTATION";
	    roundedRectangle = gaService.createRoundedRectangle(containerShape, 5, 5);
	    // The rectangle's outline is hidden; the visible border of an annotation is the bracket
	    // polyline drawn further down.
	    roundedRectangle.setLineVisible(false);

	    width = assistant.getWidth(wContext,hContext) ;
	    
	    // An SWT font matching the diagram's default Graphiti font (name, size, bold or normal) is
	    // built so the assistant can measure text in real pixels.
	    Font textFont = Graphiti.getGaService().manageDefaultFont(getDiagram());
	    org.eclipse.swt.graphics.Font swtFont = new org.eclipse.swt.graphics.Font(Display.getDefault(), textFont.getName(), textFont.getSize(), textFont.isBold() ? SWT.BOLD : SWT.NORMAL);

	    // The description is split into lines that fit the width, then rejoined with a newline
	    // after every line, so the measured block ends with one trailing newline.
	    ArrayList<String> lines = assistant.getLines(width, ((AnnotationTask)addedTask).getDescription(),swtFont);
	    StringBuffer newWrapString = new StringBuffer();
	    
	    for (String string : lines) {
	    	newWrapString.append(string + "\n");
		}
	    
	    Dimension realSize = assistant.getRealSize(newWrapString, swtFont);
	    // SWT fonts hold operating-system resources and must be disposed by their creator; this
	    // happens right after the last measurement that needs it.
	    swtFont.dispose();
	    width = realSize.width;
	    height = realSize.height;
		
	    roundedRectangle.setStyle(StyleUtil.getStyleForEClass(getDiagram(), eClass));
	    
	    gaService.setLocationAndSize(roundedRectangle, xContext, yContext, width, height);

	    if(addedTask.eResource() == null) {
	    	getDiagram().eResource().getContents().add(addedTask);
	    }
	    
	    link(containerShape, addedTask);
	    Point textLocation =  assistant.getTextLocation(width,height);

	    Dimension textSize = assistant.getTextSize(width,height);
	    // The description, not the task name, is shown as multi-line text, left-aligned and
	    // vertically centered.
	    AbstractText text = createMultiText(containerShape, ((AnnotationTask)addedTask).getDescription(), addedTask, textLocation.x, textLocation.y,textSize.width, textSize.height);
	    text.setLineVisible(false);
	    text.setHorizontalAlignment(Orientation.ALIGNMENT_LEFT);
	    text.setVerticalAlignment(Orientation.ALIGNMENT_MIDDLE);
		
		Shape shape = peCreateService.createShape(containerShape, false);
		// Points (20,0), (0,0), (0,height), (20,height) draw a bracket open to the right along the
		// left edge; with a measured height of 40 the vertical stroke runs from y 0 to 40.
		int[] line = new int[] { 20, 0, 0, 0, 0, height, 20, height };
		gaService.createPolyline(shape, line);

		createBoxAnchor(containerShape, roundedRectangle);

		SwimLaneResizer.doReposicionarERedimencionar(getDiagram());
		
		return containerShape;
	}

	/**
	 * Ignores the requested size and uses 85 by 115 pixels: an invisible rectangle carries a
	 * background image that fills it, and the name sits in a 20-pixel strip from y 95 to 115 at
	 * the bottom.
	 */
	public PictogramElement addDocument(IAddContext context, Diagram targetDiagram, int xContext, int yContext, int wContext, int hContext) {
		Task addedTask = (Task) context.getNewObject();
		
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
	    ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);
	            
	    IGaService gaService = Graphiti.getGaService();
	    
	    int width = 0;
	    int height = 0;
		
		width = 85;
		height = 115;

	    Rectangle invisibleRectangle = gaService.createInvisibleRectangle(containerShape);
	    gaService.setLocationAndSize(invisibleRectangle, xContext, yContext, width, height);
	    
	    // The image id names a registered image; it is drawn as a child of the invisible rectangle
	    // at offset (0, 0) so both move together.
	    Image image = gaService.createImage(invisibleRectangle, "com.welmeren.tds.ecm.designer.docBackGround");
	    image.setParentGraphicsAlgorithm(invisibleRectangle);
	    image.setStyle(StyleUtil.getStyleForEClass(getDiagram()));
	    gaService.setLocationAndSize(image, 0, 0, width, height);   
	    
	    if(addedTask.eResource() == null) {
	    	getDiagram().eResource().getContents().add(addedTask);
	    }

	    link(containerShape, addedTask);
	    
	    AbstractText text = createAbstractText(containerShape, addedTask, 0, 95, width, 20);
	    text.setStyle(StyleUtil.getStyleForEClassText(getDiagram()));
	    text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
	    text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);

	    SwimLaneResizer.doReposicionarERedimencionar(getDiagram());
	    
		// The anchor refers to the background image rather than to the invisible rectangle.
		createBoxAnchor(containerShape, image);
	    return containerShape;
	}

	/**
	 * Draws a swim lane as a plain rectangle at x 0 of the diagram, with a background that is
	 * either the lane's stored color or one picked from a fixed palette.
	 */
	public PictogramElement addSwimLane(IAddContext context, Diagram targetDiagram, int xContext, int yContext, int wContext, int hContext) {
		Task addedTask = (Task) context.getNewObject();
		
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
	    ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);
	    IGaService gaService = Graphiti.getGaService();
	    
	    int width = 0;
	    int height = 0;
		String eClass = "BPMN-CLASS";
		

		
		// Only a lane whose stored color equals the first palette entry goes through palette
		// selection; any other stored color is kept as is under the no-style class.
		if(((SwimLane)addedTask).getColor().equals("9fc1c6")) {

		    eClass = "BPMN-SWIM_LANE";
		} else {
		    eClass = "BPMN-SWIM_LANE-NOSTYLE";

			
		}
		Rectangle rectangle = gaService.createRectangle(containerShape);
		RootEditPart rootEditPart = WelmerenBpmnDiagramEditor.getActiveGraphicalViewer().getRootEditPart();
		IFigure f = ((GraphicalEditPart) rootEditPart).getFigure();
		width = f.getBounds().width;
		int init = 0;
		
		// Width is the requested width, or 105 when that is zero or negative; height falls back to
		// 50 the same way. The x position is 0, so lanes start at the left of the diagram whatever
		// x was requested.
		width = context.getWidth() <= 0 ? 105 : context.getWidth();
		height = hContext <= 0 ?  50 : hContext;
		
		gaService.setLocationAndSize(rectangle, init, yContext, width, height);
		
		if(!eClass.equals("BPMN-SWIM_LANE-NOSTYLE")) {
			
			// Every SwimLane among the diagram resource's top-level contents is counted: each adds
			// one to the first palette entry equal to its color, and colors outside the palette
			// are not counted.
			String cores[] = {"9fc1c6", "82b0b7", "adc9ac", "d0daae", "d6e0d0", "c9c3ac"};
			int[] qtdades = new int[cores.length];
			
			Resource eResource = targetDiagram.eResource();
			EList<EObject> contents = eResource.getContents();
			for (EObject eObject : contents) {
				if(eObject instanceof SwimLane) {
					SwimLane sl = (SwimLane)eObject;
					for (int i = 0; i < cores.length; i++) {
						if(sl.getColor().equals(cores[i])){
							qtdades[i]++;
							break;
						}
					}
				}
			}
			//		  Menor eh o eleito
			
			int min = 0;
			
			// Picks the least used palette entry; ties keep the lower index because only a
			// strictly smaller count moves min. With counts 2, 1, 1, 3, 0, 0 the scan moves min to
			// 1, then to 4, and index 5 does not replace it.
			for (int j = 0; j < qtdades.length; j++) {
				if(qtdades[j] < qtdades[min]) {
					min = j;
				}
			}
			
			rectangle.setStyle(StyleUtil.getStyleForEClass(getDiagram(), eClass));
			// The hex string is split into red, green and blue parts and registered with the
			// diagram through manageColor, which yields the color object the style background
			// needs.
			int[] rgb = ColorConverter.convertHexToRgb(cores[min]);
			ColorConstant colorConstant = new ColorConstant(rgb[0], rgb[1], rgb[2]);
			// After the background is set, the chosen entry is also stored as the lane's color, so
			// the next lane added counts this one.
			rectangle.getStyle().setBackground(gaService.manageColor(getDiagram(), colorConstant));

			((SwimLane)addedTask).setColor(cores[min]);
		} else {
			
			rectangle.setStyle(StyleUtil.getStyleForEClass(getDiagram(),eClass));
			int[] rgb = ColorConverter.convertHexToRgb(((SwimLane)addedTask).getColor());
			ColorConstant colorConstant = new ColorConstant(rgb[0], rgb[1], rgb[2]);
			rectangle.getStyle().setBackground(gaService.manageColor(getDiagram(), colorConstant));
		}
		
		// The lane's container shape is moved to the back of the diagram's children so task shapes
		// placed on the lane draw above it.
		Graphiti.getPeService().sendToBack(containerShape);
		
	    if(addedTask.eResource() == null) {
	    	
	    	getDiagram().eResource().getContents().add(addedTask);
	    }

	    link(containerShape, addedTask);
	    
	    peCreateService.createChopboxAnchor(containerShape);
		
	    // Lanes get no icon and no SwimLaneResizer call; their name is gray, left-aligned text at
	    // y 10 spanning the full lane width.
	    AbstractText text = createAbstractText(containerShape, addedTask, 0, 10, width, 20);
	    text.setStyle(StyleUtil.getStyleForEClassTextGray(getDiagram()));			
	    text.setHorizontalAlignment(Orientation.ALIGNMENT_LEFT);
	    text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);

		createBoxAnchor(containerShape, rectangle);
	    return containerShape;
	}
	
	/**
	 * Adds a box-relative anchor on the right edge, just below the vertical middle of the given
	 * graphics algorithm: relative width 1.0 and height .51 on a 105 by 55 shape put it at about
	 * (105, 28). Its own graphics algorithm is a zero-sized invisible ellipse from WELMERENUiUtil,
	 * so the anchor draws nothing.
	 */
	public void createBoxAnchor(ContainerShape containerShape, GraphicsAlgorithm algorithm) {
	    BoxRelativeAnchor boxAnchor = Graphiti.getPeCreateService().createBoxRelativeAnchor(containerShape);
		boxAnchor.setRelativeWidth(1.0);
		boxAnchor.setRelativeHeight(.51);
		boxAnchor.setReferencedGraphicsAlgorithm(algorithm);
		Ellipse ellipse = WELMERENUiUtil.createInvisibleEllipse(boxAnchor, Graphiti.getGaService());
		Graphiti.getGaService().setLocationAndSize(ellipse, 0, 0, 0, 0);
		
		// Laying out the container comes last, after text and images exist, so the layout feature
		// sees the finished shape.
		layoutPictogramElement(containerShape);
	}
	
	/**
	 * Creates the name text in a new non-active child shape of the container and makes it the
	 * target of Graphiti direct editing for that container.
	 */
	public AbstractText createAbstractText(ContainerShape containerShape, Task addedTask, int x, int y, int width, int height){
		Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
	    AbstractText text = null;
	    text = Graphiti.getGaService().createDefaultText(getDiagram(), shape, addedTask.getName());
	    text.setLineVisible(true);
	    // The default font size is kept except on Mac, where it is forced to 11; the font is then
	    // re-managed as non-italic and bold, since manageFont takes italic before bold.
	    int size = text.getFont().getSize();
	    OSEnum os = OSUtil.getOperatingSystem();
	    if (os == OSEnum.Mac) {
	    	size = 11;
		}
	    text.setFont(Graphiti.getGaService().manageFont(getDiagram(), text.getFont().getName(), size, false, true));
	    Graphiti.getGaService().setLocationAndSize(text, x, y, width, height);

	    // Links the container to the task again; builders that already linked it repeat the same
	    // call.
	    link(containerShape, addedTask);

	    // The direct editing info points at the container and this text, so an edit started on the
	    // new shape edits the name text.
	    IDirectEditingInfo directEditingInfo = (getFeatureProvider()).getDirectEditingInfo();
	    directEditingInfo.setMainPictogramElement(containerShape);
	    directEditingInfo.setPictogramElement(containerShape);
	    directEditingInfo.setGraphicsAlgorithm(text);
	    
	    // Each call adds a chopbox anchor to the container, so shapes built through this method
	    // carry one beside the box-relative anchor.
	    Graphiti.getPeCreateService().createChopboxAnchor(containerShape);
	    return text;
	}

	/**
	 * Same steps as createAbstractText, but shows the given value as multi-line text instead of
	 * the task name; addAnnotation uses it for the description.
	 */
	public AbstractText createMultiText(ContainerShape containerShape, String value, Task addedTask, int x, int y, int width, int height){
		Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
	    AbstractText text = null;
	    text = Graphiti.getGaService().createDefaultMultiText(getDiagram(), shape, value);
	    text.setLineVisible(true);
	    int size = text.getFont().getSize();
	    OSEnum os = OSUtil.getOperatingSystem();
	    if (os == OSEnum.Mac) {
	    	size = 11;
		}
	    text.setFont(Graphiti.getGaService().manageFont(getDiagram(), text.getFont().getName(), size, false, true));
	    Graphiti.getGaService().setLocationAndSize(text, x, y, width, height);

	    link(containerShape, addedTask);

	    IDirectEditingInfo directEditingInfo = (getFeatureProvider()).getDirectEditingInfo();
	    directEditingInfo.setMainPictogramElement(containerShape);
	    directEditingInfo.setPictogramElement(containerShape);
	    directEditingInfo.setGraphicsAlgorithm(text);
	    
	    Graphiti.getPeCreateService().createChopboxAnchor(containerShape);
		return text;
	}
	
	/**
	 * Accepts only Task objects, dropped either directly on a diagram or on a container shape
	 * whose linked business object is a SwimLane.
	 */
	public boolean canAdd(IAddContext context) {
		// check if user wants to add a BPMN Task
		if (context.getNewObject() instanceof Task) {
			
			// check if use wants to add to a diagram
			if (context.getTargetContainer() instanceof Diagram) {
				return true;
			}
			
			// ou linkado no representativo
			
			if(Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getTargetContainer()) instanceof SwimLane ) {
				
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the image id of a task's icon; subclasses supply it, and addActivity and oldAdd draw
	 * it at 16 by 16.
	 */
	protected abstract String getIcon(EObject task);
	
	/**
	 * Deprecated single-method builder: it picks a DiagramBaseShape, draws the main shape in one
	 * switch, then adds text, icon and anchors in further switches on the same shape. add does not
	 * call it.
	 */
	@Deprecated
	public PictogramElement oldAdd(IAddContext context) {
		Task addedTask = (Task) context.getNewObject();
		Diagram targetDiagram = null;
		
		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();

		ContainerShape targetContainer = context.getTargetContainer();
		if (targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {
			// The first level container shape has as container the diagram
			xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
			yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			targetDiagram = (Diagram)context.getTargetContainer().getContainer();
		}
		
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
        ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);
        IGaService gaService = Graphiti.getGaService();
        
        // Defaults to ACTIVITY; only custom service tasks with a non-activity base shape,
        // documents, annotations and swim lanes change it.
        DiagramBaseShape baseShape = DiagramBaseShape.ACTIVITY;
        // CUSTOMTASKS
        if (ExtensionUtil.isCustomServiceTask(addedTask)) {
			ServiceTask serviceTask = (ServiceTask) addedTask;
			
			List<CustomServiceTask> customServiceTasks = ExtensionUtil.getCustomServiceTasks(WELMERENUiUtil.getProjectFromDiagram(getDiagram()));
			CustomServiceTask targetTask = null;
			
			for (CustomServiceTask customServiceTask : customServiceTasks) {
				if (customServiceTask.getId().equals(ExtensionUtil.getCustomServiceTaskId(serviceTask))) {
					targetTask = customServiceTask;
					break;
				}
			}
			if (!DiagramBaseShape.ACTIVITY.equals(targetTask.getDiagramBaseShape())) {
				baseShape = targetTask.getDiagramBaseShape();
			}
        } else if (addedTask instanceof DocTask) {
        	baseShape = DiagramBaseShape.DOCUMENT;
        } else if (addedTask instanceof AnnotationTask) {
        	baseShape = DiagramBaseShape.ANNOTATION;
        } else if (addedTask instanceof SwimLane) {
        	baseShape = DiagramBaseShape.SWIM_LANE;
        }
        
	    int width = 0;
	    int height = 0;
		GraphicsAlgorithm algorithm = null;
		String eClass = "BPMN-CLASS";

	    RoundedRectangle roundedRectangle = null;
	    
	    switch (baseShape) {
	    	// ANNOTATION has no break and falls through into ACTIVITY, which reuses its
	    	// line-hidden rectangle through the null check and applies the activity sizing with
	    	// the annotation style class.
	    	case ANNOTATION:
	    		eClass = "BPMN-ANNOTATION";
	    		roundedRectangle = gaService.createRoundedRectangle(containerShape, 5, 5);
	    		roundedRectangle.setLineVisible(false);
	    		
	    	case ACTIVITY:
		    	// Requested sizes of zero or less fall back to defaults, here 105 by 55.
		    	width = wContext <= 0 ? 105 : wContext;
		    	height = hContext <= 0 ? 55 : hContext;

				if(roundedRectangle == null) {
					roundedRectangle = gaService.createRoundedRectangle(containerShape, 5, 5);
				}
				
	    		algorithm = roundedRectangle;
	    		roundedRectangle.setStyle(StyleUtil.getStyleForEClass(getDiagram(), eClass));
	    		gaService.setLocationAndSize(roundedRectangle, xContext, yContext, width, height);

	    	    if(addedTask.eResource() == null) {
	    	    	getDiagram().eResource().getContents().add(addedTask);
	    	    }
	    	    
	    	    link(containerShape, addedTask);
	    		
				break;

	    	case GATEWAY:
	    	    width = wContext <= 0 ? 60 : wContext;
	    	    height = hContext <= 0 ?  60 : hContext;

	    	    // Diamond points (0,30), (30,0), (60,30), (30,60) and back to (0,30) fit the 60 by
	    	    // 60 default. The outer polygon is unfilled and line-less; the styled inner copy
	    	    // at (0, 0) is the visible shape and the anchor's reference.
	    	    int[] xy = new int[] { 0, 30, 30, 0, 60, 30, 30, 60, 0, 30 };
	    	    
	    	    Polygon polygon = gaService.createPolygon(containerShape, xy);
	    	    polygon.setFilled(false);
	    	    polygon.setLineVisible(false);
	    	    gaService.setLocationAndSize(polygon, xContext, yContext, width, height);

	    	    Polygon invisiblePolygon = gaService.createPolygon(polygon, xy);
	    	    algorithm = invisiblePolygon;
	    	    invisiblePolygon.setParentGraphicsAlgorithm(polygon);
	    	    invisiblePolygon.setStyle(StyleUtil.getStyleForEClass(getDiagram()));
	    	    gaService.setLocationAndSize(invisiblePolygon, 0, 0, width, height);    
	    	     
	    	    if(addedTask.eResource() == null) {
	    	    	getDiagram().eResource().getContents().add(addedTask);
	    	    }
	    	    
	    	    link(containerShape, addedTask);

	    		break;
	    	case EVENT:
	    		width = wContext <= 0 ? 55 : wContext;
	    		height = hContext <= 0 ? 55 : hContext;
	    		
	    		// Events follow the gateway pattern with a hidden outer ellipse and a styled inner
	    		// one, defaulting to 55 by 55.
	    		Ellipse ellipse = gaService.createEllipse(containerShape);
	    		ellipse.setFilled(false);
	    		ellipse.setLineVisible(false);
	    		gaService.setLocationAndSize(ellipse, xContext, yContext, width, height);

	    	    Ellipse invisibleCircle = gaService.createEllipse(ellipse);
	    	    invisibleCircle.setParentGraphicsAlgorithm(ellipse);
	    	    invisibleCircle.setStyle(StyleUtil.getStyleForEClass(getDiagram()));
	    	    gaService.setLocationAndSize(invisibleCircle, 0, 0, width, height);

	    	    if(addedTask.eResource() == null) {
	    	    	getDiagram().eResource().getContents().add(addedTask);
	    	    }

	    	    link(containerShape, addedTask);

	    		break;
	    	case DOCUMENT:
	    		width = wContext <= 0 ? 85 : wContext;
	    		height = hContext <= 0 ? 115 : hContext;
	    		
	    	    Rectangle invisibleRectangle = gaService.createInvisibleRectangle(containerShape);
	    	    gaService.setLocationAndSize(invisibleRectangle, xContext, yContext, width, height);
	    	    
				Image docImage = gaService.createImage(invisibleRectangle, "com.welmeren.tds.ecm.designer.docBackGround");
	    	    algorithm = docImage;
	    	    docImage.setParentGraphicsAlgorithm(invisibleRectangle);
	    	    docImage.setStyle(StyleUtil.getStyleForEClass(getDiagram()));
	    	    gaService.setLocationAndSize(docImage, 0, 0, width, height);   
	    	    
	    	    if(addedTask.eResource() == null) {
	    	    	getDiagram().eResource().getContents().add(addedTask);
	    	    }

	    	    link(containerShape, addedTask);

	    		break;
	    	case SWIM_LANE:
	    		
	    		if(((SwimLane)addedTask).getColor().equals("9fc1c6")) {

	    		    eClass = "BPMN-SWIM_LANE";
	    		} else {
	    		    eClass = "BPMN-SWIM_LANE-NOSTYLE";

	    			
	    		}
	    		Rectangle rectangle = gaService.createRectangle(containerShape);
	    		RootEditPart rootEditPart = WelmerenBpmnDiagramEditor.getActiveGraphicalViewer().getRootEditPart();
	    		IFigure f = ((GraphicalEditPart) rootEditPart).getFigure();
	    		width = f.getBounds().width;
	    		int init = 0;
	    		
	    		width = context.getWidth() <= 0 ? 105 : context.getWidth();
	    		height = hContext <= 0 ?  50 : hContext;
	    		
	    		algorithm = rectangle;
	    		gaService.setLocationAndSize(rectangle, init, yContext, width, height);

	    		
	    		
	    		if(!eClass.equals("BPMN-SWIM_LANE-NOSTYLE")) {
		    		
		    		// Same least-used palette pick as addSwimLane, but over a different color
		    		// list.
		    		String cores[] = {"B9E9FF", "FFFF00", "FFA500", "A9FF8F", "FFBDFA", "FFB196"};
		    		int[] qtdades = new int[cores.length];
		    		
		    		Resource eResource = targetDiagram.eResource();
		    		EList<EObject> contents = eResource.getContents();
		    		for (EObject eObject : contents) {
		    			if(eObject instanceof SwimLane) {
		    				SwimLane sl = (SwimLane)eObject;
		    				for (int i = 0; i < cores.length; i++) {
								if(sl.getColor().equals(cores[i])){
									qtdades[i]++;
									break;
								}
							}
		    			}
					}
		    		//		  Menor eh o eleito
		    		
		    		int min = 0;
		    		
		    		for (int j = 0; j < qtdades.length; j++) {
						if(qtdades[j] < qtdades[min]) {
							min = j;
						}
					}
		    		
		    		rectangle.setStyle(StyleUtil.getStyleForEClass(getDiagram(), eClass));
		    		int[] rgb = ColorConverter.convertHexToRgb(cores[min]);
		    		ColorConstant colorConstant = new ColorConstant(rgb[0], rgb[1], rgb[2]);
		    		rectangle.getStyle().setBackground(gaService.manageColor(getDiagram(), colorConstant));

		    		((SwimLane)addedTask).setColor(cores[min]);
		    	} else {
		    		
		    		rectangle.setStyle(StyleUtil.getStyleForEClass(getDiagram(),eClass));
		    		int[] rgb = ColorConverter.convertHexToRgb(((SwimLane)addedTask).getColor());
		    		ColorConstant colorConstant = new ColorConstant(rgb[0], rgb[1], rgb[2]);
		    		rectangle.getStyle().setBackground(gaService.manageColor(getDiagram(), colorConstant));
	    		}
	    		
	    		Graphiti.getPeService().sendToBack(containerShape);
	    		
	    	    if(addedTask.eResource() == null) {
	    	    	
	    	    	getDiagram().eResource().getContents().add(addedTask);
	    	    }

	    	    link(containerShape, addedTask);
	    	    
	    	    peCreateService.createChopboxAnchor(containerShape);
	    		

	    		break;

			default:
				break;
			}
	    
		Shape shape = peCreateService.createShape(containerShape, false);
		
		AbstractText text = null;
		// ANNOTATION and SWIM_LANE get left-aligned name text; every other shape gets centered
		// text in the default text style.
		switch (baseShape) {
	    	case ANNOTATION:
	    		text = gaService.createDefaultText(getDiagram(), shape, addedTask.getName());
			    text.setLineVisible(false);
			    text.setHorizontalAlignment(Orientation.ALIGNMENT_LEFT);
	    	    text.setVerticalAlignment(Orientation.ALIGNMENT_TOP);
				break;
	    	case SWIM_LANE:
	    		text = gaService.createDefaultText(getDiagram(), shape, addedTask.getName());
			    text.setLineVisible(true);
			    text.setStyle(StyleUtil.getStyleForEClassTextGray(getDiagram()));			
			    text.setHorizontalAlignment(Orientation.ALIGNMENT_LEFT);
			    text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
				break;
			default:
				text = gaService.createDefaultText(getDiagram(), shape, addedTask.getName());
			    text.setLineVisible(true);
			    text.setStyle(StyleUtil.getStyleForEClassText(getDiagram()));
			    text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
			    text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
				break;
		}
		
		OSUtil.getOperatingSystem();
		// Text position depends on the shape: gateway and event names sit 5 pixels below the shape
		// in a 40-pixel box, e.g. at y 65 for a 60-high gateway.
		switch (baseShape) {
	    	case ACTIVITY:
	    		gaService.setLocationAndSize(text, 0, 20, width, 20);
				break;
	    	case GATEWAY:
	    		gaService.setLocationAndSize(text, 0, height + 5, width, 40);
				break;
	    	case EVENT:
	    		gaService.setLocationAndSize(text, 0, height + 5, width, 40);
				break;
	    	case DOCUMENT:
	    		gaService.setLocationAndSize(text, 0, 95, width, 20);
				break;
	    	case ANNOTATION:
	    		gaService.setLocationAndSize(text, 0, 20, width, 20);
				break;
	    	case SWIM_LANE:
	    		gaService.setLocationAndSize(text, 0, 10, width, 20);
				break;
			default:
				break;
		}

	    link(containerShape, addedTask);

	    IDirectEditingInfo directEditingInfo = (getFeatureProvider()).getDirectEditingInfo();
	    directEditingInfo.setMainPictogramElement(containerShape);
	    directEditingInfo.setPictogramElement(containerShape);
	    directEditingInfo.setGraphicsAlgorithm(text);
	    
	    if(baseShape.equals(DiagramBaseShape.ANNOTATION)) {
			Shape s = peCreateService.createShape(containerShape, false);
			// The annotation bracket here has a fixed height of 55, the activity default, rather
			// than the shape's height.
			int[] line = new int[] { 20, 0, 0, 0, 0, 55, 20, 55 };
			 gaService.createPolyline(s, line);
	    }

	    Shape iconShape = peCreateService.createShape(containerShape, false);
		Image image = gaService.createImage(iconShape, getIcon(addedTask));
		
		switch (baseShape) {
		case ACTIVITY:
			gaService.setLocationAndSize(image, 5, 5, 16, 16);
			break;
		case GATEWAY:
			// Gateway and event icons are centered: on a 60 by 60 gateway the 16-pixel icon lands
			// at (60 - 16) / 2 = 22 on each axis.
			gaService.setLocationAndSize(image, (width - 16) / 2, (height - 16) / 2, 16, 16);
			break;
		case EVENT:
			gaService.setLocationAndSize(image, (width - 16) / 2, (height - 16) / 2, 16, 16);
			break;
		default:
			break;
		}
		
	    peCreateService.createChopboxAnchor(containerShape);

		// Same right-edge anchor as createBoxAnchor, referencing the algorithm chosen in the first
		// switch.
		BoxRelativeAnchor boxAnchor = peCreateService.createBoxRelativeAnchor(containerShape);
		boxAnchor.setRelativeWidth(1.0);
		boxAnchor.setRelativeHeight(.51);
		boxAnchor.setReferencedGraphicsAlgorithm(algorithm);
		Ellipse ellipse = WELMERENUiUtil.createInvisibleEllipse(boxAnchor, gaService);
		gaService.setLocationAndSize(ellipse, 0, 0, 0, 0);
		
		layoutPictogramElement(containerShape);

		// Swim lanes are passed through SwimLaneResizer for every base shape here, including new
		// lanes, after layout has run.
		SwimLaneResizer.doReposicionarERedimencionar(getDiagram());

		return containerShape;
	}

}
