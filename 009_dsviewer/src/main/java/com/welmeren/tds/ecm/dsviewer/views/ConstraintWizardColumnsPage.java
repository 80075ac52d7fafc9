/*
 * Provides a two-list column picker. The left list shows all dataset columns sorted; the right
 * list shows the chosen columns in the order they were added. ">>" appends the selected left items
 * and skips duplicates, while "<<" removes the selected right items. selectedColumns is the model:
 * each change rebuilds the right list from it, and getSelectedColumns returns that same list.
 * setAllColumns must be called before createControl, because initialize reads the columns.
 */
package com.welmeren.tds.ecm.dsviewer.views;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ConstraintWizardColumnsPage extends WizardPage {

	private List<String> datasetColumns;

	/**
	 * Starts empty rather than null, so the wizard gets an empty list when nothing is chosen.
	 */
	private java.util.List<String> selectedColumns = new ArrayList<String>();
	private org.eclipse.swt.widgets.List lstDatasetColumns;
	private org.eclipse.swt.widgets.List lstSelectedColumns;
	private Button btSelect;
	private Button btRemove;

	/**
	 * Constructor for ConstraintWizardColumnsPage.
	 *
	 */
	public ConstraintWizardColumnsPage() {
		super(Messages.SELECAO_DE_COLUNAS);
		setTitle(Messages.SELECAO_DE_COLUNAS);
		setDescription(Messages.ConstraintWizardColumnsPage_2);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		// Three grid columns: the source list, the button column and the target list. The header
		// row puts its labels in the same order, with the middle cell left blank.
		GridLayout layout = new GridLayout(3, false);
		container.setLayout(layout);

		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.COLUNAS);

		label = new Label(container, SWT.NULL);
		label.setText("");

		label = new Label(container, SWT.NULL);
		label.setText(Messages.COLUNAS_SELECIONADAS);

		lstDatasetColumns = new org.eclipse.swt.widgets.List(container, SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		GridData gd = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		gd.widthHint = 200;
		lstDatasetColumns.setLayoutData(gd);

		Composite btLayer = new Composite(container, SWT.NONE);
		// Stacks the two buttons vertically in the middle cell.
		FillLayout btLayout = new FillLayout();
		btLayout.type = SWT.VERTICAL;
		btLayer.setLayout(btLayout);
		btSelect = new Button(btLayer, SWT.PUSH);
		btSelect.setText(">>");
		btSelect.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				addItems();
			}
		});
		btRemove = new Button(btLayer, SWT.PUSH);
		btRemove.setText("<<");
		btRemove.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				removeItems();
			}
		});

		lstSelectedColumns = new org.eclipse.swt.widgets.List(container, SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		gd = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		gd.widthHint = 200;
		lstSelectedColumns.setLayoutData(gd);

		initialize();
		container.pack();
		setControl(container);
	}

	/**
	 * Fills the lists with the dataset columns and the already selected ones.
	 */

	private void initialize() {
		// Sorts an array copy, so the caller's list keeps its order.
		String[] itens = datasetColumns.toArray(new String[0]);
		Arrays.sort(itens);
		lstDatasetColumns.setItems(itens);

		if (selectedColumns != null && selectedColumns.size() > 0) {
			lstSelectedColumns.setItems(selectedColumns.toArray(new String[0]));
		}
	}

	/**
	 * Items are appended in the order the left list reports its selection. For example, selecting
	 * A and B when A is already chosen adds only B; the right list is then rebuilt from the model.
	 */
	private void addItems() {
		String[] newItems = lstDatasetColumns.getSelection();
		if (newItems != null) {
			for (String sel : newItems) {
				if (!selectedColumns.contains(sel)) {
					selectedColumns.add(sel);
				}
			}
		}
		lstSelectedColumns.setItems(selectedColumns.toArray(new String[0]));
	}

	private void removeItems() {
		String[] selectedItems = lstSelectedColumns.getSelection();

		if (!selectedColumns.isEmpty() && selectedItems != null && selectedItems.length > 0) {
			// removeAll drops every equal entry. Because addItems never adds duplicates, that is
			// exactly the selected items.
			selectedColumns.removeAll(Arrays.asList(selectedItems));
			lstSelectedColumns.setItems(selectedColumns.toArray(new String[0]));
		}
	}

	/**
	 * Always allows advancing, even with no columns chosen.
	 */
	@Override
	public boolean canFlipToNextPage() {
		return true;
	}

	public void setAllColumns(List<String> allColumns) {
		this.datasetColumns = allColumns;
	}

	public List<String> getSelectedColumns() {
		return selectedColumns;
	}

}
