/*
 * Stand-in for Graphiti: base of all features; reaches the diagram, the links and the other
 * features through the feature provider.
 */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.IAreaContext;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.platform.IDiagramBehavior;

public abstract class AbstractFeature implements IFeature {

	private final IFeatureProvider featureProvider;
	private final String name;
	private final String description;
	private boolean doneChanges = true;

	public AbstractFeature(IFeatureProvider fp) {
		this(fp, null, null);
	}

	/** A feature with the name and description its tool shows (default: the class name). */
	protected AbstractFeature(IFeatureProvider fp, String name, String description) {
		this.featureProvider = fp;
		this.name = name;
		this.description = description;
	}

	public IFeatureProvider getFeatureProvider() {
		return featureProvider;
	}

	public String getName() {
		return name == null ? getClass().getSimpleName() : name;
	}

	public String getDescription() {
		return description == null ? getName() : description;
	}

	public boolean isAvailable(IContext context) {
		return true;
	}

	public boolean canUndo(IContext context) {
		return true;
	}

	protected void setDoneChanges(boolean doneChanges) {
		this.doneChanges = doneChanges;
	}

	/** Asks the user whether to go on; the base feature does not ask. */
	protected boolean getUserDecision() {
		return true;
	}

	protected Diagram getDiagram() {
		return featureProvider.getDiagramTypeProvider().getDiagram();
	}

	protected IDiagramBehavior getDiagramBehavior() {
		return featureProvider.getDiagramTypeProvider().getDiagramBehavior();
	}

	protected Object getBusinessObjectForPictogramElement(PictogramElement pe) {
		return featureProvider.getBusinessObjectForPictogramElement(pe);
	}

	protected Object[] getAllBusinessObjectsForPictogramElement(PictogramElement pe) {
		return featureProvider.getAllBusinessObjectsForPictogramElement(pe);
	}

	protected void link(PictogramElement pe, Object businessObject) {
		link(pe, new Object[] { businessObject });
	}

	protected void link(PictogramElement pe, Object[] businessObjects) {
		featureProvider.link(pe, businessObjects);
	}

	/** Adds the object's graphical representation at the context's location and container. */
	protected PictogramElement addGraphicalRepresentation(IAreaContext context, Object newObject) {
		return featureProvider.addIfPossible(new AddContext(context, newObject));
	}

	/** No layout features are provided: the add and resize features lay out their shapes. */
	protected void layoutPictogramElement(PictogramElement pe) {
	}

	protected void updatePictogramElement(PictogramElement pe) {
		UpdateContext context = new UpdateContext(pe);
		IUpdateFeature feature = featureProvider.getUpdateFeature(context);
		if (feature != null && feature.canUpdate(context)) {
			feature.update(context);
		}
	}
}
