/*
 * Stand-in for Graphiti: the context of removing an element from the diagram.
 */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class RemoveContext extends Context implements IRemoveContext {

	public RemoveContext(PictogramElement pe) {
		setPictogramElement(pe);
	}
}
