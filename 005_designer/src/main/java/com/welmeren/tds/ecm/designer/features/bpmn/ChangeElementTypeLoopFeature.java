/*
 * Custom feature that switches the loop kind of a selected task or subprocess and redraws its loop
 * marker. execute reads the target pictogram from a context property, removes child shapes drawn
 * as Rectangles, writes onto the business object the loop type id whose feature ID matches
 * newType, then redraws symbols at the container's current size. newType is set only by the
 * two-argument constructor.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnSubProcessFeature;
import com.welmeren.tds.ecm.designer.features.draw.bpmn.AddBpmnTaskFeature;

import java.util.Iterator;

import org.eclipse.bpmn2.documentacional.BpmnLoop;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;

public class ChangeElementTypeLoopFeature extends AbstractCustomFeature {

	private String newType;

	public ChangeElementTypeLoopFeature(IFeatureProvider fp) {
		super(fp);
	}

	public ChangeElementTypeLoopFeature(IFeatureProvider fp, String newType) {
		super(fp);
		this.newType = newType;
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		return true;
	}

	@Override
	public void execute(ICustomContext context) {

		// The pictogram comes from this named context property rather than the context's
		// selection, so the caller must set it before executing.
		PictogramElement selectedPictogramElement = (PictogramElement) context
				.getProperty("com.welmeren.tds.ecm.designer.changetypeloop.pictogram");
		Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(selectedPictogramElement);

		// The cast assumes the pictogram is a ContainerShape; the loop markers live among its
		// children.
		ContainerShape container = (ContainerShape) selectedPictogramElement;

		// Remove the current loop symbols before drawing the new ones
		EList<Shape> children = container.getChildren();
		Iterator<Shape> iterator = children.iterator();
		while (iterator.hasNext()) {
			Shape shape = iterator.next();
			if (shape.getGraphicsAlgorithm() instanceof Rectangle) {
				// Removing through the iterator changes the child list without a
				// concurrent-modification failure; every Rectangle child is treated as a loop
				// symbol.
				iterator.remove();
			}
		}

		for (ProcessStateBpmnType loopType : ProcessStateBpmnType.getAllLoops()) {
			String featureId = loopType.getFeatureID();
			// When no loop type's feature ID equals newType, the loop type stays unchanged; the
			// cast assumes bo is a BpmnLoop.
			if (featureId.equals(newType)) {
				((BpmnLoop) bo).setLoopType(loopType.getId());
			}
		}

		// A business object that is neither subprocess nor task loses its old markers and gets
		// none redrawn.
		if (bo instanceof BpmnSubProcess) {
			AddBpmnSubProcessFeature.createSubprocessSymbols(Graphiti.getGaService(), container,
					container.getGraphicsAlgorithm().getWidth(), container.getGraphicsAlgorithm().getHeight(),
					(BpmnSubProcess) bo);
		} else if (bo instanceof BpmnTask) {
			AddBpmnTaskFeature.createTaskLoopSymbol(Graphiti.getGaService(), container,
					container.getGraphicsAlgorithm().getWidth(), container.getGraphicsAlgorithm().getHeight(),
					(BpmnTask) bo);
		}
	}
}
