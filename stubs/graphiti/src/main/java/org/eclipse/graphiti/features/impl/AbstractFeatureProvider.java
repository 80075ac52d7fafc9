/*
 * Stand-in for Graphiti: base of the feature providers; gives no features of its own, and does
 * the linking and the direct editing info.
 */
package org.eclipse.graphiti.features.impl;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.IResizeShapeFeature;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.context.IPasteContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;

public abstract class AbstractFeatureProvider implements IFeatureProvider {

	private final IDiagramTypeProvider diagramTypeProvider;
	private final IDirectEditingInfo directEditingInfo = new DirectEditingInfo();

	public AbstractFeatureProvider(IDiagramTypeProvider dtp) {
		this.diagramTypeProvider = dtp;
	}

	public IDiagramTypeProvider getDiagramTypeProvider() {
		return diagramTypeProvider;
	}

	public IAddFeature getAddFeature(IAddContext context) {
		return null;
	}

	public ICreateFeature[] getCreateFeatures() {
		return new ICreateFeature[0];
	}

	public ICreateConnectionFeature[] getCreateConnectionFeatures() {
		return new ICreateConnectionFeature[0];
	}

	public IUpdateFeature getUpdateFeature(IUpdateContext context) {
		return null;
	}

	/**
	 * Unlike Graphiti, whose feature provider returns a DefaultDeleteFeature here, this stub
	 * returns null, so no delete feature is offered unless a subclass overrides it.
	 */
	public IDeleteFeature getDeleteFeature(IDeleteContext context) {
		return null;
	}

	/**
	 * Unlike Graphiti, whose feature provider returns a DefaultRemoveFeature here, this stub
	 * returns null, so removing needs a subclass override.
	 */
	public IRemoveFeature getRemoveFeature(IRemoveContext context) {
		return null;
	}

	/**
	 * Unlike Graphiti, whose feature provider returns a DefaultMoveShapeFeature here, this stub
	 * returns null, so moving a shape needs a subclass override.
	 */
	public IMoveShapeFeature getMoveShapeFeature(IMoveShapeContext context) {
		return null;
	}

	/**
	 * Unlike Graphiti, whose feature provider returns a DefaultResizeShapeFeature here, this stub
	 * returns null, so resizing a shape needs a subclass override.
	 */
	public IResizeShapeFeature getResizeShapeFeature(IResizeShapeContext context) {
		return null;
	}

	public ICustomFeature[] getCustomFeatures(ICustomContext context) {
		return new ICustomFeature[0];
	}

	public IFeature getPasteFeature(IPasteContext context) {
		return null;
	}

	public PictogramElement addIfPossible(IAddContext context) {
		IAddFeature feature = getAddFeature(context);
		if (feature != null && feature.canAdd(context)) {
			return feature.add(context);
		}
		return null;
	}

	public IDirectEditingInfo getDirectEditingInfo() {
		return directEditingInfo;
	}

	public Object getBusinessObjectForPictogramElement(PictogramElement pe) {
		return Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
	}

	public Object[] getAllBusinessObjectsForPictogramElement(PictogramElement pe) {
		return Graphiti.getLinkService().getAllBusinessObjectsForLinkedPictogramElement(pe);
	}

	/** The first element of the diagram linked to the business object, or null. */
	public PictogramElement getPictogramElementForBusinessObject(Object businessObject) {
		Diagram diagram = diagramTypeProvider.getDiagram();
		if (diagram == null || !(businessObject instanceof EObject)) {
			return null;
		}
		List<PictogramElement> list = Graphiti.getLinkService().getPictogramElements(diagram, (EObject) businessObject);
		return list.isEmpty() ? null : list.get(0);
	}

	public void link(PictogramElement pe, Object[] businessObjects) {
		Graphiti.getLinkService().link(pe, businessObjects);
	}

	/**
	 * Stores the values it is given but, unlike Graphiti's direct editing info, offers no getters
	 * and no reset.
	 */
	private static class DirectEditingInfo implements IDirectEditingInfo {
		private PictogramElement mainPictogramElement;
		private PictogramElement pictogramElement;
		private GraphicsAlgorithm graphicsAlgorithm;
		private boolean active;

		public void setMainPictogramElement(PictogramElement pe) {
			mainPictogramElement = pe;
		}

		public void setPictogramElement(PictogramElement pe) {
			pictogramElement = pe;
		}

		public void setGraphicsAlgorithm(GraphicsAlgorithm ga) {
			graphicsAlgorithm = ga;
		}

		public void setActive(boolean active) {
			this.active = active;
		}
	}
}
