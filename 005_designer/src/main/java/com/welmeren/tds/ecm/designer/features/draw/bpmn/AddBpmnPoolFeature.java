/*
 * Places a BPMN pool on a Graphiti diagram as a large rectangle drawn behind other shapes, with a
 * vertical, directly editable name label along its left edge. canAdd admits only BpmnPool objects
 * dropped onto the diagram itself or onto a shape linked to a SwimLane. add then builds the
 * container shape, picks the fill from the pool's color, stores the pool in the diagram's resource
 * if it has none, links shape and model, and adds anchors for connections. The pool's color is
 * read before drawing and may be rewritten during it, so the model and the picture share that
 * value.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.util.OSEnum;
import com.welmeren.tds.ecm.designer.util.OSUtil;
import com.welmeren.tds.ecm.designer.util.StyleUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.RootEditPart;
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

public class AddBpmnPoolFeature extends AbstractAddShapeFeature {

	public AddBpmnPoolFeature(IFeatureProvider fp) {
		super(fp);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.graphiti.features.impl.AbstractAdd#add(org.eclipse.
	 * graphiti.features.context.IAddContext)
	 */
	public PictogramElement add(IAddContext context) {

		// The cast relies on canAdd having accepted the context, so the new object must be a
		// BpmnPool.
		BpmnPool addedObject = (BpmnPool) context.getNewObject();
		Diagram targetDiagram = null;
		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();

		ContainerShape targetContainer = context.getTargetContainer();

		// When the pool is dropped inside another shape, the drop point is relative to that shape,
		// so the shape's x and y are added to get diagram coordinates; e.g. a drop at (20,10)
		// inside a lane at (100,50) gives (120,60). The parent is then cast to Diagram, which
		// holds only when the target sits directly on the diagram.
		if (targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {

			xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
			yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			targetDiagram = (Diagram) context.getTargetContainer().getContainer();
		}

		IPeCreateService peCreateService = Graphiti.getPeCreateService();
		// The pool is always created on the diagram itself, never nested inside the target
		// container.
		ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);

		int width = wContext <= 35 ? 35 : wContext;
		int height = hContext <= 35 ? 35 : hContext;

		IGaService gaService = Graphiti.getGaService();

		// Define o estilo conforme a cor do pool
		String styleEclass = "BPMN-CLASS";
		// Only the exact string B9E9FE selects the swim-lane style; any other value, including
		// that color written with a leading #, falls to the unstyled branch. The color must be
		// non-null here.
		if (addedObject.getColor().equals("B9E9FE")) {
			styleEclass = "BPMN-SWIM_LANE";
		} else {
			styleEclass = "BPMN-SWIM_LANE-NOSTYLE";
		}

		Rectangle rectangle = gaService.createRectangle(containerShape);
		RootEditPart rootEditPart = WelmerenBpmnDiagramEditor.getActiveGraphicalViewer().getRootEditPart();
		IFigure figure = ((GraphicalEditPart) rootEditPart).getFigure();

		width = figure.getBounds().width;

		// The final size ignores the earlier 35-pixel minimum: a positive requested width or
		// height is used as is, and zero or less gives the default 430 by 290.
		width = context.getWidth() > 0 ? context.getWidth() : 430;
		height = hContext > 0 ? hContext : 290;
		// Define os limites (tamanho e posição)
		gaService.setLocationAndSize(rectangle, xContext, yContext, width, height);

		if(styleEclass.equals("BPMN-SWIM_LANE-NOSTYLE")) {
			rectangle.setStyle(StyleUtil.getStyleForEClass(getDiagram(), styleEclass));
			// Any # in the model color is stripped so ColorConstant receives bare hex, e.g.
			// #FFCC00 becomes FFCC00.
			ColorConstant cc = new ColorConstant((addedObject.getColor().replace("#", "")));

			rectangle.setBackground(gaService.manageColor(getDiagram(), cc));
			rectangle.setForeground(gaService.manageColor(getDiagram(), IColorConstant.BLACK));
		}else {
			// The swim-lane style gets a white background and the model color is overwritten with
			// FFFFFF, so adding this pool again would go through the unstyled branch.
			String[] coresposs = { "FFFFFF" };

			int colorIndex = 0;

			rectangle.setStyle(StyleUtil.getStyleForEClass(getDiagram(), styleEclass));
			ColorConstant cc = new ColorConstant(coresposs[colorIndex]);

			rectangle.setBackground(gaService.manageColor(getDiagram(), cc));
			rectangle.setForeground(gaService.manageColor(getDiagram(), IColorConstant.BLACK));
			
			addedObject.setColor(coresposs[colorIndex]);
		}

		// Em todas as criações da ShapeElement é preciso fazer o vínculo com
		// o modelo
		Graphiti.getPeService().sendToBack(containerShape);

		// A pool that is not yet in any resource is added to the diagram's resource, so it is
		// saved with the diagram before being linked.
		if (addedObject.eResource() == null) {
			getDiagram().eResource().getContents().add(addedObject);
		}

		link(containerShape, addedObject);

		// Cria um ponto fixo onde outros elementos podem ser ligados
		peCreateService.createChopboxAnchor(containerShape);

		// The label shape is created inactive, so clicks on it act on the pool container.
		Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
		// Deve ser do tipo Text não ser for o elemento não irá suportar a
		// edição direta do texto
		AbstractText text = null;
		text = Graphiti.getGaService().createDefaultText(getDiagram(), shape, addedObject.getName());
		text.setLineVisible(true);

		// Visibilidade da borda
		text.setLineVisible(true);

		int fontSize = 10;
		// Mac gets a fixed 11-point size; elsewhere the default text size is kept. The font is
		// then re-managed in bold.
		if (OSUtil.getOperatingSystem() == OSEnum.Mac) { // Mac
			fontSize = 11;
		} else { // Windows ou Linux
			fontSize = text.getFont().getSize();
		}
		text.setFont(Graphiti.getGaService().manageFont(getDiagram(), text.getFont().getName(), fontSize, false, true));

		link(containerShape, addedObject);

		// Direct editing targets the text, so editing the pool changes the label that shows its
		// name.
		IDirectEditingInfo directEditingInfo = getFeatureProvider().getDirectEditingInfo();
		directEditingInfo.setMainPictogramElement(containerShape);
		directEditingInfo.setPictogramElement(containerShape);
		directEditingInfo.setGraphicsAlgorithm(text);
		// Cria um ponto fixo onde outros elementos podem ser ligados
		peCreateService.createChopboxAnchor(containerShape);
		text.setStyle(StyleUtil.getStyleForEClassTextGray(getDiagram()));

		// The label is a 30-pixel strip at the pool's left edge spanning its full height, rotated
		// by 270 degrees so it runs vertically.
		Graphiti.getGaService().setLocationAndSize(text, 0, 0, 30, height);

		text.setAngle(270);
		text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		text.setVerticalAlignment(Orientation.ALIGNMENT_MIDDLE);

		// An anchor on the right edge at 51% of the height, carried by a zero-sized invisible
		// ellipse, gives connections a fixed attachment point besides the chopbox anchor.
		BoxRelativeAnchor boxAnchor = peCreateService.createBoxRelativeAnchor(containerShape);
		boxAnchor.setRelativeWidth(1.0);
		boxAnchor.setRelativeHeight(0.51);
		boxAnchor.setReferencedGraphicsAlgorithm(rectangle);

		Ellipse invisibleCircle = WELMERENUiUtil.createInvisibleEllipse(boxAnchor, Graphiti.getGaService());
		Graphiti.getGaService().setLocationAndSize(invisibleCircle, 0, 0, 0, 0);

		// Atualiza o diagramma automaticamente
		layoutPictogramElement(containerShape);

		return containerShape;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.graphiti.features.impl.AbstractAdd#canAdd(org.eclipse.graphiti
	 * .features.context.IAddContext)
	 */
	public boolean canAdd(IAddContext context) {
		// Verifica se para criar o ShapeElement é preciso vincula-lo a uma
		// Classe do Modelo
		if (context.getNewObject() instanceof BpmnPool) {
		} else {
			// Any new object that is not a BpmnPool is rejected before the target is examined.
			return false;
		}
		// verifica se a ShapeElement será adicionada no proprio Diagramma.
		if (context.getTargetContainer() instanceof Diagram) {
			return true;
		}

		// verifica se a ShapeElement será adicionado em um figura de
		// SwimLane
		Object element = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(context.getTargetContainer());

		// A non-diagram target is accepted only when its linked business object is a SwimLane;
		// anything else, including an unlinked shape, is refused.
		if (element instanceof SwimLane) {
			return true;
		}

		return false;
	}

}
