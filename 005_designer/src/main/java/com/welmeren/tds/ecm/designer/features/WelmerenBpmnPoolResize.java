/*
 * Lays out a pool and its swim lanes in a Graphiti diagram. When a shape is resized it is given
 * the new bounds, its text children are set to a 30-wide strip of full height, and the lanes of
 * the pool are then shared out. The lanes are sorted by their current y, each gets an equal slice
 * of the pool height to the right of a 30-wide header, and every lane child becomes a 30-wide
 * strip. A lane not yet drawn can be given a slot, which is then returned as an AddContext for
 * placing it.
 */
package com.welmeren.tds.ecm.designer.features;

import java.util.ArrayList;

import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.features.impl.DefaultResizeShapeFeature;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.mm.pictograms.impl.ContainerShapeImpl;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;

public class WelmerenBpmnPoolResize extends DefaultResizeShapeFeature {
	/** Shape que esta sendo redimencionado */
	private ContainerShape targetContainer;
	/**
	 * Lane to be placed; it takes part in the ordering with no shape, and its slot is returned
	 * instead of being applied.
	 */
	private BpmnSwimLane object;
	
	public WelmerenBpmnPoolResize(IFeatureProvider fp, ContainerShape targetContainer, BpmnSwimLane object) {
		super(fp);
		this.targetContainer = targetContainer;
		this.object = object;
	}
	
	public WelmerenBpmnPoolResize(ContainerShape targetContainer, BpmnSwimLane object) {
		super(null);
		this.targetContainer = targetContainer;
		this.object = object;
	}

	@Override
	public void resizeShape(IResizeShapeContext context) {
		//redimenciona a forma
		Graphiti.getGaService().setLocationAndSize(context.getPictogramElement().getGraphicsAlgorithm(), context.getX(),
				context.getY(), context.getWidth(), context.getHeight());
		// The resized element is cast to ContainerShape, so this feature expects containers only.
		EList<Shape> children = ((ContainerShape)context.getPictogramElement()).getChildren();
		for (Shape shape : children) {
			if(shape.getGraphicsAlgorithm() instanceof AbstractText) {
				Graphiti.getGaService().setLocationAndSize(shape.getGraphicsAlgorithm(), 0, 0, 30,
						context.getHeight());
			}
		}
		
		// With no add context, the lanes are only redistributed and nothing is returned.
		resizeShape();
	}

	public void resizeShape() {
		resizeShape((IAddContext)null);
	}
	/**
	 * Returns the position and size for the new lane, or null when context is null.
	 */
	public AddContext resizeShape(IAddContext context) {
		EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(targetContainer);
		
		int xContext = 0;
		int yContext = 0;
		int wContext = 0;
		int hContext = 0;
		
		if(context!=null) {
			xContext=context.getX();
			yContext=context.getY();
			wContext=context.getWidth();
			hContext=context.getHeight();
		}
		
		// Starting from a lane, the work moves up to its parent, and its y is added to the offset.
		// The field itself is replaced, so later calls on this instance start from the parent.
		if (bo instanceof BpmnSwimLane && targetContainer.getContainer()!=null) {
			yContext = yContext + targetContainer.getGraphicsAlgorithm().getY();
			targetContainer = targetContainer.getContainer();
			bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(targetContainer);
		}
		
		ArrayList<Object[]> listSwimLanes = new ArrayList<Object[]>();
		if (bo instanceof BpmnPool) {
			EList<Shape> children = targetContainer.getChildren();
			for (Shape shape : children) {
				EObject child = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(shape);
				if (child instanceof SwimLane) {
					// Each entry holds business object, shape and current y; the sort below relies
					// on y being an Integer at index 2.
					listSwimLanes.add(new Object[] { child, shape, shape.getGraphicsAlgorithm().getY() });
				}
			}
			if (object != null) {
				listSwimLanes.add(new Object[] { object , null, yContext });
			}

			Object[][] swimLanes = new Object[listSwimLanes.size()][2];
			for (int i = 0; i < listSwimLanes.size(); i++) {
				swimLanes[i] = listSwimLanes.get(i);
			}

			// A bubble sort on y; entries with equal y keep their order, so the new lane stays
			// after an existing lane at the same y.
			for (int m = swimLanes.length - 1; m >= 0; m--) {
				for (int n = 0; n < m; n++) {
					Object[] atual = swimLanes[n];
					Object[] next = swimLanes[n + 1];
					
					int yNext = (int) next[2];
					int yAtual = (int) atual[2];
					if (yAtual > yNext) {
						swimLanes[n] = next;
						swimLanes[n + 1] = atual;
					}
				}
			}

			IGaService gaService = Graphiti.getGaService();
			GraphicsAlgorithm tga = targetContainer.getGraphicsAlgorithm();
			// Lanes start 30 to the right of the pool edge and fill the rest of its width.
			xContext = 30;
			wContext = tga.getWidth() - xContext;
			if (swimLanes.length > 0) {
				// The last lane takes what is left after integer division, for example pool height
				// 100 with three lanes gives slices at y 0, 33 and 66 with heights 33, 33 and 34.
				int h = tga.getHeight() / swimLanes.length;
				for (int m = 0; m < swimLanes.length; m++) {
					Object[] atual = swimLanes[m];

					int y = h * m;
					if ((swimLanes.length - 1) == m) {
						h = tga.getHeight() - y;
					}
					
					// Existing lanes are moved at once; the entry without a shape is the new lane,
					// whose slot is only recorded.
					if(atual[1]!= null) {
						GraphicsAlgorithm ga = ((Shape) atual[1]).getGraphicsAlgorithm();
						gaService.setLocationAndSize(ga, xContext, y, wContext, h);
						
						EList<Shape> laneChildren = ((ContainerShapeImpl) atual[1]).getChildren();
						for (Shape shape : laneChildren) {
							Graphiti.getGaService().setLocationAndSize(shape.getGraphicsAlgorithm(), 0, 0, 30, h);
						}
					}else {
						yContext = y;
						hContext = h;
					}
				}
			}

		} else {
			// Outside a pool the offset is made relative to the target container's own position.
			if(context != null) {
				xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
				yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			}
		}

		if(context!=null) {
			AddContext newContext = new AddContext();
			newContext.setX(xContext);
			newContext.setY(yContext);
			newContext.setWidth(wContext);
			newContext.setHeight(hContext);
			newContext.setTargetContainer(targetContainer);
			return newContext;
		}else {
			return null;
		}
	}
	
	
	@Override
	public boolean canResizeShape(IResizeShapeContext context) {
		if(super.canResizeShape(context)) {
			Shape shape = context.getShape();
			// Shapes nested in another container, such as lanes, are refused, so they only change
			// size when the pool is laid out again.
			if(shape.getGraphicsAlgorithm() != null && !(shape.eContainer() instanceof Diagram)) {
				//só pode redimencionar quando a pool ou swimlane for redimencionado.
				return false;
			}
			return true;
		}
		return false;
	}

}
