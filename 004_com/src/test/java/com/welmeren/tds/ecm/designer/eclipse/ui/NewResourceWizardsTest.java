/*
 * Finishes each New wizard of the designer against a DiskProject named "proj" under a temp
 * directory and checks what lands on disk. A static block prepares EMF and the plugin's
 * preferences once per class. Each test gets a fresh project, shell and set of static mocks:
 * workspace, one server named "local", an empty extension registry, PlatformUI, WorkbenchPlugin
 * and ErrorDialog. These are opened in workbench() and closed in close(), so static mocking does
 * not leak into other tests.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.preferences.WelmerenBpmnEditorPreferencesPageInitializer;
import com.welmeren.tds.ecm.designer.eclipse.util.CreateBpmnProject;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.wst.jsdt.internal.core.JavaProject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;

/**
 * The New wizards of the designer, finished on a project whose folders are those of a temporary
 * directory (DiskProject), with the workbench's statics mocked: each writes its file where the
 * project layout says, from its template. Needs a display.
 */
class NewResourceWizardsTest {

	static {
		// Registers XMI for every extension, so EMF can save and load .process files.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		// The anonymous subclass answers getPreferenceStore with an in-memory PreferenceStore. The
		// initializer on the next line then fills in its default preferences.
		new WELMERENPlugin() {
			final IPreferenceStore store = new PreferenceStore();

			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		new WelmerenBpmnEditorPreferencesPageInitializer().initializeDefaultPreferences();
	}

	@TempDir
	Path dir;

	private DiskProject disk;
	private TreeSelection selection;
	private Shell shell;
	private List<MockedStatic<?>> statics;

	@BeforeEach
	void workbench() {
		// The folders most wizards write into. The project test expects further ones to be
		// created.
		disk = new DiskProject(dir.toFile(), "proj", "workflow/diagrams", "workflow/scripts", "forms", "reports",
				"datasets", "events");
		selection = new TreeSelection(new TreePath(new Object[] { disk.project }));
		shell = new Shell(Display.getDefault());
		IWorkspace workspace = mock(IWorkspace.class, RETURNS_DEEP_STUBS);
		// Every name passes workspace validation, so only the pages' own checks refuse bad names.
		when(workspace.validateName(anyString(), anyInt())).thenReturn(Status.OK_STATUS);
		WelreliaServerTreeMap server = mock(WelreliaServerTreeMap.class);
		// The single server's name, "local", is what new diagrams record as serverId and what
		// names the events/local folder.
		when(server.getName()).thenReturn("local");
		MockedStatic<ResourcesPlugin> resources = mockStatic(ResourcesPlugin.class);
		resources.when(ResourcesPlugin::getWorkspace).thenReturn(workspace);
		MockedStatic<ECMServerUtils> servers = mockStatic(ECMServerUtils.class);
		servers.when(ECMServerUtils::getECMServers).thenReturn(List.of(server));
		MockedStatic<Platform> platform = mockStatic(Platform.class);
		// The registry answers an empty IConfigurationElement array for any array-returning method
		// and null otherwise, so extension lookups find nothing instead of failing.
		platform.when(Platform::getExtensionRegistry).thenReturn(mock(IExtensionRegistry.class,
				call -> call.getMethod().getReturnType().isArray() ? new org.eclipse.core.runtime.IConfigurationElement[0] : null));
		// A MockedStatic stays active on its thread until closed. Keeping all six in one list lets
		// close() release every one.
		statics = List.of(resources, servers, platform, mockStatic(PlatformUI.class, RETURNS_DEEP_STUBS),
				mockStatic(WorkbenchPlugin.class, RETURNS_DEEP_STUBS), mockStatic(ErrorDialog.class));
		// Maps the platform resource name "proj" to the project directory, so platform resource
		// URIs for proj resolve to files in the temp dir.
		EcorePlugin.getPlatformResourceMap().put("proj", URI.createFileURI(dir.resolve("proj").toString() + "/"));
	}

	@AfterEach
	void close() {
		statics.forEach(MockedStatic::close);
		shell.dispose();
	}

	@Test
	void newProjectMakesTheFoldersNaturesAndLibraryPath() throws Exception {
		IProjectDescription description = mock(IProjectDescription.class);
		// disk.project is a Mockito mock, so when() overrides the Disk answer for getDescription
		// only.
		when(disk.project.getDescription()).thenReturn(description);
		JavaProject js = new JavaProject();
		js.setProject(disk.project);
		// A real JavaProject bound to the DiskProject serves as the JavaScript nature of the
		// project.
		when(disk.project.getNature("org.eclipse.wst.jsdt.core.jsNature")).thenReturn(js);
		new File(dir.toFile(), "proj/workflow").delete();

		CreateBpmnProject.createProject(disk.project);

		// All ten folders must exist afterwards, including the ones setup did not create.
		for (String folder : new String[] { "workflow/diagrams", "workflow/scripts", "workflow/literals", "forms", "reports",
				"datasets", "events", "mechanisms", "wcm/widget", "wcm/layout" }) {
			assertTrue(new File(dir.toFile(), "proj/" + folder).isDirectory(), folder);
		}
		// The nature ids must be set in exactly this order: the JavaScript nature, then the
		// designer's own.
		verify(description).setNatureIds(new String[] { "org.eclipse.wst.jsdt.core.jsNature", "com.welmeren.tds.ecm.designer.nature" });
		assertTrue(DiskProject.read(new File(dir.toFile(), "proj/.settings/.jsdtscope"))
				.contains("com.welmeren.tds.ecm.designer.libjs.ByYouECMBrowserLibrary"));
	}

	@Test
	void newDiagramWritesTheProcessAndRefusesBadNames() throws Exception {
		CreateBpmnDiagramWizard wizard = new CreateBpmnDiagramWizard();
		wizard.init(null, selection);
		wizard.addPages();
		BpmnDiagramNameWizardPage page = (BpmnDiagramNameWizardPage) wizard.getPages()[0];
		page.createControl(shell);
		Text name = find(page.getControl(), Text.class);
		// A blank name leaves the page incomplete. "Pedido*" is refused with the invalid-character
		// message. "Pedido Compra", with a space, is accepted.
		name.setText(" ");
		assertFalse(page.isPageComplete());
		name.setText("Pedido*");
		assertFalse(page.isPageComplete());
		assertEquals(Messages.DiagramNameWizardPage_InvalidCharMessage, page.getErrorMessage());
		name.setText("Pedido Compra");
		assertTrue(page.isPageComplete());
		// Picks the first server in the combo and ticks the first button found on the page.
		find(page.getControl(), Combo.class).select(0);
		find(page.getControl(), Button.class).setSelection(true);

		assertTrue(wizard.performFinish());

		// in the encoding EMF writes by default, as the importers' diagrams
		File process = new File(dir.toFile(), "proj/workflow/diagrams/Pedido Compra.process");
		// Per the comment above, EMF writes ASCII by default, so the XML header must name that
		// encoding.
		assertTrue(DiskProject.read(process).startsWith("<?xml version=\"1.0\" encoding=\"ASCII\"?>"));
		Resource resource = new ResourceSetImpl().getResource(URI.createFileURI(process.getPath()), true);
		BpmnProcess root = (BpmnProcess) resource.getContents().stream().filter(BpmnProcess.class::isInstance).findFirst().get();
		// The process id is the name without its space: "Pedido Compra" gives "PedidoCompra". The
		// file name keeps the space.
		assertEquals("PedidoCompra", root.getId());
		assertEquals("local", root.getServerId());
		assertEquals(1, root.getVersion());
		// The new diagram also gets a pt_BR literals file under workflow/literals, named after the
		// diagram.
		assertTrue(new File(dir.toFile(), "proj/workflow/literals/Pedido Compra_pt_BR.properties").isFile());
	}

	@Test
	void newProcessScriptIsWrittenForTheDiagramAndEvent() throws Exception {
		// An empty .process file is enough for the diagram combo to list Pedido as item 0.
		new File(dir.toFile(), "proj/workflow/diagrams/Pedido.process").createNewFile();
		CreateScriptGeneralWizard wizard = new CreateScriptGeneralWizard();
		wizard.init(null, selection);
		wizard.addPages();
		// The script page is the second page. The container is stubbed so getCurrentPage returns
		// it during performFinish.
		BpmnScriptWizardPage page = (BpmnScriptWizardPage) wizard.getPages()[1];
		page.createControl(shell);
		page.getDiagramBox().select(0);
		page.getEventBox().setText("beforeTaskSave");
		IWizardContainer container = mock(IWizardContainer.class);
		when(container.getCurrentPage()).thenReturn(page);
		wizard.setContainer(container);

		assertTrue(wizard.performFinish());
		// The script is named <diagram>.<event>.js and holds an empty function named after the
		// event.
		assertEquals("function beforeTaskSave(){}", DiskProject.read(new File(dir.toFile(), "proj/workflow/scripts/Pedido.beforeTaskSave.js")));
	}

	@Test
	void newFormAndReportAreWrittenFromTheirTemplates() throws Exception {
		// A form lands in forms/<name>/<name>.html and a report in
		// reports/<name>/<name>.rptdesign, each filled from its template.
		assertTrue(finishNamed(new CreateFormWizard(), "cadastro"));
		assertTrue(DiskProject.read(new File(dir.toFile(), "proj/forms/cadastro/cadastro.html")).contains("<form name=\"form\""));

		assertTrue(finishNamed(new CreateReportWizard(), "vendas"));
		assertTrue(new File(dir.toFile(), "proj/reports/vendas/vendas.rptdesign").length() > 0);
	}

	@Test
	void newDatasetAndGlobalEventAreWritten() throws Exception {
		CreateDatasetWizard dataset = new CreateDatasetWizard();
		dataset.init(null, selection);
		dataset.addPages();
		DatasetWizardPage datasetPage = (DatasetWizardPage) dataset.getPages()[0];
		datasetPage.createControl(shell);
		datasetPage.getDatasetId().setText("clientes");
		assertTrue(dataset.performFinish());
		// The dataset script lands in datasets/<id>.js. The global event lands under
		// events/<server name>/<event>.js.
		assertTrue(DiskProject.read(new File(dir.toFile(), "proj/datasets/clientes.js")).startsWith("function defineStructure() {"));

		CreateEventWizard event = new CreateEventWizard();
		event.init(null, selection);
		event.addPages();
		EventWizardPage eventPage = (EventWizardPage) event.getPages()[0];
		eventPage.createControl(shell);
		eventPage.getEventBox().setText("afterProcessCreate");
		assertTrue(event.performFinish());
		assertEquals("function afterProcessCreate(){}", DiskProject.read(new File(dir.toFile(), "proj/events/local/afterProcessCreate.js")));
	}

	/**
	 * Shared steps for wizards whose first page takes the name in its first Text: init with the
	 * project selection, build that page, type the name, and return what performFinish returns.
	 */
	private boolean finishNamed(Wizard wizard, String name) {
		((org.eclipse.ui.IWorkbenchWizard) wizard).init(null, selection);
		wizard.addPages();
		IWizardPage page = wizard.getPages()[0];
		page.createControl(shell);
		find(page.getControl(), Text.class).setText(name);
		return wizard.performFinish();
	}

	/**
	 * Depth-first search that returns the first control of the given type, the starting control
	 * included, or null when there is none.
	 */
	private static <T extends Control> T find(Control control, Class<T> type) {
		if (type.isInstance(control)) {
			return type.cast(control);
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
