/*
 * Adds a BPMN intermediate event as a circle with a type-specific inner figure, either free on the
 * diagram or attached to a task. When the drop target is a BpmnTask and the type is not normal,
 * the event is shrunk to 30 by 30, placed relative to the task, and registered with the task's
 * attached events and sequence. Figures that need restyling are collected, then filled and colored
 * through a 0/1 index that separates the receive and error variants from the rest. Attached events
 * are sent to the front after layout. canAdd restricts only error events, which need a service
 * task with a nonzero execution type.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import com.welmeren.tds.ecm.designer.util.StyleBpmnUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.EndEvent;
import org.eclipse.bpmn2.Task;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.datatypes.ILocation;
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
public class AddBpmnIntermediateEventFeature extends AbstractAddShapeFeature {

	public AddBpmnIntermediateEventFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Método que de desenha os objeto de fato do diagrama; deve retornar o
	 * conteiner que sera utilizado posteriormente.
	 */
	public PictogramElement add(IAddContext context) {
		// The cast assumes every new object given to this feature is a BpmnIntermediateEvent;
		// canAdd makes the same cast.
		BpmnIntermediateEvent addedEvent = (BpmnIntermediateEvent) context.getNewObject();

		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();

		// The minimum of 35 applies to free events; the attached branch below replaces it with 30.
		int width = wContext <= 35 ? 35 : wContext;
		int height = hContext <= 35 ? 35 : hContext;

		ContainerShape targetContainer = context.getTargetContainer();
		// The business object behind the target decides whether the event is attached to a task.
		EObject targetObject = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getTargetContainer());
		context.getTargetContainer();
		// On the diagram the drop coordinates are used as they are.
		if (targetContainer instanceof Diagram) {
			Diagram targetDiagram = (Diagram) context.getTargetContainer();
		}else if (targetObject instanceof BpmnTask && addedEvent.getType() != ProcessStateBpmnType.INTERMEDIATE_EVENT_NORMAL.getId()) {
			width = 30;
			height = 30;
			// The task's position relative to the diagram turns the task-local drop point into an
			// absolute one.
			ILocation shapeLocation = Graphiti.getLayoutService().getLocationRelativeToDiagram(targetContainer);

			xContext += shapeLocation.getX();
			yContext += shapeLocation.getY(); 
			// Attachment is recorded on both sides: the event keeps the task's sequence and
			// parent, and the task lists the event.
			addedEvent.setSequenceAttached(((BpmnTask) targetObject).getElementSequence());
			
			((BpmnTask)targetObject).getAttachedEvents().add(addedEvent);
			addedEvent.setParentTask((Task)targetObject);
			
		} else {
			// For any other container, the offsets of the target and of each parent up to the
			// diagram are summed.
			xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
			yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			ContainerShape c = context.getTargetContainer();
			while (c != null && !(c instanceof Diagram)) {
				c = c.getContainer();
				xContext += c.getGraphicsAlgorithm().getX();
				yContext += c.getGraphicsAlgorithm().getY();
			}
			if (c != null) {
				Diagram targetDiagram = (Diagram) c; 
			}
		}

		// define a posição do desenhos do objeto
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
		// The container always goes on the diagram, even when it is attached to a task, so it
		// floats over the task rather than inside it.
		ContainerShape containerShape = peCreateService.createContainerShape(getDiagram(), true);
		Ellipse circle = new AddPolygonCircle().create(containerShape, xContext, yContext, width, height);
		circle.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "INTERMEDIATE-EVENT"));

		List<AbstractStyle> itens = new ArrayList<>();
		IColorConstant lineColor = null;

		// Sending and receiving messages share the mail figure; only the later type index
		// separates their fill.
		if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MESSAGE.getId()  || addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MESSAGE_RECEIVE.getId()) {
			FigureMail figure = new FigureMail();
			figure.create(containerShape, xContext, yContext, width, height, 7);

			itens.add(figure.getAba());
			itens.add(figure.getRectangle());

			lineColor = StyleBpmnUtil.BPMN_INTERMEDIATE_FOREGROUND;

		} else if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_TIMER.getId()) {
			// The clock and, below, the paper figure are not added to the list, so the styling
			// loop leaves them as they are.
			AddFigureClock clock = new AddFigureClock();
			clock.create(containerShape, xContext, yContext, width, height, 6);
		} else if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_ESCALATION.getId()) {
			Polygon polygon = new AddPolygonUpArrow().create(containerShape, 1, 0, width, height, 5);
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_ERROR.getId()) {
			Polygon polygon = new AddPolygonN().create(containerShape, 1, 0, width, height, 5);
			// Error, signal receive and link receive use a thicker line of 2 and set a line color
			// so that their outlines show.
			polygon.setLineWidth(2); 
			lineColor = StyleBpmnUtil.BPMN_INTERMEDIATE_FOREGROUND;
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_COMPENSATE.getId()) {
			Polygon polygon = new AddPolygonBackWard().create(containerShape, 7, 7, width - 15, height - 15);
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId()) {
			AddFigurePaper paper = new AddFigurePaper();
			paper.create(containerShape, xContext, yContext, width, height, 7);
		} else if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL.getId()) {
			Polygon polygon = new AddPolygonTriangule().create(containerShape, xContext, yContext, width, height - 2, 3);
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK.getId()) {
			Polygon polygon = new AddPolygonRightArrow().create(containerShape, 3, 3, width - 5, height - 5, 3);
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE.getId()) {
			Polygon polygon = new AddPolygonCross().create(containerShape, xContext, yContext, width, height, 5, 8);
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId()) {
			// The pentagon parameter is 5 at width 35 or more and 3 below, so a 30-wide attached
			// event gets 3.
			Polygon polygon = new AddPolygonPentagon().create(containerShape, xContext, yContext, width, height, width >= 35 ? 5 : 3);
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL_RECEIVE.getId()) {
			Polygon polygon = new AddPolygonTriangule().create(containerShape, xContext, yContext, width, height - 2, 3);
			polygon.setLineWidth(2);
			lineColor = StyleBpmnUtil.BPMN_INTERMEDIATE_FOREGROUND;
			itens.add(polygon);
		} else if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId()) {
			Polygon polygon = new AddPolygonRightArrow().create(containerShape, 3, 3, width - 5, height - 5, 3);
			polygon.setLineWidth(2);
			lineColor = StyleBpmnUtil.BPMN_INTERMEDIATE_FOREGROUND;
			itens.add(polygon);
		}

		// Index 1 marks the receive variants and error, and index 0 marks the rest; it selects
		// from the fill and color arrays below.
		int type = addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_MESSAGE_RECEIVE.getId() 
				|| addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL_RECEIVE.getId()
				|| addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_LINK_RECEIVE.getId()
				|| addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_ERROR.getId()
				? 1 : 0;
		
		boolean[] fill = new boolean[]{true, false};
		// Index 0 means filled, an outline in the FFFF00 constant and the intermediate background;
		// index 1 means unfilled, an outline in the intermediate color, and no background set.
		IColorConstant[] colors = new IColorConstant[]{new ColorConstant("FFFF00"), StyleBpmnUtil.BPMN_INTERMEDIATE_FOREGROUND};

		for (AbstractStyle item : itens) {
			item.setFilled(fill[type]);

			// lineColor only switches the outline on; the color drawn comes from colors[type], not
			// from lineColor.
			if (lineColor != null) {
				item.setLineVisible(true);
				item.setForeground(StyleBpmnUtil.getColor(getDiagram(), colors[type]));
			} else {
				item.setLineVisible(false);
			}

			if (type == 0) {
				item.setBackground(StyleBpmnUtil.getColor(getDiagram(), StyleBpmnUtil.BPMN_INTERMEDIATE_FOREGROUND));
			}
		}

		// cria o link do conteiner com o modelo
		if (addedEvent.eResource() == null) {
			// An event without a resource is put into the diagram's resource before it is linked.
			getDiagram().eResource().getContents().add(addedEvent);
		}

		// Linking here lets the feature provider find this container again from the event further
		// down.
		link(containerShape, addedEvent);

		IGaService gaService = Graphiti.getGaService();
		peCreateService.createChopboxAnchor(containerShape);

		// Objects that are not EndEvent get a right-edge anchor at 51% of the circle's height,
		// drawn as a zero-size invisible ellipse.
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

		// Events with a positive attached sequence are moved to the front so that they draw over
		// the task they overlap; the shape is found through the link just made.
		if (addedEvent.getSequenceAttached() > 0) {
			PictogramElement picto = getFeatureProvider().getPictogramElementForBusinessObject(addedEvent);
			Graphiti.getPeService().sendToFront((Shape)picto);
		}
		
		return containerShape;
	}

	/**
	 * Método para validar se a figura pode ser acrescentado no container do
	 * pictogram
	 */
	public boolean canAdd(IAddContext context) {
		// Only the error type is restricted; every other type is accepted on any target container.
		BpmnIntermediateEvent addedEvent = (BpmnIntermediateEvent) context.getNewObject();
		
		// Evento de erro só pode ser anexado a uma tarefa de serviço com executionType diferente de 0
		if (addedEvent.getType() == ProcessStateBpmnType.INTERMEDIATE_EVENT_ERROR.getId()) {
			EObject targetObject = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getTargetContainer());
			if(targetObject instanceof BpmnTask == false) {
				return false;
			}
			
			BpmnTask parentTask = (BpmnTask) targetObject;
			if(parentTask.getType() != ProcessStateBpmnType.TASK_SERVICE.getId()) {
				return false;
			}
			
			// The execution type is read as an Integer and compared through intValue.
			if(parentTask.getExecutionType().intValue() == 0) {
				return false;
			}
		}
		// Error events that pass all three checks, and every non-error event, are accepted.
		return true;
	}

}
