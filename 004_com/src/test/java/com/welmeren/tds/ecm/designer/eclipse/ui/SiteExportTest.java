/*
 * Drives the HTML site export wizard on a DiskProject that holds one process file and its preview
 * image. It then checks the files generated under compras/site and evaluates the generated
 * JavaScript in a javax.script engine to read the values written into it. SiteTemplateUtil's
 * template getters are mocked to load the template paths from the test class path. A second test
 * calls CreateDiagramSite directly for a process that is missing from the process list.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static org.mockito.Mockito.mockStatic;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.apache.commons.io.IOUtils;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;

/**
 * Export of a project's processes to an HTML site through the wizard's own finish (SWT: needs
 * DISPLAY): the templates are copied and filled, one page per process, the index lists them.
 */
class SiteExportTest {

	/**
	 * A minimal process file: a diagram whose ellipse links to the start event "inicio" and whose
	 * rectangle links to the task "aprovar", plus the process "compra" named "Compra de material".
	 */
	private static final String PROCESS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<xmi:XMI xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
			+ " xmlns:al=\"al\" xmlns:pi=\"pi\" xmlns:bpmn2=\"bpmn2\">\n"
			+ " <pi:Diagram name=\"compra\">\n"
			+ "  <children><graphicsAlgorithm xsi:type=\"al:Ellipse\" x=\"10\" y=\"20\" width=\"30\" height=\"30\"/>"
			+ "<link businessObjects=\"inicio\"/></children>\n"
			+ "  <children><graphicsAlgorithm xsi:type=\"al:Rectangle\" x=\"100\" y=\"20\" width=\"80\" height=\"40\"/>"
			+ "<link businessObjects=\"aprovar\"/></children>\n"
			+ " </pi:Diagram>\n"
			+ " <bpmn2:BpmnProcess id=\"compra\" name=\"Compra de material\" version=\"1\"/>\n"
			+ " <bpmn2:BpmnStartEvent id=\"inicio\" name=\"Inicio\" type=\"10\"/>\n"
			+ " <bpmn2:BpmnTask id=\"aprovar\" name=\"Aprovar\" type=\"81\"/>\n"
			+ "</xmi:XMI>\n";

	private static InputStream template(String path) {
		// The path is resolved through SiteTemplateUtil's own class, and a missing resource gives
		// null.
		return SiteTemplateUtil.class.getResourceAsStream(path);
	}

	@TempDir
	File workspace;

	@Test
	void writesThePagesOfTheProcessesAndTheIndex() throws Exception {
		DiskProject p = new DiskProject(workspace, "compras", "workflow/diagrams", "workflow/.resources");
		Files.writeString(new File(workspace, "compras/workflow/diagrams/compra.process").toPath(), PROCESS);
		// The two bytes are arbitrary; the test checks only that the image arrives as
		// thumbs/compra.png.
		Files.write(new File(workspace, "compras/workflow/.resources/compra.png").toPath(), new byte[] { 1, 2 });

		// In the workbench the bundle's class loader reads "/content/..."; a plain class loader
		// needs the leading slash through Class.getResourceAsStream.
		MockedStatic<SiteTemplateUtil> templates = mockStatic(SiteTemplateUtil.class);
		// Each call to a mocked getter opens a new stream on the template.
		templates.when(SiteTemplateUtil::getDiagramSiteJSTemplate).then(c -> template(SiteTemplateUtil.DIAGRAM_JS_TEMPLATE_PATH));
		templates.when(SiteTemplateUtil::getDiagramSiteHTMLTemplate).then(c -> template(SiteTemplateUtil.DIAGRAM_HTML_TEMPLATE_PATH));
		templates.when(SiteTemplateUtil::getDefaultSiteJSTemplate).then(c -> template(SiteTemplateUtil.DEFAULT_JS_TEMPLATE_PATH));
		Shell shell = new Shell(Display.getDefault());
		WelmerenBpmnSiteExportWizard wizard = new WelmerenBpmnSiteExportWizard();
		// The wizard is initialised with a tree selection holding only the project.
		wizard.init(null, new TreeSelection(new TreePath(new Object[] { p.project })));
		wizard.addPages();
		wizard.getPages()[0].createControl(shell);
		// An error dialog of the wizard would wait for a user: it is closed and the finish fails.
		shell.getDisplay().timerExec(60000, () -> {
			for (Shell open : shell.getDisplay().getShells()) {
				if (open != shell) {
					open.close();
				}
			}
		});
		// performFinish must return true within the 60000 ms before the timer closes any other
		// shell.
		assertTrue(wizard.performFinish());
		shell.dispose();
		templates.close();

		File site = new File(workspace, "compras/site");
		assertTrue(new File(site, "index.html").exists());
		assertTrue(new File(site, "images/taskuser.png").exists());
		assertTrue(new File(site, "thumbs/compra.png").exists());
		// The copy from the templates' bundle must cover only content/sites, with no class-path
		// package folders.
		assertFalse(new File(site, "com").exists(), "only content/sites is copied");
		assertTrue(DiskProject.read(new File(site, "compra.htm")).contains("js/compra.js"));

		// The engine is looked up by the name "js"; getEngineByName returns null when the JVM has
		// no such engine.
		ScriptEngine js = new ScriptEngineManager().getEngineByName("js");
		// index.js must define processArray mapping the process id to its thumbnail name.
		js.eval(DiskProject.read(new File(site, "js/index.js")));
		assertEquals("compra.png", js.eval("processArray['compra']"));
		// Empty window and document objects are defined before the page script is evaluated.
		js.eval("var window = {}, document = {};");
		js.eval(DiskProject.read(new File(site, "js/compra.js")));
		// selectedTab is 0 because compra is the first entry of the process list.
		assertEquals(0, ((Number) js.eval("selectedTab")).intValue());
		assertEquals("Compra de material", js.eval("currentProcess.name"));
		// Only components whose shape begins with "rect" are kept; the single task gives
		// "rect|aprovar|" followed by Messages.USUARIO.
		assertEquals("rect|aprovar|" + Messages.USUARIO, js.eval("componentList.map(function (c) { return c.shape + '|' + c.properties.id + '|' + c.title; })"
				+ ".filter(function (s) { return s.indexOf('rect') == 0; }).join()"));
	}

	@Test
	void aProcessThatTheListLacksGetsAPageWithNoTabSelected() throws Exception {
		InputStream js;
		try (MockedStatic<SiteTemplateUtil> templates = mockStatic(SiteTemplateUtil.class)) {
			templates.when(SiteTemplateUtil::getDiagramSiteJSTemplate).then(c -> template(SiteTemplateUtil.DIAGRAM_JS_TEMPLATE_PATH));
			// The process list holds only venda, so compra has no tab position and the script must
			// set selectedTab to -1.
			js = CreateDiagramSite.createDiagramJSSite(new ArrayList<>(List.<String[]>of(new String[] { "id", "compra" })),
					new ArrayList<>(List.of(new String[][] { { "venda", "Venda", "venda.png" } })), new ArrayList<>(), "compras",
					"compra.png");
		}

		assertTrue(IOUtils.toString(js, "UTF-8").contains("var selectedTab = -1;"));
	}
}
