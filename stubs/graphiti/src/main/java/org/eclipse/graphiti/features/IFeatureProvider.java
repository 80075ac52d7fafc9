/*
 * Stand-in for Graphiti: hands out the features of a diagram type for each context.
 */
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.context.IPasteContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

/**
 * Declares fewer methods than Graphiti's IFeatureProvider, which also hands out layout,
 * reconnection and copy features. Here getPasteFeature returns IFeature, where Graphiti returns
 * IPasteFeature.
 */
public interface IFeatureProvider {

	IDiagramTypeProvider getDiagramTypeProvider();

	IAddFeature getAddFeature(IAddContext context);

	ICreateFeature[] getCreateFeatures();

	ICreateConnectionFeature[] getCreateConnectionFeatures();

	IUpdateFeature getUpdateFeature(IUpdateContext context);

	IDeleteFeature getDeleteFeature(IDeleteContext context);

	IRemoveFeature getRemoveFeature(IRemoveContext context);

	IMoveShapeFeature getMoveShapeFeature(IMoveShapeContext context);

	IResizeShapeFeature getResizeShapeFeature(IResizeShapeContext context);

	ICustomFeature[] getCustomFeatures(ICustomContext context);

	IFeature getPasteFeature(IPasteContext context);

	/** Adds the context's new object with the add feature the provider gives, if it can; else null. */
	PictogramElement addIfPossible(IAddContext context);

	IDirectEditingInfo getDirectEditingInfo();

	Object getBusinessObjectForPictogramElement(PictogramElement pe);

	Object[] getAllBusinessObjectsForPictogramElement(PictogramElement pe);

	PictogramElement getPictogramElementForBusinessObject(Object businessObject);

	void link(PictogramElement pe, Object[] businessObjects);
}
