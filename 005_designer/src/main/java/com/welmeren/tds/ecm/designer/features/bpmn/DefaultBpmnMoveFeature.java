/*
 * Decides where BPMN shapes may be dropped and performs the move in the Graphiti editor.
 * canMoveShape accepts moves into or out of AllowAbove business objects and moves into pools, and
 * otherwise falls back to Graphiti's default rule. When the container changes, internalMove hands
 * lanes (SwimLanes that are neither pools nor groups) to moveSwimLane. Any other shape gets the
 * target's container offsets added to its position. Its y is then clamped, its location is set,
 * and the target container is resized through WelmerenBpmnPoolResize. moveSwimLane either
 * repositions a lane inside the same pool or deletes it and adds it again under another pool.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.features.DeleteBpmnElementFeature;
import com.welmeren.tds.ecm.designer.features.WelmerenBpmnPoolResize;
import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnSwimLaneFeature;

import org.eclipse.bpmn2.AllowAbove;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.features.context.impl.DeleteContext;
import org.eclipse.graphiti.features.impl.DefaultMoveShapeFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.mm.pictograms.impl.DiagramImpl;
import org.eclipse.graphiti.services.Graphiti;

/**
 * Classe default para mover elementos
 * 
 *
 */
public class DefaultBpmnMoveFeature extends DefaultMoveShapeFeature {

	public DefaultBpmnMoveFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * When the source is not AllowAbove, only an AllowAbove target is accepted directly. When it
	 * is, the move is accepted for a target with no business object, the same object, a pool, a
	 * shape whose parent is the source, or a shape whose parent is a pool. Anything else goes to
	 * the default rule.
	 */
	public boolean canMoveShape(IMoveShapeContext context) {
		Object boSource = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getSourceContainer());
		Object boTarget = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getTargetContainer());
		if (boSource == null || !(boSource instanceof AllowAbove)) {
			if (boTarget != null && boTarget instanceof AllowAbove) {
				return true;
			}
			return super.canMoveShape(context);
		}
		
		if (boTarget == null) {
			return true;
		} else if (boTarget.equals(boSource)) {
			return true;
		} else {
			EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getTargetContainer());
			if (bo instanceof BpmnPool) {
				return true;
			}
			//Target e source são irmão? então sim
			//Testa o container do Target é o mesmo
			bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getTargetContainer().getContainer());
			if (boSource.equals(bo)) {
				return true;
			}
			if (bo instanceof BpmnPool) {
				return true;
			}
		}
		return super.canMoveShape(context);
	}

	protected void internalMove(IMoveShapeContext context) {
		// A negative user decision leaves the shape untouched, and no resize runs.
		if (!getUserDecision()) {
			return;
		}
		Shape shapeToMove = context.getShape();
		ContainerShape oldContainerShape = context.getSourceContainer();
		ContainerShape newContainerShape = context.getTargetContainer();
		int x = context.getX();
		int y = context.getY();
		GraphicsAlgorithm ga = context.getShape().getGraphicsAlgorithm();
		
		// calculate corrected position in new container, if changing containers
		if (oldContainerShape != newContainerShape) {
			Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getShape());
			// Pools and groups are SwimLanes too, so they are excluded explicitly. A false result
			// from moveSwimLane means the target is not a pool, and the lane is then moved like
			// any other shape.
			if (bo instanceof SwimLane && !(bo instanceof BpmnPool) && !(bo instanceof BpmnGroup)) {
				if (moveSwimLane(context, (SwimLane) bo))
					return;
			}
			//Calcula o x e y do shape de destino
			ContainerShape container = newContainerShape;

			// The offsets of the target container and each ancestor up to the shape directly under
			// the diagram are added. Example: a lane at (30,0) inside a pool at (100,50) turns a
			// drop at (5,6) into (135,56). Dropping on the diagram itself adds nothing.
			while (!(container instanceof Diagram)) {
				x += container.getGraphicsAlgorithm().getX();
				y += container.getGraphicsAlgorithm().getY();
				if (container.getContainer() instanceof Diagram)
					break;
				container = container.getContainer();
			}
		}
		
		//Move o Shape
		if (shapeToMove.getGraphicsAlgorithm() != null){
			// When leaving a shape other than the diagram, y is kept no lower than one pixel above
			// the source's bottom. Example: a 200 high container and a 30 high shape give at most
			// y = 169.
			if (!(context.getSourceContainer() instanceof DiagramImpl)){
				y = Math.min(y, context.getSourceContainer().getGraphicsAlgorithm().getHeight() - shapeToMove.getGraphicsAlgorithm().getHeight() - 1); 
			} 
			Graphiti.getGaService().setLocation(ga, x, y, avoidNegativeCoordinates());
		}
		
		//Resize da Pool
		new WelmerenBpmnPoolResize(context.getTargetContainer(), null).resizeShape();
	}

	/**
	 * Returns true when it has handled the lane move completely, and false when the caller must
	 * move it as an ordinary shape.
	 */
	protected boolean moveSwimLane(IMoveShapeContext context, SwimLane swimLane) {
		Shape shapeToMove = context.getShape();
		ContainerShape oldContainerShape = context.getSourceContainer();
		ContainerShape newContainerShape = context.getTargetContainer();
		int x = context.getX();
		int y = context.getY();
		EObject boParent = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(newContainerShape);
		// Climbs at most one level and adds only the y offset. Example: a drop at y=10 on a lane
		// at y=120 inside a pool becomes y=130 relative to the pool.
		if (!(boParent instanceof BpmnPool) && newContainerShape.getContainer() != null) {
			//Sobe para o container pai, acumulando o y
			y += newContainerShape.getGraphicsAlgorithm().getY();
			newContainerShape = newContainerShape.getContainer();
			boParent = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(newContainerShape);
		}
		// A container with no business object is treated like a pool and does not return false.
		if (!(boParent instanceof BpmnPool) && boParent != null) {
			//Não é um SWIM
			return false;
		}
		//Verifica se é na mesma pool
		EObject boOldParent = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(oldContainerShape);
		// Inside the same pool the lane is placed at x=0 with the new y and a fixed 30 by 30 size,
		// and the original target container is resized.
		if (boOldParent != null && boOldParent.equals(boParent)) {
			Graphiti.getGaService().setLocationAndSize(shapeToMove.getGraphicsAlgorithm(), 0, y, 30, 30);
			new WelmerenBpmnPoolResize(context.getTargetContainer(), null).resizeShape();
		} else {
			//Remove objeto antigo ...
			//Cria novo objetos
			AddContext addContext = new AddContext();
			
			addContext.setHeight(context.getShape().getGraphicsAlgorithm().getHeight());
			addContext.setWidth(context.getShape().getGraphicsAlgorithm().getWidth());
			addContext.setX(x);
			addContext.setY(y);
			addContext.setNewObject(swimLane);
			addContext.setTargetContainer(newContainerShape);
			// The old shape is deleted before the same SwimLane instance is added under the new
			// pool with its former width and height. The source container is then resized because
			// it lost the lane.
			DeleteContext deleteContext = new DeleteContext(context.getShape());
			new DeleteBpmnElementFeature(getFeatureProvider(), false).delete(deleteContext);
			new AddBpmnSwimLaneFeature(getFeatureProvider()).add(addContext);
			new WelmerenBpmnPoolResize(context.getSourceContainer(), null).resizeShape();
		}
		return true;
	}
	
}
