/*
 * Builds its control directly in createControl rather than through createWizardContents, with an
 * unchecked checkbox and the page marked complete from the start, so the wizard can finish without
 * any input. getText returns null because the page asks for no name. The wizard reads the choice
 * through isOpenSite.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Site export options page, holding a single checkbox for opening the site after the export.
 */
public class WelmerenBpmnSiteExportWizardPage extends AbstractWizardPage {

	private Button btOpen;

	protected WelmerenBpmnSiteExportWizardPage(String pageName) {
		super(pageName);
		setTitle(Messages.WelmerenBpmnSiteExportWizard_title);
		setDescription(Messages.WelmerenBpmnSiteExportWizard_title);
	}

	@Override
	public void createControl(Composite parent) {
		Composite projectGroup = new Composite(parent, SWT.NONE);
		projectGroup.setLayout(new GridLayout(2, false));
		projectGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

		btOpen = new Button(projectGroup, SWT.CHECK);
		btOpen.setText("Abrir site após exportar");
		btOpen.setSelection(false);
		// Nothing on this page can be invalid, so it is complete at once.
		setPageComplete(true);
		setErrorMessage(null);
		setMessage(null);
		setControl(projectGroup);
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
	public boolean isOpenSite() {
		return btOpen.getSelection();
	}
}
