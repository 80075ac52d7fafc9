/*
 * Adds a BPMN group to the diagram as a dashed, unfilled rounded rectangle with an empty label,
 * and links it to the business object. Coordinates are made absolute the same way as for events,
 * because the container is created directly on the diagram. After linking and layout, add reorders
 * the diagram's children so that the group sits just after the last swimlane. canAdd accepts only
 * BpmnGroup objects placed on the diagram or on a swimlane.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import com.welmeren.tds.ecm.designer.util.StyleBpmnUtil;

import java.util.List;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

/**
 * Classe que representa a forma a ser desenhada no diagrama
 */
public class AddBpmnGroupFeature extends AbstractAddShapeFeature {

	public AddBpmnGroupFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Método que de desenha os objeto de fato do diagrama; deve retornar o
	 * conteiner que sera utilizado posteriormente.
	 */
	public PictogramElement add(IAddContext context) {
		BpmnGroup addedGroup = (BpmnGroup) context.getNewObject();
		Diagram targetDiagram = null;

		int xContext = context.getX();
		int yContext = context.getY();
		int wContext = context.getWidth();
		int hContext = context.getHeight();
 
		ContainerShape targetContainer = context.getTargetContainer();
		// Outside the diagram the offsets of each enclosing container are added, up to and
		// including the diagram.
		if (targetContainer instanceof Diagram) {
			targetDiagram = (Diagram) context.getTargetContainer();
		}else {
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

		// define a posição do desenhos do objeto
		IPeCreateService peCreateService = Graphiti.getPeCreateService();
		// The group becomes a direct child of the diagram, whatever container it was dropped on.
		ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);

		IGaService gaService = Graphiti.getGaService();
		// The corner radius is 5 by 5; the dash, width and GROUP style give the frame its look.
		RoundedRectangle invisibleRet = gaService.createRoundedRectangle(containerShape, 5, 5);
		invisibleRet.setFilled(false);
		invisibleRet.setLineStyle(LineStyle.DASH);
		invisibleRet.setLineWidth(1);
		invisibleRet.setStyle(StyleBpmnUtil.getStyleForEClass(getDiagram(), "GROUP"));

		// Each dimension is at least 105: 104 becomes 105, and 105 and larger stay as given.
		gaService.setLocationAndSize(invisibleRet, xContext, yContext, wContext < 105 ? 105 : wContext, hContext < 105 ? 105 : hContext);

		Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);
		// The text is created with the group's name and then emptied, so the label exists but
		// shows nothing.
		AbstractText text = Graphiti.getGaService().createDefaultText(getDiagram(), shape, addedGroup.getName());
		text.setValue("");

		// cria o link do conteiner com o modelo
		if (addedGroup.eResource() == null) {
			// A group without a resource is put into the diagram's resource before linking.
			getDiagram().eResource().getContents().add(addedGroup);
		}

		link(containerShape, addedGroup);

		// realiza o layout do desenho do objeto
		layoutPictogramElement(containerShape);

		// Coloca o Group logo após a última swimlane, na frente delas
		int position = 0;
		// The parent is the diagram, because that is where the container was created.
		ContainerShape parentContainerShape = containerShape.getContainer();
		List<Shape> brotherAndSisterList = parentContainerShape.getChildren();
		for (int i = 0; i < brotherAndSisterList.size(); i++) {
			Shape brotherOrSister = brotherAndSisterList.get(i);
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(brotherOrSister);
			// position ends as one past the index of the last SwimLane child; with no lanes it
			// stays 0.
			if (bo instanceof SwimLane && bo != addedGroup) {
				position = i + 1;
			}
		}
		// For example, children [lane, lane, task, group] give position 2, and the result is
		// [lane, lane, group, task]. The index is taken before removal, which holds as long as the
		// group sits after the last lane.
		brotherAndSisterList.remove(containerShape);
		brotherAndSisterList.add(position, containerShape);

		return containerShape;
	}

	/**
	 * Método para validar se a figura pode ser acrescentado no container do
	 * pictogram
	 */
	public boolean canAdd(IAddContext context) {
		// Only a BpmnGroup on the diagram or on a swimlane may be added.
		if (context.getNewObject() instanceof BpmnGroup) {
			if (context.getTargetContainer() instanceof Diagram) {
				return true;
			}else if (Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getTargetContainer()) instanceof SwimLane) {
				return true;
			}
		}
		return false;
	}

}
