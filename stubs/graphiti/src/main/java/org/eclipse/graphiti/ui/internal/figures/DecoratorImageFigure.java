/*
 * Stand-in for Graphiti: an image drawn as a decorator over a shape; the stand-in editor draws
 * none, the class is kept for the export code that skips such figures.
 */
package org.eclipse.graphiti.ui.internal.figures;

import org.eclipse.draw2d.ImageFigure;

public class DecoratorImageFigure extends ImageFigure {
}
