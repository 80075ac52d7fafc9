/*
 * Adds a BPMN end event to the diagram as a bold circle with an inner symbol, plus its anchors and
 * its link to the business object. add first turns the drop point into diagram coordinates,
 * because the shape is always created directly on the diagram. It then picks the inner figure from
 * the event type and collects the figures in a list so that one loop styles them all. canAdd
 * accepts any Event dropped on the diagram itself or on a container linked to a SwimLane.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.StyleBpmnUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.EndEvent;
import org.eclipse.bpmn2.Event;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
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
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;
import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.IColorConstant;

/**
 * Classe que representa a forma a ser desenhada no diagrama
 */
public class AddBpmnEndEventFeature extends AbstractAddShapeFeature {

	public AddBpmnEndEventFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Método que de desenha os objeto de fato do diagrama; deve retornar o
	 * conteiner que sera utilizado posteriormente.
	 */
	public PictogramElement add(IAddContext context) {
		// The cast assumes the new object is a BpmnEndEvent, while canAdd accepts any Event.
		BpmnEndEvent addedEvent = (BpmnEndEvent) context.getNewObject();
		Diagram targetDiagram = null;

		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();

		// Verifica a localização do container de desenho do objeto para
		// definição das coordenadas.
		ContainerShape targetContainer = context.getTargetContainer();
		// On the diagram the context coordinates are already absolute; otherwise the positions of
		// each enclosing container are summed. For example, a drop at (10,20) inside a lane at
		// (100,50) on a diagram at (0,0) gives (110,70).
		if (targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		} else {
			xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
			yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			ContainerShape c = context.getTargetContainer();
			// Each step moves up one parent and adds its offset, ending with the diagram's own
			// offset.
			while (c != null && !(c instanceof Diagram)) {
				c = c.getContainer();
				xContext += c.getGraphicsAlgorithm().getX();
				yContext += c.getGraphicsAlgorithm().getY();
			}
			if (c != null) {
				targetDiagram = (Diagram) c; 
			}
		}

		// define a posição do desenhos do objeto
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
		// The container is a child of the diagram, not of the lane or other target, so it must be
		// given absolute coordinates.
		ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);

		// The size is at least 35: a drop with no size (0) gives 35, and 50 stays 50.
		int width = wContext <= 35 ? 35 : wContext;
		int height = hContext <= 35 ? 35 : hContext;

		AddPolygonCircle addCircle = new AddPolygonCircle();
		Ellipse circle = addCircle.create(containerShape, xContext, yContext, width, height);
		circle.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "END-EVENT"));
		circle.setLineWidth(3);

		IGaService gaService = Graphiti.getGaService();
		List<AbstractStyle> itens = new ArrayList<>();
		IColorConstant lineColor = null;
		// Only one branch matches the type; a type that matches none is drawn as the bare circle.
		if (addedEvent.getType() == ProcessStateBpmnType.END_EVENT_MULTIPLE.getId()) {
			Polygon polygon = new AddPolygonPentagon().create(containerShape, xContext, yContext, width, height, 5);
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.END_EVENT_SIGNAL.getId()) {
			Polygon polygon = new AddPolygonTriangule().create(containerShape, xContext, yContext, width, height - 2, 3);
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.END_EVENT_MESSAGE.getId()) {
			FigureMail figure = new FigureMail();
			figure.create(containerShape, xContext, yContext, width, height, 7);

			itens.add(figure.getAba());
			itens.add(figure.getRectangle());

			// Only the message type sets a line color, which makes the styling loop draw outlines
			// for its figures.
			lineColor =  new ColorConstant("FF9999");
		} else if (addedEvent.getType() == ProcessStateBpmnType.END_EVENT_TERMINATE.getId()) {
			// Terminate, error and cancel overwrite the event's name with a fixed message.
			addedEvent.setName(Messages.AddBpmnEndEventFeature_1);
			Shape createShape = peCreateService.createShape(containerShape, false);
			// The disc sits in its own non-active child shape at offset 5,5, sized width-11 by
			// height-10, which is 24 by 25 for a 35 by 35 event.
			Ellipse disc = addCircle.create(createShape, 5, 5, width - 10 - 1, height - 10);
			itens.add(disc);
		} else if (addedEvent.getType() == ProcessStateBpmnType.END_EVENT_ESCALATION.getId()) {
			// Escalation, error, cancel and compensate pass small fixed offsets, whereas multiple
			// and signal pass the absolute drop position.
			Polygon polygon = new AddPolygonUpArrow().create(containerShape, 1, 0, width, height, 5);
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.END_EVENT_ERROR.getId()) {
			addedEvent.setName(Messages.FINAL_COM_ERRO);
			Polygon polygon = new AddPolygonN().create(containerShape, 1, 3, width - 6, height, 5);
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.END_EVENT_CANCEL.getId()) {
			addedEvent.setName(Messages.AddBpmnEndEventFeature_2);
			Polygon polygon = new AddPolygonX().create(containerShape, 8, 8, width - 15, height - 15, 2, 6);
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.END_EVENT_COMPENSATE.getId()) {
			Polygon polygon = new AddPolygonBackWard().create(containerShape, 7, 7, width - 15, height - 15);
			itens.add(polygon);
		}

		// Every collected figure is filled with the end-event color; outlines of width 1 appear
		// only when a line color was set.
		for (AbstractStyle item : itens) {
			item.setFilled(true);
			if (lineColor != null) {
				item.setLineVisible(true);
				item.setLineWidth(1);
				item.setForeground(StyleBpmnUtil.getColor(getDiagram(), lineColor));
			} else {
				item.setLineVisible(false);
			}

			item.setBackground(StyleBpmnUtil.getColor(getDiagram(), StyleBpmnUtil.BPMN_END_FOREGROUND));
		}

		// cria o link do conteiner com o modelo
		if (addedEvent.eResource() == null) {
			// An event without a resource is added to the diagram's resource so that it is
			// contained there before it is linked.
			getDiagram().eResource().getContents().add(addedEvent);
		}
		// The link lets the link service map this container back to the event.
		link(containerShape, addedEvent);
		// The chopbox anchor gives connections a default attachment point on the shape.
		peCreateService.createChopboxAnchor(containerShape);

		// Objects that are not EndEvent get a second anchor on the right edge at 51% of the
		// circle's height, drawn as a zero-size invisible ellipse.
		if(addedEvent instanceof EndEvent == false) {
			BoxRelativeAnchor boxAnchor = peCreateService.createBoxRelativeAnchor(containerShape);
			boxAnchor.setRelativeWidth(1.0);
			boxAnchor.setRelativeHeight(0.51);
			boxAnchor.setReferencedGraphicsAlgorithm(circle);

			Ellipse ellipse = WELMERENUiUtil.createInvisibleEllipse(boxAnchor, gaService);
			gaService.setLocationAndSize(ellipse, 0, 0, 0, 0);
		}

		// realiza o layout do desenho do objeto
		layoutPictogramElement(containerShape);
		// The container is returned so that the caller can use it later.
		return containerShape;
	}

	/**
	 * Método para validar se a figura pode ser acrescentado no container do
	 * pictogram
	 */
	public boolean canAdd(IAddContext context) {
		// Any Event is accepted on the diagram or on a swimlane; every other case returns false.
		if (context.getNewObject() instanceof Event) {
			if (context.getTargetContainer() instanceof Diagram) {
				return true;
			} else if (Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(context.getTargetContainer()) instanceof SwimLane) {
				return true;
			}
		}
		return false;
	}

}
