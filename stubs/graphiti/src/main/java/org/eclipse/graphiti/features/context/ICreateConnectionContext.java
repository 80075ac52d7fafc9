/*
 * Stand-in for Graphiti: the context of creating a connection.
 */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface ICreateConnectionContext extends IContext {

	Anchor getSourceAnchor();

	Anchor getTargetAnchor();

	PictogramElement getSourcePictogramElement();
}
