/*
 * Exports a diagram to a Welrelia server as a BPM process. doExport stores the wizard and the
 * server, makes sure an editor holds the diagram so an SVG can be produced, and then uploads
 * inside a busy-cursor progress runnable. When the wizard asks for automation, exportarProcessECM
 * first sends the diagram as an ECM workflow, and the returned ECM id becomes the process
 * definition. A subclass writes that definition into the process or the file before the BPM web
 * service creates a new process or a new version. The fields wizard, processId and
 * processDefinition are shared between these steps, so exportarProcessECM depends on doExport
 * having set the wizard.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.bpm.ws.WSBPMMethods;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.AbstractBpmnExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.extension.export.ExportMarshaller;
import com.welmeren.tds.ecm.designer.eclipse.preferences.WelreliaPluginSetTimeOutProperties;
import com.welmeren.tds.ecm.designer.eclipse.util.BpmnExtensionPointUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WSMethods;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.progress.IProgressService;

/**
 * Exports a diagram to a Welrelia server as a BPM process. When the wizard asks to automate, the
 * diagram is first exported as an ECM workflow process. Workbench internals are used, hence the
 * restriction warning.
 */
@SuppressWarnings("restriction")
public abstract class AbstractExportBpm implements IExportBpm {

	/**
	 * Replaced by the wizard's server on each doExport call.
	 */
	private WelreliaServer servidor;

	/**
	 * Reassigned from the wizard inside the upload runnable, then used when a new version is
	 * created.
	 */
	private String processId;

	/**
	 * Stays null unless an automated export returns an ECM process id; it is sent to the BPM
	 * service even when null.
	 */
	private String processDefinition = null;

	protected IEditorPart diagramEditor;

	/**
	 * Set by doExport; exportarProcessECM reads it, so it must not run before doExport.
	 */
	private ExportProcessBpmnWizard wizard = null;

	public String getName() {
		return "Save to bpmn 2.0"; //$NON-NLS-1$
	}

	public String getDescription() {
		return "Generate the bpmn 2.0 xml file"; //$NON-NLS-1$
	}

	/**
	 * @return the servidor
	 */
	public WelreliaServer getServidor() {
		return servidor;
	}

	/**
	 * @param servidor
	 *            the servidor to set
	 */
	public void setServidor(WelreliaServer servidor) {
		this.servidor = servidor;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public ExportProcessBpmnWizard getExportProcessBPMWizard() {
		return getExportProcessBPMWizard(getServidor(), getProcessId());
	}

	public ExportProcessBpmnWizard getExportProcessBPMWizard(WelreliaServer servidor, String processId) {
		ExportProcessBpmnWizard wizard = new ExportProcessBpmnWizard(this);
		// A null server leaves the wizard's server unset by this method.
		if (servidor != null) {
			wizard.setECMserver(servidor);
		}
		wizard.setProcessId(processId);
		return wizard;

	}

	public void doExport(final ExportProcessBpmnWizard wizard)
			throws Exception {
		// Timeout properties are set before any web-service call is made.
		WelreliaPluginSetTimeOutProperties.setSystemTimeoutProperties();
		this.wizard = wizard;
		WelreliaServer servidor = wizard.getECMserver();
		setServidor(servidor);

		if (servidor != null) {
			// With a file, the diagram may not be open in any editor; without one, the active
			// editor is used.
			if (wizard.getFile() != null) {
				IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				GraphitiUi.getEmfService()
						.createResourceSetAndEditingDomain().dispose();

				String providerId = GraphitiUi.getExtensionManager()
						.getDiagramTypeProviderId(getDiagram().getDiagramTypeId());
				// Builds the input from the diagram URI and provider id so an editor already
				// showing this diagram can be found.
				DiagramEditorInput editorInput = new DiagramEditorInput(EcoreUtil.getURI(getDiagram()), providerId);
				IEditorPart editorPart = workbenchPage.findEditor(editorInput);
				boolean hasOpened = false;

				// If the diagram is not open, it tries to open the file on a new workbench page,
				// and on any failure opens the diagram input in the active page without activating
				// it. hasOpened records that this method opened the editor, so the finally block
				// closes it without saving. An editor that was already open is saved and left
				// open.
				if (editorPart == null) {
					try {
						workbenchPage = new WorkbenchPage((WorkbenchWindow) PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow(), wizard.getFile());
						editorPart = IDE.openEditor(workbenchPage, wizard.getFile(), true);
					} catch (Exception e1) {
						workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						editorPart = workbenchPage.openEditor(editorInput, "com.welmeren.tds.ecm.designer.bpmneditor",
								false);
					}
					hasOpened = true;
				} else {
					((WelmerenBpmnDiagramEditor) editorPart).doSave(new NullProgressMonitor());

				}
				diagramEditor = editorPart;

				// Registers this editor's graphical viewer as the active one before the SVG export
				// runs.
				WelmerenBpmnDiagramEditor.setActiveGraphicalViewer(
						editorPart.getAdapter(GraphicalViewer.class));

				IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
				ExportMarshallerRunnable runnableSVG = new ExportMarshallerRunnable(editorPart, getDiagram(),
						"BPMNSVG", null);
				try {
					// busyCursorWhile blocks until the SVG runnable ends, and the finally block
					// closes an editor opened here even when the runnable fails.
					progressService.busyCursorWhile(runnableSVG);
				} finally {
					if (editorPart != null && hasOpened) {
						workbenchPage.closeEditor(editorPart, false);
					}
				}
			} else {
				diagramEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
						.getActiveEditor();
				WelmerenBpmnDiagramEditor.setActiveGraphicalViewer(
						diagramEditor.getAdapter(GraphicalViewer.class));

				IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
				ExportMarshallerRunnable runnableSVG = new ExportMarshallerRunnable(getDiagram(), "BPMNSVG", null);
				progressService.busyCursorWhile(runnableSVG);

			}

			IRunnableWithProgress runnableWithProgress = new IRunnableWithProgress() {

				// Fixed total of three work units passed to beginTask.
				private int solveActivities() {
					return 3;
				}

				/*
				 * (non-Javadoc)
				 * 
				 * @see
				 * org.eclipse.jface.operation.IRunnableWithProgress#run(org
				 * .eclipse.core.runtime.IProgressMonitor)
				 */
				public void run(final IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					try {
						File df = null;
						WelreliaServer ecmServer = wizard.getECMserver();
						processId = wizard.getProcessId();
						final boolean automatizar = wizard.isAutomatizeProcess();
						monitor.beginTask(
								Messages.EXPORTANDO_PROCESSO, solveActivities());

						BpmnProcess process = null;
						// Exportar params do processo
						if (automatizar) {
							// Takes the first BpmnProcess among the resource's top-level contents;
							// process stays null if there is none.
							for (Object object : getDiagram().eResource().getContents()) {
								if (object instanceof BpmnProcess) {
									process = (BpmnProcess) object;
									break;
								}
							}
							processDefinition = exportarProcessECM(monitor, process, ecmServer);
						}

						WSBPMMethods ws = new WSBPMMethods(ecmServer.getServerURL(), ecmServer.getUser(),
								ecmServer.getPassword(), ecmServer.getCompanyId());

						try {
							monitor.subTask(
									Messages.LOCALIZANDO_XML_ECM);
							// Obter o XML
							df = new File(wizard.getPath());
							monitor.worked(1);
						} catch (Exception e) {
							e.printStackTrace();
							throw new InterruptedException(e.getMessage());
						}

						try {
							// Subclasses write the ECM id into the in-memory process when
							// exporting from the active editor, and into the wizard's file
							// otherwise.
							if (automatizar && processDefinition != null) {
								if (wizard.getFile() == null) {
									setProcessDefinition(process, processDefinition);
								} else {
									setProcessDefinition(df, processDefinition);
								}
							}
							monitor.subTask(Messages.AbstractExportBpm_Sending);

							// A new process is uploaded under the wizard's id; otherwise a version
							// is added to processId, which was read from the same wizard.
							if (wizard.isNewProcess()) {
								ws.exportBPMProcess(wizard.getProcessId(),
										processDefinition, df);
							} else {
								ws.createBPMProcessVersion(
										processId,
										processDefinition, df);
							}

							monitor.worked(1);
						} catch (Exception e) {
							e.printStackTrace();
							throw new InterruptedException(e.getMessage());
						}

						monitor.done();

					} catch (InterruptedException e) {
						// Every failure reaches the caller as an InterruptedException whose
						// message starts with the generic export error, because busyCursorWhile
						// passes it through.
						throw new InterruptedException(
								Messages.AbstractExportBpm_GenericErrorMessage + e.getMessage());
					}

				}
			};

			IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
			progressService.busyCursorWhile(runnableWithProgress);
		}
	}

	/**
	 * Exports the diagram as an ECM process to the given server and returns
	 * the ECM process id.
	 */
	public String exportarProcessECM(final IProgressMonitor monitor, BpmnProcess process,
			WelreliaServer ecmServer) throws InterruptedException {
		String ecmProcessId;
		try {
			WelreliaPluginSetTimeOutProperties.setSystemTimeoutProperties();
			WSMethods ws = new WSMethods(ecmServer);
			// The marshaller is looked up by this name in the extension point registry, and it
			// marshals the diagram before the ECM XML is fetched from the file cache.
			ExportMarshaller marshaller = BpmnExtensionPointUtil.getExportMarshaller("XML Formato ECM");

			((AbstractBpmnExportMarshaller) marshaller).marshallDiagram(getDiagram(), monitor);
			ecmProcessId = wizard.getProcessEcmId();
			// For an existing ECM process, a new workflow version is created before the upload.
			if (!wizard.isNewEcmProcess()) {
				try {
					monitor.subTask(Messages.AbstractExportWelmeren_CreatingNewVersion);
					ws.createWorkFlowProcessVersion(ecmProcessId);
					monitor.worked(1);
				} catch (Exception e) {
					e.printStackTrace();
					throw new InterruptedException(Messages.AbstractExportWelmeren_CreatingNewVersionError + e.getMessage());
				}
			}

			File df = null;
			try {
				monitor.subTask(
						Messages.LOCALIZANDO_XML_ECM);
				// Obter o XML

				df = WSFileCache.getInstance().getEcm30XmlFile(getDiagram());
				monitor.worked(1);
			} catch (Exception e) {
				e.printStackTrace();
				throw new InterruptedException(e.getMessage());
			}
			monitor.worked(1);

			try {
				monitor.subTask(Messages.AbstractExportWelmeren_SendingData);

				// The XML is uploaded and then the process is released, in that order.
				ws.exportProcess(ecmProcessId, df, wizard.isNewEcmProcess(), true);
				ws.releaseProcess(ecmProcessId);

				monitor.worked(1);
			} catch (Exception e) {
				e.printStackTrace();
				throw new InterruptedException(Messages.AbstractExportWelmeren_SendingDataError + e.getMessage());
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new InterruptedException(Messages.AbstractExportBpm_GenericFormErrorMessage + e.getMessage());
		}
		return ecmProcessId;

	}

	public void setProcessDefinition(String processDefinition) {
		this.processDefinition = processDefinition;
	}

	public String getProcessDefinition() {
		return processDefinition;
	}

	/**
	 * target is the BpmnProcess when exporting from the active editor, or the exported File when
	 * the wizard has a file.
	 */
	public abstract void setProcessDefinition(Object target, String processDefinition)
			throws Exception;

	public abstract void save();

}
