/*
 * Creates a JavaScript event file for a form under forms/<form>/events/ in the selected project
 * and opens it in the JavaScript editor. init keeps the selection, addPages builds the page from
 * it, and performFinish reads the form and event names from that page. performFinish then calls
 * getFormScriptsFolder to make the folders on disk before writing. A new file is filled from a
 * template named after the event or from an empty function stub; an existing file is kept and
 * opened as is. Unlike the server-event wizard, event names are not checked for dots.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.FormTemplateUtils;
import com.welmeren.tds.ecm.designer.model.Messages;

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

/**
 * Wizard for create a new form event
 */
public class CreateFormEventWizard extends BasicNewResourceWizard {

	FormEventWizardPage page;

	private ISelection selection;

	public CreateFormEventWizard() {}

	@Override
	public void addPages() {
		page = new FormEventWizardPage(selection);
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		String eventName = page.getEventName();

		String fileName = null;
		IProject project = FolderUtils.getProject(selection);
		if ((project != null) && project.isAccessible()) {
			// Both the form folder and its events folder exist on disk after this call, before any
			// file is written.
			IFolder eventFolder = getFormScriptsFolder(project, page.getFormName());

			try {
				File file = new File(eventFolder.getLocation() + "/" + eventName + ".js");
				if (!file.exists()) {
					// The parent is the events folder that getFormScriptsFolder has just created,
					// so this mkdir normally has nothing to do.
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdir();
					}
					java.io.InputStream in = null;
					// The lookup order is an absolute file path, then the class path, then the
					// class path under src/main/resources/; the first non-null stream is used.
					String templatePath = "/content/formevents/" + eventName + ".js";
					try {
						File templateFile = new File(templatePath);
						if (templateFile.exists()) {
							in = new FileInputStream(templateFile);
						}
					} catch (Exception e) {
						// continua
					}
					if (in == null)
						in = FormTemplateUtils.class.getClassLoader().getResourceAsStream(templatePath);

					if (in == null)
						in = FormTemplateUtils.class.getClassLoader().getResourceAsStream("src/main/resources/" + templatePath); //$NON-NLS-1$

					// FileWriter creates the file; with no template, an event "validateForm" is
					// written as "function validateForm(){}".
					try (InputStream template = in; FileWriter writer = new FileWriter(file)) {
						if (template != null) {
							IOUtils.copy(template, writer, Charset.defaultCharset());
						} else {
							writer.write("function " + eventName + "(){}");
						}
						writer.flush();
					}
				}
				fileName = file.getName();
			} catch (IOException e1) {
				e1.printStackTrace();
				// Unlike the other wizards here, the dialog shows the exception's own message.
				IStatus ioStatus = new Status(IStatus.ERROR, WELMERENPlugin.getID(), e1.getMessage(), e1);
				ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, ioStatus);
				return false;
			}

			try {
				// The refresh makes the file written through java.io visible to the workspace
				// before eventFolder.getFile resolves it for the editor; a failure only sets a
				// page message.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				page.setErrorMessage(Messages.DUPLICATE_EVENT);
				e.printStackTrace();
			}
			FileEditorInput editorInput = new FileEditorInput(eventFolder.getFile(fileName));

			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "org.eclipse.wst.jsdt.ui.CompilationUnitEditor"); //$NON-NLS-1$
			} catch (PartInitException e) {
				String error = Messages.CreateFormEventWizard_CannotOpenEventMessage;
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
				ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
				return false;
			}

			return true;
		}

		String error = Messages.CreateFormEventWizard_NoProject;
		IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error);
		ErrorDialog.openError(getShell(), Messages.NENHUM_PROJETO_SELECIONADO, null, status);
		return false;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	/**
	 * Creates forms/&lt;form&gt;/events in the project when missing and returns it.
	 */
	private IFolder getFormScriptsFolder(IProject project, String formName) {
		// Uses mkdirs on the disk location because the workspace folder may not exist yet; the
		// workspace learns of both folders at the refresh in performFinish.
		IFolder folder = project.getFolder("forms//" + formName + "/");

		//Cria a pasta
		File form = folder.getLocation().toFile();
		if (!form.exists()) {
			form.mkdirs();
		}
		
		//Cria a pasta events
		folder = folder.getFolder("events/");
		// The same step one level down, for the events subfolder that is returned to the caller.
		form = folder.getLocation().toFile();
		if (!form.exists()) {
			form.mkdirs();
		}
		return folder;
	}
}
