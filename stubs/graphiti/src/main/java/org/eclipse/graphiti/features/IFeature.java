/*
 * Stand-in for Graphiti: a feature: an operation on the diagram, run in a context.
 */
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IContext;

public interface IFeature {

	IFeatureProvider getFeatureProvider();

	String getName();

	String getDescription();

	boolean isAvailable(IContext context);

	boolean canExecute(IContext context);

	void execute(IContext context);

	boolean canUndo(IContext context);
}
