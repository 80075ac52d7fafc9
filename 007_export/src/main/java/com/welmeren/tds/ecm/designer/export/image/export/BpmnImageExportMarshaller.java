/*
 * Exports a diagram as a PNG. It paints the viewer's printable layers into an SWT image on the UI
 * thread, then saves the bytes under workflow/.resources/ with a name built from the file name
 * pattern. It uses the viewer passed in, or the active editor page's viewer when none is passed,
 * and a diagram shown by that viewer takes the place of the one passed in. Any exception is
 * printed, added to the diagram as a problem and shown as an error message.
 */
package com.welmeren.tds.ecm.designer.export.image.export;

import com.welmeren.tds.ecm.designer.eclipse.common.WelmerenExportMarshallerType;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractBpmnExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExportMarshllerType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformFigure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Version;

/**
 * The image (PNG) of a BPMN diagram as its viewer draws it, in
 * workflow/.resources/&lt;diagram&gt;.png: the image the documentation (PDF/RTF) and the process
 * site show. Named after the diagram the viewer shows, so the sub-processes' viewers give their
 * own images.
 */
public class BpmnImageExportMarshaller extends AbstractBpmnExportMarshaller {

	/**
	 * Pattern handed to getFileName; for the diagram compras, the class comment gives compras.png.
	 */
	private static final String FILENAME_PATTERN = "$originalFile.png"; //$NON-NLS-1$

	@Override
	public String getMarshallerName() {
		return "BPMNPNG"; //$NON-NLS-1$
	}

	@Override
	public String getFormatName() {
		return "PNG"; //$NON-NLS-1$
	}

	@Override
	public WelmerenExportMarshallerType getExportMarshallerType() {
		return WelmerenExportMarshallerType.BPMN;
	}

	@Override
	public BpmnExportMarshllerType getType() {
		return BpmnExportMarshllerType.IMAGE;
	}

	@Override
	public void marshallDiagram(Diagram diagram, IProgressMonitor monitor, GraphicalViewer graphicalViewer,
			Map<Figure, Object> mapPictogramElementByObject, Version serverVersion) {
		// Out of 100 units, 50 are reported once the image is drawn; the monitor is then passed on
		// to saveResource.
		monitor.beginTask("", 100); //$NON-NLS-1$
		try {
			final GraphicalViewer viewer = graphicalViewer != null ? graphicalViewer
					: WelmerenBpmnDiagramEditor.getActiveGraphicalViewerFromPage();
			// The parameter is replaced only when the viewer's model is a Diagram. The project and
			// the file name then follow the diagram on screen, so a sub-process viewer writes its
			// own image.
			if (viewer.getContents() != null && viewer.getContents().getModel() instanceof Diagram) {
				diagram = (Diagram) viewer.getContents().getModel();
			}
			final ByteArrayOutputStream png = new ByteArrayOutputStream();
			// syncExec blocks until the painting has run on the UI thread, which SWT images and
			// GCs need. So png is complete before the save below reads it.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					IFigure layers = ((LayerManager) viewer.getEditPartRegistry().get(LayerManager.ID))
							.getLayer(LayerConstants.PRINTABLE_LAYERS);
					// A freeform layer's extent can start at negative coordinates, so the extent
					// gives the area, and translating by -x, -y moves its corner to the image's
					// origin. For example, an extent at (-20, -10) of size 500 by 300 gives a 500
					// by 300 image, with everything shifted 20 right and 10 down.
					Rectangle bounds = layers instanceof FreeformFigure ? ((FreeformFigure) layers).getFreeformExtent()
							: layers.getBounds();
					// At least 1 by 1, because an SWT Image can't have a zero width or height;
					// empty layers give a one-pixel image.
					Image image = new Image(Display.getDefault(), Math.max(bounds.width, 1), Math.max(bounds.height, 1));
					GC gc = new GC(image);
					SWTGraphics graphics = new SWTGraphics(gc);
					graphics.translate(-bounds.x, -bounds.y);
					layers.paint(graphics);
					// The graphics and the GC are disposed before the image data is read. The
					// image itself is disposed only after it has been saved.
					graphics.dispose();
					gc.dispose();
					ImageLoader loader = new ImageLoader();
					loader.data = new ImageData[] { image.getImageData() };
					loader.save(png, SWT.IMAGE_PNG);
					image.dispose();
				}
			});
			monitor.worked(50);
			IProject project = getProjectFromDiagram(diagram);
			saveResource(project.getFolder("workflow/.resources/").getFile(getFileName(project, diagram, FILENAME_PATTERN)), //$NON-NLS-1$
					new ByteArrayInputStream(png.toByteArray()), monitor);
		} catch (Exception e) {
			e.printStackTrace();
			// The problem goes to whichever diagram was current when the exception was thrown,
			// which may be the viewer's rather than the parameter.
			addProblemToDiagram(diagram, "An exception occurred while creating the image: " + e.getMessage(), null); //$NON-NLS-1$
			showMessageError(e);
		}
		// Runs on both the normal path and the error path, because the catch handles every
		// Exception.
		monitor.done();
	}
}
