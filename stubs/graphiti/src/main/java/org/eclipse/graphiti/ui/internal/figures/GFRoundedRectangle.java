/*
 * Stand-in for Graphiti: the figure of a RoundedRectangle graphics algorithm.
 */
package org.eclipse.graphiti.ui.internal.figures;

import org.eclipse.draw2d.RoundedRectangle;

public class GFRoundedRectangle extends RoundedRectangle {
}
