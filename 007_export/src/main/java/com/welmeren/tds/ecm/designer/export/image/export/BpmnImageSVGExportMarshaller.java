/*
 * Exports the diagram shown in a graphical editor as an SVG document and saves it in the project's
 * workflow resources folder. marshallDiagram stores the diagram, viewer and figure-to-model map in
 * fields, clears markers and calls marshallImage, which builds a JDOM tree in two passes. The
 * first pass, create, walks the Graphiti shapes and graphics algorithms and emits rect, ellipse,
 * polygon, path, text and image elements. The second pass, createSVG, walks the draw2d figures of
 * the printable layers and converts figures that have no mapped model element. Both passes shift
 * coordinates by the most negative top-level shape position, and gradients are collected into one
 * shared defs element.
 */
package com.welmeren.tds.ecm.designer.export.image.export;

import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractBpmnExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExportMarshllerType;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.bind.DatatypeConverter;

import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnGroup;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.util.ColorConverter;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.impl.ImageImpl;
import org.eclipse.graphiti.mm.algorithms.impl.RectangleImpl;
import org.eclipse.graphiti.mm.algorithms.styles.AdaptedGradientColoredAreas;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredArea;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredAreas;
import org.eclipse.graphiti.mm.algorithms.styles.GradientColoredLocation;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;
import org.eclipse.graphiti.mm.algorithms.styles.RenderingStyle;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.mm.pictograms.impl.ChopboxAnchorImpl;
import org.eclipse.graphiti.mm.pictograms.impl.ContainerShapeImpl;
import org.eclipse.graphiti.mm.pictograms.impl.FreeFormConnectionImpl;
import org.eclipse.graphiti.ui.internal.figures.DecoratorImageFigure;
import org.eclipse.graphiti.ui.internal.figures.GFImageFigure;
import org.eclipse.graphiti.ui.internal.figures.GFPolygonDecoration;
import org.eclipse.graphiti.ui.internal.figures.GFPolyline;
import org.eclipse.graphiti.ui.internal.figures.GFRectangleFigure;
import org.eclipse.graphiti.ui.internal.figures.GFText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;
import org.osgi.framework.Version;

@SuppressWarnings({ "restriction" })
public class BpmnImageSVGExportMarshaller extends AbstractBpmnExportMarshaller {

	// Pattern handed to getFileName together with the project and diagram to form the name of the
	// saved SVG file.
	private static final String FILENAME_SVG_PATTERN = "$originalFile.processimage.svg";

	// Monitor of the current export; marshallImage passes it on to saveResource.
	private IProgressMonitor monitor;

	private Diagram diagram;

	private GraphicalViewer graphicalViewer;

	// Maps draw2d figures to model objects. createSVG and createSVGFigure cast the values to
	// BaseElement, and create(GraphicsAlgorithm, ...) compares values with a parent model object
	// to find the figures behind texts and images.
	private HashMap<Figure, Object> mapPictogramElementByObject;

	// Largest right edge (x + width) of any figure visited by createSVGFigure; together with
	// minimumX it gives the root width.
	private int maxWidth;

	// Largest bottom edge (y + height) of any figure visited by createSVGFigure; together with
	// minimumY it gives the root height.
	private int maxHeight;

	// Ids of gradients whose colour stops are already in defElement, so setGradient writes each
	// colour list's stops once.
	private ArrayList<String> gradientColors = new ArrayList<>();

	// Holds every linearGradient built by setGradient; it is appended to the root only after
	// drawing, because gradients are added while elements are created.
	private SVGElement defElement;

	// Namespace for the href, type, actuate and show attributes of images and gradients; it is set
	// in marshallImage before any element that uses it is built.
	private Namespace ns_xlink;

	// Default SVG namespace, given to the root and the defs element.
	private Namespace ns_svg;

	// Most negative X among the diagram's top-level shapes, or 0 when none is negative. getRealX
	// adds its magnitude, so the leftmost shape lands at x = 0.
	private int minimumX = 0;

	// Most negative Y among the diagram's top-level shapes, or 0 when none is negative; used by
	// getRealY the same way as minimumX.
	private int minimumY = 0;

	private static final BpmnExportMarshllerType type = BpmnExportMarshllerType.SVG;

	@Override
	public String getMarshallerName() {
		return "BPMNSVG";
	}

	@Override
	public String getFormatName() {
		return "SVG";
	}

	@Override
	public void marshallDiagram(final Diagram newDiagram, final IProgressMonitor newMonitor,
			final GraphicalViewer newGraphicalViewer, final Map<Figure, Object> newMapPictogramElementByObject,
			Version serverVersion) {
		this.monitor = newMonitor;
		this.diagram = newDiagram;
		this.graphicalViewer = newGraphicalViewer;
		// Sizes and offsets are reset for each export so values from an earlier diagram don't
		// enlarge or shift this one.
		this.maxWidth = 0;
		this.maxHeight = 0;
		this.minimumX = 0;
		this.minimumY = 0;
		if (this.graphicalViewer != null) {
			// Deselection is queued on the viewer's UI thread without waiting, so it may run only
			// after the export has finished.
			this.graphicalViewer.getControl().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					graphicalViewer.deselectAll();
				}
			});
		}
		// The cast requires the caller's map to be a HashMap; any other Map type fails here with a
		// ClassCastException.
		this.mapPictogramElementByObject = (HashMap<Figure, Object>) newMapPictogramElementByObject;

		// Progress uses 100 units: 10 after markers are cleared and 90 after the image is written.
		newMonitor.beginTask("", 100);

		// Old markers on the diagram's resource are removed first, so only a problem added by a
		// failing export in marshallImage stays visible.
		clearMarkers(getResource(newDiagram.eResource().getURI()));

		newMonitor.worked(10);

		marshallImage();

		newMonitor.worked(90);
		newMonitor.done();
	}

	private void marshallImage() {
		try {

			if (this.graphicalViewer == null) {
				// Preenche o graphicalViewer a partir da Activa Page
				this.graphicalViewer = WelmerenBpmnDiagramEditor.getActiveGraphicalViewerFromPage();
			}

			// pega a area de salvar o diagrama
			final ScalableFreeformRootEditPart rootEditPart = (ScalableFreeformRootEditPart) this.graphicalViewer
					.getEditPartRegistry().get(LayerManager.ID);
			// The children of this layer are the figures converted by the second pass below.
			final IFigure rootFigure = rootEditPart.getLayer("Printable Layers");

			final IFigure gridFigure = rootEditPart.getLayer("Grid Layer");

			// Records whether the grid was showing, so the grid can be made visible again after
			// the document is written.
			final boolean toggleRequired = gridFigure.isShowing();

			final Display display = Display.getDefault();

			final Document document = new Document();
			ns_svg = org.jdom.Namespace.getNamespace("http://www.w3.org/2000/svg");

			defElement = new SVGElement("defs", ns_svg);

			final XMLOutputter outputter = new XMLOutputter();

			// criar o XMLElement root, nesse caso SVG
			ns_xlink = org.jdom.Namespace.getNamespace("xlink", "http://www.w3.org/1999/xlink");

			SVGElement svgRoot = new SVGElement("svg", ns_svg);
			// Default presentation for every child element. Styles added later on child elements
			// override single properties such as stroke and fill.
			svgRoot.setAttribute("style",
					"stroke-dasharray:none; shape-rendering:auto; font-family:'Arial'; text-rendering:auto; fill-opacity:1; color-interpolation:auto; color-rendering:auto; font-size:12; fill:black; stroke:black; image-rendering:auto; stroke-miterlimit:10; stroke-linecap:square; stroke-linejoin:miter; font-style:normal; stroke-width:1; stroke-dashoffset:0; font-weight:normal; stroke-opacity:1;");
			svgRoot.setAttribute("contentScriptType", "text/ecmascript");
			svgRoot.setAttribute("preserveAspectRatio", "xMidYMid meet");
			svgRoot.setAttribute("zoomAndPan", "magnify");
			svgRoot.setAttribute("version", "1.0");
			svgRoot.setAttribute("contentStyleType", "text/css");
			svgRoot.setAttribute("xlink", "http://www.w3.org/1999/xlink", Namespace.XML_NAMESPACE);

			final EList<Shape> shapes = diagram.getChildren();
			// Only the diagram's direct children are scanned; nested shapes don't change the
			// offset. Example: shapes at x = 20 and x = -40 give minimumX = -40, and every later
			// coordinate is shifted right by 40.
			for (final Shape shape : shapes) {
				if (shape.getGraphicsAlgorithm().getX() < minimumX) {
					minimumX = shape.getGraphicsAlgorithm().getX();
				}
				if (shape.getGraphicsAlgorithm().getY() < minimumY) {
					minimumY = shape.getGraphicsAlgorithm().getY();
				}
			}
			// First pass: the model tree, starting with no parent model object and zero offsets.
			this.create(diagram, null, svgRoot, 0, 0);

			// Second pass: figures are appended after the model elements, so in document order
			// they are painted on top of them.
			final List<Object> children = rootFigure.getChildren();
			for (final Object object : children) {
				createSVG(svgRoot, object);
			}

			final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			final Writer out = new OutputStreamWriter(outStream, "UTF-8");

			// Example: maxWidth 800 and minimumX -40 give a width of 840. maxWidth comes only from
			// the figure pass.
			int svgWidth = maxWidth + (minimumX * -1);
			int svgHeight = maxHeight + (minimumY * -1);

			svgRoot.setAttribute("width", new StringBuilder().append(svgWidth).toString());
			svgRoot.setAttribute("height", new StringBuilder().append(svgHeight).toString());

			svgRoot.add(defElement);

			document.setRootElement(svgRoot);

			outputter.output(document, out);

			// Runs synchronously on the UI thread and makes the grid visible again when it was
			// showing at the start.
			display.syncExec(new Runnable() {
				public void run() {
					if (toggleRequired) {
						gridFigure.setVisible(true);
					}
				}
			});

			final byte[] bytesSvg = outStream.toByteArray();

			final ByteArrayInputStream baisSVG = new ByteArrayInputStream(bytesSvg);

			// The file is written into workflow/.resources/ of the diagram's project, under the
			// name built from FILENAME_SVG_PATTERN.
			final IProject project = getProjectFromDiagram(diagram);
			final IFolder folder = project.getFolder("workflow/.resources/");
			final String fileName = getFileName(project, diagram, FILENAME_SVG_PATTERN);

			saveResource(folder.getFile(fileName), baisSVG, monitor);

		} catch (Exception e) {
			e.printStackTrace();
			addProblemToDiagram(diagram,
					new StringBuilder().append("An exception occurred while creating the image: ").append(e.getCause())
							.toString(),
					null);
			showMessageError(e);
		}
	}

	/**
	 * Método responsável pela criação do SVG (tag < rect > ou < ellipse < /> ...).
	 * Recebe uma lista de shapes dos figures criados para cenários de BO Group ou
	 * Subprocess.
	 * 
	 * @param input
	 * @param parent
	 * @param svgRoot
	 * @param xBounds
	 * @param yBounds
	 */
	@SuppressWarnings("unchecked")
	public void create(Object input, EObject parent, SVGElement svgRoot, int xBounds, int yBounds) {
		// A ContainerShape contributes its children, a plain Shape contributes itself, and any
		// other input produces nothing.
		ArrayList<Shape> shapes = new ArrayList<Shape>();

		if (input instanceof ContainerShape) {
			shapes.addAll(((ContainerShape) input).getChildren());
		} else if (input instanceof Shape) {
			shapes.add((Shape) input);
		} else {
			return;
		}

		for (Shape shape : shapes) {
			// Only the first business object of the shape's link is used; bo stays null when the
			// shape has no link.
			EObject bo = null;
			if (shape.getLink() != null) {
				EList<EObject> bos = shape.getLink().getBusinessObjects();
				for (EObject eObject : bos) {
					bo = eObject;
					break;
				}
			}
			GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();

			// Raias, pools, anotações, subprocessos e textos são desenhados pelo próprio
			// Graphics Algorithm.
			if (bo instanceof BpmnSwimLane || bo instanceof BpmnPool || bo instanceof BpmnAnnotation
					|| bo instanceof BpmnSubProcess || ga instanceof AbstractText) {
				// The shape's own algorithm is drawn only for these kinds. bo, or the caller's
				// parent when bo is null, becomes the parent model object used for grouping and
				// figure lookup.
				create(ga, svgRoot, (bo != null ? bo : parent), xBounds, yBounds);
			}

			// Child and grandchild algorithms are offset by the shape algorithm's position plus
			// the accumulated bounds. Grandchildren get cga as their parent object; since that is
			// not a BaseElement, createSVGGroup adds no group for them.
			EList<GraphicsAlgorithm> childGa = ga.getGraphicsAlgorithmChildren();
			for (GraphicsAlgorithm cga : childGa) {
				create(cga, svgRoot, bo, ga.getX() + xBounds, ga.getY() + yBounds);
				for (GraphicsAlgorithm gcga : cga.getGraphicsAlgorithmChildren()) {
					create(gcga, svgRoot, cga, ga.getX() + xBounds, ga.getY() + yBounds);
				}
			}

			if (shape instanceof ContainerShape) {
				// For database shapes, Polyline children alternate: the first one is drawn
				// normally and the counter becomes 1, the second one is drawn one unit further
				// right and resets the counter, and so on.
				int lineDatabase = 0;

				for (Shape shapeChild : ((ContainerShape) shape).getChildren()) {
					GraphicsAlgorithm cga = shapeChild.getGraphicsAlgorithm();

					if (bo instanceof BpmnDatabase && cga instanceof Polyline) {
						if (lineDatabase > 0) {
							lineDatabase = 0;
							create(cga, svgRoot, bo, ga.getX() + 1 + xBounds, ga.getY() + yBounds);
							continue;
						}
						lineDatabase++;
					}
					// Rectangles of a subprocess that have no rendering style are skipped; any
					// other child is drawn with the shape's offset.
					if (!(bo instanceof BpmnSubProcess && cga instanceof Rectangle && cga.getRenderingStyle() == null)) {
						create(cga, svgRoot, bo, ga.getX() + xBounds, ga.getY() + yBounds);
					}
					// A nested container is walked recursively. Its offset adds both this shape's
					// and the child's positions, and its own first business object becomes the
					// parent model object.
					if (shapeChild instanceof ContainerShapeImpl) {
						EObject boChild = null;
						if (shapeChild.getLink() != null) {
							EList<EObject> bos = shapeChild.getLink().getBusinessObjects();
							for (EObject eObject : bos) {
								boChild = eObject;
								break;
							}
						}

						this.create(shapeChild, boChild, svgRoot, ga.getX() + cga.getX() + xBounds,
								ga.getY() + cga.getY() + yBounds);
					}

					// For subprocesses and tasks, the algorithms inside a child rectangle are also
					// drawn, offset by the shape's position rather than the rectangle's.
					if ((bo instanceof BpmnSubProcess || bo instanceof BpmnTask) && cga instanceof RectangleImpl) {
						EList<GraphicsAlgorithm> gas = cga.getGraphicsAlgorithmChildren();
						for (GraphicsAlgorithm ccga : gas) {
							create(ccga, svgRoot, bo, ga.getX() + xBounds, ga.getY() + yBounds);
						}
					}
				}
			}

		}
	}

	/**
	 * Método responsável por percorrer a lista de figures e fazer o tratamento das
	 * informações. Recebe um •SVGElement• que é a tag <svg> </svg> e o •Object•.
	 * criado
	 * 
	 * @param parent
	 * @param object
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void createSVG(final SVGElement parent, final Object object) {
		BaseElement baseElement = null;

		// Null when the object is not mapped. Mapped values must be BaseElement instances, or the
		// cast fails.
		final BaseElement baseElementParent = (BaseElement) mapPictogramElementByObject.get(object);

		// A layer's nested layers and rectangle figures are walked recursively; its other figures
		// are converted with the layer's mapped element as the fallback. Objects that are not
		// figures are ignored.
		if (object instanceof FreeformLayer) {
			final FreeformLayer form = ((FreeformLayer) object);
			final List children = (form).getChildren();
			for (final Object child : children) {
				SVGElement lastElement = parent;

				baseElement = (BaseElement) this.mapPictogramElementByObject.get(child);

				if (baseElement == null) {
					baseElement = baseElementParent;
				}

				/** SE FOR FreeformLayer **/
				if (child instanceof FreeformLayer) {
					createSVG(lastElement, child);
				} else if (child instanceof GFRectangleFigure) {
					/** SE FOR GFRectangleFigure **/
					createSVG(lastElement, child);
				} else if (child instanceof Figure) {
					createSVGFigure(lastElement, (Figure) child, baseElementParent);
				}
			}
		} else if (object instanceof Figure) {
			createSVGFigure(parent, (Figure) object, baseElementParent);
		}
	}

	/**
	 * Com base no •Figure•, de •SVGElement•, este método realiza o tratamento para
	 * identificar o elemento criado para o BPMN. É feito uma verificação
	 * carregando as propriedades notações do próprio BPMN.
	 * 
	 * @param parent
	 * @param child
	 * @param baseElementParent
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void createSVGFigure(final SVGElement parent, final Figure child, final BaseElement baseElementParent) {
		// The bounds update runs before the mapping check, so every visited figure widens the
		// image. Example: x 100 and width 50 raise maxWidth to at least 150.
		org.eclipse.draw2d.geometry.Rectangle childBounds;
		int width;
		int height;
		childBounds = child.getBounds();
		width = childBounds.x + childBounds.width;
		height = childBounds.y + childBounds.height;

		PointList points;

		if (width > maxWidth) {
			maxWidth = width;
		}
		if (height > maxHeight) {
			maxHeight = height;
		}

		// A figure's own mapping wins, otherwise the inherited one. A mapped figure returns below
		// without visiting its children, because the model pass has already drawn it.
		BaseElement baseElement = (BaseElement) this.mapPictogramElementByObject.get(child);

		if (baseElement == null) {
			baseElement = baseElementParent;
		}

		// Apenas figuras sem elemento BPMN associado são convertidas aqui.
		if (baseElement != null) {
			return;
		}

		/** SE FOR GFPolygonDecoration **/
		if (child instanceof GFPolygonDecoration) {
			// The points are shifted by the negative-offset correction and joined as " x y x y
			// ..."; fill is the background colour and stroke the foreground colour.
			GFPolygonDecoration polygon = (GFPolygonDecoration) child;
			StringBuilder sPoints = new StringBuilder();

			points = polygon.getPoints();
			for (int i = 0; i < points.size(); i++) {
				Point point = points.getPoint(i);
				sPoints.append(" ");
				sPoints.append(getRealX(point.x));
				sPoints.append(" ");
				sPoints.append(getRealY(point.y));
			}

			SVGElement element = new SVGElement("polygon");
			final Color foregroundColor = polygon.getForegroundColor();
			final String hex = ColorConverter.convertRgbToHex(foregroundColor.getRed(), foregroundColor.getGreen(),
					foregroundColor.getBlue());

			final Color backgroundColor = polygon.getBackgroundColor();
			final String hexBackground = ColorConverter.convertRgbToHex(backgroundColor.getRed(),
					backgroundColor.getGreen(), backgroundColor.getBlue());

			element.setAttribute("style", new StringBuilder().append("fill:#").append(hexBackground).append("; stroke:#").append(hex).append(";").toString());
			element.setAttribute("points", sPoints.toString());
			parent.add(element);
		} else if (child instanceof GFPolyline) {
			/** SE FOR GFPolyline **/
			final GFPolyline polyLine = (GFPolyline) child;
			// The path starts at the first point and draws lines through the rest, so the polyline
			// needs at least one point.
			points = polyLine.getPoints();

			final GeneralPath path = new GeneralPath();
			path.moveTo(getRealX(points.getFirstPoint().x), getRealY(points.getFirstPoint().y));

			for (int i = 1; i < points.size(); i++) {
				path.lineTo(getRealX(points.getPoint(i).x), getRealY(points.getPoint(i).y));
			}

			SVGElement element = new SVGElement("path");
			final String hex = ColorConverter.convertRgbToHex(polyLine.getForegroundColor().getRed(),
					polyLine.getForegroundColor().getGreen(), polyLine.getForegroundColor().getBlue());

			String strokeStyle = "";

			// Dash-dot-dot lines get a dash array of 2 and keep the root's default width; other
			// lines get their own line width.
			if (polyLine.getLineStyle() == LineStyle.DASHDOTDOT.getValue()) {
				strokeStyle = "stroke-dasharray:2";
			} else {
				strokeStyle = new StringBuilder().append("stroke-width:").append(polyLine.getLineWidth()).toString();
			}

			element.setAttribute("style", new StringBuilder().append("fill:none; stroke:#").append(hex).append(";")
					.append(strokeStyle).toString());
			element.setAttribute("d", toSVGPathData(path));

			parent.add(element);
		} else if (child instanceof GFText) {
			// A label whose algorithm belongs to a connection is grouped under that connection's
			// first business object. Its text is placed at the figure's location without the
			// negative-offset shift.
			SVGElement textParent = parent;
			EObject container = ((GFText) child).getGraphicsAlgorithm().eContainer();

			if (container != null && container.eContainer() != null) {
				if ((container.eContainer()) instanceof FreeFormConnection) {
					FreeFormConnection connection = (FreeFormConnection) container.eContainer();
					BaseElement element = (BaseElement) connection.getLink().getBusinessObjects().get(0);

					textParent = createSVGTextGroup(element, parent);
				}
			}

			SVGText text = new SVGText(((GFText) child).getText(), textParent, child.getLocation().x,
					child.getLocation().y);
			// Label text always gets the fixed fill colour and no stroke.
			setBackAndForegroundWithoutGraphicalAlgorithim(text);
		}

		/** Chamada para as classes filhas **/
		final List<Object> grandchildren = child.getChildren();
		// Children are converted recursively, except decorator images and zero-width figures.
		for (final Object grandchild : grandchildren) {
			if (!(grandchild instanceof DecoratorImageFigure)
					&& !(grandchild instanceof Figure && ((Figure) grandchild).getBounds().width == 0)) {
				createSVG(parent, grandchild);
			}
		}
	}

	/**
	 * Cria a tag SVG correspondente ao Graphics Algorithm informado.
	 * 
	 * @param ga
	 * @param svgRoot
	 * @param parent
	 * @param xBounds
	 * @param yBounds
	 */
	public void create(GraphicsAlgorithm ga, SVGElement svgRoot, EObject parent, int xBounds, int yBounds) {

		// The unshifted offsets are kept for the ellipse's children: each recursive call applies
		// getRealX and getRealY again, and starting from the shifted values would add the shift
		// twice.
		int oldXBounds = xBounds;
		int oldYBounds = yBounds;

		// Absolute position equals the accumulated unshifted offset plus this algorithm's shifted
		// position. Example: offset 100 and ga x 10 with minimumX -40 give 150.
		xBounds = xBounds + getRealX(ga.getX());
		yBounds = yBounds + getRealY(ga.getY());

		if (ga instanceof Ellipse) { // Circulo
			Ellipse ellipse = (Ellipse) ga;
			if (ellipse.getLineVisible() || ellipse.getFilled()) { // Só mostra o circulo quando a borda ou interior
																	// devem ser exibidos.
				SVGEllipse svgEllipse = new SVGEllipse(ellipse, createSVGGroup(parent, svgRoot), xBounds, yBounds);
				setBackAndForeground(ellipse, svgEllipse, xBounds, yBounds);
			}
			EList<GraphicsAlgorithm> children = ellipse.getGraphicsAlgorithmChildren();
			for (GraphicsAlgorithm child : children) {
				create(child, svgRoot, parent, oldXBounds + ga.getX(), oldYBounds + ga.getY());
			}

			// Only ellipses recurse into their own child algorithms here; for the other kinds the
			// caller handles children.
			return;
		} else if (ga instanceof Polygon) { // Poligono
			Polygon polygon = (Polygon) ga;
			SVGPolygon svgPolygon = new SVGPolygon(polygon, createSVGGroup(parent, svgRoot), xBounds, yBounds);
			setBackAndForeground(ga, svgPolygon, xBounds, yBounds);
		} else if (ga instanceof Polyline) { // Linhas
			Polyline polyline = (Polyline) ga;

			// Inside a database shape the polyline's points are copied into coordinate arrays and
			// drawn with the algorithm's foreground colour, without a call to
			// setBackAndForeground.
			if (parent instanceof BpmnDatabase) {
				EList<org.eclipse.graphiti.mm.algorithms.styles.Point> points = polyline.getPoints();
				int[] xs = new int[points.size()];
				int[] ys = new int[points.size()];

				int i = 0;
				for (org.eclipse.graphiti.mm.algorithms.styles.Point point : points) {
					xs[i] = point.getX();
					ys[i] = point.getY();
					i++;
				}

				new SVGPolyline(xs, ys, createSVGGroup(parent, svgRoot), polyline.getForeground(), xBounds, yBounds,
						0.5);

			} else {
				new SVGPolyline(polyline, createSVGGroup(parent, svgRoot), xBounds, yBounds);
			}
		} else if (ga instanceof Rectangle) { // Retangulo
			SVGRect svgRect = new SVGRect(ga, createSVGGroup(parent, svgRoot), xBounds, yBounds, 0, 0);
			setBackAndForeground(ga, svgRect, xBounds, yBounds);
		} else if (ga instanceof RoundedRectangle) { // Retangulo com cantos arredondados
			RoundedRectangle rect = (RoundedRectangle) ga;
			SVGRect svgRect = new SVGRect(ga, createSVGGroup(parent, svgRoot), xBounds, yBounds, rect.getCornerWidth(),
					rect.getCornerHeight());
			setBackAndForeground(ga, svgRect, xBounds, yBounds);
		} else if (ga instanceof MultiText) { // Texto
			SVGText svgText = new SVGText((MultiText) ga, ((MultiText) ga).getValue(),
					createSVGTextGroup(parent, svgRoot), xBounds, yBounds);
			setBackAndForeground(ga, svgText, xBounds, yBounds);
		} else if (ga instanceof AbstractText) { // Texto
			// Every mapped rectangle figure whose value equals the parent gives one text element
			// per GFText child, using that child's substring text. No match gives no text, and
			// several matches follow the map's iteration order.
			Iterator<?> iter = this.mapPictogramElementByObject.keySet().iterator();

			while (iter.hasNext()) {
				Figure figure = (Figure) iter.next();
				Object value = this.mapPictogramElementByObject.get(figure);

				if (value.equals(parent) && figure instanceof GFRectangleFigure) {
					GFRectangleFigure gfFigure = (GFRectangleFigure) figure;
					List<?> figureChildren = gfFigure.getChildren();

					for (Object object : figureChildren) {
						if (object instanceof GFText) {
							SVGText svgText = new SVGText((AbstractText) ga, ((GFText) object).getSubStringText(),
									createSVGTextGroup(parent, svgRoot), xBounds, yBounds);
							setBackAndForeground(ga, svgText, xBounds, yBounds);
						}
					}
				}
			}
		} else if (ga instanceof ImageImpl) { // Imagem
			// Uses the first figure mapped to the parent. If that figure is not an image, its
			// children are searched for an image whose shifted position equals (xBounds, yBounds);
			// with no match, the search moves into the last rectangle figure seen on that level.
			Iterator<?> iter = this.mapPictogramElementByObject.keySet().iterator();
			GFImageFigure image = null;

			while (iter.hasNext()) {
				Figure figure = (Figure) iter.next();
				Object value = this.mapPictogramElementByObject.get(figure);

				if (parent != null && parent.equals(value)) {
					if (figure instanceof GFImageFigure) {
						image = (GFImageFigure) figure;
					} else {
						List<?> figureChildren = figure.getChildren();
						while (true) { // Procura pela imagem filha
							GFRectangleFigure rect = null;

							for (Object object : figureChildren) {
								if (object instanceof GFImageFigure) {
									org.eclipse.draw2d.geometry.Rectangle bounds = ((GFImageFigure) object).getBounds();

									if (this.getRealX(bounds.x) == xBounds && this.getRealY(bounds.y) == yBounds) {
										image = (GFImageFigure) object;
										break;
									}
								} else if (object instanceof GFRectangleFigure) { // Ao achar Figure GFRectangleFigure
																					// que pode conter a imagem nele.
									rect = (GFRectangleFigure) object;
								}
							}

							if (image == null && rect != null) { // Procura pela imagem caso tenha encontrado Figure
																	// GFRectangleFigure
								figureChildren = rect.getChildren();
							} else {
								break;
							}
						}
					}
					break;
				}

			}

			// The exception ends the whole export and is reported by the catch block in
			// marshallImage.
			if (image == null) {
				throw new RuntimeException("Ocorreu um erro ao tentar identificar a imagem de um elemento");
			}

			int w = image.getBounds().width;
			int h = image.getBounds().height;

			// Documentos usam tamanho fixo.
			if (parent instanceof BpmnDocument) {
				w = 79;
				h = 79;
			}

			createSVGImage(image, createSVGGroup(parent, svgRoot), xBounds, yBounds, w, h);
		}
	}

	/**
	 * Adiciona o svg ao pai ou caso passe algum dos filhos adiciona a um novo
	 * grupo.
	 * 
	 * @param baseElement
	 * @param svgRoot
	 * @return
	 */
	public SVGElement createSVGGroup(Object baseElement, SVGElement svgRoot) {
		// Each call adds a new g element with a sequence attribute, so one model element can
		// produce several sibling groups. Null, non-BaseElement values, lanes, documents,
		// annotations, groups and pools draw straight into the given element.
		if (baseElement != null && baseElement instanceof BaseElement
				&& (!(baseElement instanceof BpmnSwimLane) && !(baseElement instanceof BpmnDocument)
						&& !(baseElement instanceof BpmnAnnotation) && !(baseElement instanceof BpmnGroup)
						&& !(baseElement instanceof BpmnPool))) {
			SVGElement g = new SVGElement("g");
			g.setAttribute("sequence", new StringBuilder().append(((BaseElement) baseElement).getElementSequence()).toString());
			svgRoot.add(g);
			svgRoot = g;
		}
		return svgRoot;
	}

	/**
	 * Adiciona uma nova tag 'g' com o parametro 'componentSequence'.
	 * 
	 * @param baseElement
	 * @param svgRoot
	 * @return
	 */
	public SVGElement createSVGTextGroup(Object baseElement, SVGElement svgRoot) {
		// Unlike createSVGGroup, any BaseElement gets a group here, with the sequence stored as
		// componentSequence.
		if (baseElement != null && baseElement instanceof BaseElement) {
			SVGElement g = new SVGElement("g");
			g.setAttribute("componentSequence", new StringBuilder().append(((BaseElement) baseElement).getElementSequence()).toString());
			svgRoot.add(g);
			svgRoot = g;
		}
		return svgRoot;
	}

	/**
	 * Método responsável por atribuir o Stroke e Fill.
	 * 
	 * @param element
	 */
	private void setBackAndForegroundWithoutGraphicalAlgorithim(SVGElement element) {
		// Example: an existing style "font-size:10" becomes "font-size:10;stroke:none;
		// fill:#333399"; the value none is written without a '#'.
		String stroke = "none";
		String fill = "333399";

		String sStyle = element.getAttributeValue("style");
		if (sStyle == null) {
			sStyle = "";
		}
		if (!sStyle.isEmpty() && !sStyle.endsWith(";"))
			sStyle += ";";

		sStyle += "stroke:" + (stroke.equals("none") ? "" : "#") + stroke + "; fill:"
				+ (fill.equals("none") ? "" : "#") + fill;
		element.setAttribute("style", sStyle);
	}

	/**
	 * Método responsável por atribuir o Stroke(Borda) e Fill(Preencher).
	 * 
	 * @param ga
	 * @param element
	 */
	protected void setBackAndForeground(GraphicsAlgorithm ga, SVGElement element, int x, int y) {
		// With a rendering style, only the first gradient area list is used. Each area adds its
		// start colour, and a single area also adds its end colour, so one area still yields two
		// stops. setGradient then replaces the style with the gradient fill, and the stroke comes
		// from the style's foreground. Without one, colours fall back from the algorithm to its
		// style and then to black.
		String stroke = "none";
		String fill = "none";
		org.eclipse.graphiti.mm.algorithms.styles.Color color = null;
		Style style = ga.getStyle();
		RenderingStyle rStyle = null;

		// Verifica se existe algum gradiente nos estilos do element
		if (style != null) {
			rStyle = style.getRenderingStyle();
		}

		if (rStyle != null) {
			AdaptedGradientColoredAreas gAreas = rStyle.getAdaptedGradientColoredAreas();
			EList<GradientColoredAreas> areas = gAreas.getAdaptedGradientColoredAreas();

			for (GradientColoredAreas gradientColoredAreas : areas) {
				EList<GradientColoredArea> gColors = gradientColoredAreas.getGradientColor();
				ArrayList<String> colors = new ArrayList<String>();

				for (GradientColoredArea gradientColoredArea : gColors) {
					GradientColoredLocation locationStart = gradientColoredArea.getStart();
					color = locationStart.getColor();
					String hexInicial = ColorConverter.convertRgbToHex(color.getRed(), color.getGreen(),
							color.getBlue());
					colors.add(hexInicial);
					if (gColors.size() == 1) {
						GradientColoredLocation locationEnd = gradientColoredArea.getEnd();
						color = locationEnd.getColor();
						String hexFinal = ColorConverter.convertRgbToHex(color.getRed(), color.getGreen(),
								color.getBlue());
						colors.add(hexFinal);
					}
				}
				this.setGradient(element, x, y, ga.getWidth(), ga.getHeight(), colors);
				break;
			}

			color = style.getForeground();
			final String hex = ColorConverter.convertRgbToHex(color.getRed(), color.getGreen(), color.getBlue());
			element.setAttribute("stroke", "#" + hex);
		} else {
			// Text gets only a fill, taken from the foreground colour, and never a stroke.
			if (ga instanceof AbstractText) {
				color = ga.getForeground();
				if (color == null && style != null) {
					color = style.getForeground();
				}
				if (color != null) {
					fill = ColorConverter.convertRgbToHex(color.getRed(), color.getGreen(), color.getBlue());
				} else {
					fill = "000000";
				}
			} else {
				// Stroke is set only when the line is visible and fill only when the algorithm is
				// filled. Example: a visible, unfilled line yields "stroke:#<hex>; fill:none".
				if (ga.getLineVisible()) {
					color = ga.getForeground();
					if (color == null && style != null) {
						color = style.getForeground();
					}
					if (color != null) {
						stroke = ColorConverter.convertRgbToHex(color.getRed(), color.getGreen(), color.getBlue());
					} else {
						stroke = "000000";
					}
				}
				if (ga.getFilled()) {
					color = ga.getBackground();
					if (color == null && style != null) {
						color = style.getBackground();
					}
					if (color != null) {
						fill = ColorConverter.convertRgbToHex(color.getRed(), color.getGreen(), color.getBlue());
					} else {
						fill = "000000";
					}
				}
			}

			// Colours are appended after any style already set by the element's constructor, with
			// a ';' inserted when needed.
			String sStyle = element.getAttributeValue("style");
			if (sStyle == null) {
				sStyle = "";
			}
			if (!sStyle.isEmpty() && !sStyle.endsWith(";")) {
				sStyle += ";";
			}

			sStyle += "stroke:" + (stroke.equals("none") ? "" : "#") + stroke + "; fill:"
					+ (fill.equals("none") ? "" : "#") + fill;
			element.setAttribute("style", sStyle);
		}
	}

	// Uses the figure's own bounds as position and size, without the negative-offset shift.
	protected void createSVGImage(final ImageFigure image, final SVGElement parent) {
		createSVGImage(image, parent, image.getBounds().x, image.getBounds().y, image.getBounds().width,
				image.getBounds().height);
	}

	/**
	 * Método para criar o SVG de imagem baseado na figura.
	 * 
	 * @param image
	 * @param parent
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	@SuppressWarnings("rawtypes")
	protected void createSVGImage(final ImageFigure image, final SVGElement parent, final int x, final int y,
			final int width, final int height) {
		// The SWT image is converted to an AWT image, written as PNG and embedded as a base64 data
		// URI. If the PNG write fails, the trace is printed and the href holds whatever bytes were
		// written.
		final ImageData imageData = image.getImage().getImageData();

		SVGElement imageElement = new SVGElement("image");

		imageElement.setAttribute("x", new StringBuilder().append(x).toString());
		imageElement.setAttribute("y", new StringBuilder().append(y).toString());
		imageElement.setAttribute("width", new StringBuilder().append(width).toString());
		imageElement.setAttribute("height", new StringBuilder().append(height).toString());

		imageElement.setAttribute("type", "simple", ns_xlink);
		imageElement.setAttribute("actuate", "onLoad", ns_xlink);
		imageElement.setAttribute("show", "embed", ns_xlink);

		imageElement.setAttribute("preserveAspectRatio", "none");

		// Só para Activity Document.
		IFigure parentFigure = image.getParent();
		Object object = mapPictogramElementByObject.get(parentFigure);

		if (object instanceof BpmnDocument) {
			imageElement.setAttribute("onclick",
					new StringBuilder().append("ECM.workflowModelingData.initDocumentView(evt, ").append(((BpmnDocument) object).getDocumentId()).append(")")
					.toString()); // Evento
																											// previsto
																											// para
																											// Activity
																											// Document.
		}

		// Convertendo para Base64.
		BufferedImage bi = SVGUtilities.convertToAWT(imageData);
		ByteArrayOutputStream buff = new ByteArrayOutputStream();
		try {
			ImageIO.write(bi, "png", buff);
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageElement.setAttribute("href",
				new StringBuilder().append("data:image/png;base64,")
						.append(DatatypeConverter.printBase64Binary(buff.toByteArray())).toString(),
				ns_xlink);

		parent.add(imageElement);
	}

	/**
	 * Método para criar o SVG de linhas de chamada.
	 * 
	 * @param connection
	 * @param parent
	 * @param baseElement
	 */
	@SuppressWarnings({ "rawtypes", "deprecation" })
	protected void createSVGConnectionLine(FreeFormConnectionImpl connection, SVGElement parent, Object baseElement) {
		// Pegar os pontos de ancoragem.
		EList<org.eclipse.graphiti.mm.algorithms.styles.Point> points = connection.getBendpoints();
		ArrayList<java.awt.Point> listOfPoints = new ArrayList<java.awt.Point>();

		// Ponto inicial de ancoragem.
		ChopboxAnchorImpl start = (ChopboxAnchorImpl) connection.getStart();
		GraphicsAlgorithm gaStart = ((ContainerShapeImpl) start.eContainer()).getGraphicsAlgorithm();

		int x = gaStart.getX();
		int y = gaStart.getY();

		if (gaStart instanceof Ellipse) {// Circle
			x += (gaStart.getWidth() / 2);
			y += (gaStart.getWidth() / 2);
		}

		listOfPoints.add(new java.awt.Point(x, y)); // Primeiro ponto (Inicio).

		// Pontos que fazem a ligações mediato.
		for (org.eclipse.graphiti.mm.algorithms.styles.Point point : points) { // Pontos.
			listOfPoints.add(new java.awt.Point(point.getX(), point.getY()));
		}

		// Ultimo ponto de ancoragem.
		ChopboxAnchorImpl end = (ChopboxAnchorImpl) connection.getEnd();
		GraphicsAlgorithm gaEnd = ((ContainerShapeImpl) end.eContainer()).getGraphicsAlgorithm();

		int x1 = gaEnd.getX();
		int y1 = gaEnd.getY();

		if (gaEnd instanceof Ellipse) {// Circle
			x1 += (gaEnd.getWidth() / 2);
			y1 += (gaEnd.getWidth() / 2);
		}

		listOfPoints.add(new java.awt.Point(x1, y1)); // Ultimo ponto (Final).

		// Fazer o path (d) do svg.
		GeneralPath path = null;
		for (java.awt.Point point : listOfPoints) {
			if (path == null) {
				path = new GeneralPath();
				path.moveTo(point.getX(), point.getY());
			} else {
				path.lineTo(point.getX(), point.getY());
			}
		}

		// Tag path para renderizar como linhas de ligação.
		SVGElement element = new SVGElement("path");

		// Cor da linha.
		GraphicsAlgorithm ga = (GraphicsAlgorithm) baseElement;
		final String hex = ColorConverter.convertRgbToHex(ga.getForeground().getRed(), ga.getForeground().getGreen(),
				ga.getForeground().getBlue());

		// Propriedades do svg para renderizar as linhas.
		//@formatter:off
		element.setAttribute("style", new StringBuilder()
				.append("fill:none; stroke-width:").append(ga.getLineWidth())
				.append("; stroke:#").append(hex).append(";").toString());
		
		element.setAttribute("d", toSVGPathData(path));
		//@formatter:on
		parent.add(element);
	}

	/**
	 * Converte um Objeto •GeneralPath• para •String•.
	 * 
	 * @param path
	 * @return String
	 */
	public static String toSVGPathData(GeneralPath path) {
		// Each segment writes its letter followed by its float coordinates and a space. Example:
		// moveTo(10, 20) then lineTo(30, 20) gives "M10.0 20.0 L30.0 20.0" once the trailing space
		// is trimmed.
		final String PATH_CLOSE = "Z";
		final String PATH_CUBIC_TO = "C";
		final String PATH_MOVE = "M";
		final String PATH_LINE_TO = "L";
		final String PATH_QUAD_TO = "Q";

		StringBuffer d = new StringBuffer(40);

		PathIterator pi = path.getPathIterator(null);
		float[] seg = new float[6];
		int segType = 0;

		while (!pi.isDone()) {
			segType = pi.currentSegment(seg);

			switch (segType) {
			case PathIterator.SEG_CLOSE:
				d.append(PATH_CLOSE);
				d.append(" ");
				break;

			case PathIterator.SEG_MOVETO:
				d.append(PATH_MOVE);
				d.append(new StringBuilder().append(seg[0]).append(" ").append(seg[1]).append(" ").toString());
				break;

			case PathIterator.SEG_LINETO:
				d.append(PATH_LINE_TO);
				d.append(new StringBuilder().append(seg[0]).append(" ").append(seg[1]).append(" ").toString());
				break;

			case PathIterator.SEG_QUADTO:
				d.append(PATH_QUAD_TO);
				d.append(new StringBuilder().append(seg[0]).append(" ").append(seg[1]).append(" ").toString());
				d.append(new StringBuilder().append(seg[2]).append(" ").append(seg[3]).append(" ").toString());
				break;

			case PathIterator.SEG_CUBICTO:
				d.append(PATH_CUBIC_TO);
				d.append(new StringBuilder().append(seg[0]).append(" ").append(seg[1]).append(" ").toString());
				d.append(new StringBuilder().append(seg[2]).append(" ").append(seg[3]).append(" ").toString());
				d.append(new StringBuilder().append(seg[4]).append(" ").append(seg[5]).append(" ").toString());
				break;

			default:
				// Types outside the five standard PathIterator segment kinds raise an Error.
				throw new Error(new StringBuilder().append("invalid segmentType:").append(segType).toString());
			}
			pi.next();
		}
		// An empty path yields an empty string.
		if (d.length() > 0) {
			return d.toString().trim();
		} else {
			return "";
		}
	}

	/**
	 * Retorna o nome do gradiente e faz a ligação do element ao gradiente.
	 * 
	 * @param element
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param colors
	 * @return String
	 */
	public String setGradient(Element element, double x, double y, double width, double height,
			ArrayList<String> colors) {

		// The id is the concatenated colour list, so elements with the same colours share one stop
		// list.
		String id = getGradientIndex(colors);

		// Criando a linearGradient de acordo com as posições.
		SVGElement linear = new SVGElement("linearGradient");

		linear.setAttribute("href", new StringBuilder().append("#linearGradient").append(id).toString(), ns_xlink);
		// Each element gets its own gradient in user space, running vertically from y to y +
		// height. It links to the shared gradient that holds the stops.
		linear.setAttribute("id", new StringBuilder().append("linearGradient").append(id).append("_").append(element.hashCode()).toString());
		linear.setAttribute("x1", "0");
		linear.setAttribute("y1", new StringBuilder().append(y).toString());
		linear.setAttribute("x2", "0");
		linear.setAttribute("y2", new StringBuilder().append(y + height).toString());
		linear.setAttribute("gradientUnits", "userSpaceOnUse"); // Gradiente referenciará ao sistema de coordenadas do
																// sistema quando a linearGradient é referenciada
																// (userSpaceOnUse).
		linear.setAttribute("type", "simple", ns_xlink);
		linear.setAttribute("actuate", "onLoad", ns_xlink);
		linear.setAttribute("show", "other", ns_xlink);
		defElement.add(linear);

		// This replaces the element's whole style attribute, so gradient fills keep only the fill
		// reference; the stroke is set separately as an attribute by setBackAndForeground.
		element.setAttribute("style", new StringBuilder().append("fill:url(#linearGradient").append(id).append("_").append(element.hashCode()).append(");").toString());

		// Once an id is known, its stops already exist in defs; only the per-element gradient
		// above is added.
		if (gradientColors.contains(id)) {
			return id;
		} else {
			gradientColors.add(id);
		}

		// Stops are spaced evenly from 0 to 1. Example: three colours give offsets 0, 0.5 and 1;
		// two colours give 0 and 1.
		double[] offsets = new double[colors.size()];
		offsets[0] = (double) 0;
		offsets[offsets.length - 1] = (double) 1;

		// inicializa a variável de controle de offset com o valor do gradiente
		// empregado para as cores de início e fim
		for (int i = 1; i < offsets.length - 1; i++) {
			offsets[i] = ((double) 1 / (offsets.length - 1)) * i; // define o offset da cor intermediária de
																	// acordo com a quantidade de paradas
																	// intermediárias
		}

		// cria o bloco de descrição do gradiente
		SVGElement linear1 = new SVGElement("linearGradient");
		// The shared gradient's id has no suffix; it is the target of the href in each per-element
		// gradient.
		linear1.setAttribute("id", new StringBuilder().append("linearGradient").append(id).toString());
		defElement.add(linear1);

		for (int i = 0; i < colors.size(); i++) {
			SVGElement stop = new SVGElement("stop");
			stop.setAttribute("style", new StringBuilder().append("stop-color:#").append(colors.get(i)).append(";stop-opacity:1;").toString());
			stop.setAttribute("offset", new StringBuilder().append(offsets[i]).toString());
			stop.setAttribute("id", new StringBuilder().append("stop").append(colors.get(i)).toString());

			linear1.add(stop);
		}
		return id;
	}

	/**
	 * Retorna o nome do gradiente que está salvo no gradientColors.
	 * 
	 * @param colors
	 * @return String
	 */
	public String getGradientIndex(ArrayList<String> colors) {
		// Example: ["ffffff", "000000"] gives the id "ffffff000000"; the order of the colours
		// changes the id.
		StringBuffer sb = new StringBuffer();
		for (String string : colors) {
			sb.append(string);
		}
		return sb.toString();
	}

	@Override
	public WelmerenExportMarshallerType getExportMarshallerType() {
		return WelmerenExportMarshallerType.BPMN;
	}

	@Override
	public BpmnExportMarshllerType getType() {
		return type;
	}

	// Extra diagrams are ignored; this exporter writes only the diagram given to marshallDiagram.
	@Override
	public void setExtraDiagrams(@SuppressWarnings("rawtypes") Collection diagrams) {
	}

	/**
	 * Cálculo para valores negativos de X.
	 * 
	 * @param oldX
	 * @return int
	 */
	private int getRealX(int oldX) {
		// minimumX starts at 0 and only decreases, so the shift applies only when some top-level
		// shape has a negative X. Example: minimumX -40 turns x = 10 into 50.
		if (this.minimumX < 0) {
			int newX = this.minimumX * -1;
			return oldX + newX;
		}
		return oldX;
	}

	/**
	 * Cálculo para valores negativos de Y.
	 * 
	 * @param oldY
	 * @return int
	 */
	private int getRealY(int oldY) {
		// Same rule as getRealX for Y. Example: minimumY -15 turns y = 0 into 15; with no negative
		// shape, values are returned unchanged.
		if (this.minimumY < 0) {
			int newY = this.minimumY * -1;
			return oldY + newY;
		}
		return oldY;
	}
}
