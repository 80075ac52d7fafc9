package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

/**
 * Base of the designer's wizard pages that ask for one value (a name), built by
 * createWizardContents and read by getText.
 */
public abstract class AbstractWizardPage extends WizardPage {

	protected AbstractWizardPage(String pageName) {
		super(pageName);
	}

	protected AbstractWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/** The value entered on the page. */
	public abstract String getText();

	/** Creates the page's controls in the given container. */
	protected abstract void createWizardContents(Composite parent);
}
