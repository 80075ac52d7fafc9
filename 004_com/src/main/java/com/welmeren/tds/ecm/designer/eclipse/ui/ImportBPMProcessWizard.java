package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * This is the wizard for importing a BPM process downloaded from a Welrelia
 * server.
 */
public class ImportBPMProcessWizard extends Wizard implements INewWizard {

	public ImportBPMProcessWizard() {
		super();
		// Disables the help button for this wizard.
		setHelpAvailable(false);
	}

	ISelection selection;

	ImportBPMProcessWizardPage page;

	/**
	 * We will accept the selection in the workbench to see if we can initialize
	 * from it.
	 * 
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	/**
	 * Adding the page to the wizard.
	 */
	@Override
	public void addPages() {
		super.addPages();
		// The page is built from the selection captured in init, so init must run before addPages.
		page = new ImportBPMProcessWizardPage(selection);
		addPage(page);
	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard. It
	 * downloads the process selected on the page, showing an error message on
	 * the page if that fails.
	 */
	@Override
	public boolean performFinish() {

		try {
			this.page.downloadProcess();
		} catch (Exception e) {
			// The shown text is the message constant followed by the exception's message.
			page.setErrorMessage(
					new StringBuilder(String.valueOf(Messages.ImportBPMProcessWizard_CannotImportProcessMessage))
							.append(e.getMessage()).toString());
			e.printStackTrace();
			// Returning false keeps the wizard open so the user can see the error.
			return false;
		}

		return true;
	}

}
