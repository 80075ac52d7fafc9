package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Export options page, holding a single checkbox for opening the exported file.
 */
public class XPDLExportWizardPage extends AbstractWizardPage {

	private Button btOpen;

	/**
	 * @param pageName
	 */
	protected XPDLExportWizardPage(String pageName) {
		super(pageName);
		setTitle(Messages.XPDLExportWizardPage_Title);
		setDescription(Messages.XPDLExportWizardPage_Title);
	}

	@Override
	public void createControl(Composite parent) {
		Composite projectGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

		btOpen = new Button(projectGroup, SWT.CHECK);
		btOpen.setText("Abrir arquivo após exportar");
		btOpen.setSelection(false);
		// validatePage always returns true, so the page is complete as soon as it is built.
		setPageComplete(validatePage());
		// Show description on opening
		setErrorMessage(null);
		setMessage(null);
		setControl(projectGroup);
	}

	/**
	 * Returns whether this page's controls currently all contain valid values.
	 *
	 * @return <code>true</code> if all controls are valid, and <code>false</code> if at least one is invalid
	 */
	protected boolean validatePage() {
		boolean valid = true;

		setErrorMessage(null);
		setMessage(null);

		return valid;

	}

	@Override
	protected void createWizardContents(Composite parent) {

	}

	@Override
	public String getText() {
		return null;
	}

	/**
	 * Valid only after createControl has created the checkbox.
	 */
	public boolean isOpenFile() {
		return btOpen.getSelection();
	}
}
