/*
 * Creates a JavaScript event file under events/<server>/ in the selected project and opens it in
 * an editor. init stores the workbench selection, addPages builds the page from it, and
 * performFinish reads the event and server names from that page, so init must run before the other
 * two. A new file is filled from a template found by event name, or from an empty function stub
 * when no template is found. An existing file is kept and only reopened. Errors are shown in
 * dialogs and return false, which keeps the wizard open.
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
 * Wizard for create a new event
 */
public class CreateEventWizard extends BasicNewResourceWizard {

	EventWizardPage page;

	/**
	 * Comes from init; both the page and FolderUtils.getProject resolve the target project from
	 * it.
	 */
	private ISelection selection;

	public CreateEventWizard() {}

	@Override
	public void addPages() {
		page = new EventWizardPage(selection);
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		String eventName = page.getEventName();

		// A dot is refused so that ".js" is the only extension on the file; for example
		// "onSave.js" is rejected rather than producing onSave.js.js.
		if (eventName.contains(".")) {// $NON-NLS-1$
			String error = Messages.CreateScriptWizard_NoPointAllowedMessage;
			IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error);
			ErrorDialog.openError(getShell(), Messages.CARACTER_INVALIDO, null, status);
			return false;
		}
		String fileName = null;
		IProject project = FolderUtils.getProject(selection);
		if ((project != null) && project.isAccessible()) {
			// cria a pasta para o servidor
			createServerEventsFolder(page.getServerName());

			IFolder eventFolder = project.getFolder("events/");
			IFolder serverFolder = eventFolder.getFolder(page.getServerName());

			try {
				// The path is built from the server folder's location on disk, so the write goes
				// through java.io rather than the workspace API.
				File file = new File(serverFolder.getLocation() + "/" + eventName + ".js");
				// When the file already exists its content is left untouched and the wizard goes
				// on to open it.
				if (!file.exists()) {
					file.createNewFile();
					java.io.InputStream in = null;
					// The template is looked up first as an absolute file-system path, then as a
					// class-path resource, then under a src/main/resources/ prefix on the class
					// path; the first stream found is used.
					String templatePath = "/content/events/scripts/" + eventName + ".js";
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

					// Both the template stream and the writer are closed by try-with-resources
					// even when copying fails; with no template, an event "onSave" gets the body
					// "function onSave(){}".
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
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), Messages.OCORREU_UM_ERRO, e1);
				ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
				return false;
			}

			try {
				// Files written through java.io are unknown to the workspace until this refresh,
				// and serverFolder.getFile below needs them to be visible. A refresh failure only
				// sets the page error message, and the wizard still tries to open the editor.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				page.setErrorMessage(Messages.DUPLICATE_EVENT);
				e.printStackTrace();
			}
			FileEditorInput editorInput = new FileEditorInput(serverFolder.getFile(fileName));

			try {
				// Opens the file in the JSDT JavaScript editor; if this fails the wizard stays
				// open, though the file has already been written.
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "org.eclipse.wst.jsdt.ui.CompilationUnitEditor"); //$NON-NLS-1$
			} catch (PartInitException e) {
				String error = Messages.CreateScriptWizard_CannotOpenDiagramMessage;
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
				ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
				return false;
			}

			return true;
		}

		// Reached when the selection gives no project or a closed one.
		String error = Messages.CreateScriptWizard_NoOpenProjectMessage;
		IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error);
		ErrorDialog.openError(getShell(), Messages.NENHUM_PROJETO_ENCONTRADO, null, status);
		return false;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	/**
	 * Makes events/<serverName> on disk with mkdir, which creates only the last level, so events/
	 * must already exist. The project is used without a null check; performFinish calls this only
	 * after checking it.
	 */
	public void createServerEventsFolder(String serverName) {

		IProject project = FolderUtils.getProject(selection);

		File novaPasta = new File(project.getFolder("events/").getLocation() + "/" + serverName);

		System.out.println("novaPasta " + novaPasta.getAbsolutePath());
		if (!novaPasta.exists()) {
			novaPasta.mkdir();
		}
	}
}
