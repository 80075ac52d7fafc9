/*
 * Stand-in for Graphiti: the context of adding a connection between two anchors.
 */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.Anchor;

public interface IAddConnectionContext extends IAddContext {

	Anchor getSourceAnchor();

	Anchor getTargetAnchor();
}
