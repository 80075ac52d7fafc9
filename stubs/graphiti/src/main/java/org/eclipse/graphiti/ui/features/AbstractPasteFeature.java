/*
 * Stand-in for Graphiti: base of the paste features; the stand-in editor's Copy puts the selected
 * pictogram elements on the clipboard this reads.
 */
package org.eclipse.graphiti.ui.features;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IPasteContext;
import org.eclipse.graphiti.features.impl.AbstractFeature;

public abstract class AbstractPasteFeature extends AbstractFeature {

	private static Object[] clipboard = new Object[0];

	public AbstractPasteFeature(IFeatureProvider fp) {
		super(fp);
	}

	public abstract boolean canPaste(IPasteContext context);

	public abstract void paste(IPasteContext context);

	protected Object[] getFromClipboard() {
		return clipboard.clone();
	}

	public static void putToClipboard(Object[] objects) {
		clipboard = objects.clone();
	}

	public boolean canExecute(IContext context) {
		return context instanceof IPasteContext && canPaste((IPasteContext) context);
	}

	public void execute(IContext context) {
		if (context instanceof IPasteContext) {
			paste((IPasteContext) context);
		}
	}
}
