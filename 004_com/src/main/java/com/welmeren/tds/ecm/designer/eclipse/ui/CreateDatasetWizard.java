/*
 * Creates a dataset script under datasets/ and opens it in the JavaScript editor. init stores the
 * selection, addPages builds the page from it, canFinish requires a non-blank dataset id, and
 * performFinish writes the file from a template or from stub functions when it does not yet exist,
 * then refreshes the workspace and opens the file. Errors go to dialogs and make performFinish
 * return false.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.FormTemplateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class CreateDatasetWizard extends BasicNewResourceWizard {
	private DatasetWizardPage page;
	private ISelection selection;

	public CreateDatasetWizard() {
	}

	@Override
	public void addPages() {
		page = new DatasetWizardPage(selection);
		addPage(page);
	}

	@Override
	public boolean canFinish() {
		// Finish is enabled exactly when the id field holds non-whitespace text; the page's own
		// completion state is not consulted.
		if ((page.getDatasetId().getText() == null) || page.getDatasetId().getText().trim().isEmpty()) {
			return false;
		}
		return true;
	}

	@Override
	public boolean performFinish() {
		String datasetId = page.getDatasetId().getText();
		boolean result = false;
		String fileName = null;

		IProject project = FolderUtils.getProject(selection);
		if ((project != null) && project.isAccessible()) {
			IFolder datasetFolder = project.getFolder("datasets/");

			// An id "colleagues" gives datasets/colleagues.js; the id is used as it was entered,
			// without trimming.
			File file = new File(datasetFolder.getLocation() + "/" + datasetId + ".js");
			fileName = file.getName();
			try {
				// An existing dataset file is kept as it is and opened.
				if (!file.exists()) {
					InputStream in = null;
					// The template is named after the dataset id, so only ids that match a bundled
					// script get template content; lookup order is file path, class-loader
					// resource, then the src/main/resources prefix.
					String templatePath = "/content/events/scripts/" + datasetId + ".js";
					try {
						File templateFile = new File(templatePath);
						if (templateFile.exists()) {
							in = new FileInputStream(templateFile);
						}
					} catch (Exception e) {
					}
					if (in == null) {
						in = FormTemplateUtils.class.getClassLoader().getResourceAsStream(templatePath);
					}
					if (in == null) {
						in = FormTemplateUtils.class.getClassLoader().getResourceAsStream("src/main/resources/" + templatePath);
					}

					try (InputStream template = in; FileWriter writer = new FileWriter(file)) {
						if (template != null) {
							IOUtils.copy(template, writer, Charset.defaultCharset());
						} else {
							// Without a template, the file gets empty defineStructure, onSync,
							// createDataset and onMobileSync functions.
							writer.write("function defineStructure() {\n\n}\n");
							writer.write("function onSync(lastSyncDate) {\n\n}\n");
							writer.write("function createDataset(fields, constraints, sortFields) {\n\n}");
							writer.write("function onMobileSync(user) {\n\n}");
						}
						writer.flush();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), e.getMessage(), e);
				ErrorDialog.openError(getShell(), com.welmeren.tds.ecm.designer.model.Messages.OCORREU_UM_ERRO, null, status);
				return false;
			}

			// Refresh the workspace to detect the file
			try {
				// A workspace-wide refresh lets datasetFolder.getFile resolve the newly written
				// file for the editor.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				page.setErrorMessage(com.welmeren.tds.ecm.designer.model.Messages.DUPLICATE_EVENT);
				e.printStackTrace();
			}
			// The editor opens even if the refresh above failed.
			FileEditorInput editorInput = new FileEditorInput(datasetFolder.getFile(fileName));
			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "org.eclipse.wst.jsdt.ui.CompilationUnitEditor");
				result = true;
			} catch (PartInitException e) {
				String error = com.welmeren.tds.ecm.designer.model.Messages.CreateScriptWizard_CannotOpenDiagramMessage;
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
				ErrorDialog.openError(getShell(), com.welmeren.tds.ecm.designer.model.Messages.OCORREU_UM_ERRO, null, status);
				result = false;
			}
		} else {
			String error = com.welmeren.tds.ecm.designer.model.Messages.CreateScriptWizard_NoOpenProjectMessage;
			IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error);
			ErrorDialog.openError(getShell(), com.welmeren.tds.ecm.designer.model.Messages.NENHUM_PROJETO_ENCONTRADO, null, status);
			result = false;
		}

		return result;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}
}
