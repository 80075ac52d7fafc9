/*
 * Stand-in for Graphiti: the tool behavior of a diagram type: the entries of the context menu
 * and the feature a double click runs. The stand-in editor builds its palette from the feature
 * provider.
 */
package org.eclipse.graphiti.tb;

import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IDoubleClickContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;

public interface IToolBehaviorProvider {

	IContextMenuEntry[] getContextMenu(ICustomContext context);

	/** The feature a double click on the context's elements runs, or null. */
	ICustomFeature getDoubleClickFeature(IDoubleClickContext context);
}
