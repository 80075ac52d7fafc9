/*
 * Base for Graphiti add-shape features that need the drop point in diagram coordinates and the
 * owning diagram. A subclass calls setContext first; it stores the absolute x and y and the
 * diagram in protected fields for the add logic, while the constructor caches the pictogram create
 * service.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IPeCreateService;

public abstract class AbstractAddBpmnFeature extends AbstractAddShapeFeature {

	protected int xContext;
	protected int yContext;
	protected Diagram targetDiagram;
	protected IPeCreateService createService;

	public AbstractAddBpmnFeature(IFeatureProvider fp) {
		super(fp);
		this.createService = Graphiti.getPeCreateService();
	}

	/**
	 * Example: a drop at (5,5) in a lane at (10,20), inside a pool at (100,50), on a diagram at
	 * (0,0), yields (115,75).
	 */
	public void setContext(IAddContext context) {
		this.xContext = context.getX();
		this.yContext = context.getY();
		if (context.getTargetContainer() instanceof Diagram) {
			this.targetDiagram = (Diagram) context.getTargetContainer();
		} else {
			this.xContext += context.getTargetContainer().getGraphicsAlgorithm().getX();
			this.yContext += context.getTargetContainer().getGraphicsAlgorithm().getY();
			ContainerShape c = context.getTargetContainer();
			// Climbs the parent chain, adding each parent's offset including the diagram's own,
			// and stops at the first Diagram.
			while (c != null && !(c instanceof Diagram)) {
				c = c.getContainer();
				this.xContext += c.getGraphicsAlgorithm().getX();
				this.yContext += c.getGraphicsAlgorithm().getY();
			}
			if (c != null) {
				this.targetDiagram = (Diagram) c;
			}
		}
	}
}
