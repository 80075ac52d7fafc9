/*
 * Creates a new HTML form in the selected project and opens it in an editor. One name page is
 * added under a fixed name, and performFinish finds it by that name and takes the form name. It
 * passes built-in HTML content to CreateFormFiles, which writes forms/<name>/<name>.html after
 * asking whether to replace an existing form folder. Declining, an editor failure or any other
 * exception keeps the wizard open.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.Util;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class CreateFormWizard extends BasicNewResourceWizard {

	/**
	 * Serves as both the page's name and the key that performFinish passes to getPage, so the two
	 * must stay equal.
	 */
	private static final String PAGE_NAME_FORM = Messages.FormNameWizardPage_Title;

	private FormNameWizardPage namePage;

	@Override
	public void addPages() {
		super.addPages();

		addPage(new FormNameWizardPage(PAGE_NAME_FORM));
	}

	@Override
	public boolean canFinish() {
		return super.canFinish();
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		// The base class keeps the selection, which performFinish reads back through getSelection.
		super.init(workbench, currentSelection);
	}

	@Override
	public boolean performFinish() {

		namePage = (FormNameWizardPage) getPage(PAGE_NAME_FORM);

		// CreateFiles turns any "/" in this name into "_", so "sales/order" becomes the folder
		// sales_order holding sales_order.html.
		String formName = namePage.getText();

		IProject project = FolderUtils.getProject(getSelection());

		if ((project != null) && project.isAccessible()) {
			try {
				boolean xlsForm = false;
				//Cria o html 
				byte[] content = Util.getContentBytes(Util.Content.NEW_FORM_CONTENT);

				if (!xlsForm) {
					IFile file = new CreateFormFiles().create(project, formName, content);
					// A null file means the user refused to replace the existing form folder.
					if (file == null) {
						return false;
					}
					FileEditorInput editorInput = new FileEditorInput(file);
					try {
						// The .html file is opened with the JavaScript editor id, as in the other
						// wizards here.
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "org.eclipse.wst.jsdt.ui.CompilationUnitEditor"); //$NON-NLS-1$
					} catch (PartInitException e) {
						String error = Messages.CreateFormWizard_CannotOpenDiagramError;
						IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
						ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
						return false;
					}
				} else {
					IFile file = new CreateXSLFormFiles().create(project, formName, content);
					FileEditorInput editorInput = new FileEditorInput(file);
					try {
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "org.eclipse.wst.jsdt.ui.CompilationUnitEditor"); //$NON-NLS-1$
					} catch (PartInitException e) {
						String error = Messages.CreateFormWizard_CannotOpenDiagramError;
						IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
						ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
						return false;
					}
				}
			} catch (Exception e) {
				// Any failure, including from writing the files, is printed, shown to the user and
				// keeps the wizard open.
				e.printStackTrace();
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), Messages.OCORREU_UM_ERRO, e);
				ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
				return false;
			}
			return true;
		}

		// Reached when no accessible project is resolved from the selection.
		String error = Messages.CreateFormWizard_NoProjectError;
		IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error);
		ErrorDialog.openError(getShell(), Messages.NENHUM_PROJETO_SELECIONADO, null, status);
		return false;
	}
}
