/*
 * Builds a two-row wizard form for a custom dataset code and description, and exposes both Text
 * widgets through getters. AlphanumericListener filters the code field on SWT.Verify. The page
 * stays incomplete after createControl and becomes complete at the first key release in the code
 * field.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.server.editors.AlphanumericListener;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class DatasetWizardPage extends WizardPage {

	/**
	 * Both fields are null until createControl runs.
	 */
	private Text datasetId;
	private Text datasetText;

	public DatasetWizardPage(final ISelection selection) {
		super("Novo Dataset Welrelia");
		setTitle("Novo Dataset Welrelia");
		setDescription("Informe o nome do Dataset Customizado a ser criado");
		setPageComplete(false);
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NULL);
		final GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 2;
		layout.verticalSpacing = 6;

		// Each text field gets its own GridData, so both stretch across the second column.
		final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		final Label lblCode = new Label(container, SWT.NONE);
		lblCode.setText("Código: ");

		datasetId = new Text(container, SWT.BORDER);
		datasetId.setLayoutData(gd);
		datasetId.addListener(SWT.Verify, new AlphanumericListener());

		// Any key release sets the page complete, including one that empties the field, and
		// nothing sets it back to incomplete.
		datasetId.addListener(SWT.KeyUp, new Listener() {

			@Override
			public void handleEvent(final Event event) {
				setPageComplete(true);
			}

		});

		final Label lblDescription = new Label(container, SWT.NONE);
		lblDescription.setText("Descrição: ");

		datasetText = new Text(container, SWT.BORDER);
		datasetText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Keeps Next and Finish disabled until the user types in the code field.
		setPageComplete(false);
		setControl(container);
	}

	/**
	 * @return O campo que será o ID do dataset.
	 */
	public Text getDatasetId() {
		return datasetId;
	}

	/**
	 * @return O campo que será o texto do dataset
	 */
	public Text getDatasetText() {
		return datasetText;
	}
}
