/*
 * Stand-in for Graphiti: the implementation of the services (Graphiti.get...Service()). It works
 * directly on the pictogram model.
 */
package org.eclipse.graphiti.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.datatypes.ILocation;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.StyleContainer;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.impl.ImageImpl;
import org.eclipse.graphiti.mm.algorithms.impl.RectangleImpl;
import org.eclipse.graphiti.mm.algorithms.impl.TextImpl;
import org.eclipse.graphiti.mm.algorithms.styles.AbstractStyle;
import org.eclipse.graphiti.mm.algorithms.styles.AdaptedGradientColoredAreas;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.algorithms.styles.RenderingStyle;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.algorithms.styles.StylesFactory;
import org.eclipse.graphiti.mm.impl.AlgorithmObjects;
import org.eclipse.graphiti.mm.impl.PictogramObjects;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.BoxRelativeAnchor;
import org.eclipse.graphiti.mm.pictograms.ChopboxAnchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.mm.pictograms.impl.ChopboxAnchorImpl;
import org.eclipse.graphiti.mm.pictograms.impl.ContainerShapeImpl;
import org.eclipse.graphiti.mm.pictograms.impl.DiagramImpl;
import org.eclipse.graphiti.mm.pictograms.impl.FreeFormConnectionImpl;
import org.eclipse.graphiti.mm.pictograms.impl.ShapeImpl;
import org.eclipse.graphiti.services.ICreateService;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.ILayoutService;
import org.eclipse.graphiti.services.ILinkService;
import org.eclipse.graphiti.services.IPeService;
import org.eclipse.graphiti.util.IColorConstant;

public class Services implements IGaService, IPeService, ICreateService, ILinkService, ILayoutService {

	// graphics algorithms

	/** Gives the new algorithm Graphiti's defaults and puts it into the container. */
	private static <T extends GraphicsAlgorithm> T put(GraphicsAlgorithmContainer container, T ga) {
		ga.setFilled(true);
		ga.setLineVisible(true);
		ga.setLineStyle(LineStyle.SOLID);
		ga.setLineWidth(1);
		if (ga instanceof AbstractText) {
			((AbstractText) ga).setAngle(0);
		}
		if (container instanceof PictogramElement) {
			((PictogramElement) container).setGraphicsAlgorithm(ga);
		} else if (container instanceof GraphicsAlgorithm) {
			((GraphicsAlgorithm) container).getGraphicsAlgorithmChildren().add(ga);
		}
		return ga;
	}

	public Rectangle createRectangle(GraphicsAlgorithmContainer container) {
		return put(container, new RectangleImpl());
	}

	public Rectangle createInvisibleRectangle(PictogramElement pe) {
		Rectangle r = createRectangle(pe);
		r.setFilled(false);
		r.setLineVisible(false);
		return r;
	}

	public RoundedRectangle createRoundedRectangle(GraphicsAlgorithmContainer container, int cornerWidth,
			int cornerHeight) {
		RoundedRectangle r = put(container, new AlgorithmObjects.RoundedRectangleImpl());
		r.setCornerWidth(cornerWidth);
		r.setCornerHeight(cornerHeight);
		return r;
	}

	public Ellipse createEllipse(GraphicsAlgorithmContainer container) {
		return put(container, new AlgorithmObjects.EllipseImpl());
	}

	public Polyline createPolyline(GraphicsAlgorithmContainer container) {
		Polyline p = put(container, new AlgorithmObjects.PolylineImpl());
		p.setFilled(false);
		return p;
	}

	public Polyline createPolyline(GraphicsAlgorithmContainer container, int[] xy) {
		return addPoints(createPolyline(container), xy);
	}

	public Polygon createPolygon(GraphicsAlgorithmContainer container) {
		return put(container, new AlgorithmObjects.PolygonImpl());
	}

	public Polygon createPolygon(GraphicsAlgorithmContainer container, int[] xy) {
		return addPoints(createPolygon(container), xy);
	}

	public Polygon createPolygon(GraphicsAlgorithmContainer container, int[] xy, int[] beforeAfter) {
		Polygon polygon = createPolygon(container, xy);
		for (int i = 0; i < polygon.getPoints().size() && 2 * i + 1 < beforeAfter.length; i++) {
			polygon.getPoints().get(i).setBefore(beforeAfter[2 * i]);
			polygon.getPoints().get(i).setAfter(beforeAfter[2 * i + 1]);
		}
		return polygon;
	}

	private <T extends Polyline> T addPoints(T line, int[] xy) {
		for (int i = 0; i + 1 < xy.length; i += 2) {
			line.getPoints().add(createPoint(xy[i], xy[i + 1]));
		}
		return line;
	}

	public Image createImage(GraphicsAlgorithmContainer container, String imageId) {
		Image image = put(container, new ImageImpl());
		image.setId(imageId);
		image.setFilled(false);
		return image;
	}

	public Text createText(GraphicsAlgorithmContainer container) {
		return createText(container, "");
	}

	public Text createText(GraphicsAlgorithmContainer container, String value) {
		return initText(put(container, new TextImpl()), value);
	}

	private static <T extends AbstractText> T initText(T text, String value) {
		text.setValue(value);
		text.setFilled(false);
		return text;
	}

	public Text createDefaultText(Diagram diagram, GraphicsAlgorithmContainer container) {
		return createDefaultText(diagram, container, "");
	}

	public Text createDefaultText(Diagram diagram, GraphicsAlgorithmContainer container, String value) {
		Text text = createText(container, value);
		text.setFont(manageDefaultFont(diagram));
		return text;
	}

	public MultiText createMultiText(GraphicsAlgorithmContainer container, String value) {
		return initText(put(container, new AlgorithmObjects.MultiTextImpl()), value);
	}

	public MultiText createDefaultMultiText(Diagram diagram, GraphicsAlgorithmContainer container, String value) {
		MultiText text = createMultiText(container, value);
		text.setFont(manageDefaultFont(diagram));
		return text;
	}

	public Style createStyle(StyleContainer container, String id) {
		Style style = StylesFactory.eINSTANCE.createStyle();
		style.setId(id);
		container.getStyles().add(style);
		return style;
	}

	public Point createPoint(int x, int y) {
		Point p = StylesFactory.eINSTANCE.createPoint();
		p.setX(x);
		p.setY(y);
		return p;
	}

	public void setLocation(GraphicsAlgorithm ga, int x, int y) {
		ga.setX(x);
		ga.setY(y);
	}

	public void setLocation(GraphicsAlgorithm ga, int x, int y, boolean avoidNegativeCoordinates) {
		setLocation(ga, avoidNegativeCoordinates ? Math.max(0, x) : x, avoidNegativeCoordinates ? Math.max(0, y) : y);
	}

	public void setSize(GraphicsAlgorithm ga, int width, int height) {
		ga.setWidth(width);
		ga.setHeight(height);
	}

	public void setLocationAndSize(GraphicsAlgorithm ga, int x, int y, int width, int height) {
		setLocation(ga, x, y);
		setSize(ga, width, height);
	}

	public Color manageColor(Diagram diagram, IColorConstant color) {
		return manageColor(diagram, color.getRed(), color.getGreen(), color.getBlue());
	}

	public Color manageColor(Diagram diagram, int red, int green, int blue) {
		for (Color c : diagram.getColors()) {
			if (c.getRed() == red && c.getGreen() == green && c.getBlue() == blue) {
				return c;
			}
		}
		Color c = StylesFactory.eINSTANCE.createColor();
		c.setRed(red);
		c.setGreen(green);
		c.setBlue(blue);
		diagram.getColors().add(c);
		return c;
	}

	public Font manageFont(Diagram diagram, String name, int size) {
		return manageFont(diagram, name, size, false, false);
	}

	public Font manageFont(Diagram diagram, String name, int size, boolean italic, boolean bold) {
		for (Font f : diagram.getFonts()) {
			if (name.equals(f.getName()) && f.getSize() == size && f.isItalic() == italic && f.isBold() == bold) {
				return f;
			}
		}
		Font f = StylesFactory.eINSTANCE.createFont();
		f.setName(name);
		f.setSize(size);
		f.setItalic(italic);
		f.setBold(bold);
		diagram.getFonts().add(f);
		return f;
	}

	public Font manageDefaultFont(Diagram diagram) {
		return manageFont(diagram, DEFAULT_FONT, DEFAULT_FONT_SIZE);
	}

	public void setRenderingStyle(AbstractStyle style, AdaptedGradientColoredAreas areas) {
		RenderingStyle rs = StylesFactory.eINSTANCE.createRenderingStyle();
		rs.setAdaptedGradientColoredAreas(areas);
		style.setRenderingStyle(rs);
	}

	// pictogram elements

	public Diagram createDiagram(String diagramTypeId, String name, int gridUnit, boolean snapToGrid) {
		Diagram diagram = new DiagramImpl();
		diagram.setDiagramTypeId(diagramTypeId);
		diagram.setName(name);
		diagram.setGridUnit(gridUnit);
		diagram.setSnapToGrid(snapToGrid);
		Rectangle r = createRectangle(diagram);
		r.setForeground(manageColor(diagram, IColorConstant.BLACK));
		r.setBackground(manageColor(diagram, IColorConstant.WHITE));
		setLocationAndSize(r, 0, 0, 1000, 1000);
		return diagram;
	}

	public Diagram createDiagram(String diagramTypeId, String name, boolean snapToGrid) {
		return createDiagram(diagramTypeId, name, 10, snapToGrid);
	}

	public ContainerShape createContainerShape(ContainerShape parent, boolean active) {
		return addShape(parent, new ContainerShapeImpl(), active);
	}

	public Shape createShape(ContainerShape parent, boolean active) {
		return addShape(parent, new ShapeImpl(), active);
	}

	private static <T extends Shape> T addShape(ContainerShape parent, T shape, boolean active) {
		shape.setActive(active);
		shape.setContainer(parent);
		return shape;
	}

	public ChopboxAnchor createChopboxAnchor(AnchorContainer parent) {
		ChopboxAnchor anchor = new ChopboxAnchorImpl();
		anchor.setParent(parent);
		return anchor;
	}

	public BoxRelativeAnchor createBoxRelativeAnchor(AnchorContainer parent) {
		BoxRelativeAnchor anchor = new PictogramObjects.BoxRelativeAnchorImpl();
		anchor.setParent(parent);
		return anchor;
	}

	public FreeFormConnection createFreeFormConnection(Diagram diagram) {
		FreeFormConnection c = new FreeFormConnectionImpl();
		c.setParent(diagram);
		return c;
	}

	public ConnectionDecorator createConnectionDecorator(Connection connection, boolean active, double location,
			boolean isRelative) {
		ConnectionDecorator d = new PictogramObjects.ConnectionDecoratorImpl();
		d.setActive(active);
		d.setLocation(location);
		d.setLocationRelative(isRelative);
		d.setConnection(connection);
		return d;
	}

	public Anchor getChopboxAnchor(AnchorContainer container) {
		for (Anchor anchor : container.getAnchors()) {
			if (anchor instanceof ChopboxAnchor) {
				return anchor;
			}
		}
		return null;
	}

	public void sendToBack(Shape shape) {
		ContainerShape parent = shape.getContainer();
		if (parent != null) {
			parent.getChildren().move(0, shape);
		}
	}

	public void sendToFront(Shape shape) {
		ContainerShape parent = shape.getContainer();
		if (parent != null) {
			parent.getChildren().move(parent.getChildren().size() - 1, shape);
		}
	}

	public ILocation getLocationRelativeToDiagram(Shape shape) {
		int x = 0;
		int y = 0;
		for (Shape s = shape; s != null && !(s instanceof Diagram); s = s.getContainer()) {
			GraphicsAlgorithm ga = s.getGraphicsAlgorithm();
			if (ga != null) {
				x += ga.getX();
				y += ga.getY();
			}
		}
		final int lx = x;
		final int ly = y;
		return new ILocation() {
			public int getX() {
				return lx;
			}

			public int getY() {
				return ly;
			}
		};
	}

	// links

	public EObject getBusinessObjectForLinkedPictogramElement(PictogramElement pe) {
		PictogramLink link = pe == null ? null : pe.getLink();
		return link == null || link.getBusinessObjects().isEmpty() ? null : link.getBusinessObjects().get(0);
	}

	public EObject[] getAllBusinessObjectsForLinkedPictogramElement(PictogramElement pe) {
		PictogramLink link = pe == null ? null : pe.getLink();
		return link == null ? new EObject[0] : link.getBusinessObjects().toArray(new EObject[0]);
	}

	public void link(PictogramElement pe, Object[] businessObjects) {
		PictogramLink link = pe.getLink();
		if (link == null) {
			link = new PictogramObjects.PictogramLinkImpl();
			pe.setLink(link);
		}
		link.getBusinessObjects().clear();
		for (Object bo : businessObjects) {
			if (bo instanceof EObject) {
				link.getBusinessObjects().add((EObject) bo);
			}
		}
	}

	/** The diagram holding the element, or null. */
	public static Diagram diagramOf(EObject o) {
		while (o != null && !(o instanceof Diagram)) {
			o = o.eContainer();
		}
		return (Diagram) o;
	}

	public List<PictogramElement> getPictogramElements(Diagram diagram, EObject eObject) {
		List<PictogramElement> result = new ArrayList<PictogramElement>();
		for (PictogramLink link : diagram.getPictogramLinks()) {
			if (link.getPictogramElement() != null && link.getBusinessObjects().contains(eObject)) {
				result.add(link.getPictogramElement());
			}
		}
		return result;
	}
}
