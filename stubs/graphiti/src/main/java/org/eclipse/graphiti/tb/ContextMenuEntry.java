/*
 * Stand-in for Graphiti: a context menu entry; with children it can be shown as a submenu.
 */
package org.eclipse.graphiti.tb;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.context.IContext;

public class ContextMenuEntry implements IContextMenuEntry {

	private final IFeature feature;
	private final IContext context;
	private final List<IContextMenuEntry> children = new ArrayList<IContextMenuEntry>();
	private String text;
	private boolean submenu;

	public ContextMenuEntry(IFeature feature, IContext context) {
		this.feature = feature;
		this.context = context;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public IFeature getFeature() {
		return feature;
	}

	public IContext getContext() {
		return context;
	}

	public IContextMenuEntry[] getChildren() {
		return children.toArray(new IContextMenuEntry[children.size()]);
	}

	public void add(IContextMenuEntry entry) {
		children.add(entry);
	}

	public boolean isSubmenu() {
		return submenu;
	}

	public void setSubmenu(boolean submenu) {
		this.submenu = submenu;
	}
}
