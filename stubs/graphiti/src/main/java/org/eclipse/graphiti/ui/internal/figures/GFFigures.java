/*
 * Stand-in for Graphiti: builds and updates the draw2d figure of a graphics algorithm and its
 * children, with the colors, line, font and gradient of the algorithm or of its style.
 */
package org.eclipse.graphiti.ui.internal.figures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.styles.AbstractStyle;
import org.eclipse.graphiti.mm.algorithms.styles.AdaptedGradientColoredAreas;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredArea;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredAreas;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.algorithms.styles.RenderingStyle;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

public final class GFFigures {

	private static final Map<Integer, org.eclipse.swt.graphics.Color> COLORS = new HashMap<>();
	private static final Map<String, org.eclipse.swt.graphics.Font> FONTS = new HashMap<>();
	/** The figures of each figure's graphics algorithm children (not those of child shapes). */
	private static final Map<IFigure, List<IFigure>> GA_CHILDREN = new WeakHashMap<>();

	private GFFigures() {
	}

	/** A new figure for the algorithm; decorator: it is drawn along a connection. */
	public static IFigure create(GraphicsAlgorithm ga, boolean decorator) {
		IFigure f;
		if (ga instanceof Polygon) {
			f = decorator ? new GFPolygonDecoration() : new GFPolyline(true);
		} else if (ga instanceof Polyline) {
			if (decorator) {
				PolylineDecoration d = new PolylineDecoration();
				d.setScale(1, 1);
				f = d;
			} else {
				f = new GFPolyline(false);
			}
		} else if (ga instanceof RoundedRectangle) {
			f = new GFRoundedRectangle();
		} else if (ga instanceof Ellipse) {
			f = new GFEllipse();
		} else if (ga instanceof MultiText) {
			f = new GFMultilineText();
		} else if (ga instanceof AbstractText) {
			f = new GFText(ga);
		} else if (ga instanceof Image) {
			f = new GFImageFigure();
		} else {
			f = new GFRectangleFigure();
		}
		if (!decorator && !(f instanceof GFMultilineText)) {
			f.setLayoutManager(new XYLayout());
		}
		return f;
	}

	/** The bounds of the algorithm's figure in its parent; a line without a size is as big as its points. */
	public static Rectangle bounds(GraphicsAlgorithm ga) {
		Rectangle r = new Rectangle(ga.getX(), ga.getY(), ga.getWidth(), ga.getHeight());
		if (ga instanceof Polyline) {
			int lw = lineWidth(ga);
			for (Point p : ((Polyline) ga).getPoints()) {
				r.width = Math.max(r.width, p.getX() + lw + 1);
				r.height = Math.max(r.height, p.getY() + lw + 1);
			}
		}
		return r;
	}

	/** Brings the figure up to date with the algorithm, rebuilding the figures of its children. */
	public static void update(IFigure f, GraphicsAlgorithm ga) {
		style(f, ga);
		List<IFigure> old = GA_CHILDREN.remove(f);
		if (old != null) {
			for (IFigure child : old) {
				if (child.getParent() == f) {
					f.remove(child);
				}
			}
		}
		List<IFigure> children = new ArrayList<>();
		int index = 0;
		for (GraphicsAlgorithm childGa : ga.getGraphicsAlgorithmChildren()) {
			IFigure child = create(childGa, false);
			update(child, childGa);
			f.add(child, bounds(childGa), index++);
			children.add(child);
		}
		GA_CHILDREN.put(f, children);
		f.repaint();
	}

	/** Gives the figure the colors, line, fill, points, text and image of the algorithm. */
	public static void style(IFigure f, GraphicsAlgorithm ga) {
		// The transparency of the algorithm or its style is read nowhere in this stub, whereas
		// Graphiti paints figures with it as their alpha.
		f.setForegroundColor(color(foreground(ga)));
		org.eclipse.swt.graphics.Color bg = color(background(ga));
		f.setBackgroundColor(bg);
		if (f instanceof Shape) {
			Shape s = (Shape) f;
			s.setLineWidth(lineWidth(ga));
			s.setLineStyle(lineStyle(ga));
			boolean filled = isTrue(filled(ga), !(f instanceof GFPolyline) || ga instanceof Polygon);
			s.setFill(filled && bg != null || filled && f instanceof GFPolyline);
			s.setOutline(isTrue(lineVisible(ga), true));
		}
		org.eclipse.swt.graphics.Color[] gradient = gradient(ga);
		// Only rectangle figures get a real gradient in this stub, while Graphiti's own shape
		// figures, such as ellipses and rounded rectangles, paint the rendering style's gradient
		// as well.
		if (f instanceof GFRectangleFigure) {
			((GFRectangleFigure) f).setGradient(gradient);
		} else if (gradient != null) {
			// other outlines are filled with the gradient's start color
			f.setBackgroundColor(gradient[0]);
		}
		if (f instanceof GFRoundedRectangle) {
			RoundedRectangle rr = (RoundedRectangle) ga;
			((GFRoundedRectangle) f).setCornerDimensions(
					new org.eclipse.draw2d.geometry.Dimension(rr.getCornerWidth(), rr.getCornerHeight()));
		}
		if (f instanceof GFPolyline || f instanceof PolylineDecoration || f instanceof GFPolygonDecoration) {
			PointList points = new PointList();
			for (Point p : ((Polyline) ga).getPoints()) {
				points.addPoint(p.getX(), p.getY());
			}
			if (f instanceof GFPolyline) {
				((GFPolyline) f).setRelativePoints(points);
			} else if (f instanceof GFPolygonDecoration) {
				((GFPolygonDecoration) f).setTemplate(points);
			} else {
				((PolylineDecoration) f).setTemplate(points);
			}
		}
		if (ga instanceof AbstractText) {
			AbstractText text = (AbstractText) ga;
			f.setFont(font(text));
			if (f instanceof GFMultilineText) {
				((GFMultilineText) f).setText(text.getValue());
			} else if (f instanceof Label) {
				Label label = (Label) f;
				label.setText(text.getValue() == null ? "" : text.getValue());
				// Only the horizontal alignment reaches the label here; the text's vertical
				// alignment is ignored, although Graphiti places text by it.
				Orientation h = text.getHorizontalAlignment();
				if (h == Orientation.UNSPECIFIED && text.getStyle() != null) {
					h = text.getStyle().getHorizontalAlignment();
				}
				label.setLabelAlignment(h == Orientation.ALIGNMENT_LEFT ? PositionConstants.LEFT
						: h == Orientation.ALIGNMENT_RIGHT ? PositionConstants.RIGHT : PositionConstants.CENTER);
			}
		}
		// The image is set as it is: the proportional and stretch flags of the Image algorithm,
		// which Graphiti's image figure honours, are not read in this stub.
		if (f instanceof ImageFigure) {
			((ImageFigure) f).setImage(GraphitiUi.getExtensionManager().getImage(((Image) ga).getId()));
		}
	}

	/** Fills the bounds with the gradient; false when there is none. */
	static boolean fillGradient(Graphics graphics, Rectangle bounds, org.eclipse.swt.graphics.Color[] gradient) {
		if (gradient == null) {
			return false;
		}
		graphics.setForegroundColor(gradient[0]);
		graphics.setBackgroundColor(gradient[1]);
		graphics.fillGradient(bounds, true);
		return true;
	}

	private static boolean isTrue(Boolean b, boolean dflt) {
		return b == null ? dflt : b.booleanValue();
	}

	private static Style style(GraphicsAlgorithm ga) {
		return ga.getStyle();
	}

	/** The style's value where the algorithm leaves it unset, following the style's parents. */
	private interface Getter<T> {
		T get(AbstractStyle s);
	}

	private static <T> T resolve(GraphicsAlgorithm ga, Getter<T> getter) {
		T value = getter.get(ga);
		for (Style s = style(ga); value == null && s != null;
				s = s.eContainer() instanceof Style ? (Style) s.eContainer() : null) {
			value = getter.get(s);
		}
		return value;
	}

	private static Color foreground(GraphicsAlgorithm ga) {
		return resolve(ga, AbstractStyle::getForeground);
	}

	private static Color background(GraphicsAlgorithm ga) {
		return resolve(ga, AbstractStyle::getBackground);
	}

	private static Boolean filled(GraphicsAlgorithm ga) {
		return resolve(ga, AbstractStyle::getFilled);
	}

	private static Boolean lineVisible(GraphicsAlgorithm ga) {
		return resolve(ga, AbstractStyle::getLineVisible);
	}

	public static int lineWidth(GraphicsAlgorithm ga) {
		Integer w = resolve(ga, AbstractStyle::getLineWidth);
		return w == null ? 1 : w.intValue();
	}

	private static int lineStyle(GraphicsAlgorithm ga) {
		LineStyle ls = resolve(ga, s -> s.getLineStyle() == LineStyle.UNSPECIFIED ? null : s.getLineStyle());
		if (ls == null) {
			return Graphics.LINE_SOLID;
		}
		switch (ls) {
		case DASH:
			return Graphics.LINE_DASH;
		case DOT:
			return Graphics.LINE_DOT;
		case DASHDOT:
			return Graphics.LINE_DASHDOT;
		case DASHDOTDOT:
			return Graphics.LINE_DASHDOTDOT;
		default:
			return Graphics.LINE_SOLID;
		}
	}

	/** Start color of the first gradient area and end color of the last, or null. */
	private static org.eclipse.swt.graphics.Color[] gradient(GraphicsAlgorithm ga) {
		RenderingStyle rs = resolve(ga, AbstractStyle::getRenderingStyle);
		AdaptedGradientColoredAreas adapted = rs == null ? null : rs.getAdaptedGradientColoredAreas();
		if (adapted == null || adapted.getAdaptedGradientColoredAreas().isEmpty()) {
			return null;
		}
		// This stub always takes the first entry, the default state, and only the outer start and
		// end colors of its areas, whereas Graphiti picks the adapted areas by the element's
		// selection state and paints every area of the gradient.
		GradientColoredAreas areas = adapted.getAdaptedGradientColoredAreas().get(0);
		if (areas.getGradientColor().isEmpty()) {
			return null;
		}
		GradientColoredArea first = areas.getGradientColor().get(0);
		GradientColoredArea last = areas.getGradientColor().get(areas.getGradientColor().size() - 1);
		if (first.getStart() == null || last.getEnd() == null) {
			return null;
		}
		return new org.eclipse.swt.graphics.Color[] { color(first.getStart().getColor()), color(last.getEnd().getColor()) };
	}

	public static org.eclipse.swt.graphics.Color color(Color c) {
		if (c == null) {
			return null;
		}
		int key = (c.getRed() << 16) | (c.getGreen() << 8) | c.getBlue();
		return COLORS.computeIfAbsent(key, k -> new org.eclipse.swt.graphics.Color(Display.getCurrent(), c.getRed(),
				c.getGreen(), c.getBlue()));
	}

	private static org.eclipse.swt.graphics.Font font(AbstractText text) {
		Font f = text.getFont();
		if (f == null && text.getStyle() != null) {
			f = text.getStyle().getFont();
		}
		if (f == null) {
			return null;
		}
		String name = f.getName() == null ? "Arial" : f.getName();
		int style = (f.isBold() ? SWT.BOLD : 0) | (f.isItalic() ? SWT.ITALIC : 0);
		int size = f.getSize() <= 0 ? 8 : f.getSize();
		return FONTS.computeIfAbsent(name + "-" + size + "-" + style,
				k -> new org.eclipse.swt.graphics.Font(Display.getCurrent(), new FontData(name, size, style)));
	}

	/** A plain figure for elements without a graphics algorithm. */
	public static IFigure empty() {
		Figure f = new Figure();
		f.setLayoutManager(new XYLayout());
		return f;
	}
}
