/*
 * Drives an Eclipse wizard that exports a report design from the workspace to an ECM server. init
 * inspects the tree selection for a report file, either sitting two levels under the project's
 * reports folder or the first .rptdesign file inside a folder one level under it, and keeps that
 * file and its name without extension. addPages, which needs init to have run first, hands the
 * file and its parent folder's name to the single page. performFinish asks for the server password
 * and then passes the file and the page's choices to ExportReport.export.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class ExportReportWizard extends Wizard implements INewWizard {

	private ExportReportWizardPage page = new ExportReportWizardPage();
	private String reportName;
	private IFile file;
	private boolean newReport;
	private boolean overWriteActivities;
	private boolean release;

	public ExportReportWizard() {
		super();
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.ExportReportWizard_Title);
	}

	public boolean isRelease() {
		return release;
	}

	public void setRelease(boolean release) {
		this.release = release;
	}

	public boolean isNewReport() {
		return newReport;
	}

	public void setNewReport(boolean newReport) {
		this.newReport = newReport;
	}

	public boolean isOverWriteActivities() {
		return overWriteActivities;
	}

	public void setOverWriteActivities(boolean overWriteActivities) {
		this.overWriteActivities = overWriteActivities;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	/**
	 * Paths are checked in order; a later match replaces this.file, and the method returns at the
	 * first path after which no file has been found, leaving the report name null.
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		try {
			file = null;
			if (selection instanceof TreeSelection) {
				TreeSelection tree = (TreeSelection) selection;
				TreePath[] paths = tree.getPaths();

				// Tratamento do ponto em que o usuário clicou na árvore
				IFolder reportFolder = FolderUtils.getProject(tree).getFolder("reports/");

				for (TreePath treePath : paths) {


				if (treePath.getLastSegment() instanceof org.eclipse.core.internal.resources.File) {
					org.eclipse.core.internal.resources.File file = (org.eclipse.core.internal.resources.File) treePath
							.getLastSegment();

					if ((file.getParent() != null) && (file.getParent().getParent() != null)
							&& (file.getParent().getParent().equals(reportFolder))) {
						this.file = file;
					}

				} else {
					org.eclipse.core.internal.resources.Folder folder = null;

					if (treePath.getLastSegment() instanceof org.eclipse.core.internal.resources.Folder) {
						folder = (org.eclipse.core.internal.resources.Folder) treePath.getLastSegment();
					} else if (treePath.getLastSegment() instanceof org.eclipse.jdt.internal.core.PackageFragment) {
						org.eclipse.jdt.internal.core.PackageFragment packageF = (org.eclipse.jdt.internal.core.PackageFragment) treePath
								.getLastSegment();
						folder = (org.eclipse.core.internal.resources.Folder) reportFolder
								.getFolder(packageF.getElementName());
					}

					if ((folder != null) && (folder.getParent() != null)
							&& (folder.getParent().equals(reportFolder))) {
						java.io.File f = new java.io.File(folder.getLocation().toString());

						String fileName = null;
						// listFiles returns null when the path is not a readable directory, so an
						// empty array is used instead.
						java.io.File[] subFiles = f.listFiles();
						for (java.io.File subFile : subFiles != null ? subFiles : new java.io.File[0]) {
							// Takes the first matching entry in listing order, which java.io.File
							// does not define, so with several design files the choice is not
							// fixed.
							if (subFile.isFile() && subFile.getName().endsWith(".rptdesign")) {
								fileName = subFile.getName();
								break;
							}
						}

						if (fileName == null) {
							// The error is only shown on the page; this.file stays null and the
							// check below ends init.
							page.setErrorMessage(Messages.ExportReportWizard_NoReportErrorMessage);
						} else {
							this.file = folder.getFile(fileName);
						}

					}

				}
				if (this.file == null) {
					setReportName(null);
					return;
				} else {
					String reportName = null;
					// For "sales.v2.rptdesign" the last dot gives "sales.v2"; a name with no dot
					// is used whole.
					int i = this.file.getName().lastIndexOf(".");
					if (i >= 0) {
						reportName = this.file.getName().substring(0, i);
					} else {
						reportName = this.file.getName();
					}
					setReportName(reportName);
				}
			}
			}
		} catch (Exception e) {
			// Any failure during init is shown in an error dialog on the current display's active
			// shell.
			MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.ERRO, e.getMessage());
			e.printStackTrace();
		}

	}

	public IFile getFile() {
		return file;
	}

	public void addPages() {
		try {
			// For reports/sales/main.rptdesign the page gets "sales"; when file is null the
			// exception is caught, the page's name stays null and its createControl disables the
			// controls.
			page.setReportName(file.getParent().getName());
			page.setReportFile(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page);
	}

	public boolean performFinish() {
		if (page != null) {
			try {
				// The password must be confirmed before exporting; returning false keeps the
				// wizard open.
				ConfirmPasswordDialog dialog = ConfirmPasswordDialog.getInstance(getShell(), page.getEcmServer());

				if (!dialog.isPasswordCorrect()) {
					return false;
				}

				// The version option is the selected combo index as text, so the export receives
				// "0", "1" or "2".
				return ExportReport.export(page.getEcmServer(), file, page.isNewForm(), page.getParentDocumentId(), page
						.getFormName(), page.getSelectedDocumentDto(), page.getVersionOption());
			} catch (Exception e) {
				e.printStackTrace();
				page.setErrorMessage(e.getMessage());
				// An export failure is shown on the page and keeps the wizard open.
				return false;
			}
		}
		return false;
	}

	public boolean performCancel() {
		// Clearing the name on cancel lets callers of getReportName tell a cancelled run from a
		// chosen report.
		setReportName(null);
		return super.performCancel();
	}
}
