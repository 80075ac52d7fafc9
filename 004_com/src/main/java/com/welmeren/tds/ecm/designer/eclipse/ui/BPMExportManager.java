/*
 * An export wizard that picks a concrete export wizard from the project folder that holds the
 * selected resource, then forwards each wizard call to it. init must run first: until it sets the
 * delegate, each method returns a neutral default (null, false, 0 or an empty array), and
 * performCancel returns true so the dialog can still be closed. If the selection is not a tree
 * selection of a resource, or no folder matches, an error dialog is shown and the delegate stays
 * null.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welrelia.wcm.eclipse.component.wizard.ExportComponentWizard;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.jdt.internal.core.Openable;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

/**
 * Delegates to the export wizard matching the folder of the selected resource.
 */
public class BPMExportManager implements IWorkbenchWizard {

	/**
	 * The chosen delegate; null until init finds a matching folder.
	 */
	private IWizard wizard;

	@Override
	public void addPages() {
		// With no delegate no pages are added, which leaves an empty wizard after the error dialog
		// from init.
		if (wizard == null) {
			return;
		}

		wizard.addPages();

	}

	@Override
	public boolean canFinish() {
		return wizard != null && wizard.canFinish();
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		if (wizard != null) {
			wizard.createPageControls(pageContainer);
		}
	}

	@Override
	public void dispose() {
		if (wizard != null) {
			wizard.dispose();
		}
	}

	@Override
	public IWizardContainer getContainer() {
		return wizard != null ? wizard.getContainer() : null;
	}

	@Override
	public Image getDefaultPageImage() {
		return wizard != null ? wizard.getDefaultPageImage() : null;
	}

	@Override
	public IDialogSettings getDialogSettings() {
		return wizard != null ? wizard.getDialogSettings() : null;
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		return wizard != null ? wizard.getNextPage(page) : null;
	}

	@Override
	public IWizardPage getPage(String pageName) {
		return wizard != null ? wizard.getPage(pageName) : null;
	}

	@Override
	public int getPageCount() {
		return wizard != null ? wizard.getPageCount() : 0;
	}

	@Override
	public IWizardPage[] getPages() {
		// Returns an empty array instead of null, so callers can loop over it without a null
		// check.
		return wizard != null ? wizard.getPages() : new IWizardPage[0];
	}

	@Override
	public IWizardPage getPreviousPage(IWizardPage page) {
		return wizard != null ? wizard.getPreviousPage(page) : null;
	}

	@Override
	public IWizardPage getStartingPage() {
		return wizard != null ? wizard.getStartingPage() : null;
	}

	@Override
	public RGB getTitleBarColor() {
		return wizard != null ? wizard.getTitleBarColor() : null;
	}

	@Override
	public String getWindowTitle() {
		return wizard != null ? wizard.getWindowTitle() : null;
	}

	@Override
	public boolean isHelpAvailable() {
		return wizard != null && wizard.isHelpAvailable();
	}

	@Override
	public boolean needsPreviousAndNextButtons() {
		return wizard != null && wizard.needsPreviousAndNextButtons();
	}

	@Override
	public boolean needsProgressMonitor() {
		return wizard != null && wizard.needsProgressMonitor();
	}

	@Override
	public boolean performCancel() {
		// With no delegate, cancel returns true so the dialog is never held open.
		return wizard == null || wizard.performCancel();
	}

	@Override
	public boolean performFinish() {
		// With no delegate, finish returns false and nothing is exported.
		return wizard != null && wizard.performFinish();
	}

	@Override
	public void setContainer(IWizardContainer wizardContainer) {
		if (wizard != null) {
			wizard.setContainer(wizardContainer);
		}
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// Only tree selections are examined; any other kind leaves the delegate null and leads to
		// the error dialog.
		if (selection instanceof TreeSelection) {
			Object object = selection.getFirstElement();
			// JDT elements are turned into their workspace resource through getResource, so
			// selections in Java views work too.
			if (object instanceof Openable) {
				object = ((Openable) object).getResource();
			}

			if (object instanceof Resource) {
				Resource resource = (Resource) object;
				// The absolute file-system location is compared against each folder's absolute
				// location.
				String fileLocation = resource.getLocation().toString();
				// Comparison is a plain string prefix: a file at
				// <project>/workflow/diagrams/a.process selects FileExportWelmeren.
				if (fileLocation.startsWith(resource.getProject().getFolder("workflow/diagrams/").getLocation().toString())) {
					wizard = new FileExportWelmeren();
				} else if (fileLocation.startsWith(resource.getProject().getFolder("forms/").getLocation().toString())) {
					wizard = new ExportFormWizard();
				} else if (fileLocation.startsWith(resource.getProject().getFolder("reports/").getLocation().toString())) {
					wizard = new ExportReportWizard();
				} else if (fileLocation.startsWith(resource.getProject().getFolder("events/").getLocation().toString())) {
					wizard = new ExportECMEventsWizard();
				} else if (fileLocation.startsWith(resource.getProject().getFolder("datasets/").getLocation().toString())) {
					wizard = new ExportDatasetsWizard();
				} else if (fileLocation.startsWith(resource.getProject().getFolder("mechanisms/").getLocation().toString())) {
					wizard = new ExportMechanismsWizard();
				} else if (fileLocation.startsWith(resource.getProject().getFolder("wcm/").getLocation().toString())) {
					wizard = new ExportComponentWizard();
				}
			}

		}

		// The delegate receives the same workbench and selection that this wizard was given.
		if (wizard != null) {
			if (wizard instanceof IWorkbenchWizard) {
				((IWorkbenchWizard) wizard).init(workbench, selection);
			} else {
				((INewWizard) wizard).init(workbench, selection);
			}
		} else {
			// Shown in the active shell when no delegate was chosen; the wizard then reports no
			// pages and cannot finish.
			MessageDialog.openError(workbench.getDisplay().getActiveShell(),
					Messages.INVALID_FILE_OR_FOLDER_TITLE,
					Messages.INVALID_FILE_OR_FOLDER);
		}
	}
}
