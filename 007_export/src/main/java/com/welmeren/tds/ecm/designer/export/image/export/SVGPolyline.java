/*
 * Builds an unfilled SVG path element and appends it to the parent, either from a Graphiti
 * polyline or from raw coordinate arrays. The stroke colour comes from the foreground colour, or
 * black when it is null. The coordinates are collected in a GeneralPath, and
 * BpmnImageSVGExportMarshaller.toSVGPathData turns them into the "d" data.
 */
package com.welmeren.tds.ecm.designer.export.image.export;

import java.awt.geom.GeneralPath;

import org.eclipse.bpmn2.util.ColorConverter;
import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Point;

public class SVGPolyline extends SVGElement {

    private static final long serialVersionUID = 1L;

    public SVGPolyline(final Polyline line, final SVGElement parent, final int x, final int y) {
	super("path");
	final EList<Point> points = line.getPoints();
	GeneralPath path = null;

	int w = line.getLineWidth();
	// Only a straight two-point line wider than 1 is adjusted. Its ends are pulled inward by w so
	// the wide stroke stays between the original endpoints.
	if (points.size() == 2 && w > 1) {
	    int i = 0;
	    final int[] xs = new int[2];
	    final int[] ys = new int[2];
	    for (final Point point : points) {
		xs[i] = point.getX();
		ys[i] = point.getY();
		i++;
	    }

	    // Vertical case. With ys 0 and 100 and w = 4, dy is 4, so ys become 4 and 96. Both xs move
	    // right by 1, and the stroke width drops to 2.
	    if (xs[0] == xs[1]) {
		final int dy = ys[0] <= ys[1] ? w : -w;
		ys[0] += dy;
		ys[1] -= dy;

		xs[0] += w / 4;
		xs[1] += w / 4;

		/**
		 * Reduz a parca de medidas
		 */
		w = w / 2;

	    } else if (ys[0] == ys[1]) {
		// Horizontal case, the same as the vertical one with the axes swapped.
		final int dx = xs[0] <= xs[1] ? w : -w;
		xs[0] += dx;
		xs[1] -= dx;

		ys[0] += w / 4;
		ys[1] += w / 4;

		/**
		 * Reduz a parca de medidas
		 */
		w = w / 2;
	    } else if (xs[0] < xs[1]) {
		// Diagonal cases. Each end moves w toward the other on both axes. The sign of dy follows
		// the y direction, and the x step follows the x direction.
		final int dy = ys[0] < ys[1] ? w : -w;
		ys[0] += dy;
		xs[0] += w;
		ys[1] -= dy;
		xs[1] -= w;

	    } else if (xs[0] > xs[1]) {
		final int dy = ys[0] < ys[1] ? w : -w;
		xs[0] -= w;
		ys[0] += dy;
		xs[1] += w;
		ys[1] -= dy;
	    }

	    path = new GeneralPath();
	    path.moveTo(xs[0] + x, ys[0] + y);
	    path.lineTo(xs[1] + x, ys[1] + y);

	} else {
	    // For any other line, the first point starts the path and each later point adds a segment.
	    // An empty point list leaves path null.
	    for (final Point point : points) {
		if (path == null) {
		    path = new GeneralPath();
		    path.moveTo(point.getX() + x, point.getY() + y);
		} else {
		    path.lineTo(point.getX() + x, point.getY() + y);
		}
	    }
	}

	String hex;
	if (line.getForeground() != null) {
	    hex = ColorConverter.convertRgbToHex(line.getForeground().getRed(), line.getForeground().getGreen(), line.getForeground().getBlue());
	} else {
	    hex = "000000";
	}

	// This uses w after any halving, so a vertical or horizontal wide line is written with half
	// its original stroke width.
	setAttribute("style", new StringBuilder("fill:none; stroke-width:").append(w).append("; stroke:#").append(hex).append(";").toString());
	setAttribute("d", BpmnImageSVGExportMarshaller.toSVGPathData(path));
	parent.add(this);
    }

    /**
     * The loop runs over ys.length, so xs must have at least as many entries. The double width is
     * appended as written, so 1.0 becomes "1.0".
     */
    public SVGPolyline(final int[] xs, final int[] ys, final SVGElement parent, final Color foreground, final int x, final int y, final double w) {
	super("path");
	GeneralPath path = null;

	for (int i = 0; i < ys.length; i++) {
	    if (path == null) {
		path = new GeneralPath();
		path.moveTo(xs[i] + x, ys[i] + y);
	    } else {
		path.lineTo(xs[i] + x, ys[i] + y);
	    }
	}

	String hex;
	if (foreground != null) {
	    hex = ColorConverter.convertRgbToHex(foreground.getRed(), foreground.getGreen(), foreground.getBlue());
	} else {
	    hex = "000000";
	}

	setAttribute("style", new StringBuilder("fill:none; stroke-width:").append(w).append("; stroke:#").append(hex).append(";").toString());
	setAttribute("d", BpmnImageSVGExportMarshaller.toSVGPathData(path));
	parent.add(this);
    }
}
