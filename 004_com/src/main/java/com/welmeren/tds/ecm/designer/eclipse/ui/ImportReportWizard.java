/*
 * Import-report wizard with a single ImportReportWizardPage. On Finish it has the page download
 * the chosen report, refreshes the workspace, and opens the returned file in an editor. Any
 * failure is shown on the page or in a dialog, and false is returned so the wizard stays open.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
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

public class ImportReportWizard extends Wizard implements INewWizard {
	/**
	 * Set by init before addPages runs, then passed to the page, whose constructor reads its first
	 * element.
	 */
	ISelection selection;
	ImportReportWizardPage page;

	/**
	 * Constructor for ImportReportWizard.
	 */
	public ImportReportWizard() {
		setHelpAvailable(false);
	}

	/**
	 * Stores the current workbench selection.
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	/**
	 * Adding the page to the wizard.
	 */
	public void addPages() {
		super.addPages();
		page = new ImportReportWizardPage(selection);
		addPage(page);
	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard. It
	 * downloads the selected report and opens it in an editor.
	 */
	public boolean performFinish() {

		try {
			// Throws when no reports were loaded or the download fails; the outer catch shows the
			// message on the page.
			IFile file = page.downloadReport();

			if (file != null) {

				try {
					// Refresh the whole workspace
					ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
				} catch (CoreException e) {
					page.setErrorMessage(com.welmeren.tds.ecm.designer.model.Messages.DUPLICATE_EVENT);
					e.printStackTrace();
				}
				FileEditorInput editorInput = new FileEditorInput(file);
				try {
					// Returning true after the editor opens lets the wizard close.
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
							.openEditor(editorInput, "org.eclipse.wst.jsdt.ui.CompilationUnitEditor");
					return true;
				} catch (PartInitException e) {
					// An editor that cannot open is reported in an error dialog with the cause
					// attached, and false keeps the wizard open.
					String error = Messages.ImportReportWizard_CannotOpenDiagramErrorMessage;
					IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
					ErrorDialog.openError(getShell(), com.welmeren.tds.ecm.designer.model.Messages.OCORREU_UM_ERRO, null,
							status);

					return false;
				}

			} else {
				// A null file is turned into an exception so it reaches the same page-message
				// handling as other failures.
				throw new Exception(Messages.ImportReportWizard_NoFile);
			}

		} catch (Exception e) {
			e.printStackTrace();
			page.setErrorMessage(e.getMessage());
			return false;
		}
	}

}
