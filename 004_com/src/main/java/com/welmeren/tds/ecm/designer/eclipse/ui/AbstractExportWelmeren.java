/*
 * Exports a BPMN diagram to a workflow server through an Eclipse wizard. doExport reads the
 * server, form and event choices from the wizard and checks them. It then marshals the diagram
 * into an ECM XML result and an SVG, through saveDiagram when the wizard names a file and from the
 * active editor otherwise. Last, a progress task can syntax-check scripts, clear the cache, create
 * a process version, send the data, release the process and reload the server's process list.
 * doExport stores the server in a field that saveDiagram reads afterwards, and subclasses supply
 * the local form id, the form selection and the process version.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welrelia.plugin.validator.PluginEncodeValidator;
import com.welmeren.tds.ecm.designer.eclipse.DiagramProblem;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferences;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferencesUtil;
import com.welmeren.tds.ecm.designer.eclipse.preferences.WelreliaPluginSetTimeOutProperties;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.FormAssociatedFileDTO;
import com.welmeren.tds.ecm.designer.eclipse.util.FormUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.ProjectUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.Attachment;
import com.welmeren.tds.ecm.foundation.ws.AttachmentArray;
import com.welmeren.tds.ecm.foundation.ws.CardEventDto;
import com.welmeren.tds.ecm.foundation.ws.CardEventDtoArray;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.foundation.ws.FormularioDto;
import com.welmeren.tds.ecm.foundation.ws.FormularioServerDto;
import com.welmeren.tds.ecm.foundation.ws.GeneralInfoDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;
import com.welmeren.tds.ecm.server.core.WSMethods;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.xml.ws.WebServiceException;

import net.java.dev.jaxb.array.StringArray;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.mm.pictograms.Diagram;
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
import org.osgi.framework.Version;

public abstract class AbstractExportWelmeren implements IExportWelmeren {

	/**
	 * Server used for version checks in saveDiagram. doExport overwrites it from the wizard on
	 * each export, and it stays null until then unless setServidor is called.
	 */
	private WelreliaServer servidor;

	/**
	 * Process id handed to the wizard built by the no-argument getExportProcessWizard.
	 */
	private String processId;

    /**
     * Editor that was active when an export ran without a target file. Its graphical viewer is
     * what gets marshalled.
     */
    private IEditorPart diagramEditor;

	public String getName() {
		return "Save to bpmn 2.0";
	}

	public String getDescription() {
		return "Generate the bpmn 2.0 xml file";
	}

	public WelreliaServer getServidor() {
		return servidor;
	}

	public void setServidor(WelreliaServer servidor) {
		this.servidor = servidor;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public ExportProcessWizard getExportProcessWizard() {
		return getExportProcessWizard(getServidor(), getProcessId());

	}

	/**
	 * The server is set only when it is non-null, so the wizard keeps its own default in that
	 * case. The process id is always passed on, even when null.
	 */
	public ExportProcessWizard getExportProcessWizard(WelreliaServer servidor, String processId) {
		ExportProcessWizard wizard = new ExportProcessWizard(this);
		if (servidor != null)
			wizard.setECMserver(servidor);
		wizard.setProcessId(processId);
		return wizard;
	}

	/**
	 * Makes sure an editor is open for the diagram and queues a save. It then runs two marshaller
	 * passes ("XML Formato ECM", then "BPMNSVG") under a busy cursor and returns the result of the
	 * XML pass. An editor this method opened itself is closed again, without saving, even if a
	 * pass throws. An editor that was already open is left alone.
	 */
	public Object saveDiagram(IFile file, Diagram diagram) throws Exception {
		boolean hasOpened = false;
		IEditorPart editorPart = null;

		Version serverVersion = ServerClientCompatibilityTest.getServerVersion(servidor);

		String providerId = GraphitiUi.getExtensionManager().getDiagramTypeProviderId(diagram.getDiagramTypeId());
		final DiagramEditorInput editorInput = new DiagramEditorInput(EcoreUtil.getURI(diagram), providerId);
		IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// findEditor matches on the diagram's URI and type provider. A hit means the user already
		// has it open, so hasOpened stays false and the editor is not closed later.
		editorPart = workbenchPage.findEditor(editorInput);

		if (editorPart == null) {
			try {
				WorkbenchWindow workbenchWindow = (WorkbenchWindow) PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow();
				workbenchPage = new WorkbenchPage(workbenchWindow, file);
				editorPart = IDE.openEditor(workbenchPage, file, true);
			} catch (Exception e2) {
				// Fallback when opening through the file fails: open the diagram input on the
				// active page with the editor id given here, without activating it.
				workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				editorPart = workbenchPage.openEditor(editorInput,
						"com.welmeren.tds.ecm.designer.bpmneditor", false);
			}

			hasOpened = true;
		}

		final IEditorPart fEditorPart = editorPart;

		// The save is queued on the display thread rather than run here, so it happens
		// asynchronously with respect to the marshalling below.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				((WelmerenBpmnDiagramEditor) fEditorPart).doSave(new NullProgressMonitor());
			}
		});

		// The marshaller works on the static active viewer, so it must point at this editor before
		// either pass runs.
		WelmerenBpmnDiagramEditor.setActiveGraphicalViewer(editorPart.getAdapter(GraphicalViewer.class));
		IProgressService ps = PlatformUI.getWorkbench().getProgressService();

		ExportMarshallerRunnable runnable = new ExportMarshallerRunnable(editorPart, getDiagram(), "XML Formato ECM",
				serverVersion);

		try {
			ps.busyCursorWhile(runnable);

			ExportMarshallerRunnable runnableSVG = new ExportMarshallerRunnable(editorPart, getDiagram(), "BPMNSVG",
					serverVersion);

			ps.busyCursorWhile(runnableSVG);
		} finally {
			if (editorPart != null && hasOpened) {
				workbenchPage.closeEditor(editorPart, false);
			}
		}

		return runnable.getResult();
	}

	/**
	 * Runs the whole export for the wizard's choices. Validation failures surface as Exception
	 * with a user message. Failures inside the progress task arrive as the exception thrown by
	 * busyCursorWhile. When the wizard has no server, nothing is done.
	 */
	public void doExport(final ExportProcessWizard wizard) throws Exception {

		WelreliaPluginSetTimeOutProperties.setSystemTimeoutProperties();

		final WelreliaServer servidor = wizard.getECMserver();

		setServidor(servidor);
	

		// A "wcmadmin" user, in any letter case, is rejected before any file or server work
		// starts.
		if (servidor != null && servidor.getUser().equalsIgnoreCase("wcmadmin"))
			throw new Exception(Messages.AbstractExportWelmeren_WcmAdminUserError);

		if (servidor != null) {

			String idFormLocal = null;

			final FormularioDto localDto = new FormularioDto();
			CardEventDtoArray customEvents = new CardEventDtoArray();
			AttachmentArray attachments = new AttachmentArray();

			// Without a form page these fall back to fixed defaults: not a new form, version
			// option "2", and card/list choice 0.
			boolean isNewForm = wizard.getFormPage() == null ? false : wizard.getFormPage().isNewForm();
			boolean isExportForm = wizard.isExportForm();
			final String versionOption = wizard.getFormPage() == null ? "2"
					: wizard.getFormPage().getVersionOption();
			final int cardOrList = wizard.getFormPage() != null ? wizard.getFormPage().getFieldCardOrMetalistCombo()
					: 0;

			// Exportando formulario
			if (wizard.isExportForm()) {

				// Any form source other than "server" means the form comes from the project. Its
				// card events and associated files are collected here for sending later.
				if (!wizard.getFormSource().equals("server")) {
					File file = wizard.getFormPage().getFormFile();
					Integer documentId = wizard.getFormPage().getParentDocumentId();
					String documentDescription = wizard.getFormPage().getFormName();
					String cardDescription = wizard.getFormPage().getCardDescription() == null ? ""
							: wizard.getFormPage().getCardDescription();
					String serviceName = wizard.getFormPage().getServiceName() == null ? ""
							: wizard.getFormPage().getServiceName();
					DocumentDto selectedDto = wizard.getFormPage().getSelectedDocumentDto();
					if (file == null) {
						throw new Exception(Messages.ARQUIVO_NAO_ENCONTRADO);
					}
					// A new form needs a target folder id, and an existing form needs a document
					// chosen on the page. Either is checked before any folder scanning.
					if (documentId == null && isNewForm) {
						throw new Exception(Messages.ExportForm_NoTargetFolderError);
					} else if (selectedDto == null && !isNewForm) {
						throw new Exception(Messages.ExportForm_NoFormSelectedError);
					}
					IProject project = wizard.getProject();
					String folderName = file.getParentFile().getName();
					ArrayList<FormAssociatedFileDTO> events = FolderUtils.getListOfFormEvents(project,
							folderName);
					HashMap<String, Boolean> values = wizard.getEventPage().getValues();
					for (FormAssociatedFileDTO formDto : events) {

						// The event page holds one flag per event file name. A missing entry or a
						// missing map both give false, because Boolean.valueOf(null) is false.
						boolean override = values != null
								? Boolean.valueOf(values.get(formDto.getFileName())).booleanValue()
								: false;

						CardEventDto cardEvent = FormUtils.buildCardEventFromDto(formDto, override);
						customEvents.getItem().add(cardEvent);
					}
					ArrayList<FormAssociatedFileDTO> files = FolderUtils.getListOfFormAssociated(project,
							folderName);
					for (FormAssociatedFileDTO formDto : files) {
						Attachment attachment = FormUtils.buildAttachmentFromDto(formDto, file);
						attachments.getItem().add(attachment);
					}

					// For an existing form, the selected document's id and description replace
					// those read from the page. So the emptiness and null checks below apply to
					// the values that will actually be sent.
					if (!isNewForm) {
						documentId = selectedDto.getDocumentId();
						documentDescription = selectedDto.getDocumentDescription();
					}
					if (documentDescription.isEmpty()) {
						if (isNewForm) {
							throw new Exception(Messages.ExportForm_NoFormNameError);
						} else {
							throw new Exception(Messages.SELECIONE_UMA_FORMULARIO);
						}

					}

					if (documentId == null) {
						throw new Exception(Messages.ExportForm_NoTargetFolderError);
					}
					localDto.setDocumentDescription(documentDescription);
					localDto.setCardDescription(cardDescription);
					localDto.setDocumentId(documentId);
					localDto.setServiceName(serviceName);
				} else {
					String serverUrl = wizard.getServerId();
					if (servidor.getName().equals(serverUrl)) {

					}
				}
			} else {

				// When no form is exported but the source is "local", the cached server copy of
				// the local form is looked up for this server. If one exists, its document id is
				// pushed to the subclass as a "server" selection.
				if ((wizard.getFormSource() != null) && (wizard.getFormSource().equals("local"))) {
					idFormLocal = getIdFormLocal();

					// A null or empty local id skips the lookup entirely.
					if ((idFormLocal != null) && (!idFormLocal.isEmpty())) {
						IFolder formLocal = wizard.getProject().getFolder("forms/").getFolder(idFormLocal);

						FormularioServerDto formServerDto = WSFileCache.getInstance()
								.getFormularioDto(wizard.getProject(), formLocal.getName());

						if (formServerDto != null) {
							FormularioDto formularioDto = formServerDto.getDto(wizard.getServerId());
							if (formularioDto != null)
								setFormValues("server", formularioDto.getDocumentId() + "");
						}
					}
				}

			}

			// The cache is cleared before marshalling, so the XML and SVG are produced from fresh
			// data. The progress task clears it again under the same preference.
			if (BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.CLEAN_CACHE_ON_EXPORT)) {
				WSFileCache.getInstance().clearHashMap(getDiagram());
			}

			Object ecmMarshallerResult;
			if (wizard.getFile() != null) {
				ecmMarshallerResult = saveDiagram(wizard.getFile(), getDiagram());
			} else {

				// With no target file the active editor is marshalled in place and never saved or
				// closed. Its SVG pass receives no server version.
				Version serverVersion = ServerClientCompatibilityTest.getServerVersion(servidor);

				diagramEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getActiveEditor();
				WelmerenBpmnDiagramEditor.setActiveGraphicalViewer(
						diagramEditor.getAdapter(GraphicalViewer.class));
				IProgressService ps = PlatformUI.getWorkbench().getProgressService();

				ExportMarshallerRunnable runnable = new ExportMarshallerRunnable(getDiagram(), "XML Formato ECM",
						serverVersion);

				ps.busyCursorWhile(runnable);

				ecmMarshallerResult = runnable.getResult();

				ExportMarshallerRunnable runnableSVG = new ExportMarshallerRunnable(getDiagram(), "BPMNSVG", null);

				ps.busyCursorWhile(runnableSVG);

			}
			final WelreliaServer eCMserver = wizard.getECMserver();
			final String idProcesso = wizard.getProcessId();

			final WSMethods ws = new WSMethods(eCMserver);

			// On a release, a non-empty list result from the XML pass is treated as diagram
			// problems. The export stops with the first message of the first problem, before
			// anything reaches the server.
			if ((wizard.isRelease()) && (ecmMarshallerResult != null)
					&& ((ecmMarshallerResult instanceof ArrayList))
					&& (((ArrayList) ecmMarshallerResult).size() > 0)) {
				ArrayList<DiagramProblem> diagramProblems = (ArrayList<DiagramProblem>) ecmMarshallerResult;
				throw new Exception(diagramProblems.get(0).getProblems().get(0));
			}

			IRunnableWithProgress runnableWithProgress = new IRunnableWithProgress() {
				// ECM XML file found in the locate step and uploaded in the send step.
				File df = null;

				// Total step count for the progress bar. The base of 3 covers locate XML, send
				// data and reload list. Cache cleaning adds 1, a release adds 2 (script check and
				// release), and a new process subtracts the version-creation step. Example:
				// releasing an existing process with cache cleaning gives 3 + 1 + 2 = 6.
				private int solveActivities() {
					int sum = 3;
					if (BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.CLEAN_CACHE_ON_EXPORT))
						sum += 1;
					if (wizard.isRelease()) {
						sum++;
						sum++;
					}
					if (wizard.isNewProcess()) {
						sum--;
					}
					return sum;
				}


				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					try {
						monitor.beginTask(Messages.EXPORTANDO_PROCESSO, solveActivities());
						// Before a release, every script file of the diagram is evaluated with the
						// JavaScript engine. All failing file names are gathered, and the task
						// aborts with that list before any server call.
						if (wizard.isRelease()) {
							List<String> scriptsComErro = new ArrayList<String>();

							ScriptEngineManager manager = new ScriptEngineManager();
							ScriptEngine engine = manager.getEngineByName("js");

							HashMap<String, File> scriptFiles = ProjectUtils.getScriptFiles(getDiagram());

							monitor.beginTask(Messages.AbstractExportWelmeren_VerifySintax, scriptFiles.size()); //$NON-NLS-1$

							for (String fileName : scriptFiles.keySet()) {
								monitor.subTask(Messages.EVENTO + fileName);
								String code = null;
								try {
									File file = scriptFiles.get(fileName);
									PluginEncodeValidator validator = new PluginEncodeValidator(file);
									code = validator.getUtf8EncodedString();

									engine.eval(code);
									monitor.worked(1);
								} catch (Exception e1) {
									if (code != null) {
										try {
											// The retry wraps the script in a function whose name
											// is a random 130-bit number in base 32 (up to 26
											// digits), prefixed with an underscore. Code that is
											// only valid inside a function body, such as a
											// top-level return, then still evaluates.
											String functionName = new BigInteger(130, new Random()).toString(32);

											String newCode = String.format("function _%s() {\n%s\n}", functionName, code); //$NON-NLS-1$

											engine.eval(newCode);

											monitor.worked(1);
										} catch (Exception e2) {
											scriptsComErro.add(fileName);
										}
									} else {
										scriptsComErro.add(fileName);
									}
								}
							}

							if (scriptsComErro.size() > 0) {
								StringBuilder erro = new StringBuilder();
								erro.append(Messages.AbstractExportWelmeren_ERROR_LIST_MESSAGE);
								erro.append(":"); //$NON-NLS-1$
								for (String event : scriptsComErro) {
									erro.append("\n");
									erro.append(event);
								}
								throw new InterruptedException(erro.toString());
							} else {
								monitor.worked(1);
							}
						}

						if (BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.CLEAN_CACHE_ON_EXPORT)) {
							monitor.beginTask(Messages.EXPORTANDO_PROCESSO, 3);
							if (BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.CLEAN_CACHE_ON_EXPORT)) {
								// Limpando cache
								monitor.subTask(Messages.LIMPANDO_CACHE);
								try {
									WSFileCache.getInstance().clearHashMap(getDiagram());
									monitor.worked(1);
								} catch (Exception e1) {
									e1.printStackTrace();
									throw new InterruptedException(
											Messages.AbstractExportWelmeren_CleaningCacheError + e1.getMessage());

								}
							}
						}

						// Localizando xml do ECM
						try {
							monitor.subTask(Messages.LOCALIZANDO_XML_ECM);
							// Any failure here aborts the task, since the send step needs this
							// file.
							df = WSFileCache.getInstance().getEcm30XmlFile(getDiagram());

							monitor.worked(1);
						} catch (Exception e1) {
							e1.printStackTrace();
							throw new InterruptedException(e1.getMessage());
						}

						// Nova versao - para processos ja existentes
						if (!wizard.isNewProcess()) {
							try {
								monitor.subTask(Messages.AbstractExportWelmeren_CreatingNewVersion);
								ws.createWorkFlowProcessVersion(idProcesso);

								monitor.worked(1);
							} catch (WebServiceException wse) {
								// Socket timeouts become a dedicated timeout message. Any other
								// WebServiceException is rethrown and ends up under the generic
								// error message in the outer catch.
								if (wse.getMessage().contains("SocketTimeoutException")) {
									wse.printStackTrace();
									throw new InterruptedException(Messages.AbstractExportWelmeren_SocketTimeOut);
								} else {
									throw wse;
								}
							} catch (Exception e1) {
								e1.printStackTrace();
								throw new InterruptedException(
										Messages.AbstractExportWelmeren_CreatingNewVersionError + e1.getMessage());
							}
						}
						// Enviar Dados
						try {
							monitor.subTask(Messages.AbstractExportWelmeren_SendingData);
							// A local form is sent with the process in one call that carries its
							// card, events, attachments and datasets. The returned document id is
							// then recorded against the form file, the server name and the
							// company. A non-numeric company id makes parseInt throw, which is
							// reported here as a send error.
							if ((isExportForm) && (wizard.getFormSource().equals("local"))) {
								Integer documentId = localDto.getDocumentId();
								String documentDescription = localDto.getDocumentDescription();
								String cardDescription = localDto.getCardDescription();
								String serviceName = localDto.getServiceName();
								GeneralInfoDto generalInfo = new GeneralInfoDto();
								generalInfo.setVersionOption(versionOption);

								Version serverVersion = ServerClientCompatibilityTest
										.getServerVersion(getServidor());
								StringArray domDtos = wizard.getMobileOfflineDatasets();

								int docId = ws.exportProcessWithCard(idProcesso, df, wizard.isNewProcess(),
										wizard.isOverWriteActivities(), documentId, documentDescription,
										cardDescription, serviceName, attachments, customEvents, generalInfo,
										!isNewForm, cardOrList, domDtos, serverVersion);

								CreateFormularioDto.create(wizard.getFormPage().getFormFile(), eCMserver.getName(),
										Integer.valueOf(Integer.parseInt(eCMserver.getCompanyId())),
										Integer.valueOf(docId), Integer.valueOf(0), documentDescription,
										cardDescription, serviceName);

							} else {
								ws.exportProcess(idProcesso, df, wizard.isNewProcess(), wizard.isOverWriteActivities());
							}
							monitor.worked(1);
						} catch (WebServiceException wse) {
							if (wse.getMessage().contains("SocketTimeoutException")) {
								wse.printStackTrace();
								throw new InterruptedException(Messages.AbstractExportWelmeren_SocketTimeOut);
							} else {
								throw wse;
							}
						} catch (Exception e1) {
							e1.printStackTrace();
							String msg = e1.getMessage();
							// Server faults are trimmed to the text after this marker. For
							// example, "...Client received SOAP Fault from server: bad id" becomes
							// ": bad id".
							String soapFault = "Client received SOAP Fault from server";
							if (msg.contains(soapFault)) {
								int i = msg.indexOf(soapFault);
								msg = msg.substring(i + soapFault.length());
							}
							throw new InterruptedException(
									Messages.AbstractExportWelmeren_SendingDataError + msg);
						}
						WelreliaPluginSetTimeOutProperties.setSystemTimeoutProperties();

						// Habilitar Processo
						if (wizard.isRelease())
							try {
								// <<Liberando Processo>>
								monitor.subTask(Messages.AbstractExportWelmeren_ReleasingProcess);
								ws.releaseProcess(idProcesso);

								monitor.worked(1);
							} catch (WebServiceException wse) {
								if (wse.getMessage().contains("SocketTimeoutException")) {
									wse.printStackTrace();
									throw new InterruptedException(Messages.AbstractExportWelmeren_SocketTimeOut);
								} else {
									throw wse;
								}
							} catch (Exception e1) {
								e1.printStackTrace();
								StringBuilder sb = new StringBuilder();

								// Structured release errors are split on "Error=". From each
								// segment, except the first and any that starts with "[]", the
								// text between its first character and its first "]" is taken.
								// Example: "{a Error=[x] Error=[]}" gives one line, "- x".
								try {
									if ((e1.getMessage() != null) && (e1.getMessage().startsWith("{"))) {
										String[] split = e1.getMessage().split("Error=");
										for (int i = 1; i < split.length; i += 1) {
											if (!split[i].startsWith("[]")) {
												sb.append("\n- ")
												.append(split[i].substring(1, split[i].indexOf("]")));
											}
										}

									}

								} catch (Exception e11) {
									System.out.println(
											"Ocorreu um problema ao tratar a mensagem de erro na libera\u00e7\u00e3o do processo.");
									e11.printStackTrace();
								}

								// If parsing yields nothing (the message is null, does not start
								// with "{", or every list is empty), the raw exception message is
								// used instead.
								if (sb.length() == 0) {
									sb.append(e1.getMessage());
								}

								throw new InterruptedException(
										Messages.AbstractExportWelmeren_ReleasingProcessError + sb.toString());
							}

						try {
							monitor.subTask(Messages.AbstractExportWelmeren_ReloadingProcessList);
							// Reloads the cached server process list so it reflects the export
							// just done.
							WSFileCache.getInstance().reloadListaProcessosServidor(getDiagram(), eCMserver);
							monitor.worked(1);
						} catch (Exception e1) {
							e1.printStackTrace();
							throw new InterruptedException(
									Messages.AbstractExportWelmeren_ReloadingProcessListError + e1.getMessage());
						}

						monitor.done();
					} catch (InterruptedException e1) {
						throw new InterruptedException(e1.getMessage());
					} catch (Exception e1) {
						throw new InterruptedException(Messages.AbstractExportWelmeren_GenericErrorMessage + e1.getMessage());
					} finally {
						// The project is refreshed whether or not the task succeeded, so files
						// written during the export show up in the workspace.
						ProjectUtils.refreshProject(getDiagram());
					}
				}
			};
			try {
				IProgressService ps = PlatformUI.getWorkbench().getProgressService();

				ps.busyCursorWhile(runnableWithProgress);
			} catch (Exception e) {
				throw e;
			} finally {
				// Runs in the finally block, so the server's current version is fetched and passed
				// to the subclass after failed exports too.
				Integer processVersion = ws.getProcessVersion(idProcesso);
				setProcessVersion(processVersion);
			}

		}
	}

	/**
	 * Returns the name of the local form folder under "forms/". A null or empty value skips the
	 * cached form lookup.
	 */
	public abstract String getIdFormLocal() throws Exception;

	public abstract void setFormValues(String typeSelected, String formName, Integer id) throws Exception;

	/**
	 * Called by doExport with "server" and the cached server form's document id as a string.
	 */
	public abstract void setFormValues(String typeSelected, String formName) throws Exception;

	/**
	 * Receives the process version read from the server after every export attempt.
	 */
	public abstract void setProcessVersion(Integer integer) throws Exception;

}
