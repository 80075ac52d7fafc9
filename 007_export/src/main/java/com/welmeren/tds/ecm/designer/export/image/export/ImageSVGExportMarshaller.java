/*
 * Turns the printable layers of a Graphiti diagram viewer into one SVG document and saves it in
 * the project's workflow resources folder. marshallDiagram stores the diagram, viewer, monitor and
 * figure-to-business-object map in fields, then marshallImage walks the top-level figures through
 * createSVG and createSVGFigure. These recurse through the figure tree and hand each draw2d figure
 * to a createSVG* method that emits rect, circle, path, polygon, text or embedded PNG image
 * elements. While walking, maxWidth and maxHeight grow to size the root element, and defElement
 * collects the gradient definitions that fills point to by url(#id). The namespaces and defElement
 * are set in marshallImage before the walk, because image and gradient building reads them.
 */
package com.welmeren.tds.ecm.designer.export.image.export;

import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.util.StringSizeUtil;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.bind.DatatypeConverter;

import org.eclipse.bpmn2.AnnotationTask;
import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.DocTask;
import org.eclipse.bpmn2.ExclusiveGateway;
import org.eclipse.bpmn2.Gateway;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.bpmn2.SwimLane;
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
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.internal.figures.DecoratorImageFigure;
import org.eclipse.graphiti.ui.internal.figures.GFEllipse;
import org.eclipse.graphiti.ui.internal.figures.GFFlowPage;
import org.eclipse.graphiti.ui.internal.figures.GFImageFigure;
import org.eclipse.graphiti.ui.internal.figures.GFMultilineText;
import org.eclipse.graphiti.ui.internal.figures.GFPolygonDecoration;
import org.eclipse.graphiti.ui.internal.figures.GFPolyline;
import org.eclipse.graphiti.ui.internal.figures.GFRectangleFigure;
import org.eclipse.graphiti.ui.internal.figures.GFRoundedRectangle;
import org.eclipse.graphiti.ui.internal.figures.GFText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;
import org.osgi.framework.Version;

/**
 * Each call to marshallDiagram overwrites the fields below, so one instance's output depends on
 * only one export running on it at a time.
 */
@Deprecated
public class ImageSVGExportMarshaller extends AbstractExportMarshaller {

	/** Filename do svg **/
	private static final String FILENAME_SVG_PATTERN = "$originalFile.processimage.svg";

	/**
	 * Monitor of the current export, passed on to saveResource when the file is written.
	 */
	private IProgressMonitor monitor;

	private Diagram diagram;

	/**
	 * Maps draw2d figures to their business objects. A figure with no entry yields null, and
	 * callers then fall back to the enclosing figure's element.
	 */
	private Map<Figure, Object> mapPictogramElementByObject;

	private GraphicalViewer graphicalViewer;

	/**
	 * Largest right edge (x + width) of any figure handled by createSVGFigure, written as the svg
	 * width once the walk ends; maxHeight does the same for bottom edges.
	 */
	private int maxWidth;
	private int maxHeight;
	/**
	 * Shared defs container: per-figure gradients are appended during the walk and the two base
	 * gradients after it, then it is attached to the root last.
	 */
	private SVGElement defElement;
	/**
	 * Prefixed xlink namespace used for href, type, actuate and show on images and gradients.
	 */
	private Namespace ns_xlink;
	private Namespace ns_svg;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMarshallerName() {
		// Same label is returned as the format name below.
		return "SVG";
	}

	@Override
	public String getFormatName() {
		return "SVG";
	}

	@Override
	public void marshallDiagram(Diagram diagram, IProgressMonitor monitor, GraphicalViewer graphicalViewer,
			Map<Figure, Object> mapPictogramElementByObject, Version serverVersion) {
		// Fields are set before marshallImage runs, because it and every createSVG* method read
		// them rather than taking parameters.
		this.monitor = monitor;
		this.diagram = diagram;
		this.mapPictogramElementByObject = mapPictogramElementByObject;
		this.graphicalViewer = graphicalViewer;
		// Size restarts at zero so bounds from an earlier export on this instance do not carry
		// over.
		this.maxWidth = 0;
		this.maxHeight = 0;

		// Progress totals 100 units: 10 once markers are cleared and 90 once the image is built
		// and saved.
		monitor.beginTask("", 100);
		// Markers on the diagram's resource are cleared before the export; a failure inside
		// marshallImage adds a new problem through addProblemToDiagram.
		clearMarkers(getResource(diagram.eResource().getURI()));

		monitor.worked(10);
		marshallImage();
		monitor.worked(90);

		monitor.done();
	}

	/**
	 * Any exception thrown here is caught, printed and reported on the diagram. Because saving is
	 * the last step, nothing is saved when an earlier step throws.
	 */
	private void marshallImage() {
		try {
			GraphicalViewer graphicalViewer = this.graphicalViewer;

			// The root edit part is registered under LayerManager.ID. If the viewer uses another
			// root type, the cast throws and the catch below reports it.
			ScalableFreeformRootEditPart rootEditPart = (ScalableFreeformRootEditPart) graphicalViewer
					.getEditPartRegistry().get(LayerManager.ID);
			// Only the printable layers are exported; other layers such as the grid are not part
			// of this tree.
			IFigure rootFigure = rootEditPart.getLayer("Printable Layers");

			IFigure gridFigure = rootEditPart.getLayer("Grid Layer");
			// Grid visibility is recorded now so the UI-thread block below can show the grid
			// again.
			boolean toggleRequired = gridFigure.isShowing();

			Display display = Display.getDefault();

			Document document = new Document();
			// ns_svg and defElement must exist before createSVG runs, since gradients are appended
			// to defElement and elements added under the root take its namespace.
			ns_svg = Namespace.getNamespace("http://www.w3.org/2000/svg");
			defElement = new SVGElement("defs", ns_svg);
			XMLOutputter outputter = new XMLOutputter();

			ns_xlink = Namespace.getNamespace("xlink", "http://www.w3.org/1999/xlink");
			SVGElement svgRoot = new SVGElement("svg", ns_svg);
			// Root style sets defaults every child inherits unless it overrides them, such as
			// black fill and stroke, Arial 12 and stroke width 1.
			svgRoot.setAttribute("style",
					"stroke-dasharray:none; shape-rendering:auto; font-family:'Arial'; text-rendering:auto; fill-opacity:1; color-interpolation:auto; color-rendering:auto; font-size:12; fill:black; stroke:black; image-rendering:auto; stroke-miterlimit:10; stroke-linecap:square; stroke-linejoin:miter; font-style:normal; stroke-width:1; stroke-dashoffset:0; font-weight:normal; stroke-opacity:1;");
			svgRoot.setAttribute("contentScriptType", "text/ecmascript");
			svgRoot.setAttribute("preserveAspectRatio", "xMidYMid meet");
			svgRoot.setAttribute("zoomAndPan", "magnify");
			svgRoot.setAttribute("version", "1.0");
			svgRoot.setAttribute("contentStyleType", "text/css");
			svgRoot.setAttribute("xlink", "http://www.w3.org/1999/xlink", Namespace.XML_NAMESPACE);

			@SuppressWarnings("unchecked")
			List<Object> children = rootFigure.getChildren();
			// Each top-level child goes through createSVG, which both appends elements and widens
			// maxWidth and maxHeight.
			for (Object object : children) {
				createSVG(svgRoot, object);
			}

			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			Writer out = new OutputStreamWriter(outStream, "UTF-8");

			// Size is known only after the walk. A figure at x=40 with width 100 makes the width
			// at least 140.
			svgRoot.setAttribute("width", String.valueOf(maxWidth));
			svgRoot.setAttribute("height", String.valueOf(maxHeight));

			// Base gradients with their stops are appended to defs after the per-figure gradients
			// that reference them by id.
			createDefaultGradient(svgRoot);
			createOrangeGradient(svgRoot);

			// Defs is attached last, so in the output it follows all drawn content.
			svgRoot.add(defElement);
			document.setRootElement(svgRoot);
			outputter.output(document, out);

			// Restores the grid layer visibility on the UI thread
			display.syncExec(new Runnable() {

				@Override
				public void run() {
					// Runs through syncExec on the display thread, and shows the grid only if it
					// was showing when the export began.
					if (toggleRequired) {
						gridFigure.setVisible(true);
					}
				}
			});

			// Finished SVG bytes are wrapped in an input stream because saveResource takes a
			// stream.
			byte[] bytesSvg = outStream.toByteArray();
			ByteArrayInputStream baisSVG = new ByteArrayInputStream(bytesSvg);

			IProject project = getProjectFromDiagram(diagram);
			// Output goes to workflow/.resources/ in the diagram's project, under a name
			// getFileName derives from FILENAME_SVG_PATTERN.
			IFolder folder = project.getFolder("workflow/.resources/");

			String fileName = getFileName(project, diagram, FILENAME_SVG_PATTERN);
			saveResource(folder.getFile(fileName), baisSVG, monitor);

		} catch (Exception e) {
			e.printStackTrace();
			addProblemToDiagram(diagram, "An exception occurred while creating the image: " + e.getCause(), null);

		}
	}

	/**
	 * Accepts either a layer or a figure. A layer emits each child into a new g group that carries
	 * the child's business element sequence. That element is the child's own, or else the layer's.
	 * SwimLane, DocTask and AnnotationTask elements, or no element, get no group, and the child is
	 * drawn straight into parent.
	 */
	public void createSVG(SVGElement parent, Object object) {
		// Business object of the layer itself, or null when the layer is unmapped. A mapped value
		// that is not a BaseElement makes this cast throw.
		BaseElement baseElementParent = (BaseElement) mapPictogramElementByObject.get(object);
		if (object instanceof FreeformLayer) {
			FreeformLayer form = (FreeformLayer) object;

			@SuppressWarnings("unchecked")
			List children = form.getChildren();
			for (Object child : children) {
				SVGElement lastElement = parent;
				BaseElement baseElement = (BaseElement) mapPictogramElementByObject.get(child);
				if (baseElement == null) {
					baseElement = baseElementParent;
				}

				if (baseElement != null && !(baseElement instanceof SwimLane)
						&& !(baseElement instanceof DocTask) && !(baseElement instanceof AnnotationTask)) {
					SVGElement g = new SVGElement("g");
					// Group records the element's sequence number as a string attribute.
					g.setAttribute("sequence", baseElement.getElementSequence() + "");
					parent.add(g);
					lastElement = g;
				}
				// Nested layers recurse as layers. A GFRectangleFigure also comes back through
				// createSVG, which passes the rectangle's own business object, not the layer's, as
				// the fallback to createSVGFigure.
				if (child instanceof FreeformLayer) {
					createSVG(lastElement, child);
				} else if (child instanceof GFRectangleFigure) {
					createSVG(lastElement, child);
				} else if (child instanceof Figure) {
					createSVGFigure(lastElement, (Figure) child, baseElementParent);
				} else {
					// Non-figure children produce no output, only a console line.
					System.out.println("create>FreeformLayer> " + child);
				}
			}

		} else if (object instanceof Figure) {
			createSVGFigure(parent, (Figure) object, baseElementParent);

		} else {
			System.out.println("create> " + object);
		}
	}

	/**
	 * Widens the document bounds, draws the figure through the instanceof chain, then walks its
	 * children into the same parent element. The first matching branch wins, so a figure matching
	 * several types is handled by the earliest one.
	 */
	public void createSVGFigure(SVGElement parent, Figure child, BaseElement baseElementParent) {
		Rectangle childBounds = child.getBounds();
		// Right and bottom edges: bounds (20, 30, 100, 50) give 120 and 80.
		int width = childBounds.x + childBounds.width;
		int height = childBounds.y + childBounds.height;
		if (width > maxWidth) {
			this.maxWidth = width;
		}
		if (height > maxHeight) {
			this.maxHeight = height;
		}

		BaseElement baseElement = (BaseElement) mapPictogramElementByObject.get(child);
		if (baseElement == null) {
			baseElement = baseElementParent;
		}

		if (child instanceof GFImageFigure) {
			GFImageFigure figure = (GFImageFigure) child;
			ImageData imageData = figure.getImage().getImageData();

			Rectangle bounds = figure.getBounds();
			// Image is centred in the figure using the image data size. With bounds x=10 and width
			// 40 and a 16-wide image, x becomes 10 + 12 = 22, and the image's own width and height
			// are used.
			createSVGImage(figure, parent, (bounds.x + ((bounds.width - imageData.width) / 2)),
					(bounds.y + ((bounds.height - imageData.height) / 2)), figure.getImage().getBounds().width,
					figure.getImage().getBounds().height);

		} else if (child instanceof GFText) {
			createSVGText((GFText) child, parent);

		} else if (child instanceof GFEllipse) {
			createSVGEllipse((GFEllipse) child, parent);

		} else if (child instanceof DecoratorImageFigure) {
			// Decorator images are placed at their figure bounds unchanged.
			createSVGImage((ImageFigure) child, parent);

		} else if (child instanceof GFRoundedRectangle) {
			createSVGRoundRectangle((GFRoundedRectangle) child, parent);

		} else if (child instanceof GFPolygonDecoration) {
			createSVGPolygonDecoration((GFPolygonDecoration) child, parent);

		} else if (child instanceof GFPolyline) {
			// Polyline mapped directly to a Gateway is drawn as a rotated square. Other polylines
			// are drawn as paths styled by the parent figure's business object, or by their own
			// when the parent is unmapped.
			if (mapPictogramElementByObject.get(child) instanceof Gateway) {
				createSVGRectangleRotated(child, parent);
			} else {
				Object base = mapPictogramElementByObject.get(child.getParent());
				if (base == null) {
					base = mapPictogramElementByObject.get(child);
				}
				createSVGPolyline((GFPolyline) child, parent, base);
			}

		} else if (child instanceof GFRectangleFigure) {
			createSVGRectangle((GFRectangleFigure) child, parent);

		} else if (child instanceof GFMultilineText) {
			createSVGText((GFMultilineText) child, parent);

		} else if (child instanceof GFFlowPage || child instanceof TextFlow) {
			// flow figures produce no SVG element of their own
		} else {
			// Unknown figure types write a console line only, but their children are still walked
			// below.
			System.out.println("createSVGFigure>ELSE> " + child + "/" + child.getClass());
		}

		@SuppressWarnings("unchecked")
		List<Object> grandchildren = child.getChildren();
		// Decorator images and zero-width figures among the children are skipped. Every other
		// child goes back through createSVG, so a nested layer is grouped the same way as at top
		// level.
		for (Object grandchild : grandchildren) {
			if (grandchild instanceof DecoratorImageFigure || (grandchild instanceof Figure && ((Figure) grandchild).getBounds().width == 0)) {
				continue;
			}
			createSVG(parent, grandchild);
		}

	}

	/**
	 * Multiline text anchors at the figure's top-left and writes one tspan per wrapped line. Each
	 * tspan resets x to bounds.x and moves down 11 with dy, so with y=50 the baselines fall at 61,
	 * 72, 83 and so on.
	 */
	protected void createSVGText(GFMultilineText textField, SVGElement parent) {
		Rectangle bounds = textField.getBounds();
		int textX = bounds.x;
		int textY = bounds.y;
		SVGElement text = new SVGElement("text");

		text.setAttribute("x", (Integer.toString(textX)));

		text.setAttribute("y", (Integer.toString(textY)));

		String fontSize = "9.3";
		String stroke = "none";
		String fontWeight = "bold";

		// Fill colour is the figure's foreground RGB as hex with a leading '#'.
		String hex = ColorConverter.convertRgbToHex(textField.getForegroundColor().getRed(),
				textField.getForegroundColor().getGreen(), textField.getForegroundColor().getBlue());
		text.setAttribute("fill", "#" + hex);
		text.setAttribute("font-size", fontSize);
		text.setAttribute("font-weight", "bold");
		text.setAttribute("stroke", "none");
		// Style repeats the same font size, fill, stroke and weight as a single style string.
		text.setAttribute("style", "font-size:" + fontSize + "; fill:#" + hex + "; stroke:" + stroke
				+ "; font-weight:" + fontWeight + ";");
		// xml:space="preserve" keeps runs of spaces in the text as written.
		text.setAttribute("space", "preserve", Namespace.XML_NAMESPACE);
		parent.add(text);

		StringSizeUtil util = new StringSizeUtil();
		// Wrapped lines come from StringSizeUtil.getLines, given the figure width, the text and
		// its font.
		ArrayList<String> listOfStrings = util.getLines(textField.getSize().width, 10, textField.getText(),
				textField.getFont());

		for (String s : listOfStrings) {
			SVGElement tspan = new SVGElement("tspan");
			tspan.setAttribute("dy", "11");
			tspan.setAttribute("x", bounds.x + "");
			tspan.setText(s);
			text.add(tspan);
		}
	}

	/**
	 * Single-line text sits at the left of its text bounds; the baseline y is chosen case by case
	 * below, and later cases override earlier ones.
	 */
	protected void createSVGText(GFText textField, SVGElement parent) {
		Rectangle bounds = textField.getTextBounds();

		IFigure parentFigure = textField.getParent();
		Object object = mapPictogramElementByObject.get(parentFigure);

		int textX = bounds.x;
		// Default baseline is the bottom of the text bounds, raised by half the gap between the
		// figure and text heights. Text y=100 with height 12 in a 20-high figure gives 112 - 4 =
		// 108.
		int textY = (bounds.y + bounds.height) - ((textField.getBounds().height - bounds.height) / 2);

		// When the text figure is as tall as its parent, the baseline sits 3 above the text
		// bottom, so 112 - 3 = 109 in the example above.
		if (textField.getBounds().height == parentFigure.getBounds().height) {
			textY = (bounds.y + bounds.height) - 3;
		}
		// A DocTask parent puts the baseline at the parent's bottom edge; a ServiceTask parent
		// puts it at the middle of the text bounds.
		if (object instanceof DocTask) {
			textY = (parentFigure.getBounds().y + parentFigure.getBounds().height);
		} else if (object instanceof ServiceTask) {
			textY = (bounds.y + (bounds.height / 2));
		}

		SVGElement text = new SVGElement("text");

		text.setAttribute("x", (Integer.toString(textX)));

		text.setAttribute("y", (Integer.toString(textY)));

		String fontSize = "9";
		String stroke = "none";
		String fontWeight = "none";

		String hex = ColorConverter.convertRgbToHex(textField.getForegroundColor().getRed(),
				textField.getForegroundColor().getGreen(), textField.getForegroundColor().getBlue());
		text.setAttribute("fill", "#" + hex);
		text.setAttribute("font-size", fontSize);
		text.setAttribute("font-weight", "bold");
		text.setAttribute("stroke", "none");
		text.setAttribute("style", "font-size:" + fontSize + "; fill:#" + hex + "; stroke:" + stroke
				+ "; font-weight:" + fontWeight + ";");
		text.setAttribute("space", "preserve", Namespace.XML_NAMESPACE);

		// Each CR or LF becomes the characters <br>. setText stores them as character data, so the
		// output escapes them inside this one text element.
		text.setText(textField.getSubStringText().replaceAll("[\n\r]", "<br>"));

		parent.add(text);
	}

	/**
	 * Radius is half the width, and the height only places the centre. Bounds (0, 0, 30, 20) give
	 * cx 15, cy 10, r 15, with a white fill.
	 */
	protected void createSVGEllipse(GFEllipse ellipse, SVGElement parent) {
		Rectangle bounds = ellipse.getBounds();
		SVGElement circle = new SVGElement("circle");
		circle.setAttribute("cx", (bounds.x + (bounds.width / 2)) + "");
		circle.setAttribute("cy", (bounds.y + (bounds.height / 2)) + "");
		circle.setAttribute("r", (bounds.width / 2) + "");
		circle.setAttribute("stroke-width", Integer.toString(ellipse.getLineWidth()));
		circle.setAttribute("fill", "#FFFFFF");
		parent.add(circle);
	}

	protected void createSVGImage(ImageFigure image, SVGElement parent) {
		Rectangle bounds = image.getBounds();
		createSVGImage(image, parent, bounds.x, bounds.y, bounds.width, bounds.height);
	}

	/**
	 * Embeds the image as a base64 PNG data URI in xlink:href, so the SVG needs no external image
	 * file.
	 */
	protected void createSVGImage(ImageFigure image, SVGElement parent, int x, int y, int width, int height) {
		ImageData imageData = image.getImage().getImageData();
		SVGElement imageElement = new SVGElement("image");
		imageElement.setAttribute("x", x + "");
		imageElement.setAttribute("y", y + "");
		imageElement.setAttribute("width", width + "");
		imageElement.setAttribute("height", height + "");
		imageElement.setAttribute("type", "simple", ns_xlink);
		imageElement.setAttribute("actuate", "onLoad", ns_xlink);
		imageElement.setAttribute("show", "embed", ns_xlink);
		// preserveAspectRatio="none" stretches the bitmap to exactly the given width and height.
		imageElement.setAttribute("preserveAspectRatio", "none");

		IFigure parentFigure = image.getParent();
		Object object = mapPictogramElementByObject.get(parentFigure);

		// Images whose parent figure maps to a DocTask get an onclick script call built from the
		// task's document value.
		if (object instanceof DocTask) {
			imageElement.setAttribute("onclick", "ECM.workflowModelingData.initDocumentView(evt, "
					+ ((DocTask) object).getDocument() + ")");
		}

		// SWT ImageData is converted to an AWT BufferedImage because ImageIO writes only AWT
		// images.
		BufferedImage bi = SVGUtilities.convertToAWT(imageData);
		ByteArrayOutputStream buff = new ByteArrayOutputStream();
		try {
			// If writing fails, the stack trace is printed and href carries whatever bytes reached
			// the buffer, possibly none.
			ImageIO.write(bi, "png", buff);
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageElement.setAttribute("href", "data:image/png;base64," + DatatypeConverter.printBase64Binary(buff.toByteArray()), ns_xlink);
		parent.add(imageElement);
	}

	/**
	 * Annotation tasks are filled and stroked with their background colour. Any other rounded
	 * rectangle gets its own default gradient and corner radii of 7.
	 */
	protected void createSVGRoundRectangle(GFRoundedRectangle rounded, SVGElement parent) {
		Rectangle bounds = rounded.getBounds();


		SVGElement rect = createRectElement(bounds);

		if (mapPictogramElementByObject.get(rounded) instanceof AnnotationTask) {
			Color backgroundColor = rounded.getBackgroundColor();
			String hex = ColorConverter.convertRgbToHex(backgroundColor.getRed(), backgroundColor.getGreen(), backgroundColor.getBlue());
			rect.setAttribute("style", "fill:#" + hex + ";stroke:#" + hex);
		} 
		else {
			setDefaultGradient(rect, rounded, bounds);
			rect.setAttribute("ry", "7");
			rect.setAttribute("rx", "7");

		}
		parent.add(rect);
	}

	/**
	 * Converts a Java2D path into SVG path data: each segment becomes its command letter followed
	 * by its coordinate pairs. moveTo(0,0) then lineTo(10,5) yields "M0.0 0.0 L10.0 5.0", and an
	 * empty path yields "".
	 */
	public static String toSVGPathData(GeneralPath path) {
		final String PATH_CLOSE = "Z";
		final String PATH_CUBIC_TO = "C";
		final String PATH_MOVE = "M";
		final String PATH_LINE_TO = "L";
		final String PATH_QUAD_TO = "Q";
		StringBuffer d = new StringBuffer(40);
		// A null transform makes the iterator return the path's coordinates unchanged.
		PathIterator pi = path.getPathIterator(null);
		float[] seg = new float[6];
		int segType = 0;
		while (!pi.isDone()) {
			segType = pi.currentSegment(seg);
			switch (segType) {
			case PathIterator.SEG_MOVETO:
				d.append(PATH_MOVE);
				d.append(seg[0] + " " + seg[1] + " ");
				break;
			case PathIterator.SEG_LINETO:
				d.append(PATH_LINE_TO);
				d.append(seg[0] + " " + seg[1] + " ");
				break;
			case PathIterator.SEG_QUADTO:
				d.append(PATH_QUAD_TO);
				d.append(seg[0] + " " + seg[1] + " ");
				d.append(seg[2] + " " + seg[3] + " ");
				break;
			case PathIterator.SEG_CUBICTO:
				d.append(PATH_CUBIC_TO);
				d.append(seg[0] + " " + seg[1] + " ");
				d.append(seg[2] + " " + seg[3] + " ");
				d.append(seg[4] + " " + seg[5] + " ");
				break;
			case PathIterator.SEG_CLOSE:
				d.append(PATH_CLOSE);
				d.append(" ");
				break;
			default:
				// PathIterator defines only the five segment types above, so any other value
				// raises an Error.
				throw new Error("invalid segmentType:" + segType);
			}
			pi.next();
		}
		if (d.length() > 0) {
			// trim drops the space left after the last segment.
			return d.toString().trim();
		}
		return "";
	}

	/**
	 * A two-point line under a Gateway is pulled inward to fit the gateway shape; every other line
	 * keeps its points. The result becomes a path through all points in order.
	 */
	protected void createSVGPolyline(GFPolyline polyLine, SVGElement parent, Object baseElement) {
		PointList points = polyLine.getPoints();
		if (points.size() == 2 && (baseElement instanceof Gateway)) {
			PointList otherPoints = new PointList(2);
			// Exclusive gateway: both ends move 5 inward along both axes. (10,10)-(30,30) becomes
			// (15,15)-(25,25), and (30,10)-(10,30) becomes (25,15)-(15,25).
			if (baseElement instanceof ExclusiveGateway) {
				if (points.getPoint(0).x < points.getPoint(1).x) {
					otherPoints.addPoint(points.getFirstPoint().x + 5, points.getFirstPoint().y + 5);
					otherPoints.addPoint(points.getLastPoint().x - 5, points.getLastPoint().y - 5);
				} else {
					otherPoints.addPoint(points.getFirstPoint().x - 5, points.getFirstPoint().y + 5);
					otherPoints.addPoint(points.getLastPoint().x + 5, points.getLastPoint().y - 5);
				}
			} else {
				// Other gateways: a vertical line moves 2 left and loses 5 at each end, so
				// (20,10)-(20,30) becomes (18,15)-(18,25). A horizontal line moves 2 up and loses
				// 5 at each end in x.
				if (points.getPoint(0).x == points.getPoint(1).x) {
					otherPoints.addPoint(points.getFirstPoint().x - 2, points.getFirstPoint().y + 5);
					otherPoints.addPoint(points.getLastPoint().x - 2, points.getLastPoint().y - 5);
				} else if (points.getPoint(0).y == points.getPoint(1).y) {
					otherPoints.addPoint(points.getFirstPoint().x + 5, points.getFirstPoint().y - 2);
					otherPoints.addPoint(points.getLastPoint().x - 5, points.getLastPoint().y - 2);
				} else {
					// Diagonal lines of non-exclusive gateways are copied unchanged.
					otherPoints.addAll(points);
				}
			}
			points = otherPoints;
		}
		final GeneralPath path = new GeneralPath();
		path.moveTo(points.getFirstPoint().x, points.getFirstPoint().y);
		for (int i = 1; i < points.size(); i++) {
			path.lineTo(points.getPoint(i).x, points.getPoint(i).y);
		}
		SVGElement element = new SVGElement("path");
		String hex = ColorConverter.convertRgbToHex(polyLine.getForegroundColor().getRed(), polyLine.getForegroundColor().getGreen(), polyLine.getForegroundColor().getBlue());
		element.setAttribute("style", "fill:none; stroke-width:" + polyLine.getLineWidth() + "; stroke:#" + hex + ";");
		element.setAttribute("d", toSVGPathData(path));
		// For a ServiceTask, setOrangeGradient replaces the whole style. The stroke colour and
		// width set above then no longer apply, and the root style's defaults take over.
		if (baseElement instanceof ServiceTask) {
			setOrangeGradient(element, baseElement, polyLine.getBounds());
		}
		parent.add(element);
	}

	/**
	 * Builds the points attribute as " x y" per vertex, so (0,0),(5,5) gives " 0 0 5 5". Fill and
	 * stroke both use the foreground colour.
	 */
	protected void createSVGPolygonDecoration(GFPolygonDecoration polygon, SVGElement parent) {
		StringBuilder sPoints = new StringBuilder();
		PointList points = polygon.getPoints();
		for (int i = 0; i < points.size(); i++) {
			Point point = points.getPoint(i);
			sPoints.append(" ");
			sPoints.append(point.x);
			sPoints.append(" ");
			sPoints.append(point.y);
		}
		SVGElement element = new SVGElement("polygon");
		Color foregroundColor = polygon.getForegroundColor();
		String hex = ColorConverter.convertRgbToHex(foregroundColor.getRed(), foregroundColor.getGreen(), foregroundColor.getBlue());
		element.setAttribute("style", "fill:#" + hex + "; stroke:#" + hex + ";");
		element.setAttribute("points", sPoints.toString());
		parent.add(element);
	}

	/**
	 * Builds a square whose side equals the hypotenuse of two legs of half the width, centres it
	 * in the bounds and rotates it 45 degrees. Width 50 gives legs 25, sum 1250 and hipotenusa 35;
	 * centroX is x + 7, and the rotated square spans about 49.
	 */
	protected void createSVGRectangleRotated(Figure child, SVGElement parent) {
		Rectangle bounds = child.getBounds();
		double c1 = bounds.width / 2.0;
		double c2 = bounds.width / 2.0;
		double somaQuadradoCatetos = Math.pow(c1, 2) + Math.pow(c2, 2);
		int hipotenusa = (int) Math.sqrt(somaQuadradoCatetos);

		int centroX = bounds.x + ((bounds.width - hipotenusa) / 2);
		int centroY = bounds.y + ((bounds.height - hipotenusa) / 2);

		bounds = new Rectangle(centroX, centroY, hipotenusa, hipotenusa);

		SVGElement rect = createRectElement(bounds);

		// Figures mapped to a Gateway get a plain white fill instead of a gradient.
		if (mapPictogramElementByObject.get(child) instanceof Gateway) {
			rect.setAttribute("style", "fill:#FFFFFF");
		} else {
			setOrangeGradient(rect, child, bounds);
		}
		// Rotation pivots on the square's centre, centroX and centroY plus half of hipotenusa.
		rect.setAttribute("transform", "rotate(45 " + ((hipotenusa / 2) + centroX) + " " + ((hipotenusa / 2) + centroY) + ")");
		parent.add(rect);
	}

	/**
	 * Rectangles mapped to a DocTask produce nothing. With no background colour no style is set,
	 * so the root's black fill applies.
	 */
	protected void createSVGRectangle(GFRectangleFigure rect, SVGElement parent) {
		Rectangle bounds = rect.getBounds();
		Object businessObject = mapPictogramElementByObject.get(rect);

		if (!(businessObject instanceof DocTask)) {
			SVGElement rectElement = createRectElement(bounds);
			Color backgroundColor = rect.getBackgroundColor();
			String hex = null;
			if (backgroundColor != null) {
				hex = ColorConverter.convertRgbToHex(backgroundColor.getRed(), backgroundColor.getGreen(), backgroundColor.getBlue());
			}

			if (hex != null) {
				rectElement.setAttribute("style", "fill:#" + hex);
			}
			parent.add(rectElement);
		}
	}

	/**
	 * Builds a flowRoot holding a flowRegion rectangle at the figure bounds and a flowPara with
	 * the raw text. Ids are suffixed with the figure's hashCode.
	 */
	protected void createSVGMultilineText(GFMultilineText multiline, SVGElement parent) {
		Rectangle bounds = multiline.getBounds();
		SVGElement flowRoot = new SVGElement("flowRoot");
		flowRoot.setAttribute("xml:space", "preserve");
		flowRoot.setAttribute("id", "flowRoot" + multiline.hashCode());
		flowRoot.setAttribute("font-size", "12px");
		flowRoot.setAttribute("font-style", "normal");
		flowRoot.setAttribute("font-weight", "normal");
		flowRoot.setAttribute("font-family", "Sans");
		flowRoot.setAttribute("line-height", "125%");
		flowRoot.setAttribute("letter-spacing", "0px");
		flowRoot.setAttribute("word-spacing", "0px");
		flowRoot.setAttribute("fill", "#" + "000000");
		flowRoot.setAttribute("fill-opacity", "1");
		flowRoot.setAttribute("stroke", "none");

		SVGElement flowRegion = new SVGElement("flowRegion");
		flowRegion.setAttribute("id", "flowRegion" + multiline.hashCode());

		SVGElement rect = createRectElement(bounds);
		flowRegion.add(rect);

		SVGElement flowPara = new SVGElement("flowPara");
		flowPara.setAttribute("id", "flowPara" + multiline.hashCode());
		flowPara.setText(multiline.getText());

		flowRoot.add(flowRegion);
		flowRoot.add(flowPara);

		parent.add(flowRoot);

	}

	/**
	 * Adds a per-figure linearGradient to defs that takes its stops through xlink:href from
	 * linearGradient3956, then points the element's fill at it. The style attribute is replaced
	 * entirely.
	 */
	public void setDefaultGradient(Element element, Figure child, Rectangle bounds) {

		SVGElement linear2 = new SVGElement("linearGradient");
		linear2.setAttribute("href", "#linearGradient3956", ns_xlink);
		linear2.setAttribute("id", "linearGradient3956_" + child.hashCode());
		linear2.setAttribute("cx", (bounds.x + 292) + "");
		// The vertical gradient axis runs from y + 27.5 to y + 50.5 in absolute coordinates
		// (userSpaceOnUse). For bounds y=100 it spans 127.5 to 150.5.
		linear2.setAttribute("x1", (bounds.x - 0.5) + "");
		linear2.setAttribute("y1", (bounds.y + 27.5) + "");
		linear2.setAttribute("x2", (bounds.x - 0.5) + "");
		linear2.setAttribute("y2", (bounds.y + 50.5) + "");
		linear2.setAttribute("gradientUnits", "userSpaceOnUse");
		linear2.setAttribute("type", "simple", ns_xlink);
		linear2.setAttribute("actuate", "onLoad", ns_xlink);
		linear2.setAttribute("show", "other", ns_xlink);

		defElement.add(linear2);

		element.setAttribute("style", "fill:url(#linearGradient3956_" + child.hashCode() + ");");
	}

	/**
	 * Same as setDefaultGradient but inherits from linearGradientFF66. The id uses child's
	 * hashCode, so two calls for the same object add two gradients with one id.
	 */
	public void setOrangeGradient(Element element, Object child, Rectangle bounds) {
		SVGElement linear2 = new SVGElement("linearGradient");
		linear2.setAttribute("href", "#linearGradientFF66", ns_xlink);
		linear2.setAttribute("id", "linearGradientFF66_" + child.hashCode());
		linear2.setAttribute("cx", (bounds.x + 292) + "");
		linear2.setAttribute("x1", (bounds.x - 0.5) + "");
		linear2.setAttribute("y1", (bounds.y + 27.5) + "");
		linear2.setAttribute("x2", (bounds.x - 0.5) + "");
		linear2.setAttribute("y2", (bounds.y + 50.5) + "");
		linear2.setAttribute("gradientUnits", "userSpaceOnUse");
		linear2.setAttribute("type", "simple", ns_xlink);
		linear2.setAttribute("actuate", "onLoad", ns_xlink);
		linear2.setAttribute("show", "other", ns_xlink);
		defElement.add(linear2);
		element.setAttribute("style", "fill:url(#linearGradientFF66_" + child.hashCode() + ");");
	}

	/**
	 * Plain rect at the given bounds without style; callers add fill or rounding.
	 */
	public SVGElement createRectElement(Rectangle bounds) {
		SVGElement rect = new SVGElement("rect");
		rect.setAttribute("x", bounds.x + "");
		rect.setAttribute("y", bounds.y + "");
		rect.setAttribute("width", bounds.width + "");
		rect.setAttribute("height", bounds.height + "");
		return rect;
	}

	/**
	 * Base gradient with three stops at offsets 0, 0.5 and 1. Its id must match the href used in
	 * setDefaultGradient.
	 */
	public void createDefaultGradient(Element svgRoot) {

		SVGElement linear = new SVGElement("linearGradient");
		linear.setAttribute("id", "linearGradient3956");
		defElement.add(linear);

		SVGElement stopOne = new SVGElement("stop");
		stopOne.setAttribute("style", "stop-color:#D4E7F8;stop-opacity:1;");
		stopOne.setAttribute("offset", "0");
		stopOne.setAttribute("id", "stop3958");

		SVGElement stopTwo = new SVGElement("stop");
		stopTwo.setAttribute("style", "stop-color:#E7F1FA;stop-opacity:1;");
		stopTwo.setAttribute("offset", "0.5");
		stopTwo.setAttribute("id", "stop3994");

		SVGElement stopThree = new SVGElement("stop");
		stopThree.setAttribute("style", "stop-color:#F9FBFC;stop-opacity:1;");
		stopThree.setAttribute("offset", "1");
		stopThree.setAttribute("id", "stop3960");

		linear.add(stopOne);
		linear.add(stopTwo);
		linear.add(stopThree);

	}

	/**
	 * Orange base gradient whose id must match the href used in setOrangeGradient.
	 */
	public void createOrangeGradient(Element svgRoot) {

		SVGElement linear = new SVGElement("linearGradient");
		linear.setAttribute("id", "linearGradientFF66");
		defElement.add(linear);

		SVGElement stopOne = new SVGElement("stop");
		stopOne.setAttribute("style", "stop-color:#ff8338;stop-opacity:1;");
		stopOne.setAttribute("offset", "0");
		stopOne.setAttribute("id", "stop4000");

		SVGElement stopTwo = new SVGElement("stop");
		stopTwo.setAttribute("style", "stop-color:#ff9656;stop-opacity:1;");
		stopTwo.setAttribute("offset", "0.5");
		stopTwo.setAttribute("id", "stop4001");

		SVGElement stopThree = new SVGElement("stop");
		stopThree.setAttribute("style", "stop-color:#ffbc93;stop-opacity:1;");
		stopThree.setAttribute("offset", "1");
		stopThree.setAttribute("id", "stop4002");

		linear.add(stopOne);
		linear.add(stopTwo);
		linear.add(stopThree);

	}

	/**
	 * JDOM element whose add gives a child with no namespace or an unprefixed one this element's
	 * namespace at the time of the call. Attaching parents before children, as the code does, puts
	 * every element in the SVG namespace.
	 */
	class SVGElement extends org.jdom.Element {

		private static final long serialVersionUID = 1L;

		public SVGElement(final java.lang.String name) {
			// A null namespace leaves the element in JDOM's no-namespace until a parent's add
			// replaces it.
			this(name, null);
		}

		public SVGElement(final java.lang.String name, final Namespace ns) {
			super(name, ns);
		}

		public boolean add(final Element element) {
			if (element == null) {
				// Null children are ignored and reported as not added.
				return false;
			}
			// Prefixed namespaces are kept, so only unprefixed elements are moved into the
			// parent's namespace.
			if (element.getNamespace() == null || element.getNamespace().getPrefix().isEmpty()) {
				element.setNamespace(getNamespace());
			}
			// Appends through the live child list, which makes this element the child's parent.
			return getChildren().add(element);
		}
	}

	@Override
	public WelmerenExportMarshallerType getExportMarshallerType() {
		// Registers this marshaller under the ECM export type.
		return WelmerenExportMarshallerType.ECM;
	}

}
