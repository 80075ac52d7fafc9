/*
 * Stand-in for Graphiti: the figure of an Image graphics algorithm.
 */
package org.eclipse.graphiti.ui.internal.figures;

import org.eclipse.draw2d.ImageFigure;

public class GFImageFigure extends ImageFigure {
}
