/*
 * Stand-in for Graphiti: creates graphics algorithms in a pictogram element or a parent graphics
 * algorithm, and styles in a style container.
 */
package org.eclipse.graphiti.services;

import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.StyleContainer;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IGaCreateService {

	Rectangle createRectangle(GraphicsAlgorithmContainer container);

	/** A rectangle that is neither filled nor outlined. */
	Rectangle createInvisibleRectangle(PictogramElement pe);

	RoundedRectangle createRoundedRectangle(GraphicsAlgorithmContainer container, int cornerWidth, int cornerHeight);

	Ellipse createEllipse(GraphicsAlgorithmContainer container);

	Polyline createPolyline(GraphicsAlgorithmContainer container);

	/** xy holds the points' coordinates in turn: x0, y0, x1, y1, ... */
	Polyline createPolyline(GraphicsAlgorithmContainer container, int[] xy);

	Polygon createPolygon(GraphicsAlgorithmContainer container);

	Polygon createPolygon(GraphicsAlgorithmContainer container, int[] xy);

	/** beforeAfter holds each point's before and after values in turn. */
	Polygon createPolygon(GraphicsAlgorithmContainer container, int[] xy, int[] beforeAfter);

	Image createImage(GraphicsAlgorithmContainer container, String imageId);

	Text createText(GraphicsAlgorithmContainer container);

	Text createText(GraphicsAlgorithmContainer container, String value);

	/** A text with the diagram's default font. */
	Text createDefaultText(Diagram diagram, GraphicsAlgorithmContainer container);

	Text createDefaultText(Diagram diagram, GraphicsAlgorithmContainer container, String value);

	MultiText createMultiText(GraphicsAlgorithmContainer container, String value);

	MultiText createDefaultMultiText(Diagram diagram, GraphicsAlgorithmContainer container, String value);

	Style createStyle(StyleContainer container, String id);

	Point createPoint(int x, int y);
}
