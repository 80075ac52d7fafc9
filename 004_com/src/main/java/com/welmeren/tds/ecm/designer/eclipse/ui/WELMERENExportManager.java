/*
 * Acts as an export wizard by choosing a concrete wizard in init and passing every other IWizard
 * call on to it. init decides from the selection which wizard to create. It then forwards the
 * workbench and selection to that wizard's own init. init must run before any other call, because
 * until then wizard is null and each forwarding call would throw a NullPointerException.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.jdt.internal.core.Openable;
import org.eclipse.jface.dialogs.IDialogSettings;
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
 * Classe que gerencia de export para plugins WELMEREN
 */
public class WELMERENExportManager implements IWorkbenchWizard {

	/**
	 * Set in init and used by every forwarding method. The dialog talks to this object, but pages,
	 * finish logic and disposal belong to this delegate.
	 */
	private IWizard wizard;

	@Override
	public void addPages() {
		wizard.addPages();
	}

	@Override
	public boolean canFinish() {
		return wizard.canFinish();
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		wizard.createPageControls(pageContainer);
	}

	@Override
	public void dispose() {
		wizard.dispose();
	}

	@Override
	public IWizardContainer getContainer() {
		return wizard.getContainer();
	}

	@Override
	public Image getDefaultPageImage() {
		return wizard.getDefaultPageImage();
	}

	@Override
	public IDialogSettings getDialogSettings() {
		return wizard.getDialogSettings();
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		return wizard.getNextPage(page);
	}

	@Override
	public IWizardPage getPage(String pageName) {
		return wizard.getPage(pageName);
	}

	@Override
	public int getPageCount() {
		return wizard.getPageCount();
	}

	@Override
	public IWizardPage[] getPages() {
		return wizard.getPages();
	}

	@Override
	public IWizardPage getPreviousPage(IWizardPage page) {
		return wizard.getPreviousPage(page);
	}

	@Override
	public IWizardPage getStartingPage() {
		return wizard.getStartingPage();
	}

	@Override
	public RGB getTitleBarColor() {
		return wizard.getTitleBarColor();
	}

	@Override
	public String getWindowTitle() {
		return wizard.getWindowTitle();
	}

	@Override
	public boolean isHelpAvailable() {
		return wizard.isHelpAvailable();
	}

	@Override
	public boolean needsPreviousAndNextButtons() {
		return wizard.needsPreviousAndNextButtons();
	}

	@Override
	public boolean needsProgressMonitor() {
		return wizard.needsProgressMonitor();
	}

	@Override
	public boolean performCancel() {
		return wizard.performCancel();
	}

	@Override
	public boolean performFinish() {
		return wizard.performFinish();
	}

	@Override
	public void setContainer(IWizardContainer wizardContainer) {
		wizard.setContainer(wizardContainer);
	}

	/**
	 * Picks the export wizard from the folder holding the first selected tree element:
	 * workflow/diagrams, forms, reports, events, datasets or mechanisms. Any other resource gets
	 * FileExportWelmeren, as does a selection that is not a tree or an element that is not a
	 * resource.
	 */
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		if (selection instanceof TreeSelection) {
			TreeSelection treeSelection = (TreeSelection) selection;
			Object element = treeSelection.getFirstElement();
			
			// Java model elements in the tree are mapped to their underlying resource, so they go
			// through the same folder checks as plain resources.
			if (element instanceof Openable) {
				element = ((Openable)element).getResource();
			}
			
			if (element instanceof Resource) {
				Resource resource = (Resource) element;
				// This absolute location is compared by string prefix with each folder's location
				// in the same project. The first branch that matches wins, so the order of the
				// checks matters.
				String location = resource.getLocation().toString();
				
				// Diagram files and unmatched resources both get FileExportWelmeren, so every
				// resource leaves this chain with a wizard set.
				if (location.startsWith(resource.getProject().getFolder("workflow/diagrams/").getLocation().toString())) {
					wizard = new FileExportWelmeren();
				} else if (location.startsWith(resource.getProject().getFolder("forms/").getLocation().toString())) {
					wizard = new ExportFormWizard();
				} else if (location.startsWith(resource.getProject().getFolder("reports/").getLocation().toString())) {
					wizard = new ExportReportWizard();
				} else if (location.startsWith(resource.getProject().getFolder("events/").getLocation().toString())) {
					wizard = new ExportECMEventsWizard();
				} else if (location.startsWith(resource.getProject().getFolder("datasets/").getLocation().toString())) {
					wizard = new ExportDatasetsWizard();
				} else if (location.startsWith(resource.getProject().getFolder("mechanisms/").getLocation().toString())) {
					wizard = new ExportMechanismsWizard();
				}else {
					wizard = new FileExportWelmeren();
				}
			}
		}
		
		// Covers a selection that is not a tree, an empty tree selection (getFirstElement returns
		// null) and an element that is neither Openable nor Resource.
		if (wizard == null) {
			wizard = new FileExportWelmeren();
		}
		
		if (wizard != null) {
			// The chosen wizard gets the original selection, not the resource resolved above, so
			// it reads the tree element itself.
			if (wizard instanceof IWorkbenchWizard) {
				((IWorkbenchWizard) wizard).init(workbench, selection);
			} else {
				((INewWizard) wizard).init(workbench, selection);
			}

		}
	}

}
