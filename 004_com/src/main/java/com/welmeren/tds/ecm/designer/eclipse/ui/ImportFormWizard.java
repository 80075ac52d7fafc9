/*
 * Wizard that imports a form from a server and opens it. init stores the workbench selection,
 * addPages builds the single ImportFormWizardPage from it, so init must run first. performFinish
 * asks the page to download the form, refreshes the workspace, marks the file UTF-8 and opens it
 * in the JavaScript editor.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

//Tela de importação de objetos do WELRELIA. Apenas para formulários.
public class ImportFormWizard extends Wizard implements INewWizard  {

	ISelection selection;
	ImportFormWizardPage page;
	
	/**
	 * Constructor for ImportFormWizard.
	 */
	public ImportFormWizard() {
		super();
		setHelpAvailable(false);
	}

	
	/**
	 * Stores the current selection.
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	public void addPages() {
		super.addPages();
		page = new ImportFormWizardPage(selection);
		addPage(page);
	}

	/**
	 * This method is called when 'Finish' button is pressed in
	 * the wizard. Downloads the form and opens it in the editor.
	 */
	public boolean performFinish() {
		try {
			IFile file = this.page.downloadForm();
			if (file == null){
				// A null file goes to the outer catch, which shows the generic error and keeps the
				// wizard open.
				throw new Exception (Messages.ImportFormWizard_NoFile);
			}
			try {
				// The whole workspace is refreshed so that resources reflect files written
				// straight to disk; a failure here only sets a message and the import goes on.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				this.page.setErrorMessage(Messages.UNKNOW_ERROR);
				e.printStackTrace();
			}
			// Marks the file UTF-8 to match the bytes written during import.
			file.setCharset("UTF-8", new NullProgressMonitor()); //$NON-NLS-1$
			FileEditorInput editorInput = new FileEditorInput(file);
			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "org.eclipse.wst.jsdt.ui.CompilationUnitEditor"); //$NON-NLS-1$
			} catch (PartInitException e) {
				String error = Messages.ImportFormWizard_CannotOpenDiagramErrorMessage;
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
				ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
				// Returning false keeps the wizard open after the error dialog.
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.page.setErrorMessage(Messages.ImportFormWizard_GenericError);
			return false;
		}
		return true;
	}
}
