/*
 * Shows a dataset's code, description and implementation in non-editable fields that the removal
 * wizard fills through the setters after loading. Those setters dereference the Text fields, so
 * they need createControl to have run. Completeness is computed by isPageComplete from the three
 * fields' current text, while dialogChanged only sets or clears the error message for an empty
 * implementation. canFlipToNextPage returning false makes this the last page.
 */
package com.welmeren.tds.ecm.dsviewer.views;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page showing, read-only, the dataset that is about to be removed.
 */
public class RemoveDatasetWizardPage extends WizardPage {

	private Text txtCodigo;
	private Text txtDescricao;
	private Text txtImplementa;

	/**
	 * Constructor for RemoveDatasetWizardPage.
	 */
	public RemoveDatasetWizardPage() {
		super("wizardPage"); //$NON-NLS-1$
		setTitle(Messages.REMOVER_DATASET);
		setDescription(Messages.REMOCAO_DE_DATASET);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 2;
		layout.verticalSpacing = 9;
		// Used only for the code field; the other fields get their own GridData.
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);

		// Dataset Code
		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.CODIGO);

		txtCodigo = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtCodigo.setLayoutData(gd);
		// Editing is disabled because the page only confirms what will be removed.
		txtCodigo.setEditable(false);

		// Dataset Desciption
		label = new Label(container, SWT.NULL);
		label.setText(Messages.DESCRICAO);

		txtDescricao = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtDescricao.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Dataset Implementation (code)
		label = new Label(container, SWT.NULL);
		label.setText(Messages.IMPLEMENTACAO);

		txtImplementa = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData implementationGrid = new GridData(GridData.FILL_BOTH);
		implementationGrid.grabExcessVerticalSpace = true;
		implementationGrid.grabExcessHorizontalSpace = false;
		txtImplementa.setLayoutData(implementationGrid);

		// Made read-only after layout, like the code field, so none of the three values can be
		// changed here.
		txtDescricao.setEditable(false);
		txtImplementa.setEditable(false);

		setControl(container);
	}

	/**
	 * Ensures that the implementation field is set.
	 */

	public void dialogChanged() {

		// Only the implementation is checked here; the flag set through updateStatus is not read
		// by this class's isPageComplete override.
		if (safeEmpty(txtImplementa)) {
			updateStatus(Messages.EditDatasetWizardPage_9);
			return;
		}

		updateStatus(null);
	}

	private boolean safeEmpty(Text text) {
		// A field not yet created (null) counts as empty, so before createControl every field
		// reads as empty and the page is incomplete.
		if ((text != null) && !text.getText().isEmpty()) {
			return false;
		}

		return true;
	}

	public void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	@Override
	public boolean isPageComplete() {
		// All three fields must contain text; with code and description filled but implementation
		// empty, this returns false and the wizard's canFinish keeps Finish disabled.
		if (safeEmpty(txtCodigo) || safeEmpty(txtDescricao) || safeEmpty(txtImplementa)) {
			return false;
		}

		return true;
	}

	@Override
	public boolean canFlipToNextPage() {
		// No page follows removal, so Next is always disabled.
		return false;
	}

	public String getCodigo() {
		return txtCodigo.getText();
	}

	public void setCodigo(String codigo) {
		this.txtCodigo.setText(codigo);
	}

	public String getDescricao() {
		return txtDescricao.getText();
	}

	public void setDescricao(String descricao) {
		this.txtDescricao.setText(descricao);
	}

	public String getImplementa() {
		return txtImplementa.getText();
	}

	public void setImplementa(String implementa) {
		this.txtImplementa.setText(implementa);
	}

	public Text getTxtDescricao() {
		return txtDescricao;
	}

	public Text getTxtImplementa() {
		return txtImplementa;
	}
}
