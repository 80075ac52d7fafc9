/*
 * Base wizard page for process import. Subclasses provide the page content and perform the import
 * in importProcess.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.jface.wizard.WizardPage;

public abstract class AbstractImportProcessWizardPage extends WizardPage {

	protected AbstractImportProcessWizardPage(String pageName) {
		super(pageName);
	}

	public abstract void importProcess() throws Exception;
}
