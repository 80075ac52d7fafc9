/*
 * Creates a script file for a workflow or form event and opens it in the JavaScript editor. The
 * first page picks the script type, getNextPage routes to the BPMN script page or the form event
 * page from that choice, and Finish only works from one of those script pages. createScript takes
 * the event name, path, folder and template from the chosen page. It writes the file from a
 * template or a default function only if the file does not exist yet, then refreshes the workspace
 * and opens the file.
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
import org.eclipse.core.resources.IFile;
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
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class CreateScriptGeneralWizard extends BasicNewResourceWizard {

	/**
	 * Stored by init and used both to build the pages and to find the target project in
	 * createScript.
	 */
	ISelection selection;
	CreateScriptGeneralWizardPage indexPage;
	BpmnScriptWizardPage bpmnScriptPage;
	FormEventWizardPage formEventPage;

	@Override
	public void init(final IWorkbench workbench, final IStructuredSelection selection) {
		this.selection = selection;
	}

	@Override
	public void addPages() {
		super.addPages();
		indexPage = new CreateScriptGeneralWizardPage(selection);
		bpmnScriptPage = new BpmnScriptWizardPage(selection);
		formEventPage = new FormEventWizardPage(selection);
		addPage(indexPage);
		addPage(bpmnScriptPage);
		addPage(formEventPage);
	}

	@Override
	public IWizardPage getNextPage(final IWizardPage page) {

		// The choice is read from the type page whatever page is passed in, so while
		// WORKFLOW_SCRIPT is selected every call returns bpmnScriptPage.
		if (indexPage.getSelection().equals(CreateScriptGeneralWizardPage.WORKFLOW_SCRIPT)) {
			return bpmnScriptPage;
		} else if (indexPage.getSelection().equals(CreateScriptGeneralWizardPage.FORM_SCRIPT)) {
			return formEventPage;
		}

		return super.getNextPage(page);
	}

	@Override
	public boolean canFinish() {
		// The type page always reports itself incomplete, so Finish is enabled only on a script
		// page that reports itself complete.
		return getContainer().getCurrentPage().isPageComplete();
	}

	@Override
	public boolean performFinish() {
		if (getContainer().getCurrentPage() instanceof AbstractNewScriptWizardPage) {
			return createScript((AbstractNewScriptWizardPage) getContainer().getCurrentPage());
		}
		return false;
	}

	private boolean createScript(final AbstractNewScriptWizardPage scriptPage) {

		final String eventName = scriptPage.getEventName();
		// Event names containing a dot, such as on.save, are rejected before any project or file
		// work.
		if (eventName.contains(".")) {
			final String error = Messages.CreateBpmnScriptWizard_NoPointAllowedMessage;
			final IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error);
			ErrorDialog.openError(getShell(), Messages.CARACTER_INVALIDO, null, status);
			return false;
		}

		String fileName = null;

		final IProject project = FolderUtils.getProject(selection);
		final IFolder eventFolder = scriptPage.getEventFolder(project);

		if (project == null || !project.isAccessible()) {
			final String error = Messages.CreateBpmnScriptWizard_NoOpenProjectMessage;
			final IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error);
			ErrorDialog.openError(getShell(), Messages.NENHUM_PROJETO_ENCONTRADO, null, status);
			return false;
		}

		try {
			final String scriptPath = scriptPage.getScriptPath(project);
			final File file = new File(scriptPath);

			// An existing script is not overwritten; it is just opened below.
			if (!file.exists()) {
				InputStream in = null;

				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdir();
				}

				final String content = scriptPage.getContent();

				// O content pode ser um arquivo local ou um resource do plugin;
				// o arquivo local tem prioridade.
				try {
					final File templateFile = new File(content);
					if (templateFile.exists()) {
						in = new FileInputStream(templateFile);
					}
				} catch (final Exception e) {
				}

				if (in == null) {
					in = FormTemplateUtils.class.getClassLoader().getResourceAsStream(content);
				}

				if (in == null) {
					in = FormTemplateUtils.class.getClassLoader()
							.getResourceAsStream("src/main/resources/" + content);
				}
				// in may still be null here, which try-with-resources accepts by skipping the
				// close. With no template, an event named beforeSave gets the body function
				// beforeSave(){}.
				try (final InputStream template = in; final FileWriter writer = new FileWriter(file)) {
					if (template != null) {
						// Reads the template as characters decoded with the platform default
						// charset.
						IOUtils.copy(template, writer, Charset.defaultCharset());
					} else {
						writer.write("function " + eventName + "(){}");
					}
					writer.flush();
				}
			}

			fileName = file.getName();
		} catch (final IOException e) {
			e.printStackTrace();
			final IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), String.valueOf(e.getMessage()), e);
			ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
			return false;
		}

		try {
			// Makes the file written through java.io known to the workspace; on failure the page
			// shows DUPLICATE_EVENT, but the editor is still opened.
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (final CoreException e) {
			scriptPage.setErrorMessage(Messages.DUPLICATE_EVENT);
			e.printStackTrace();
		}

		// The editor input is eventFolder plus the written file's name, so the page's script path
		// must lie inside its event folder for the opened file to be the one just written.
		final IFile file = eventFolder.getFile(fileName);
		final FileEditorInput editorInput = new FileEditorInput(file);
		try {
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput,
					"org.eclipse.wst.jsdt.ui.CompilationUnitEditor");
		} catch (final PartInitException e) {

			final String error = Messages.CreateBpmnScriptWizard_CannotOpenDiagramMessage;
			final IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);

			ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
			return false;
		}
		return true;
	}
}
