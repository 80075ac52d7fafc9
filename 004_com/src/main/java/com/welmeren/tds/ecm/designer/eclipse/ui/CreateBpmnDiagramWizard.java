/*
 * Creates a new BPMN diagram file from the wizard's name page, fills it with default process data,
 * opens it in the BPMN editor and can also create per-language literal files. performFinish drives
 * the whole flow: it resolves the project from the selection, builds the diagram either from the
 * bundled template or as an empty Graphiti diagram, and then saves the process inside a recorded
 * command on the editing domain. The diagram field is shared state. It is set in performFinish
 * before getProcessDefaultInformation runs, because that method reads the diagram's resource. Any
 * failure is reported in an error dialog and returns false.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.FileService;
import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferences;
import com.welmeren.tds.ecm.designer.eclipse.preferences.BpmnPreferencesUtil;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class CreateBpmnDiagramWizard extends BasicNewResourceWizard {
	/**
	 * Key under which addPages registers the name page and under which performFinish looks it up
	 * again with getPage; both must use the same value.
	 */
	private static final String PAGE_NAME_DIAGRAM_NAME = com.welmeren.tds.ecm.designer.model.Messages.NOME_DIAGRAMA;
	private Diagram diagram;
	private BpmnDiagramNameWizardPage namePage;

	public CreateBpmnDiagramWizard() {
	}

	@Override
	public void addPages() {
		super.addPages();
		addPage(new BpmnDiagramNameWizardPage(PAGE_NAME_DIAGRAM_NAME));
	}

	@Override
	public boolean canFinish() {
		return super.canFinish();
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
	}

	@Override
	public boolean performFinish() {
		try {
			// Gets the diagram name from the wizard page
			namePage = (BpmnDiagramNameWizardPage) getPage(PAGE_NAME_DIAGRAM_NAME);
			String diagramName = namePage.getText();
			final String serverName = namePage.getServerName();
			boolean generateLiterals = namePage.getLiterals();

			IProject project = FolderUtils.getProject(getSelection());
			// With no project in the selection, the message is thrown and ends up in the error
			// dialog of the outer catch.
			if (project == null) {
				throw new Exception(com.welmeren.tds.ecm.designer.model.Messages.CreateBpmnDiagramWizard_NoProjectMessage);
			}

			// Creates the Diagram's file
			IFolder diagramFolder = project.getFolder("workflow/diagrams/");
			// The file lands in workflow/diagrams; a name "Order" gives
			// workflow/diagrams/Order.process, and its platform URI is used for the EMF resource.
			IFile diagramFile = diagramFolder.getFile(diagramName + ".process");
			URI uri = URI.createPlatformResourceURI(diagramFile.getFullPath().toString(), true);
			// Verifica se já existe um diagrama com o mesmo nome.
			File rawDiagramFile = diagramFile.getLocation().toFile();
			if (rawDiagramFile.exists()) {
				throw new Exception(String.format(com.welmeren.tds.ecm.designer.model.Messages.CreateBpmnDiagramWizard_DuplicateDiagramErrorMessage, diagramName));
			}

			boolean createContent = BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.EDITOR_ADD_DEFAULT_CONTENT_TO_DIAGRAMS);
			boolean showGrid = BpmnPreferencesUtil.getBooleanPreference(BpmnPreferences.EDITOR_WITH_GRID);

			TransactionalEditingDomain domain;
			// With default content enabled, the template stream has the diagram name swapped in
			// and is written to the file, and the diagram is then loaded back from it; otherwise
			// an empty diagram is created in memory and handed to the file service.
			if (createContent) {
				InputStream contentStream = Util.getContentStream(Util.Content.NEW_DIAGRAM_CONTENT);

				InputStream replacedStream = Util.swapStreamContents(diagramName, contentStream);
				domain = FileService.createEmfFileForDiagram(uri, null, null, replacedStream, diagramFile);
				diagram = GraphitiUiInternal.getEmfService().getDiagramFromFile(diagramFile, domain.getResourceSet());
			} else {
				// The grid unit is 10 when the grid preference is on and 0 when it is off.
				diagram = Graphiti.getPeCreateService().createDiagram("BPMNdiagram", diagramName, showGrid ? 10 : 0, true);
				domain = FileService.createEmfFileForDiagram(uri, diagram, null, null, null);
			}

			// One-element holder, because the anonymous command cannot assign a local variable; an
			// IOException from inside the command is kept here and rethrown once execute returns.
			final IOException[] saveError = new IOException[1];
			domain.getCommandStack().execute(new RecordingCommand(domain, com.welmeren.tds.ecm.designer.model.Messages.CreateBpmnDiagramWizard_DefaultDomain) {
				@Override
				protected void doExecute() {
					// Reuses a BpmnProcess already in the resource, such as one from the template,
					// or creates a new one, and stamps the defaults on it.
					BpmnProcess bpmnProcess = getProcessDefaultInformation(serverName, diagramName);

					try {
						diagram.eResource().getContents().add(bpmnProcess);
						// The save runs inside the recorded command so the process added above is
						// written together with the diagram.
						diagram.eResource().save(null);
					} catch (final IOException e) {
						e.printStackTrace();
						saveError[0] = e;
					}
				}
			});
			if (saveError[0] != null) {
				throw saveError[0];
			}

			// add provider id to the editor input
			String providerId = GraphitiUi.getExtensionManager().getDiagramTypeProviderId(diagram.getDiagramTypeId());
			DiagramEditorInput editorInput = new DiagramEditorInput(EcoreUtil.getURI(diagram), providerId);
			try {
				IEditorPart openEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "com.welmeren.tds.ecm.designer.bpmneditor");
				openEditor.doSave(new NullProgressMonitor());
			} catch (PartInitException e) {
				String error = com.welmeren.tds.ecm.designer.model.Messages.CreateBpmnDiagramWizard_CannotOpenDiagramMessage;
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
				ErrorDialog.openError(getShell(), com.welmeren.tds.ecm.designer.model.Messages.OCORREU_UM_ERRO, null, status);
				e.printStackTrace();
				// At this point the diagram file is already saved on disk; only the editor failed
				// to open.
				return false;
			}
			// Literal files are written only after the editor has opened successfully.
			if (generateLiterals) {
				createLiteralFiles(project, diagramName);
			}
			// Refreshes the diagrams folder so the workspace sees the new .process file.
			diagramFolder.refreshLocal(IResource.DEPTH_ONE, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.getMessage();
			IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
			ErrorDialog.openError(getShell(), com.welmeren.tds.ecm.designer.model.Messages.OCORREU_UM_ERRO, null, status);
			return false;
		}
	}

	/**
	 * Stays null until performFinish has created or loaded a diagram.
	 */
	public Diagram getDiagram() {
		return diagram;
	}

	/**
	 * Writes the same three properties to the pt_BR, es and en_US files. A write error is thrown,
	 * and an existing file is truncated by FileOutputStream and rewritten.
	 */
	private void createLiteralFiles(IProject project, String diagramName) {
		// The literals folder is created on demand with force and local flags set.
		IFolder literalsFolder = project.getFolder("workflow/literals/");
		if (!literalsFolder.exists()) {
			try {
				literalsFolder.create(true, true, null);
			} catch (CoreException e1) {
				e1.printStackTrace();
				throw new RuntimeException(e1.getMessage(), e1);
			}
		}
		// Paths come from the folder's location URI; for "Order" the three files are
		// Order_pt_BR.properties, Order_es.properties and Order_en_US.properties.
		File pt = new File(literalsFolder.getLocationURI().getPath() + File.separator + diagramName + "_pt_BR.properties");
		File es = new File(literalsFolder.getLocationURI().getPath() + File.separator + diagramName + "_es.properties");
		File en = new File(literalsFolder.getLocationURI().getPath() + File.separator + diagramName + "_en_US.properties");
		try {
			pt.createNewFile();
			es.createNewFile();
			en.createNewFile();
			Properties props = new Properties();
			props.setProperty("process.description", diagramName);
			props.setProperty("process.category", "");
			props.setProperty("process.instructions", "");
			OutputStream out = new FileOutputStream(pt);
			props.store(out, null);
			out.close();
			out = new FileOutputStream(en);
			props.store(out, null);
			out.close();
			out = new FileOutputStream(es);
			props.store(out, null);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
		// A refresh failure is only printed; the files are already written.
		try {
			literalsFolder.refreshLocal(IFolder.DEPTH_ONE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	public BpmnProcess getProcessDefaultInformation(String serverName, String diagramName) {
		// substringBefore returns the whole name when ".process" is absent; for "My Flow" the name
		// stays "My Flow" and the id becomes "MyFlow" once whitespace is deleted.
		String simpleDiagramName = StringUtils.substringBefore(diagramName, ".process");
		String diagramId = StringUtils.deleteWhitespace(simpleDiagramName);

		BpmnProcess bpmnProcess = null;
		// The first BpmnProcess found in the diagram's resource is used.
		for (EObject object : diagram.eResource().getContents()) {
			if (object instanceof BpmnProcess) {
				bpmnProcess = (BpmnProcess) object;
				break;
			}
		}
		if (bpmnProcess == null) {
			bpmnProcess = Bpmn2Factory.eINSTANCE.createBpmnProcess();
		}

		// Each new process starts at version 1 and complements level 1, with DEFAULT volume and
		// expedient and both complement notifications on.
		bpmnProcess.setId(diagramId);
		bpmnProcess.setName(simpleDiagramName);
		bpmnProcess.setServerId(serverName);
		bpmnProcess.setVersion(1);
		bpmnProcess.setVolume(com.welmeren.tds.ecm.designer.model.Messages.DEFAULT);
		bpmnProcess.setExpedient(com.welmeren.tds.ecm.designer.model.Messages.DEFAULT);
		bpmnProcess.setComplementsLevel(1);
		bpmnProcess.setNotifyRequisitionerComplements(true);
		bpmnProcess.setNotifyResponsibleComplements(true);

		return bpmnProcess;
	}
}
