/*
 * Stand-in for Graphiti: the context of pasting at a location.
 */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IPasteContext extends ILocationContext {

	PictogramElement[] getPictogramElements();
}
