/*
 * Wraps an ExportProcessWizard so the ECM export can run as a workbench wizard, forwarding the
 * wizard methods to it and running execute after a successful finish. The wizard's selected file
 * is where all state lives. getDiagram reloads the diagram from that file, and the form and
 * version setters write name/value pairs into it through ProcessUtil rather than changing an
 * in-memory model.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

public class FileExportWelmeren extends AbstractExportWelmeren implements IWorkbenchWizard{

	/**
	 * Created once in the constructor. Every file-based method below reads its file from this
	 * wizard.
	 */
	private ExportProcessWizard wizard;

	public FileExportWelmeren(){ 
		wizard = getExportProcessWizard(); 
	}
	
	@Override
	public Diagram getDiagram() {
		// Each call uses a new ResourceSet, so each returned diagram is a separate load of the
		// wizard's file.
		ResourceSet rSet = new ResourceSetImpl();
		return GraphitiUiInternal.getEmfService().getDiagramFromFile(wizard.getFile(), rSet);
	}

	public void execute() {
		 
	}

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
		boolean result = wizard.performFinish();
		if(result)
			execute();
		return result;
	}

	@Override
	public void setContainer(IWizardContainer wizardContainer) {
		wizard.setContainer(wizardContainer);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		wizard.init(workbench, selection);
	}

	
	@Override
	public void doExport() throws Exception {
		
	}
	
	@Override	
	public String getIdFormLocal() throws Exception {
		// Takes element 1 of the array that ProcessUtil.getProcessForm returns for the wizard's
		// file.
		return ProcessUtil.getProcessForm(wizard.getFile())[1];
	}

	@Override
	public void setFormValues(String formSource, String formId) throws Exception {
		// Both values are written in one call as the formSource and cardIndex pairs, the same
		// fields the feature-based export sets on its in-memory process.
		ProcessUtil.setProcessValues(wizard.getFile(), 
				new String[]{"formSource", formSource}, 
				new String[]{"cardIndex", formId});
		
	}
	
	@Override
	public void setFormValues(String formSource,
			String formId, Integer processVersion) throws Exception {
		// processVersion must not be null because its toString is called. The version is written
		// together with the two form pairs in the same call.
		ProcessUtil.setProcessValues(wizard.getFile(), 
				new String[]{"formSource", formSource}, 
				new String[]{"cardIndex", formId}, 
				new String[]{"version", processVersion.toString()});
		
	}
	
	@Override
	public void setProcessVersion(Integer processVersion) throws Exception {
		// Uses the nested-array form with a single version pair. A null processVersion fails while
		// being unboxed for Integer.toString.
		ProcessUtil.setProcessValues(wizard.getFile(), 
				new String[][]{{"version", Integer.toString(processVersion)}});
	}
	
	public void saveProcessVersion(Integer processVersion,
			IProgressMonitor monitor) throws Exception {
		// Writes the same single version pair as setProcessVersion, using toString, so a null
		// version fails here too.
		ProcessUtil.setProcessValues(wizard.getFile(), 
				new String[][]{{"version", processVersion.toString()}});
		
	}

}
