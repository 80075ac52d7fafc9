/*
 * Builds a private extension registry from two plugin.xml files so the export marshallers can be
 * found by name. Each test then draws a saved example diagram in a GEF viewer inside a new shell
 * and hands that viewer to a mocked editor. ExportMarshallerRunnable is run with the marshaller's
 * name, and the PNG or SVG it writes is read back from the workspace and compared by size and
 * content. The registry is built once for the class; the shell exists only between open and close,
 * so show may only be called inside a test. Every test also expects no marker.
 */
package com.welmeren.tds.ecm.designer.export.image.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.ui.ExportMarshallerRunnable;
import com.welmeren.tds.ecm.designer.eclipse.ui.WELMERENDiagramEditor;
import com.welmeren.tds.ecm.designer.export.bpmn20.export.ProcessDiagram;
import com.welmeren.tds.ecm.designer.export.bpmn20.export.Workspace;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.graphiti.ui.internal.parts.PartFactory;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The job "save with the diagram's image": the marshaller registered as "BPMNPNG" or "BPMNSVG"
 * (BPMN editor) or "SVG" (ECM editor) runs as the editors' save runs it, on the diagram drawn in a
 * viewer, and writes workflow/.resources/&lt;diagram&gt;.png or .processimage.svg.
 */
class ImageExportMarshallersTest {

	/**
	 * Registered as a JUnit extension so each test gets its own workspace, through which the
	 * written files and the markers are read.
	 */
	@RegisterExtension
	final Workspace workspace = new Workspace();

	/**
	 * Parent of the viewer's control, created anew before each test and disposed after it.
	 */
	private Shell shell;

	@BeforeAll
	static void registerMarshallers() throws Exception {
		// The same key is given to createRegistry and again to each addContribution, which the
		// registry checks against it.
		Object token = new Object();
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		// Makes the new registry the default one, so code that asks the platform for extensions
		// finds the marshallers contributed below.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		// The designer plug-in's plugin.xml, read from inside the jar that holds WELMERENPlugin;
		// the jar: URL only resolves when that class is loaded from a jar file.
		URL designer = new URL("jar:" + WELMERENPlugin.class.getProtectionDomain().getCodeSource().getLocation() + "!/plugin.xml");
		try (InputStream in = designer.openStream()) {
			registry.addContribution(in, ContributorFactorySimple.createContributor(WELMERENPlugin.PLUGIN_ID), false, null, null, token);
		}
		// A path relative to the working directory, so the tests must run from this module's root.
		try (InputStream in = new File("src/main/resources/plugin.xml").toURI().toURL().openStream()) {
			registry.addContribution(in, ContributorFactorySimple.createContributor("com.welmeren.tds.ecm.designer.export.image.export"), false, null, null, token);
		}
	}

	@BeforeEach
	void open() {
		shell = new Shell(Display.getDefault());
	}

	@AfterEach
	void close() {
		// Disposing the shell also disposes the viewer control created in show.
		shell.dispose();
	}

	/** The diagram drawn in a viewer, as the editor shows it. */
	private GraphicalViewer show(ProcessDiagram d) {
		GraphicalViewer viewer = new ScrollingGraphicalViewer();
		viewer.createControl(shell);
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new PartFactory(null));
		viewer.setContents(d.diagram);
		shell.setLayout(new FillLayout());
		// A fixed size, so the figures are laid out the same way on any screen.
		shell.setSize(1000, 600);
		shell.open();
		// Drains the pending UI events so the figures are laid out and painted before anything is
		// exported.
		while (shell.getDisplay().readAndDispatch()) {
		}
		return viewer;
	}

	/** The SVG file read back: its size, then "rect" per rectangle and the value of each text. */
	private List<String> svg(String name) throws Exception {
		Element svg = new SAXBuilder().build(workspace.file("/proj/workflow/.resources/" + name)).getRootElement();
		// The first entry is the root's width and height joined by 'x', for example "900x300".
		List<String> read = new ArrayList<String>(List.of(svg.getAttributeValue("width") + "x" + svg.getAttributeValue("height")));
		// getDescendants walks the whole tree in document order, so the list follows the order in
		// which shapes are written; other elements and text nodes are skipped.
		for (Iterator<?> it = svg.getDescendants(); it.hasNext();) {
			Object node = it.next();
			if (node instanceof Element && "rect".equals(((Element) node).getName())) {
				read.add("rect");
			} else if (node instanceof Element && "text".equals(((Element) node).getName())) {
				read.add(((Element) node).getValue());
			}
		}
		return read;
	}

	@Test
	void pngImageOfTheDiagram() throws Exception {
		ProcessDiagram d = ProcessDiagram.example("compras", "Compras de material").save(workspace);
		IEditorPart editor = mock(IEditorPart.class);
		// The runnable reaches the viewer through the editor's adapter, so getAdapter is the only
		// method stubbed.
		when(editor.getAdapter(GraphicalViewer.class)).thenReturn(show(d));

		// Runs on the calling thread, so the file can be read as soon as run returns.
		new ExportMarshallerRunnable(editor, d.diagram, "BPMNPNG", null).run(new NullProgressMonitor());

		BufferedImage png = ImageIO.read(workspace.file("/proj/workflow/.resources/compras.png"));
		assertEquals("900x300", png.getWidth() + "x" + png.getHeight());
		// Compares a corner pixel with a pixel on the task's border, so a blank image of the right
		// size would fail.
		assertNotEquals(png.getRGB(10, 10), png.getRGB(160, 90), "the task's border is drawn");
		assertEquals(List.of(), workspace.markers);
	}

	@Test
	void drawsEachShapeOfTheDiagram() throws Exception {
		ProcessDiagram d = ProcessDiagram.example("compras", "Compras de material").save(workspace);
		IEditorPart editor = mock(IEditorPart.class);
		when(editor.getAdapter(GraphicalViewer.class)).thenReturn(show(d));

		new ExportMarshallerRunnable(editor, d.diagram, "BPMNSVG", null).run(new NullProgressMonitor());

		// One rect per shape, with a labelled shape's text after its rect; the list fixes both the
		// count and the order.
		assertEquals(List.of("900x300", "rect", "rect", "rect", "Inicio", "rect", "Aprovar", "rect", "Aprovado?", "rect", "Aprovado",
				"rect", "Recusado"), svg("compras.processimage.svg"));
		assertEquals(List.of(), workspace.markers);
	}

	@Test
	void ecmDiagramImageIsDrawnFromTheFiguresOfTheActiveEditor() throws Exception {
		ProcessDiagram d = ProcessDiagram.example("ecm", "Processo ECM").save(workspace);
		GraphicalViewer viewer = show(d);
		// Set before the run so the ECM marshaller draws from the figures of this viewer.
		WELMERENDiagramEditor.setActiveGraphicalViewer(viewer);
		IEditorPart editor = mock(IEditorPart.class);
		when(editor.getAdapter(GraphicalViewer.class)).thenReturn(viewer);

		new ExportMarshallerRunnable(editor, d.diagram, "SVG", null).run(new NullProgressMonitor());

		// Unlike the BPMN output above, each labelled node yields two rects before its text.
		assertEquals(List.of("900x300", "rect", "rect", "rect", "rect", "Inicio", "rect", "rect", "Aprovar", "rect", "rect", "Aprovado?",
				"rect", "rect", "Aprovado", "rect", "rect", "Recusado"), svg("ecm.processimage.svg"));
		assertEquals(List.of(), workspace.markers);
	}
}
