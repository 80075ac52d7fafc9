/*
 * Runs a process import in several formats. The first page picks a format, and getNextPage sends
 * the user to the matching import page. Leaving the XPDL page runs that import and moves on to
 * either a detailed report page or a plain success page. init must store the workbench selection
 * before addPages runs, because every page is built from it. Finish depends on the current page's
 * isPageComplete, and performFinish either imports from a format page or opens the XPDL diagram.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * The page fields are filled only in addPages, so getNextPage, canFinish and performFinish rely on
 * addPages having run first.
 */
public class ImportProcessGeneralWizard extends Wizard implements INewWizard {
	
	ISelection selection;
	ImportProcessGeneralWizardPage page;
	ImportBPMProcessWizardPage bpmnPage;
	ImportProcessFromXMLWizardPage ecmPage;
	ImportProcessFromXPDLWizardPage xpdlPage;
	AbstractImportProcessWizardPage currentPage;
	ImportProcessReportWizardPage processReportPage;
	ImportProcessReportOKWizardPage reportOKPage;
	
	public ImportProcessGeneralWizard() {
		setHelpAvailable(false);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}
	
	@Override
	public void addPages() {
		super.addPages();
		
		// Each page gets the same selection from init; the general page uses it to find the
		// project's diagram folder.
		page = new ImportProcessGeneralWizardPage(selection);
		
		bpmnPage = new ImportBPMProcessWizardPage(selection);
		ecmPage = new ImportProcessFromXMLWizardPage(selection);
		xpdlPage = new ImportProcessFromXPDLWizardPage(selection);
		processReportPage = new ImportProcessReportWizardPage(selection);
		reportOKPage = new ImportProcessReportOKWizardPage(selection);
		
		// Adding order sets the default page sequence that super.getNextPage falls back on.
		addPage(page);
		addPage(bpmnPage);
		addPage(ecmPage);
		addPage(xpdlPage);
		addPage(processReportPage);
		addPage(reportOKPage);
	}
	
	@Override
	public IWizardPage getNextPage(IWizardPage nextPage) {

		// Leaving the XPDL page runs the import and shows its report
		if(getContainer().getCurrentPage() == xpdlPage) {
			
			try {
				
				xpdlPage.importProcess();
				
				// A null or empty report counts as an import with nothing to report, so the user
				// goes to the single-message success page.
				if((xpdlPage.getImportReport() == null) || (xpdlPage.getImportReport().isEmpty())) {
					return reportOKPage;
				}
				// The report table is filled here, before the page is returned, so it already has
				// its rows when it is shown.
				processReportPage.setReport(xpdlPage.getImportReport());
				return processReportPage;
			}
			catch(Exception exception) {
				// If the import fails, the error goes on the XPDL page and the wizard stays there.
				xpdlPage.setErrorMessage(Messages.ImportProcessWizard_CannotImportProcessMessage + exception.getMessage());
				exception.printStackTrace();
				return null;
			}
		}
		else {
		
			// These strings must match the list items in ImportProcessGeneralWizardPage exactly,
			// because the table's text is what is compared.
			if(page.getSelection().equals("ECM 3.1")) {
				return ecmPage;
			}
			
			else 
				if(page.getSelection().equals("Welrelia Server")) {
					
					return bpmnPage;
				}
			else 
				if(page.getSelection().equals("XPDL 2.2")) {
					return xpdlPage;
				}
			
		}
		
		// This is reached when the current page is not the XPDL page and the chosen format matches
		// none of the three names.
		return super.getNextPage(nextPage);
	}
	
	@Override
	public boolean canFinish() {
		// The general page always returns false and both report pages always return true, so
		// Finish is enabled only on pages that report themselves complete.
		return getContainer().getCurrentPage().isPageComplete();
	}
	
	@Override
	public boolean performFinish() {
		try {
			// Format pages other than XPDL import here on Finish. Any other current page,
			// including the XPDL page and both report pages, only opens the diagram, since the
			// XPDL import already ran in getNextPage.
			if(getContainer().getCurrentPage() instanceof AbstractImportProcessWizardPage && 
					getContainer().getCurrentPage() != xpdlPage) {
				((AbstractImportProcessWizardPage)getContainer().getCurrentPage()).importProcess();
			}
			else {
				xpdlPage.openDiagram();
			}
			return true;
		}
		catch(Exception exception){
			// The error is set on the general page and also on the current page, so the message
			// shows on whichever page is displayed.
			page.setErrorMessage(Messages.ImportProcessWizard_CannotImportProcessMessage + exception.getMessage());
			((WizardPage)getContainer().getCurrentPage()).setErrorMessage(Messages.ImportProcessWizard_CannotImportProcessMessage + exception.getMessage());
			exception.printStackTrace();
			return false;
		}
	}
}
