/*
 * Runs a three-page wizard (column selection, filter constraints, sort order) over a column list
 * supplied by the caller. The caller must set allColumns and any existing constraints and order
 * before addPages runs, because the pages receive those values when they are created. After
 * Finish, the getters return what the pages held.
 */
package com.welmeren.tds.ecm.dsviewer.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.SearchConstraintDto;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;

public class ConstraintWizard extends Wizard implements IWizard {

	private ConstraintWizardColumnsPage columnsPage;
	private ConstraintWizardConstraintPage constraintPage;
	private ConstraintWizardOrderPage orderPage;

	// Dados de entrada
	private List<String> allColumns;
	// Dados de saida
	private List<String> selectedColumns;
	private List<SearchConstraintDto> constraints;
	private List<String> order;

	/** Construtor
	 */
	public ConstraintWizard() {
		super();
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.ConstraintWizard_0);
	}

	/**
	 * Adiciona as páginas de interface.
	 */
	public void addPages() {
		columnsPage = new ConstraintWizardColumnsPage();
		constraintPage = new ConstraintWizardConstraintPage();
		orderPage = new ConstraintWizardOrderPage();

		columnsPage.setAllColumns(allColumns);

		// The constraint page stores this same list object, so rows added or removed there change
		// the caller's list directly.
		constraintPage.setConstraints(constraints);
		constraintPage.setAllColumns(allColumns);

		orderPage.setOrder(order);
		orderPage.setAllColumns(allColumns);

		addPage(columnsPage);
		addPage(constraintPage);
		addPage(orderPage);
	}

	/**
	 * Called when the 'Finish' button is pressed; collects the selected
	 * columns, constraints and order from the pages.
	 */
	public boolean performFinish() {
		// Finish always succeeds; it copies each page's results into the output fields.
		selectedColumns = columnsPage.getSelectedColumns();
		constraints = constraintPage.getConstraints();
		order = orderPage.getOrder();
		return true;
	}

	/**
	 * Nothing is initialized from the workbench selection.
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		return;
	}

	public List<String> getSelectedColumns() {
		return selectedColumns;
	}

	public List<SearchConstraintDto> getConstraints() {
		return constraints;
	}

	public List<String> getOrder() {
		return order;
	}

	public void setSelectedColumns(List<String> list) {
		this.selectedColumns = list;
	}

	public void setAllColumns(List<String> list) {
		this.allColumns = list;
	}

	public void setConstraints(List<SearchConstraintDto> list) {
		this.constraints = list;
	}

	public void setOrder(List<String> list) {
		this.order = list;
	}

}
