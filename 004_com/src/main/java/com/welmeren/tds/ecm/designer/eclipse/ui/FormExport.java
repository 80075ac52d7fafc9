/*
 * Adapts an ExportFormWizard to the workbench wizard interface by passing each method straight to
 * one wrapped instance created with the object. It keeps no state of its own, so pages, container,
 * dialog settings, finish and cancel results all come from the wrapped wizard. Calls reach it in
 * whatever order the workbench makes them, unchanged.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

public class FormExport implements IWorkbenchWizard {

	/**
	 * The single wrapped wizard; every method below reads or changes it, and none checks for null.
	 */
	private ExportFormWizard wizard = new ExportFormWizard();

	@Override
	public void addPages() {
		this.wizard.addPages();
	}

	@Override
	public boolean canFinish() {
		return this.wizard.canFinish();
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		this.wizard.createPageControls(pageContainer);
	}

	@Override
	public void dispose() {
		this.wizard.dispose();
	}

	@Override
	public IWizardContainer getContainer() {
		return this.wizard.getContainer();
	}

	@Override
	public Image getDefaultPageImage() {
		return this.wizard.getDefaultPageImage();
	}

	@Override
	public IDialogSettings getDialogSettings() {
		return this.wizard.getDialogSettings();
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		return this.wizard.getNextPage(page);
	}

	@Override
	public IWizardPage getPage(String pageName) {
		return this.wizard.getPage(pageName);
	}

	@Override
	public int getPageCount() {
		return this.wizard.getPageCount();
	}

	@Override
	public IWizardPage[] getPages() {
		return this.wizard.getPages();
	}

	@Override
	public IWizardPage getPreviousPage(IWizardPage page) {
		return this.wizard.getPreviousPage(page);
	}

	@Override
	public IWizardPage getStartingPage() {
		return this.wizard.getStartingPage();
	}

	@Override
	public RGB getTitleBarColor() {
		return this.wizard.getTitleBarColor();
	}

	@Override
	public String getWindowTitle() {
		return this.wizard.getWindowTitle();
	}

	@Override
	public boolean isHelpAvailable() {
		return this.wizard.isHelpAvailable();
	}

	@Override
	public boolean needsPreviousAndNextButtons() {
		return this.wizard.needsPreviousAndNextButtons();
	}

	@Override
	public boolean needsProgressMonitor() {
		return this.wizard.needsProgressMonitor();
	}

	@Override
	public boolean performCancel() {
		return this.wizard.performCancel();
	}

	@Override
	public boolean performFinish() {
		return this.wizard.performFinish();
	}

	@Override
	public void setContainer(IWizardContainer wizardContainer) {
		// The container is stored only in the wrapped wizard, so getContainer returns whatever it
		// was given here.
		this.wizard.setContainer(wizardContainer);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// Selection and workbench go straight to the wrapped wizard; its pages are set up from
		// this call.
		this.wizard.init(workbench, selection);
	}
}
