// Stand-in for the DTP ODA design UI class of the same name (not served on Maven Central):
// a wizard page holding the data set design it edits, with the members the project calls.
package org.eclipse.datatools.connectivity.oda.design.ui.wizards;

import org.eclipse.datatools.connectivity.oda.design.DataSetDesign;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

public abstract class DataSetWizardPage extends WizardPage {

	private DataSetDesign initializationDesign;

	public DataSetWizardPage(String pageName) {
		super(pageName);
	}

	public DataSetWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/** The design session hands in the data set design before the page control is created. */
	public void setInitializationDesign(DataSetDesign design) {
		initializationDesign = design;
	}

	public DataSetDesign getInitializationDesign() {
		return initializationDesign;
	}

	@Override
	public void createControl(Composite parent) {
		createPageCustomControl(parent);
	}

	public abstract void createPageCustomControl(Composite parent);

	/** Called when the session finishes: the page writes its edits into the design. */
	protected abstract DataSetDesign collectDataSetDesign(DataSetDesign design);

	protected void collectResponseState() {
	}

	protected boolean canLeave() {
		return true;
	}
}
