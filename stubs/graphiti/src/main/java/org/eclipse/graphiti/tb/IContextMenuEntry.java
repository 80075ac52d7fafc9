/*
 * Stand-in for Graphiti: an entry of the diagram's context menu: a feature run in its context,
 * or a submenu of entries.
 */
package org.eclipse.graphiti.tb;

import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.context.IContext;

public interface IContextMenuEntry {

	String getText();

	IFeature getFeature();

	IContext getContext();

	IContextMenuEntry[] getChildren();

	boolean isSubmenu();
}
