/*
 * Creates a JavaScript event script for a diagram under workflow/scripts and opens it in the
 * JavaScript editor. init stores the selection, addPages hands it to the page, and performFinish
 * reads the event and diagram names from that page, resolves the project, writes the file from a
 * template or a one-line stub when it does not yet exist, refreshes the workspace and opens the
 * editor. Errors are shown in dialogs and make performFinish return false.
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

public class CreateBpmnScriptWizard extends BasicNewResourceWizard {

	BpmnScriptWizardPage page;

	/**
	 * Set by init, which must run before addPages, since addPages passes it to the page.
	 */
	private ISelection selection;

	public CreateBpmnScriptWizard() {
	}

	@Override
	public void addPages() {
		page = new BpmnScriptWizardPage(selection);
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		String eventName = page.getEventName();
		boolean result = false;

		// The file name uses dots as separators ("diagram.event.js"), so a dot inside the event
		// name would add an extra segment to it.
		if (eventName.contains(".")) {
			String error = com.welmeren.tds.ecm.designer.model.Messages.CreateBpmnScriptWizard_NoPointAllowedMessage;
			IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error);
			ErrorDialog.openError(getShell(), com.welmeren.tds.ecm.designer.model.Messages.CARACTER_INVALIDO, null, status);
			return false;
		}
		String fileName = null;

		IProject project = FolderUtils.getProject(selection);

		if ((project != null) && project.isAccessible()) {
			IFolder eventFolder = project.getFolder("workflow/scripts/");

			File file;
			try {
				// For diagram "Order" and event "beforeTaskSave" this gives
				// workflow/scripts/Order.beforeTaskSave.js.
				file = new File(eventFolder.getLocation() + "/" + page.getDiagramName() + "." + eventName + ".js");

				// An existing script is not overwritten; it is simply opened.
				if (!file.exists()) {
					InputStream in = null;
					// The template is looked up first as a file-system path, then as a
					// class-loader resource, then under a src/main/resources prefix; the first
					// stream found wins.
					String templatePath = "/content/scripts/" + eventName + ".js";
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

					// try-with-resources accepts a null template, and it closes both the template
					// and the writer.
					try (InputStream template = in; FileWriter writer = new FileWriter(file)) {
						if (template != null) {
							IOUtils.copy(template, writer, Charset.defaultCharset());
						} else {
							// With no template, the script gets an empty function named after the
							// event.
							writer.write("function " + eventName + "(){}");
						}
						writer.flush();
					}
				}
				fileName = file.getName();
			} catch (IOException e) {
				e.printStackTrace();
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), com.welmeren.tds.ecm.designer.model.Messages.OCORREU_UM_ERRO, e);
				ErrorDialog.openError(getShell(), com.welmeren.tds.ecm.designer.model.Messages.OCORREU_UM_ERRO, null, status);
				return false;
			}
			// Refresh the workspace to detect the file
			try {
				// Refreshes the whole workspace so that eventFolder.getFile resolves to a resource
				// the editor can open.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				// A refresh failure is shown on the page as a duplicate-event message, and the
				// wizard still goes on to open the file.
				page.setErrorMessage(com.welmeren.tds.ecm.designer.model.Messages.DUPLICATE_EVENT);
				e.printStackTrace();
			}

			// fileName is always set here, because the only path that leaves it null returns false
			// inside the IOException catch.
			FileEditorInput editorInput = new FileEditorInput(eventFolder.getFile(fileName));

			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "org.eclipse.wst.jsdt.ui.CompilationUnitEditor");
				result = true;
			} catch (PartInitException e) {
				String error = com.welmeren.tds.ecm.designer.model.Messages.CreateBpmnScriptWizard_CannotOpenDiagramMessage;
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
				ErrorDialog.openError(getShell(), com.welmeren.tds.ecm.designer.model.Messages.OCORREU_UM_ERRO, null, status);
				result = false;
			}
		} else {
			String error = com.welmeren.tds.ecm.designer.model.Messages.CreateBpmnScriptWizard_NoOpenProjectMessage;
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
