/*
 * Runs the designer's export and import code end to end against an EcmServer started once for the
 * class on a free port, using projects that DiskProject lays out in a temporary directory. Each
 * test builds a WelreliaServer entry for that port with server() and gives the exporters mocked
 * wizard pages whose getters return the user's choices. It then reads the result back through the
 * server's REST or web-service clients, or through the matching importer, and compares it with
 * what was written. Static Eclipse entry points such as ResourcesPlugin, PlatformUI or
 * ECMServerUtils are replaced by Mockito static mocks, and each of those mocks is closed by a
 * try-with-resources block before the test ends. SWT widgets and wizards are built on
 * Display.getDefault().
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import com.welmeren.tds.ecm.bpm.ws.WSBPMMethods;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferencesUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.ExtensionPointUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.ProjectUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.foundation.ws.FormularioDto;
import com.welmeren.tds.ecm.report.dsengine.impl.StandInHost;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetPKObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetRestClient;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventObj;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismRestClient;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.java.dev.jaxb.array.StringArray;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

import stub.ecm.server.EcmServer;

/**
 * The export and import jobs against the ECM stand-in server (stubs/ecm-server) on a free port of
 * 127.0.0.1, through the exporters and importers the wizards call, on a project of the disk (the
 * wizards themselves need a display: DISPLAY).
 */
class ServerJobsTest {

	/**
	 * One server instance serves every test of the class; start() creates it before the first test
	 * and stop() ends it after the last.
	 */
	private static EcmServer ecm;

	/**
	 * JUnit gives each test its own empty temporary directory, and DiskProject roots the test's
	 * project in it.
	 */
	@TempDir
	File workspace;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the server take any free port, and getPort() reports the port actually
		// bound, which server() copies into each entry.
		ecm = EcmServer.start(0);
	}

	@AfterAll
	static void stop() {
		ecm.stop();
	}

	/** A server entry as the new-server wizard leaves it: 127.0.0.1, the stand-in's port, company 1. */
	private static WelreliaServer server(String password) {
		// Only the password varies between entries: "admin" is the password the passing tests use,
		// while "errada" and "wrong" drive the refused-login cases.
		WelreliaServer server = new WelreliaServer();
		server.setName("local");
		server.setServerHost("127.0.0.1");
		server.setPort(ecm.getPort());
		server.setUser("admin");
		server.setPassword(password);
		server.setCompanyId("1");
		return server;
	}

	/** CreateFiles refreshes the workspace root after writing; outside the workbench that root is a mock. */
	private static MockedStatic<ResourcesPlugin> workspaceRoot() {
		// The caller must close the returned mock, and every caller does so with
		// try-with-resources. Until then ResourcesPlugin.getWorkspace() returns a mock workspace
		// whose getRoot() is also a mock, so the refresh after writing touches no real workspace.
		MockedStatic<ResourcesPlugin> plugin = mockStatic(ResourcesPlugin.class);
		IWorkspace workspace = mock(IWorkspace.class);
		when(workspace.getRoot()).thenReturn(mock(IWorkspaceRoot.class));
		plugin.when(ResourcesPlugin::getWorkspace).thenReturn(workspace);
		return plugin;
	}

	private static ExportFormWizardPage newFormPage(WelreliaServer server, int folder, String name) {
		// The form page is mocked as a new form named name under the parent document folder. Its
		// card description "numero" is the input name in the HTML that the form test writes.
		ExportFormWizardPage page = mock(ExportFormWizardPage.class);
		when(page.getEcmServer()).thenReturn(server);
		when(page.isNewForm()).thenReturn(true);
		when(page.getParentDocumentId()).thenReturn(folder);
		when(page.getFormName()).thenReturn(name);
		when(page.getCardDescription()).thenReturn("numero");
		return page;
	}

	@Test
	void exportsAFormAndImportsItBack() throws Exception {
		// The project "compras" gets a form folder with an events subfolder, which are then filled
		// with one HTML file and one event script.
		DiskProject p = new DiskProject(workspace, "compras", "forms/pedido", "forms/pedido/events");
		Files.writeString(new File(workspace, "compras/forms/pedido/pedido.html").toPath(),
				"<form><input name=\"numero\"></form>");
		Files.writeString(new File(workspace, "compras/forms/pedido/events/validateForm.js").toPath(),
				"function validateForm(form) {}");
		WelreliaServer server = server("admin");
		File html = new File(workspace, "compras/forms/pedido/pedido.html");

		// The wizard shows the events page when the form has events: one row per event, unchecked.
		ExportFormWizardPageEvents events = mock(ExportFormWizardPageEvents.class);
		// The map is a mutable copy of a one-entry map: event validateForm with the flag false.
		when(events.getValues()).thenReturn(new HashMap<>(Map.of("validateForm", false)));

		ExportFormWizardPageRelatedDatasets datasets = mock(ExportFormWizardPageRelatedDatasets.class);
		// An empty StringArray means the form is exported with no related datasets.
		when(datasets.getList()).thenReturn(new StringArray());

		// export returns the FormularioDto of the created form, and its document id is the key
		// used to download the form again.
		FormularioDto dto = ExportForm.export(server, p.project, html, newFormPage(server, 10, "pedido"), events,
				datasets);

		// The static workspace mock is needed only around the import, because downloadForm
		// refreshes the workspace root after writing.
		try (MockedStatic<ResourcesPlugin> root = workspaceRoot()) {
			IFile imported = new ImportForm(dto.getDocumentId(), server, p.project).downloadForm();
			// The import folder is named "<documentId> - <form name>"; for example, id 42 gives
			// "compras/forms/42 - pedido". The event script is expected in its events subfolder.
			File folder = new File(workspace, "compras/forms/" + dto.getDocumentId() + " - pedido");
			assertEquals(new File(folder, "pedido.html"), imported.getLocation().toFile());
			assertEquals("<form><input name=\"numero\"></form>", DiskProject.read(new File(folder, "pedido.html")));
			assertEquals("function validateForm(form) {}", DiskProject.read(new File(folder, "events/validateForm.js")));
		}
	}

	@Test
	void exportsAReportAndImportsItBack() throws Exception {
		DiskProject p = new DiskProject(workspace, "compras", "reports/vendas");
		Files.writeString(new File(workspace, "compras/reports/vendas/vendas.rptdesign").toPath(), "<report/>");
		WelreliaServer server = server("admin");

		// The report is sent under parent 11 with the description "Vendas", and the boolean result
		// must be true.
		assertTrue(ExportReport.export(server, p.file("reports/vendas/vendas.rptdesign"), true, 11, "Vendas", null, null));

		// The export returns no document, so the report is found by listing the server's reports
		// and matching the description; get() fails the test when nothing matches.
		DocumentDto report = new WSMethods(server).getRelatoriosFromWS().stream()
				.filter(d -> "Vendas".equals(d.getDocumentDescription())).findFirst().get();
		try (MockedStatic<ResourcesPlugin> root = workspaceRoot()) {
			IFile imported = new ImportReport(report, server, p.project).downloadReport();
			assertEquals("<report/>", DiskProject.read(imported.getLocation().toFile()));
			// Like forms, an imported report lands in a folder named "<documentId> - Vendas".
			assertEquals(report.getDocumentId() + " - Vendas", imported.getLocation().toFile().getParentFile().getName());
		}
	}

	@Test
	void exportsGlobalEventsAndImportsThem() throws Exception {
		DiskProject p = new DiskProject(workspace, "compras", "events");
		Files.writeString(new File(workspace, "compras/events/beforeLogin.js").toPath(), "function beforeLogin() {}");
		WelreliaServer server = server("admin");

		// createNewEvent builds the event from the script file, and the export must complete
		// without throwing.
		ExportECMEvents.export(server, List.of(ECMEventsUtils.createNewEvent(p.file("events/beforeLogin.js"))));
		// a save the server refuses is no export
		assertThrows(Exception.class, () -> ExportECMEvents.export(server("errada"), List.of()));

		// The event is downloaded by the key "BEFORELOGIN". Exactly one event must come back, and
		// its description must hold the whole script text.
		List<GlobalEventObj> events = new ImportECMEvent("BEFORELOGIN", server, p.project).downloadEvents();
		assertEquals(1, events.size());
		assertEquals("function beforeLogin() {}", events.get(0).getEventDescription());
		// the export page shows the unchanged local script as not changed
		assertFalse(ECMEventsUtils.isEventChanged(new File(workspace, "compras/events/beforeLogin.js").getPath(), events.get(0)));
	}


	@Test
	void exportsADatasetThroughTheWizard() throws Exception {
		DiskProject p = new DiskProject(workspace, "compras", "datasets");
		String script = "function createDataset(fields, constraints, sortFields) {\n"
				+ "  var ds = DatasetBuilder.newDataset();\n  ds.addColumn('uf');\n  ds.addRow(['SP']);\n  return ds;\n}";
		Files.writeString(new File(workspace, "compras/datasets/ds_uf.js").toPath(), script);
		WelreliaServer server = server("admin");
		Display.getDefault(); // a JFace wizard needs the display (SWT: DISPLAY)
		// The page is mocked as a new dataset with id ds_uf, and its description field is a Text
		// mock that reads "Estados".
		ExportDatasetWizardPage page = mock(ExportDatasetWizardPage.class);
		when(page.getEcmServer()).thenReturn(server);
		when(page.isNewForm()).thenReturn(true);
		when(page.getDatasetId()).thenReturn("ds_uf");
		Text description = mock(Text.class);
		when(description.getText()).thenReturn("Estados");
		when(page.getDatasetDescription()).thenReturn(description);
		// The wizard never runs addPages or createControl here, so its private page and file
		// fields are filled by reflection after inDialog gives it a container.
		ExportDatasetsWizard wizard = inDialog(new ExportDatasetsWizard());
		set(wizard, "page", page);
		set(wizard, "file", p.file("datasets/ds_uf.js"));

		// After the finish, the dataset is loaded straight from the server with the admin
		// credentials, to check the stored script and description.
		assertTrue(wizard.performFinish());

		DatasetObj held = new DatasetRestClient(server.getServerLocation(), ecm.getPort()).loadDataset("ds_uf", "admin", "admin");
		assertEquals(script, held.getDatasetImpl());
		assertEquals("Estados", held.getDatasetDescription());

		// the page also opens when no dataset file was selected
		Shell shell = new Shell(Display.getDefault());
		// Mocking getECMServers to return an empty list lets the page build with no server to
		// choose. The mock closes before finally disposes the shell.
		try (MockedStatic<ECMServerUtils> servers = mockStatic(ECMServerUtils.class)) {
			servers.when(ECMServerUtils::getECMServers).thenReturn(List.of());
			new ExportDatasetWizardPage().createControl(shell);
		} finally {
			shell.dispose();
		}
	}


	@Test
	void theRelatedDatasetsPageShowsAFailedLoadAndLoadsAgain() throws Exception {
		// ds_cidades is created on the server first, so that the successful load has a known id to
		// offer.
		DatasetObj dataset = new DatasetObj();
		dataset.setDatasetPK(new DatasetPKObj());
		dataset.getDatasetPK().setDatasetId("ds_cidades");
		new DatasetRestClient(server("admin").getServerLocation(), ecm.getPort()).createDataset(dataset, "admin", "admin");
		Shell shell = new Shell(Display.getDefault());
		ExportFormWizardPageRelatedDatasets page = new ExportFormWizardPageRelatedDatasets();
		page.createControl(shell);

		// With the wrong password, fillTable must leave an error message on the page, and pressing
		// add must still not throw.
		page.setServer(server("errada"));
		page.fillTable();
		assertNotNull(page.getErrorMessage());
		page.addButtonListener.widgetSelected(null);

		// Switching back to admin and refilling clears the error. The row added last keeps its
		// CCombo under the data key "datasetCombo", and that combo's items must include
		// ds_cidades.
		page.setServer(server("admin"));
		page.fillTable();
		assertNull(page.getErrorMessage());
		page.addButtonListener.widgetSelected(null);
		CCombo added = (CCombo) page.getTable().getItem(page.getTable().getItemCount() - 1).getData("datasetCombo");
		assertTrue(List.of(added.getItems()).contains("ds_cidades"));
		shell.dispose();
	}

	@Test
	void exportsAMechanismThatTheServerThenRuns() throws Exception {
		DiskProject p = new DiskProject(workspace, "compras", "mechanisms");
		Files.writeString(new File(workspace, "compras/mechanisms/gestores.js").toPath(),
				"function resolve(process, colleague) { return ['ana', 'bruno', 'jo\u00e3o']; }");
		WelreliaServer server = server("admin");
		Display.getDefault();
		ExportMechanismWizardPage page = mock(ExportMechanismWizardPage.class);
		when(page.getEcmServer()).thenReturn(server);
		when(page.isNewMechanism()).thenReturn(true);
		when(page.getMechanismId()).thenReturn("gestores");
		Text name = mock(Text.class);
		when(name.getText()).thenReturn("Gestores");
		when(page.getMechanismName()).thenReturn(name);
		// The same Text mock serves as both name and description, so both read "Gestores".
		when(page.getMechanismDescription()).thenReturn(name);
		ExportMechanismsWizard wizard = inDialog(new ExportMechanismsWizard());
		set(wizard, "page", page);
		set(wizard, "file", p.file("mechanisms/gestores.js"));

		assertTrue(wizard.performFinish());

		// The server runs the stored mechanism for company 1, and the ids must come back in the
		// script's order, with the accented one intact.
		assertEquals(List.of("ana", "bruno", "jo\u00e3o"), new AttributionMechanismRestClient(server.getServerLocation(), ecm.getPort())
				.loadAttributionMechanism("admin", "admin", "gestores", 1, "admin"));
	}

	/** On a selection without a mechanism file the export page still opens, locked. */
	@Test
	void theMechanismExportPageOpensLockedWithoutAFile() {
		Shell shell = new Shell(Display.getDefault());
		try (MockedStatic<ECMServerUtils> servers = mockStatic(ECMServerUtils.class)) {
			servers.when(ECMServerUtils::getECMServers).thenReturn(List.of());
			ExportMechanismsWizard wizard = new ExportMechanismsWizard();
			// addPages creates the page, and its control is built directly on a test shell. With
			// no mechanism file selected, that control must come out disabled.
			wizard.addPages();
			ExportMechanismWizardPage page = (ExportMechanismWizardPage) wizard.getPages()[0];
			page.createControl(shell);
			assertFalse(page.getControl().isEnabled());
		} finally {
			shell.dispose();
		}
	}

	/** The wizard in a dialog: its shell is the parent of the password confirmation. */
	private static <W extends Wizard> W inDialog(W wizard) {
		// The container is a mock whose getShell() returns a real Shell on the default display,
		// which can parent the password dialog.
		IWizardContainer dialog = mock(IWizardContainer.class);
		when(dialog.getShell()).thenReturn(new Shell(Display.getDefault()));
		wizard.setContainer(dialog);
		return wizard;
	}

	private static void set(Object target, String field, Object value) throws Exception {
		// getDeclaredField searches only the runtime class itself, not its superclasses. A field
		// declared in a parent class, or a misspelt name, throws NoSuchFieldException.
		Field f = target.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(target, value);
	}

	@Test
	void theBpmProcessWizardTakesTheServerBeforeItHasPages() {
		Display.getDefault();
		WelreliaServer server = server("admin");
		// getExportProcessBPMWizard receives the server and the process id "compra", and the
		// wizard must return that same server while it still has no pages.
		ExportProcessBpmnWizard wizard = new FileExportBpm().getExportProcessBPMWizard(server, "compra");
		assertEquals(server, wizard.getECMserver());
	}
	/**
	 * A process exported through the exporter's own flow: a new process, then a new version of it,
	 * released. The diagram's marshallers are not run here; their ECM XML file is written beforehand.
	 */
	@Test
	void exportsAProcessAsANewVersionAndReleasesIt() throws Exception {
		// The mocked WSFileCache hands this file to the exporter as the ECM XML, and the test
		// rewrites the file's content before each export.
		File xml = new File(workspace, "compra.ecm30.xml");
		WelreliaServer server = server("admin");
		// A one-element array lets the anonymous subclass record the version it is given, since a
		// local variable captured by that class cannot be reassigned.
		Integer[] version = new Integer[1];
		// Only setProcessVersion does anything; the other overrides return null or do nothing.
		// That leaves the inherited doExport(wizard) to drive the real export flow.
		AbstractExportWelmeren exporter = new AbstractExportWelmeren() {
			public Diagram getDiagram() {
				return null;
			}
			public void execute() {
			}
			public void doExport() {
			}
			public String getIdFormLocal() {
				return null;
			}
			public void setFormValues(String typeSelected, String formName, Integer id) {
			}
			public void setFormValues(String typeSelected, String formName) {
			}
			public void setProcessVersion(Integer processVersion) {
				version[0] = processVersion;
			}
		};
		// Deep stubs make chained calls on the workbench return mocks rather than null.
		IWorkbench workbench = mock(IWorkbench.class, RETURNS_DEEP_STUBS);
		IProgressService progress = mock(IProgressService.class);
		when(workbench.getProgressService()).thenReturn(progress);
		// busyCursorWhile runs each runnable at once with a NullProgressMonitor, except
		// ExportMarshallerRunnable, which is skipped. The marshalling output is replaced by the
		// XML file written beforehand.
		doAnswer(call -> {
			if (!(call.getArgument(0) instanceof ExportMarshallerRunnable))
				((IRunnableWithProgress) call.getArgument(0)).run(new NullProgressMonitor());
			return null;
		}).when(progress).busyCursorWhile(any());
		WSFileCache cache = mock(WSFileCache.class);
		when(cache.getEcm30XmlFile(any())).thenReturn(xml);
		try (MockedStatic<PlatformUI> ui = mockStatic(PlatformUI.class);
				MockedStatic<BpmnPreferencesUtil> prefs = mockStatic(BpmnPreferencesUtil.class);
				MockedStatic<ExtensionPointUtil> ext = mockStatic(ExtensionPointUtil.class);
				MockedStatic<WSFileCache> caches = mockStatic(WSFileCache.class);
				MockedStatic<ProjectUtils> projects = mockStatic(ProjectUtils.class)) {
			ui.when(PlatformUI::getWorkbench).thenReturn(workbench);
			// Any marshaller lookup returns a mock, and getScriptFiles returns an empty map, so no
			// process scripts are sent.
			ext.when(() -> ExtensionPointUtil.getExportMarshaller(any())).thenReturn(mock(ExportMarshaller.class));
			caches.when(WSFileCache::getInstance).thenReturn(cache);
			projects.when(() -> ProjectUtils.getScriptFiles(any())).thenReturn(new HashMap<String, File>());
			ExportProcessWizard wizard = mock(ExportProcessWizard.class);
			when(wizard.getECMserver()).thenReturn(server);
			when(wizard.getProcessId()).thenReturn("compra");

			// First export, as a new process: the exporter must report version 1.
			Files.writeString(xml.toPath(), "<process>v1</process>");
			when(wizard.isNewProcess()).thenReturn(true);
			exporter.doExport(wizard);
			assertEquals(1, version[0]);

			// Second export of the same id, marked not new and to be released: the reported
			// version must become 2.
			Files.writeString(xml.toPath(), "<process>v2</process>");
			when(wizard.isNewProcess()).thenReturn(false);
			when(wizard.isRelease()).thenReturn(true);
			exporter.doExport(wizard);
		}
		assertEquals(2, version[0]);
		// After the static mocks are closed, the server is asked directly. It must report version
		// 2 and the v2 content, and list "compra" as active for the server name "local".
		WSMethods ws = new WSMethods(server);
		assertEquals(2, ws.getProcessVersion("compra"));
		assertEquals("<process>v2</process>", ws.importProcess("compra"));
		assertTrue(ws.getProcessList("local").stream().anyMatch(d -> "compra".equals(d.getProcessId()) && d.isActive()));
	}

	/** A process sent with "BPMN process to the ECM server" is offered by the process import page. */
	@Test
	void theProcessImportPageListsTheBpmProcesses() throws Exception {
		// The server entry returned for "local" at this server's port supplies the URL for the BPM
		// upload below, which is made with company "1".
		WelreliaServer server = StandInHost.addServerEntry("local", ecm.getPort());
		File process = new File(workspace, "reembolso.process");
		Files.writeString(process.toPath(), "<definitions/>");
		new WSBPMMethods(server.getServerURL(), "admin", "admin", "1").exportBPMProcess("reembolso", "Reembolso", process);
		Bundle designer = mock(Bundle.class);
		// Platform.getBundle is mocked to return a bundle with version 1.0.0, since no OSGi
		// platform runs here.
		when(designer.getVersion()).thenReturn(new Version("1.0.0"));
		try (MockedStatic<Platform> platform = mockStatic(Platform.class)) {
			platform.when(() -> Platform.getBundle(any())).thenReturn(designer);
			ImportBPMProcessWizardPage page = new ImportBPMProcessWizardPage(StructuredSelection.EMPTY);
			page.createControl(new Shell(Display.getDefault()));
			// The table is found by position: the second child of the second child composite of
			// the page control. Any change to the page layout breaks this lookup.
			Table table = (Table) ((Composite) ((Composite) page.getControl()).getChildren()[1]).getChildren()[1];
			// The loop pumps SWT events until the table is enabled or 20000 ms have passed, and
			// then the assertion checks for the uploaded process.
			for (long end = System.currentTimeMillis() + 20000; !table.isEnabled() && System.currentTimeMillis() < end;) {
				Display.getDefault().readAndDispatch();
			}
			assertTrue(List.of(table.getItems()).stream().anyMatch(i -> "reembolso".equals(i.getText(0))));
		}
	}

	@Test
	void anEmptyServerChoiceOrAWrongPasswordIsRefused() throws Exception {
		DiskProject p = new DiskProject(workspace, "compras", "forms/pedido", "reports/vendas");
		File html = new File(workspace, "compras/forms/pedido/pedido.html");
		Files.writeString(html.toPath(), "<form></form>");

		// With no server, both the form export and the report export must throw with the message
		// Messages.INFORME_O_SERVIDOR.
		Exception noServer = assertThrows(Exception.class, () -> ExportForm.export(null, p.project, html,
				newFormPage(null, 10, "pedido"), null, null));
		assertEquals(Messages.INFORME_O_SERVIDOR, noServer.getMessage());
		assertEquals(Messages.INFORME_O_SERVIDOR, assertThrows(Exception.class,
				() -> ExportReport.export(null, p.file("reports/vendas/vendas.rptdesign"), true, 11, "Vendas", null, null))
				.getMessage());

		// A server entry with a wrong password must make the form export throw.
		WelreliaServer wrong = server("wrong");
		assertThrows(Exception.class, () -> ExportForm.export(wrong, p.project, html, newFormPage(wrong, 10, "pedido"),
				mock(ExportFormWizardPageEvents.class), mock(ExportFormWizardPageRelatedDatasets.class)));
	}
}
