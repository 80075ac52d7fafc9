/*
 * Creates a new report in the selected project and opens it. The wizard adds one name page. On
 * Finish it creates reports/<name>/ on disk, writes <name>.rptdesign from Util's new-report
 * content, refreshes the workspace so the file becomes a visible resource, and opens it in the
 * default editor registered for that file name. Each failure shows an error on the page or in a
 * dialog and returns false, which keeps the wizard open.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.Util;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class CreateReportWizard extends BasicNewResourceWizard {

	private static final String PAGE_NAME_REPORT = Messages.NOME_RELATORIO;

	/**
	 * A página para setar o nome do relatório.
	 */
	private ReportNameWizardPage namePage;

	@Override
	public void addPages() {
		super.addPages();

		addPage(new ReportNameWizardPage(PAGE_NAME_REPORT));
	}

	@Override
	public boolean canFinish() {
		return super.canFinish();
	}

	@Override
	public void init(final IWorkbench workbench, final IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
	}

	@Override
	public boolean performFinish() {
		// The page is looked up by name, so PAGE_NAME_REPORT must match the name given to
		// ReportNameWizardPage in addPages.
		namePage = (ReportNameWizardPage) getPage(PAGE_NAME_REPORT);
		final String reportName = namePage.getText();

		final IProject project = FolderUtils.getProject(getSelection());
		IFolder folder, reportFolder;

		// A closed project, or a selection outside any project, stops here before anything is
		// written.
		if (project == null || !project.isAccessible()) {
			final String error = Messages.CreateReportWizard_NoOpenProject;
			final IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error);

			ErrorDialog.openError(getShell(), Messages.NENHUM_PROJETO_ENCONTRADO, null, status);
			return false;
		}

		// Try to create the files
		try {
			folder = project.getFolder("reports/");
			if (!folder.exists()) {
				// The folder is created through java.io, so the workspace model only learns about
				// it at the refresh below.
				folder.getLocation().toFile().mkdir();
			}

			reportFolder = folder.getFolder(reportName);
			final File fFolder = reportFolder.getLocation().toFile();
			// An existing directory for the name counts as a duplicate report and the error stays
			// on the name page; for example, a second report named sales fails because
			// reports/sales/ already exists.
			if (fFolder.exists()) {
				namePage.setErrorMessage(Messages.CreateReportWizard_DuplicateReportError);
				return false;
			} else {
				fFolder.mkdir();
			}

			reportFolder = folder.getFolder(reportName);

			final byte[] content = Util.getContentBytes(Util.Content.NEW_REPORT_CONTENT);
			// For reportName sales the file path becomes <project>/reports/sales/sales.rptdesign.
			final String fileName = reportName + ".rptdesign";
			final String createdFileName = CreateFiles.createFileFromByteArray(reportFolder.getLocation() + "/" + fileName,
					content);
			// A null name means the file was not written. It is reported with the
			// duplicate-report message.
			if (createdFileName == null) {
				namePage.setErrorMessage(Messages.CreateReportWizard_DuplicateReportError);
				return false;
			}

			// Open the report in editor
			final IFile file = reportFolder.getFile(fileName);
			final FileEditorInput editorInput = new FileEditorInput(file);
			try {
				// Makes the file written through java.io known to the workspace before the IFile
				// is opened; a refresh failure is only printed and the editor is still opened.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (final CoreException e) {
				e.printStackTrace();
			}

			try {
				// Get Editor
				String editorId;
				// The editor is the registry's default for the .rptdesign file name; when no
				// editor is registered, the plain text editor is used.
				final IEditorDescriptor defaultEditor = WorkbenchPlugin.getDefault().getEditorRegistry()
						.getDefaultEditor(fileName);
				if (defaultEditor != null) {
					editorId = defaultEditor.getId();
				} else {
					editorId = "org.eclipse.ui.DefaultTextEditor";
				}

				// Open Editor
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, editorId);
			} catch (final PartInitException e) {

				final String error = Messages.CreateReportWizard_CannotOpenDiagramErrorMessage;
				final IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);

				ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
				return false;
			}
		} catch (final Exception e) {
			// Any other failure is shown in an error dialog. Returning false keeps the wizard open.
			e.printStackTrace();
			final IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), e.toString(), e);

			ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
			return false;
		}
		return true;
	}
}
