/*
 * Stand-in for Graphiti: the figure of an Ellipse graphics algorithm.
 */
package org.eclipse.graphiti.ui.internal.figures;

import org.eclipse.draw2d.Ellipse;

public class GFEllipse extends Ellipse {
}
