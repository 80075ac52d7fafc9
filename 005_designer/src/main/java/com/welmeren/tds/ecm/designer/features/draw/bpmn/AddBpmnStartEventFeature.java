/*
 * Places a BPMN start event on a Graphiti diagram as a styled circle with an inner marker chosen
 * by the event's type. canAdd accepts any Event dropped on the diagram or on a shape linked to a
 * SwimLane, while add requires a BpmnStartEvent. add converts the drop point to diagram
 * coordinates, then draws the circle and marker. It restyles the marker shapes it collected,
 * stores the event in the diagram's resource if needed, links shape and model, and adds connection
 * anchors.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import com.welmeren.tds.ecm.designer.util.StyleBpmnUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.ArrayList;

import org.eclipse.bpmn2.EndEvent;
import org.eclipse.bpmn2.Event;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.styles.AbstractStyle;
import org.eclipse.graphiti.mm.pictograms.BoxRelativeAnchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;
import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.IColorConstant;

public class AddBpmnStartEventFeature extends AbstractAddShapeFeature {

	public AddBpmnStartEventFeature(IFeatureProvider fp) {
		super(fp);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.graphiti.features.impl.AbstractAdd#add(org.eclipse.
	 * graphiti.features.context.IAddContext)
	 */
	public PictogramElement add(IAddContext context) {
		BpmnStartEvent addedObject = (BpmnStartEvent) context.getNewObject();
		Diagram targetDiagram = null;
		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();
		ContainerShape targetContainer = context.getTargetContainer();

		if (targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {

			// The offsets of every enclosing container, up to and including the diagram, are
			// summed so that nested lanes still yield diagram coordinates; e.g. a drop at (10,10)
			// in a lane at (40,20) inside a pool at (100,50) gives (150,80) plus the diagram's own
			// offset.
			xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
			yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			ContainerShape c = context.getTargetContainer();

			while (c != null && !(c instanceof Diagram)) {
				c = c.getContainer();
				xContext += c.getGraphicsAlgorithm().getX();
				yContext += c.getGraphicsAlgorithm().getY();
			}

			// targetDiagram stays null if no Diagram was found in the chain.
			if (c != null) {
				targetDiagram = (Diagram) c;
			}

		}

		IPeCreateService peCreateService = Graphiti.getPeCreateService();
		// The event is created directly on the diagram, not inside the lane or pool it was dropped
		// on.
		ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);

		// Sizes of 35 or less become 35, e.g. a plain click with width 0 gives a 35 by 35 circle.
		int width = wContext <= 35 ? 35 : wContext;
		int height = hContext <= 35 ? 35 : hContext;

		// Collects only the marker shapes whose fill and lines the loop below restyles; the clock
		// and paper markers are not added and keep their own styling.
		ArrayList<AbstractStyle> listGa = new ArrayList<AbstractStyle>();


		boolean setFill = false;
		Ellipse circle = new AddPolygonCircle().create(containerShape, xContext, yContext, width, height);

		// escolhe o estilo do evento de início
		circle.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "START-EVENT"));

		// Each matching type gets one marker drawn inside the circle, and setFill marks the types
		// whose markers get a visible outline. A type matching none of the branches shows a bare
		// circle.
		if (addedObject.getType() == ProcessStateBpmnType.START_EVENT_PARALLEL_MULTIPLE.getId()) {
			Polygon cruz = new AddPolygonCross().create(containerShape, xContext, yContext, width, height, 5, 8);
			listGa.add(cruz);
		} else

		if (addedObject.getType() == ProcessStateBpmnType.START_EVENT_MULTIPLE.getId()) {
			Polygon pentagon = new AddPolygonPentagon().create(containerShape, xContext, yContext, width, height, 5);
			pentagon.setLineWidth(2);
			listGa.add(pentagon);
			setFill = true;
		} else if (addedObject.getType() == ProcessStateBpmnType.START_EVENT_SIGNAL.getId()) {
			// The triangle is drawn 2 pixels shorter than the circle.
			Polygon triangule = new AddPolygonTriangule().create(containerShape, xContext, yContext, width, height - 2, 3);
			triangule.setLineWidth(2);
			listGa.add(triangule);
			setFill = true;

		} else if (addedObject.getType() == ProcessStateBpmnType.START_EVENT_TIMER.getId()) {
			new AddFigureClock().create(containerShape, xContext, yContext, width, height, 6);
		} else if (addedObject.getType() == ProcessStateBpmnType.START_EVENT_CONDITIONAL.getId()) {
			new AddFigurePaper().create(containerShape, xContext, yContext, width, height, 7);
		} else if (addedObject.getType() == ProcessStateBpmnType.START_EVENT_MESSAGE.getId()) {

			FigureMail fg = new FigureMail();
			fg.create(containerShape, xContext, yContext, width, height, 7);
			listGa.add(fg.getAba());
			listGa.add(fg.getRectangle());
			setFill = true;
		}
		
		// color is 1 for message, signal and multiple markers and 0 otherwise; it selects both the
		// fill flag and the outline color.
		int color = 0;
		
		if(addedObject.getType() == ProcessStateBpmnType.START_EVENT_MESSAGE.getId() ||
		   addedObject.getType() == ProcessStateBpmnType.START_EVENT_SIGNAL.getId() ||
		   addedObject.getType() == ProcessStateBpmnType.START_EVENT_MULTIPLE.getId()) {
			color = 1;
		}
		
		boolean[] filledColors= {true, false};
		IColorConstant[] colorspossiveis = { new ColorConstant("96FF96") ,StyleBpmnUtil.BPMN_START_FOREGROUND};  
		// Trace: a parallel-multiple cross has color 0 and setFill false, so it is filled, with
		// BPMN_START_FOREGROUND as its background, and has no outline. A message envelope has
		// color 1 and setFill true, so it is hollow with an outline in BPMN_START_FOREGROUND.
		for (AbstractStyle a : listGa) {
			a.setFilled(filledColors[color]);
			
			if(setFill) {
					a.setLineVisible(true);
					a.setForeground(StyleBpmnUtil.getColor(getDiagram(), colorspossiveis[color]));
			}else {
				a.setLineVisible(false);
			}
			if(color == 0) {
				a.setBackground(StyleBpmnUtil.getColor(getDiagram(), StyleBpmnUtil.BPMN_START_FOREGROUND));
			}
			
		}

		// Em todas as criações da ShapeElement é preciso fazer o vínculo com
		// o modelo
		if (addedObject.eResource() == null) {
			// An event that is not yet in a resource is added to the diagram's resource so it is
			// saved with the diagram before linking.
			getDiagram().eResource().getContents().add(addedObject);
		}

		link(containerShape, addedObject);

		IGaService gaService = Graphiti.getGaService();

		// Cria um ponto fixo onde outros elementos podem ser ligados
		peCreateService.createChopboxAnchor(containerShape);

		// Unless the object is also an EndEvent, a right-edge anchor at 51% of the height is
		// attached to the circle through a zero-sized invisible ellipse.
		if (!(addedObject instanceof EndEvent)) {
			// cria um ponto use outros elementos possamse ligar nele.
			BoxRelativeAnchor boxAnchor = peCreateService.createBoxRelativeAnchor(containerShape);
			boxAnchor.setRelativeWidth(1.0);
			boxAnchor.setRelativeHeight(0.51);
			boxAnchor.setReferencedGraphicsAlgorithm(circle);

			Ellipse invisibleCircle = WELMERENUiUtil.createInvisibleEllipse(boxAnchor, gaService);
			gaService.setLocationAndSize(invisibleCircle, 0, 0, 0, 0);
		}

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
		if (context.getNewObject() instanceof Event) {
		} else {
			// Any Event passes this check, not only BpmnStartEvent.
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

		// A non-diagram target is accepted only if its linked business object is a SwimLane.
		if (element instanceof SwimLane) {
			return true;
		}

		return false;

	}

}
