/*
 * Runs three pages in order: column selection, constraints, then ordering. Each page receives the
 * full column list and its own preset values in addPages, so the setters must be called before the
 * pages are created. performFinish reads each page's result back into the fields for callers to
 * read after the dialog closes. If the dialog is cancelled, the getters keep returning whatever
 * the setters supplied.
 */
package com.welmeren.tds.ecm.serviceview.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.serviceview.Activator;

import java.util.List;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;

public class ConstraintWizard extends Wizard implements IWizard  {
	

	private ConstraintWizardColumnsPage columnsPage;
	private ConstraintWizardConstraintPage constraintPage;
	private ConstraintWizardOrderPage orderPage;

	/**
	 * The available columns, which are shared with all three pages.
	 */
	private List<String> allColumns;
	private List<String> selectedColumns;
	private List<String> constraints;
	private List<String> order;
	
	public ConstraintWizard() {
		super();
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.ServiceView_ConstraintWizard_0);
		// Loads icons/logo.png from this plugin's bundle as the image for every page.
		setDefaultPageImageDescriptor(Activator.createImageDescriptor(Activator.getDefault().getBundle(), new Path("icons/logo.png")));

	}
	
	/**
	 * Adding the page to the wizard.
	 */
	public void addPages() {
		columnsPage = new ConstraintWizardColumnsPage();
		constraintPage = new ConstraintWizardConstraintPage();
		orderPage = new ConstraintWizardOrderPage();
		
		columnsPage.setSelectedColumns(selectedColumns);
		columnsPage.setAllColumns(allColumns);
		
		constraintPage.setConstraints(constraints);
		constraintPage.setAllColumns(allColumns);
		
		orderPage.setOrder(order);
		orderPage.setAllColumns(allColumns);

		
		// The order of these calls sets the order in which Next moves through the pages.
		addPage(columnsPage);
		addPage(constraintPage);
		addPage(orderPage);
	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard. It stores the choices made in the pages.
	 */
	
	public boolean performFinish() {
		
		selectedColumns=columnsPage.getSelectedColumns();
		constraints=constraintPage.getConstraints();
		order=orderPage.getOrder();
		// Always accepts, so Finish closes the dialog.
		return true;
	}
	
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	public List<String> getSelectedColumns() {
		return selectedColumns;
	}

	public List<String> getConstraints() {
		return constraints;
	}
	
	public List<String> getOrder() {
		return order;
	}
	

	public void setSelectedColumns(List<String> selectedColumns) {
		this.selectedColumns = selectedColumns;
	}

	public void setAllColumns(List<String> allColumns) {
		this.allColumns = allColumns;
	}
	
	public void setConstraints(List<String> constraints) {
		this.constraints=constraints;
	}
	

	public void setOrder(List<String> order) {
		this.order=order;
	}
}
