/*
 * Optional-fields page of a new component: it builds a WCMComponent from the type alone, and the
 * base class draws the optional form into the page.
 */
package com.welrelia.wcm.eclipse.component.wizard;

import com.welrelia.wcm.eclipse.component.WCMComponent;
import com.welrelia.wcm.eclipse.component.WCMComponentWizardPage;

import org.eclipse.swt.widgets.Composite;

public class CreateComponentWizardOptionalPage extends WCMComponentWizardPage {
	
	public CreateComponentWizardOptionalPage(String pageTitle, String pageDescription, String type) {
		super(pageTitle, new WCMComponent(type));
		setTitle(pageTitle);
		setDescription(pageDescription);
	}
	
	@Override
	protected void createWizardContents(Composite parent) {
		super.createOptionalPage(parent);
	}

}
