/*
 * Stand-in for Graphiti: the context of a custom feature: the selected elements.
 */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface ICustomContext extends ILocationContext {

	PictogramElement[] getPictogramElements();
}
