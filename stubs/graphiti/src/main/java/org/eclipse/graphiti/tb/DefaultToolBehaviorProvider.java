/*
 * Stand-in for Graphiti: the base tool behavior provider, bound to its diagram type provider.
 * Its context menu has one entry per available custom feature of the feature provider; a double click
 * runs nothing.
 */
package org.eclipse.graphiti.tb;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IDoubleClickContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;

public class DefaultToolBehaviorProvider implements IToolBehaviorProvider {

	private final IDiagramTypeProvider diagramTypeProvider;

	public DefaultToolBehaviorProvider(IDiagramTypeProvider diagramTypeProvider) {
		this.diagramTypeProvider = diagramTypeProvider;
	}

	public IDiagramTypeProvider getDiagramTypeProvider() {
		return diagramTypeProvider;
	}

	public IFeatureProvider getFeatureProvider() {
		return diagramTypeProvider.getFeatureProvider();
	}

	public IContextMenuEntry[] getContextMenu(ICustomContext context) {
		List<IContextMenuEntry> entries = new ArrayList<IContextMenuEntry>();
		for (ICustomFeature feature : getFeatureProvider().getCustomFeatures(context)) {
			if (feature.isAvailable(context)) {
				ContextMenuEntry entry = new ContextMenuEntry(feature, context);
				entry.setText(feature.getName());
				entries.add(entry);
			}
		}
		return entries.toArray(new IContextMenuEntry[entries.size()]);
	}

	public ICustomFeature getDoubleClickFeature(IDoubleClickContext context) {
		return null;
	}
}
