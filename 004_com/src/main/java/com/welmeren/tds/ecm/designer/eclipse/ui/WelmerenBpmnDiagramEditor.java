/*
 * Provides the Graphiti editor for BPMN process diagrams, plus static helpers that find or open an
 * editor, file or viewer for a given Diagram. On init, the editor first checks that the diagram
 * loads. If it does not, it rebuilds the diagram from an XML copy kept under the project's
 * workflow/.resources folder. It then normalises gateway, task and annotation shapes inside
 * recording commands, converts "ECMdiagram" diagrams to BPMN2, aligns the diagram name with its
 * file name, and schedules asynchronous saves. Every save synchronises sequence flows, saves, and
 * then runs the active export marshallers, image-type first, passing the server version when the
 * process names a reachable server. A static GraphicalViewer field is shared by all instances and
 * holds the viewer of the last saved editor. The palette mode switches which palette containers
 * are visible and labels the palette command.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.Logger;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractBpmnExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.SequenceFlowSynchronizer;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferences;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferencesUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExportMarshllerType;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExtensionPointUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.StringSizeUtil;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.TextUtilities;
import org.eclipse.draw2d.UpdateListener;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.mm.pictograms.impl.ShapeImpl;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.progress.IProgressService;
import org.osgi.framework.Version;

/**
 * Instances share the static viewer field below; everything else is per editor.
 */
public class WelmerenBpmnDiagramEditor extends AbstractWelmerenDiagramEditor {

	/**
	 * Editor id used whenever a DiagramEditorInput is opened directly on the active page, so that
	 * this editor class is chosen.
	 */
	public static final String ID = "com.welmeren.tds.ecm.designer.bpmneditor";

	/**
	 * Static, so one value for all open editors: set in doSave, set to null before a BPMN1
	 * conversion, and cleared in dispose only when it still holds the disposing editor's viewer.
	 */
	private static GraphicalViewer activeGraphicalViewer;

	/**
	 * Assigned once in createGraphicalViewer; the null check there keeps a second update listener
	 * from being registered.
	 */
	private FigureCanvas figureCanvas;
	/**
	 * Cached by getDiagram and fetched again from the type provider when null or no longer
	 * attached to a resource.
	 */
	private Diagram diagram;

	/**
	 * Retorna o editor do diagrama passado como argumento, abrindo-o se
	 * necessário.
	 * 
	 * @param diagram
	 *            um diagrama BPMN, ou ECM aberto no editor ECM
	 */
	public static DiagramEditor getDiagramEditor(Diagram diagram) {
		// The lookup key is a DiagramEditorInput made of the diagram's URI and the type provider
		// registered for its diagram type id; findEditor only returns an already open editor whose
		// input equals it.
		IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		String diagramTypeProviderId = GraphitiUi.getExtensionManager().getDiagramTypeProviderId(
				diagram.getDiagramTypeId());
		DiagramEditorInput editorInput = new DiagramEditorInput(EcoreUtil.getURI(diagram), diagramTypeProviderId);
		IEditorPart openedEditor = activePage.findEditor(editorInput);

		// When not open, the workspace file is opened through IDE on a page bound to that file; a
		// diagram without a workspace file yet yields null. Any exception on that path falls back
		// to opening the input directly with ID without activating it, and a failure there leaves
		// the result null.
		if (openedEditor == null) {
			System.out.println("WelmerenBpmnDiagramEditor.getDiagramEditor() não encontrou o editor aberto");
			try {
				IFile iFile = ProcessUtil.getIFile(diagram);
				if (iFile == null) {
					System.out.println(diagram.eResource().getURI().toString() + " ainda não foi criado.");
					return null;
				}
				WorkbenchPage workbenchPage = new WorkbenchPage(
						(WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow(), iFile);

				openedEditor = IDE.openEditor(workbenchPage, iFile, true);
			} catch (Exception e) {
				activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				try {
					openedEditor = activePage.openEditor(editorInput, ID, false);
				} catch (PartInitException e1) {
					e1.printStackTrace();
				}
			}
		}
		// The cast throws ClassCastException if the opened part is not a DiagramEditor.
		return (DiagramEditor) openedEditor;
	}

	/**
	 * Uses the open editor's domain, opening the editor through getDiagramEditor if needed. With
	 * no editor or no domain, it returns the domain registered for a new, empty ResourceSetImpl,
	 * creating one when none is registered. That domain does not hold the diagram's resource.
	 */
	public static TransactionalEditingDomain getTransactionalEditingDomain(Diagram diagram) {
		DiagramEditor diagramEditor = getDiagramEditor(diagram);

		TransactionalEditingDomain transactionalEditingDomain = null;
		ResourceSet resourceSet = null;
		if ((diagramEditor != null) && (diagramEditor.getEditingDomain() != null)) {
			transactionalEditingDomain = diagramEditor.getEditingDomain();
			resourceSet = transactionalEditingDomain.getResourceSet();
		} else {
			resourceSet = new ResourceSetImpl();
			transactionalEditingDomain = TransactionUtil.getEditingDomain(resourceSet);
			if (transactionalEditingDomain == null) {
				transactionalEditingDomain = TransactionalEditingDomain.Factory.INSTANCE
						.createEditingDomain(resourceSet);
			}
		}
		return transactionalEditingDomain;
	}

	/**
	 * Order matters: connections are synchronised into the model before super.doSave writes it,
	 * and export only runs when at least one export marshaller is active.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		// Caches this editor's own viewer in the static field, so getActiveGraphicalViewer()
		// returns the one of the last save.
		activeGraphicalViewer = getGraphicalViewer();
		// Runs before super.doSave, so the synchronised sequence flows are part of what gets
		// written.
		SequenceFlowSynchronizer.synchronize(getDiagram().getConnections(), (DiagramEditor) getEditorPart());
		super.doSave(monitor);

		// The list is copied because Collections.sort below reorders it in place.
		ArrayList<ExportMarshaller> marshallers = new ArrayList<ExportMarshaller>(
				BpmnExtensionPointUtil.getActiveExportMarshallers());
		if (marshallers.size() > 0) {
			Diagram diagram = getDiagram();
			Version versaoServer = null;
			BpmnProcess process = null;
			// Only the first BpmnProcess among the resource's root objects is used; any later ones
			// are ignored.
			EList<EObject> contents = diagram.eResource().getContents();
			for (EObject eObject : contents) {
				if (eObject instanceof BpmnProcess) {
					process = (BpmnProcess) eObject;
					break;
				}
			}
			// The server version is looked up only for a non-empty server id that ECMServerUtils
			// resolves. Any exception while asking the server leaves it null, which selects the
			// runnable constructor without a version.
			if ((process != null) && (process.getServerId() != null) && (!process.getServerId().isEmpty())) {
				WelreliaServer servidor = ECMServerUtils.getECMServer(process.getServerId());
				if (servidor != null) {
					try {
						versaoServer = ServerClientCompatibilityTest.getServerVersion(servidor);
					} catch (Exception e2) {
						versaoServer = null;
					}
				}
			}
			// Puts IMAGE-type AbstractBpmnExportMarshallers ahead of the rest. Any other pair
			// compares equal and, because Collections.sort is stable, keeps its order; e.g. [xml,
			// image, pdf] becomes [image, xml, pdf].
			Collections.sort(marshallers, new Comparator<ExportMarshaller>() {

				public int compare(ExportMarshaller o1, ExportMarshaller o2) {
					if ((o1 instanceof AbstractBpmnExportMarshaller)
							&& ((AbstractBpmnExportMarshaller) o1).getType().equals(BpmnExportMarshllerType.IMAGE)) {
						return -1;
					} else if ((o2 instanceof AbstractBpmnExportMarshaller)
							&& ((AbstractBpmnExportMarshaller) o2).getType().equals(BpmnExportMarshllerType.IMAGE)) {
						return 1;
					}

					return 0;
				}
			});
			// Its busyCursorWhile runs the export below with a busy cursor, switching to a
			// progress dialog if the export takes long.
			final IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
			// figuring out which diagrams are in the model and should be
			// considered

			ArrayList<Diagram> subProcessos = new ArrayList<>();
			// The list receives one entry for each BpmnSubProcess found among the resource's root
			// objects.
			contents = diagram.eResource().getContents();
			for (EObject eObject : contents) {
				if (eObject instanceof BpmnSubProcess) {
					subProcessos.add(diagram);
				}
			}

			// passing the model to the marshallers
			for (ExportMarshaller exportMarshaller : marshallers) {
				// Only AbstractBpmnExportMarshaller subclasses take the extra diagrams; other
				// marshallers get only what the runnable hands them.
				if (exportMarshaller instanceof AbstractBpmnExportMarshaller) {
					((AbstractBpmnExportMarshaller) exportMarshaller).setExtraDiagrams(subProcessos);
				}
			}

			// Export failures, including InvocationTargetException and InterruptedException from
			// busyCursorWhile, are only logged. The model has already been saved by then, so the
			// save itself is not undone.
			try {
				ExportMarshallerRunnable runnable = null;
				if (versaoServer == null) {
					runnable = new ExportMarshallerRunnable(diagram, marshallers);
				} else {
					runnable = new ExportMarshallerRunnable(diagram, marshallers, versaoServer);
				}
				progressService.busyCursorWhile(runnable);
			} catch (Exception e) {
				Logger.logError(Messages.ERRO_AO_SALVAR, e);
			}
		}
	}

	/**
	 * May return null, either after the caching editor was disposed or before any save has
	 * happened.
	 */
	public static GraphicalViewer getActiveGraphicalViewer() {
		return activeGraphicalViewer;
	}

	/**
	 * Prefers the GraphicalViewer adapter of the active editor. With no active window, for example
	 * off the UI thread, or on any exception such as a null page or editor, it falls back to the
	 * cached viewer. An active editor without that adapter yields null rather than the cached
	 * viewer.
	 */
	public static GraphicalViewer getActiveGraphicalViewerFromPage() {
		GraphicalViewer content = null;
		IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (activeWorkbenchWindow == null) {
			return getActiveGraphicalViewer();
		}
		try {
			content = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.getActiveEditor().getAdapter(GraphicalViewer.class);
		} catch (Exception e) {
			content = activeGraphicalViewer;
		}
		return content;
	}

	/**
	 * init passes null here before converting a BPMN1 diagram.
	 */
	public static void setActiveGraphicalViewer(GraphicalViewer activeGraphicalViewer) {
		WelmerenBpmnDiagramEditor.activeGraphicalViewer = activeGraphicalViewer;
	}

	@Override
	public void dispose() {
		// The identity check keeps a viewer cached by another, still open editor from being
		// dropped.
		if (activeGraphicalViewer == getGraphicalViewer()) {
			activeGraphicalViewer = null;
		}
		super.dispose();
	}

	@Override
	protected void createGraphicalViewer(Composite parent) {
		super.createGraphicalViewer(parent);
		// The viewer's control is cast to FigureCanvas. Its update listener lays out the swim
		// lanes on each validation pass, which comes before painting; notifyPainting does nothing.
		if (figureCanvas == null) {
			GraphicalViewer viewer = getGraphicalViewer();
			Control control = viewer.getControl();
			figureCanvas = (FigureCanvas) control;
			figureCanvas.getLightweightSystem().getUpdateManager().addUpdateListener(new UpdateListener() {

				public void notifyValidating() {
					SwimLaneResizer.doReposicionarERedimencionar(getDiagram());
				}

				public void notifyPainting(Rectangle damage, Map dirtyRegions) {
				}
			});
		}
	}

	@Override
	protected Diagram getDiagram() {
		// The diagram is fetched again when it was never set or has been removed from its
		// resource. Without a type provider, the cached value is returned, which may be null.
		if ((diagram == null) || (diagram.eResource() == null)) {
			if (getDiagramTypeProvider() != null) {
				diagram = getDiagramTypeProvider().getDiagram();
			} else {
				System.out.println("WelmerenBpmnDiagramEditor.getDiagram: getDiagramTypeProvider == null");
			}
		}
		return diagram;
	}

	public void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		// Replaces the selection manager installed by super.configureGraphicalViewer, so it must
		// run after it.
		getGraphicalViewer().setSelectionManager(new WelreliaSelectionManager());
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// super.init must run first: the diagram, editing domain and command stack used below come
		// from it.
		super.init(site, input);
		// A false result means the diagram did not load and there was no XML copy, so init stops
		// quietly. When a copy exists, validation throws instead.
		if (!validarERestaurarDiagrama(input)) {
			return;
		}
		resizeGateway(true);
		resizeUserTask();
		resizeAnnotation();
		// This command changes no model state; doExecute only posts doSave to the UI queue. The
		// save therefore runs after init returns, once the resize steps and the steps below have
		// executed.
		RecordingCommand command = new RecordingCommand(getEditingDomain(), "Salvando ") {

			@Override
			protected void doExecute() {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getDisplay()
						.asyncExec(new Runnable() {
							public void run() {
								doSave(new NullProgressMonitor());
							}
						});
			}
		};
		getEditingDomain().getCommandStack().execute(command);
		// This has an effect only if the palette root already exists at this point; otherwise the
		// mode field keeps its value.
		changeBpmnPalleteMode(BpmnPaletteMode.BPMN_2_MODE);
		// Converte diagramas BPMN1 (ECMdiagram) para BPMN2
		if ((getDiagram() != null) == getDiagram().getDiagramTypeId().equals("ECMdiagram")) {
			// The conversion's add features resize the lanes through the viewer cached at the last
			// save, which is another editor's: looking up this diagram's editor, not open while it
			// initialises, opened it again, which converted again.
			setActiveGraphicalViewer(null);
			// Run inside a RecordingCommand below, so that the conversion's model changes go
			// through the transactional editing domain.
			final Runnable runnable = new Runnable() {

				public void run() {
					// The type id is changed before the BPMN provider is looked up by the fixed id
					// "BPMNdiagram".
					getDiagram().setDiagramTypeId("BPMNdiagram");
					// The editor keeps the ECM diagram's type provider it was opened with; the BPMN
					// elements are added by the features of the BPMN diagram's provider.
					final ConvertBpmn1ToBpmn2FileReader reader = new ConvertBpmn1ToBpmn2FileReader(getDiagram()
							.getName(), getDiagram(), getDiagram(), GraphitiUi.getExtensionManager()
							.createDiagramTypeProvider(getDiagram(), GraphitiUi.getExtensionManager()
									.getDiagramTypeProviderId("BPMNdiagram")).getFeatureProvider());
					// Reads the ECM diagram's content and adds BPMN2 elements into the same
					// diagram, which is both source and target.
					reader.readBpmn2();

					// The grid unit is 10 with the grid preference on, and 0 otherwise;
					// snap-to-grid follows the same flag.
					boolean showGrid = BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.EDITOR_WITH_GRID);
					WelmerenBpmnDiagramEditor.this.getDiagram().setSnapToGrid(showGrid);
					WelmerenBpmnDiagramEditor.this.getDiagram().setGridUnit(showGrid ? 10 : 0);
					try {
						// Saves the resource with default options. An IOException is only printed,
						// and the conversion continues.
						getDiagram().eResource().save(null);
					} catch (IOException e) {
						e.printStackTrace();
					}

					// Runs the gateway resize again so that gateways created by the conversion get
					// the same text wrapping and size.
					resizeGateway(false);

					// Posted to the UI queue so the full save, including export, runs after this
					// command completes.
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getDisplay()
							.asyncExec(new Runnable() {
								public void run() {
									doSave(new NullProgressMonitor());
								}
							});
				}
			};
			// Uses the diagram behaviour's editing domain so the conversion is recorded on the
			// editor's command stack.
			getDiagramBehavior().getEditingDomain().getCommandStack()
					.execute(new RecordingCommand(getDiagramBehavior().getEditingDomain(), "") {
						@Override
						protected void doExecute() {
							runnable.run();
						}
					});

		}

		// The file-derived name is authoritative: a diagram whose name differs is renamed, saved
		// directly, saved again through doSave later, and the editor title refreshed.
		final String fileName = ProcessUtil.getFileName(getDiagram());
		if (!getDiagram().getName().equals(fileName)) {
			getDiagramBehavior().getEditingDomain().getCommandStack()
					.execute(new RecordingCommand(getDiagramBehavior().getEditingDomain(), "") {
						@Override
						protected void doExecute() {
							getDiagram().setName(fileName);

							try {
								getDiagram().eResource().save(null);
							} catch (IOException e) {
								e.printStackTrace();
							}
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getDisplay()
									.asyncExec(new Runnable() {
										public void run() {
											doSave(new NullProgressMonitor());
										}
									});

							// Refreshes the tab title after the rename so it shows the new name.
							refreshTitle();
						}
					});
		}
	}

	/**
	 * Returns true when getDiagram succeeds. When it fails, the diagram is recovered from an XML
	 * copy if one exists, and the method always ends by throwing; without a copy it returns false.
	 */
	private boolean validarERestaurarDiagrama(IEditorInput input) {
		try {
			getDiagram();
		} catch (Exception e) {
			// The cast assumes the editor was opened on a workspace file; any other input throws
			// ClassCastException here.
			FileEditorInput fileinput = (FileEditorInput) input;
			IFile iFileBpmn = fileinput.getFile();
			URI uri = iFileBpmn.getLocationURI();

			File bPMN = new File(uri);
			String extension = iFileBpmn.getFileExtension(); // process
			String name = bPMN.getName();
			// Strips the extension and its dot. For "pedido.process" with extension "process", n
			// is 7 and name becomes "pedido". With n of 0 or -1, the name stays whole.
			int n = name.lastIndexOf(extension);

			if (n > 0) {
				name = name.substring(0, n - 1);
			}

			// The copy is looked up at <project location>/workflow/.resources/<name>.ecm30.xml,
			// e.g. .../workflow/.resources/pedido.ecm30.xml.
			String xml = new File(iFileBpmn.getProject().getLocationURI()).toString() + System
					.getProperty("file.separator") //
					+ "workflow/.resources/" //
					+ name + ".ecm30.xml";

			File fileXml = new File(xml);
			// Without the XML copy nothing is touched, and the method returns false.
			if (fileXml.exists()) {
				// The broken file is renamed in its folder to ".<name>.<extension>", e.g.
				// ".pedido.process", before a diagram with the same name is created in
				// workflow/diagrams/.
				File bPMNRenomeado = new File(bPMN.getParentFile() + System.getProperty("file.separator") //
						+ "." + name //
						+ "." + extension);
				bPMN.renameTo(bPMNRenomeado);// mudando o nome do BPMN para .nome;

				// carregando o .xml e criando o processo
				try {
					// Refreshes only the project resource itself, not its members.
					iFileBpmn.getProject().refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
				} catch (CoreException e1) {
					e1.printStackTrace();
				}

				try {
					// Any failure while reading the copy or creating the diagram renames the
					// broken file back and rethrows, wrapped in a RuntimeException.
					InputStream fis = FileUtils.openInputStream(fileXml);

					CreateDiagramFromFile createDiagramFromFile = new CreateDiagramFromFile(fis);
					createDiagramFromFile.createDiagram(name, //
							iFileBpmn.getProject(), //
							iFileBpmn.getProject().getFolder("workflow/diagrams/"), null);
				} catch (Exception e1) {
					e1.printStackTrace();
					bPMNRenomeado.renameTo(bPMN);
					throw new RuntimeException(e1);
				}
				// Reached only after a successful recovery. The exception aborts init, and its
				// message asks the user to open the diagram again.
				String message = String
						.format("Ocorreu um problema ao tentar abrir o diagrama e o arquivo foi recuperado. Abra o diagrama novamente e verifique se nenhum dado foi perdido.\n\nEm caso de problemas, entre em contato com o Suporte Welrelia e envie uma cópia do diagrama - %s - para análise. Obrigado",
								name);
				throw new RuntimeException(message);
			}
			return false;
		}
		return true;
	}

	/**
	 * For each top-level ContainerShape linked to a BpmnGateway, each text child is wrapped to at
	 * most three lines, placed below the 60-pixel symbol, and the gateway's area is grown to cover
	 * it. The save parameter does not change what is done.
	 */
	private void resizeGateway(boolean save) {
		RecordingCommand command = new RecordingCommand(getEditingDomain(), "Ajustando SwimLanes") {

			@Override
			protected void doExecute() {
				for (Shape shape1 : getDiagram().getChildren()) {
					Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(shape1);

					if ((bo instanceof BpmnGateway) && (shape1 instanceof ContainerShape)) {
						for (Shape shape : ((ContainerShape) shape1).getChildren()) {
							if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
								// Only textSize.width (60) and textLocation.x (0) are used below;
								// the text is placed at a fixed y of 60.
								final Dimension textSize = new Dimension(60, 20);
								final Point textLocation = new Point(0, 22);

								AbstractText text = ((AbstractText) shape.getGraphicsAlgorithm());

								// This SWT Font holds an operating system resource; it is used
								// only to measure the wrapped text and is disposed right after.
								Font font = new Font(Display.getDefault(), text.getFont().getName(), text.getFont()
										.getSize(), text.getFont().isBold() ? SWT.BOLD : SWT.NONE);
								// Lines are requested for a width of 59, one less than the text
								// box; the text's own font is passed, not the SWT one.
								ArrayList<String> linhas = new StringSizeUtil().getLines(textSize.width - 1, 10, text
										.getValue(), text.getFont());
								StringBuffer newWrapString = new StringBuffer();

								// With more than three lines, the loop stops after the third
								// without a trailing newline. With three or fewer, every line gets
								// one; e.g. ["Aprovar", "pedido"] gives "Aprovar\npedido\n".
								for (int i = 0; i < linhas.size(); i++) {
									newWrapString.append(linhas.get(i));
									if (i == 2 && linhas.size() > 3) {
										break;
									}
									newWrapString.append("\n");
								}

								String value = null;
								// The last three characters are replaced by an ellipsis. For
								// example, "Aprovar\npedido\nfinal" (20 characters) becomes
								// "Aprovar\npedido\nfi...".
								if (linhas.size() > 3) {
									value = newWrapString.substring(0, newWrapString.length() - 3) + "...";
								} else {
									value = newWrapString.toString();
								}

								((AbstractText) shape.getGraphicsAlgorithm()).setValue(value);

								org.eclipse.draw2d.geometry.Dimension textExtents = TextUtilities.INSTANCE
										.getTextExtents(value, font);
								font.dispose();
								final Dimension size = new Dimension(textExtents.width, textExtents.height);

								// The gateway's area covers the 60-pixel symbol plus the text; a
								// text 30 pixels high gives a 60 x 90 area.
								int height = 60 + size.height;
								Graphiti.getGaService().setLocationAndSize(shape.getGraphicsAlgorithm(), textLocation.x,
										60, textSize.width, size.height);

								Graphiti.getGaService().setSize(shape1.getGraphicsAlgorithm(), 60, height);
							}
						}
					}
				}
			}
		};
		// Executed on the command stack so the change is undoable and runs inside a write
		// transaction.
		getEditingDomain().getCommandStack().execute(command);
	}

	/**
	 * For each top-level ContainerShape linked to a BpmnAnnotation, the text is reset to the
	 * annotation's name and wrapped to the shape width. The shape height then grows to fit the
	 * text but never shrinks. After that the bracket line is redrawn to the new height and the
	 * text is placed at (10, 13).
	 */
	private void resizeAnnotation() {
		RecordingCommand recordingCommand = new RecordingCommand(getEditingDomain(), "") {

			@Override
			protected void doExecute() {
				for (Shape shapeElement : getDiagram().getChildren()) {

					Object businessObject = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(
							shapeElement);

					if ((businessObject instanceof BpmnAnnotation) && (shapeElement instanceof ContainerShape)) {

						// The body runs once for each text child, and each pass works on the last
						// text child that findAbstractTextOnChildren finds.
						for (Shape shapeText : ((ContainerShape) shapeElement).getChildren()) {

							if (shapeText.getGraphicsAlgorithm() instanceof AbstractText) {

								if (shapeElement instanceof ContainerShape) {
									ContainerShape containerShape = (ContainerShape) shapeElement;

									AbstractText text = findAbstractTextOnChildren(containerShape);

									StringBuffer newWrapString = new StringBuffer();

									Font font = new Font(Display.getDefault(), text.getFont().getName(), text.getFont()
											.getSize(), text.getFont().isBold() ? SWT.BOLD : SWT.NONE);

									organizeTextOnShape(shapeElement, businessObject, text, newWrapString, font);

									Dimension size = scaleTextOnShape(shapeElement, containerShape, text, newWrapString,
											font);
									font.dispose();

									redrawPolyline(containerShape, size);

									localizeText(shapeElement, text, size);

								}
							}
						}
					}
				}
			}

			// Measures the wrapped text and adds 13 to its height, but keeps the shape height when
			// that is larger. For example, a 45-pixel text gives 58, while an 80-pixel shape stays
			// 80. The width ends up as the shape's current width.
			private Dimension scaleTextOnShape(Shape shapeElement, ContainerShape containerShape, AbstractText text,
					StringBuffer newWrapString, Font font) {
				org.eclipse.draw2d.geometry.Dimension textExtents = TextUtilities.INSTANCE.getTextExtents(
						newWrapString.toString(), font);

				textExtents.width += 24;

				Dimension size = new Dimension(textExtents.width, textExtents.height + 13);

				int height = shapeElement.getGraphicsAlgorithm().getHeight();

				if (height > size.height) {
					size.height = height;
				}

				text.setValue(newWrapString.toString());

				size.width = shapeElement.getGraphicsAlgorithm().getWidth();

				Graphiti.getGaService().setSize(containerShape.getGraphicsAlgorithm(), size.width, size.height);

				return size;
			}

			// Fills newWrapString in place for scaleTextOnShape, one line per wrap with a newline
			// after each. The wrap width is the shape's width.
			private void organizeTextOnShape(Shape shapeElement, Object businessObject, AbstractText text,
					StringBuffer newWrapString, Font font) {
				text.setValue(((BpmnAnnotation) businessObject).getName());

				ArrayList<String> linhas = new StringSizeUtil()
						.getLines(shapeElement.getGraphicsAlgorithm().getWidth(), 10, text.getValue(), font);

				for (String string : linhas) {
					newWrapString.append(string + "\n");
				}
			}

			// When several children carry text, the last one wins; with none, the result is null.
			private AbstractText findAbstractTextOnChildren(ContainerShape containerShape) {
				AbstractText text = null;
				for (Shape shapeText : containerShape.getChildren()) {
					if (shapeText.getGraphicsAlgorithm() instanceof AbstractText) {
						text = ((AbstractText) shapeText.getGraphicsAlgorithm());
					}
				}
				return text;
			}

			// Redraws the polyline as an opening bracket: (20,0), (0,0), (0,h) and (20,h) for
			// height h. The polyline is expected to have at most four points, matching the arrays.
			private void redrawPolyline(ContainerShape containerShape, Dimension size) {
				for (Shape shapePolyline : containerShape.getChildren()) {
					if (shapePolyline.getGraphicsAlgorithm() instanceof Polyline) {
						Polyline line = (Polyline) shapePolyline.getGraphicsAlgorithm();

						int[] xs = { 20, 0, 0, 20 };
						int[] ys = { 0, 0, size.height, size.height };

						EList<org.eclipse.graphiti.mm.algorithms.styles.Point> points = line.getPoints();

						int i = 0;
						for (org.eclipse.graphiti.mm.algorithms.styles.Point point : points) {
							point.setX(xs[i]);
							point.setY(ys[i]);
							i++;
						}
					}
				}
			}

			// The text is placed at (10, 13) with the computed width and a height equal to the
			// shape's full height. Nothing is done when no text child was found.
			private void localizeText(Shape shapeElement, AbstractText text, Dimension size) {
				if (text != null) {
					final Dimension textSize = new Dimension(shapeElement.getGraphicsAlgorithm().getWidth() - 10,
							shapeElement.getGraphicsAlgorithm().getHeight());
					final Point textLocation = new Point(10, 13);

					size.height = textSize.height - textLocation.y;

					size.height = shapeElement.getGraphicsAlgorithm().getHeight();

					Graphiti.getGaService().setLocationAndSize(text, textLocation.x, textLocation.y, size.width,
							size.height);
				}
			}
		};

		getEditingDomain().getCommandStack().execute(recordingCommand);
	}

	/**
	 * For each top-level ContainerShape linked to a BpmnTask, the width is fixed at 106 and the
	 * height is at least 55. The text is centred and resized, and marker icons are placed 5 pixels
	 * above the bottom. The rounded rectangle then takes the final size.
	 */
	private void resizeUserTask() {
		RecordingCommand command = new RecordingCommand(getEditingDomain(), "") {

			@Override
			protected void doExecute() {
				for (Shape shape1 : getDiagram().getChildren()) {
					Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(shape1);
					// The body runs once for each text child of the task shape, and only for
					// ShapeImpl instances.
					if (((bo instanceof BpmnTask))
							&& (shape1 instanceof ContainerShape)) {
						for (Shape shape : ((ContainerShape) shape1).getChildren()) {
							if (shape.getGraphicsAlgorithm() instanceof AbstractText) {
								if (shape1 instanceof ShapeImpl) {
									// For a BpmnSubProcess every image child is moved; for any
									// other task only the image with the loop id is moved.
									boolean isImageLocation = bo instanceof BpmnSubProcess;

									final ContainerShape cs = (ContainerShape) shape1;
									int width = 106;
									int height = 55;
									int textX = 10;
									int iconWidthAndHeight = 10;

									GraphicsAlgorithm rectangleGA = null;
									int roundedRectangleHeight = height;

									// height changes while the children are walked, so icons
									// visited before the text child are placed using the starting
									// height of 55.
									for (Shape t : cs.getChildren()) {
										if (t.getGraphicsAlgorithm() instanceof RoundedRectangle) {
											rectangleGA = t.getGraphicsAlgorithm();
										}
										if (t.getGraphicsAlgorithm() instanceof AbstractText) {
											final AbstractText text = ((AbstractText) t.getGraphicsAlgorithm());

											text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
											text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);

											Font font = new Font(Display.getDefault(), text.getFont().getName(), text
													.getFont().getSize(), text.getFont().isBold() ? SWT.BOLD
													: SWT.NONE);
											ArrayList<String> lines = new StringSizeUtil().getLines(width, textX, text
													.getValue(), font);
											StringBuffer newWrapString = new StringBuffer();

											for (String string : lines) {
												newWrapString.append(string + "\n");
											}

											org.eclipse.draw2d.geometry.Dimension textExtents = TextUtilities.INSTANCE
													.getTextExtents(newWrapString
															.toString(), font);
											font.dispose();

											textExtents.width += 24; // Padding
											// For example, a text 40 pixels high gives 68, which
											// exceeds 55, so the task becomes 106 x 68 and its
											// text area 96 x 58.
											final Dimension size = new Dimension(textExtents.width,
													(textExtents.height) + 28);

											int newHeight = height;

											if (size.height > newHeight) {
												height = size.height;
											}

											roundedRectangleHeight = height;
											Graphiti.getGaService().setLocationAndSize(t.getGraphicsAlgorithm(), 5, 5,
													width - 10, size.height - 10);

											Graphiti.getGaService().setSize(cs.getGraphicsAlgorithm(), width,
													height);

										} else if (t.getGraphicsAlgorithm() instanceof Image) {
											if ((isImageLocation)
													|| (((Image) t.getGraphicsAlgorithm()).getId()
															.equals("com.welmeren.tds.ecm.designer.subprocess.loop"))) {

												int padding = 5;
												// Only the y value is applied below; the icon keeps
												// its current x. With height 68, y is 68 - 5 - 10 =
												// 53.
												int x = ((width / 2) - (iconWidthAndHeight / 2));
												int y = height - padding - iconWidthAndHeight;

												Point imageLocation = new Point(x, y);

												// The adhoc icon is moved 2 pixels down and every
												// other moved icon 2 pixels up; with y 53 that gives
												// 55 or 51.
												if (((Image) t.getGraphicsAlgorithm()).getId()
														.equals("com.welmeren.tds.ecm.designer.subprocess.adhoc")) {
													imageLocation.y = imageLocation.y + 2;
												} else {
													imageLocation.y = imageLocation.y - 2;
												}
												Graphiti.getGaService().setLocation(t.getGraphicsAlgorithm(),
														t.getGraphicsAlgorithm().getX(), imageLocation.y);
											}
										} else if (t.getGraphicsAlgorithm() instanceof Polyline) {
											// Polyline markers get the same y, 5 pixels above the
											// bottom, without the 2-pixel shift.
											int padding = 5;
											int x = ((width / 2) - (iconWidthAndHeight / 2));
											int y = height - padding - iconWidthAndHeight;

											Point imageLocation = new Point(x, y);

											Graphiti.getGaService().setLocation(t.getGraphicsAlgorithm(),
													t.getGraphicsAlgorithm().getX(), imageLocation.y);
										}
									}

									// The rectangle takes the final height, so a task with no text
									// child keeps the default 55.
									if (rectangleGA != null) {
										Graphiti.getGaService().setLocationAndSize(rectangleGA, 0, 0, width,
												roundedRectangleHeight);
									}
								}// End ShapeImpl
							}

						}
					}
				}
			}
		};
		getEditingDomain().getCommandStack().execute(command);
	}

	/**
	 * Filled lazily with this editor by getEditorPart.
	 */
	private IEditorPart editorPart;

	/**
	 * Cached on first access; the cast throws if the editor input is not a DiagramEditorInput.
	 */
	private DiagramEditorInput diagramEditorInput;

	/**
	 * Returns this editor's own part.
	 */
	public IEditorPart getEditorPart() {
		if (editorPart == null) {
			editorPart = this;
		}
		return editorPart;
	}

	/**
	 * The input is read once and cached, so a later input change is not seen here.
	 */
	public DiagramEditorInput getDiagramEditorInput() {
		if (diagramEditorInput == null) {
			diagramEditorInput = (DiagramEditorInput) getEditorInput();
		}
		return diagramEditorInput;
	}

	/**
	 * Builds a handle to workflow/diagrams/<nameProcess>.process in the project that holds the
	 * diagram's resource; e.g. "pedido" gives workflow/diagrams/pedido.process. The file may not
	 * exist. The result is null for a null name, a detached diagram, a non-platform URI or a
	 * resource outside the workspace.
	 */
	public static IFile getFile(Diagram diagram, String nameProcess) {
		if (nameProcess == null) {
			return null;
		}
		if (diagram.eResource() == null) {
			return null;
		}

		org.eclipse.emf.common.util.URI originalURI = diagram.eResource().getURI();
		if (originalURI.isPlatformResource()) {
			String platformString = originalURI.toPlatformString(true);

			IResource fileResource = ResourcesPlugin.getWorkspace().getRoot().findMember(platformString);
			if (fileResource != null) {
				IProject project = fileResource.getProject();
				IFolder folder = project.getFolder("workflow/diagrams/");
				return folder.getFile(nameProcess + ".process");
			}
		}

		return null;
	}

	/**
	 * Returns the workspace member for the diagram's own resource. The cast assumes that member is
	 * a file; null is returned for detached diagrams, non-platform URIs and paths not found.
	 */
	public static IFile getFile(Diagram diagram) {

		if (diagram.eResource() == null) {
			return null;
		}

		org.eclipse.emf.common.util.URI originalURI = diagram.eResource().getURI();
		if (originalURI.isPlatformResource()) {
			String platformString = originalURI.toPlatformString(true);

			IResource fileResource = ResourcesPlugin.getWorkspace().getRoot().findMember(platformString);
			return (IFile) fileResource;
		}
		return null;
	}

	/**
	 * Creates a new page in the active workbench window with the file as its input; a null file
	 * gives null.
	 */
	public static WorkbenchPage getWorkbenchPage(IFile iFile) throws WorkbenchException {
		if (iFile == null) {
			return null;
		}
		return new WorkbenchPage(
				(WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow(), iFile);
	}

	/**
	 * Opens the file's default editor on the given page without activating it; a null file gives
	 * null.
	 */
	public static IEditorPart getEditorPart(IFile iFile, WorkbenchPage workbenchPage) throws WorkbenchException {
		if (iFile == null) {
			return null;
		}

		return IDE.openEditor(workbenchPage, iFile, false);
	}

	public static Diagram getDiagram(IEditorPart editorPart) throws WorkbenchException {
		if (editorPart == null) {
			return null;
		}

		return null;
	}

	/**
	 * Opening an input that is already open on the active page returns that editor, so this mostly
	 * finds the existing editor's viewer. Any exception is printed and gives null.
	 */
	public static GraphicalViewer getGraphicalViewer(IEditorPart editorPart, WorkbenchPage workbenchPage) {
		try {
			if (editorPart == null) {
				return null;
			}

			IEditorPart openEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.openEditor(editorPart.getEditorInput(), ID, false);
			return openEditor.getAdapter(GraphicalViewer.class);
		} catch (Exception e) {
			 e.printStackTrace();
		}

		return null;
	}

	/**
	 * Resolves the same workflow/diagrams/<nameProcess>.process handle as getFile, opens it on a
	 * new page, and then opens that editor's input with ID on the active page to read its viewer.
	 * Any failure along the way is printed and yields null.
	 */
	public static GraphicalViewer getGraphicalViewer(Diagram diagram, String nameProcess) {
		try {
			if (nameProcess == null) {
				return null;
			}
			if (diagram.eResource() == null) {
				return null;
			}
	
			org.eclipse.emf.common.util.URI originalURI = diagram.eResource().getURI();
			if (!originalURI.isPlatformResource()) {
				return null;
			}
			String platformString = originalURI.toPlatformString(true);
	
			IResource fileResource = ResourcesPlugin.getWorkspace().getRoot().findMember(platformString);
			if (fileResource == null) {
				return null;
			}
	
			IProject project = fileResource.getProject();
			IFolder folder = project.getFolder("workflow/diagrams/");
			IFile iFile = folder.getFile(nameProcess + ".process");
	
			WorkbenchPage workbenchPage = new WorkbenchPage(
					(WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow(), iFile);
	
			IEditorPart openEditor = IDE.openEditor(workbenchPage, iFile, false);
	
			IEditorPart targetEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.openEditor(openEditor.getEditorInput(), ID, false);
			return targetEditor.getAdapter(GraphicalViewer.class);
		
		} catch (Exception e) {
			 e.printStackTrace();
		}

		return null;
	}

	/**
	 * The last mode passed to changePaletteRoot; selectionChanged uses its name as the palette
	 * command's label.
	 */
	private BpmnPaletteMode currentMode = BpmnPaletteMode.BPMN_2_MODE;

	/**
	 * Each constant supplies the label shown on the palette command; BPMN_1_MODE's label has three
	 * spaces appended.
	 */
	public enum BpmnPaletteMode {

		BPMN_1_MODE {
			public String getName() {
				return Messages.BPMN_PRINCIPAL + "   ";
			}
		},

		BPMN_2_MODE {
			public String getName() {
				return Messages.BPMN_ESTENDIDO;
			}
		};

		public abstract String getName();
	}

	private void changePaletteRoot(PaletteRoot paletteRoot, BpmnPaletteMode mode) {

		// Palette child 1 is shown in BPMN_2_MODE and child 2 in BPMN_1_MODE. Both are left alone
		// when the palette has two children or fewer, but the mode is recorded either way.
		boolean enable = mode == BpmnPaletteMode.BPMN_1_MODE;

		if (paletteRoot.getChildren().size() > 2) {
			((PaletteContainer) paletteRoot.getChildren().get(1)).setVisible(!enable);
			((PaletteContainer) paletteRoot.getChildren().get(2)).setVisible(enable);
		}

		currentMode = mode;
	}

	public void changeBpmnPalleteMode(BpmnPaletteMode mode) {
		// Without a palette root nothing happens, and currentMode keeps its previous value.
		if (getPaletteRoot() != null) {
			changePaletteRoot(getPaletteRoot(), mode);
		}
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		super.selectionChanged(part, selection);

		// Only when this editor is active and the selection comes from a WelmerenBpmnDiagramEditor.
		// The palette command is then relabelled with the current mode name, and its UI elements
		// are refreshed.
		if (this.equals(getSite().getPage().getActiveEditor()) && (part instanceof WelmerenBpmnDiagramEditor)
				&& (selection != null)) {
			// The command service comes from this editor's workbench window, so the relabel
			// applies to that window's elements.
			ICommandService commandService = getSite().getWorkbenchWindow().getService(
					ICommandService.class);

			Command paletteCommand = commandService
					.getCommand("com.welmeren.tds.ecm.designer.eclipse.BpmnPalette");

			if (paletteCommand != null) {

				try {
					// Redefines the command with the current mode's label, keeping its description
					// and category. A command that is not defined throws NotDefinedException,
					// which is printed and leaves the label unchanged.
					paletteCommand.define(currentMode.getName(), paletteCommand.getDescription(), paletteCommand
							.getCategory());
					commandService.refreshElements(paletteCommand.getId(), null);
				} catch (NotDefinedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
