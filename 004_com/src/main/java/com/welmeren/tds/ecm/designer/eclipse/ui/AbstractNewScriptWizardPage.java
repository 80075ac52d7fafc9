package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.WizardPage;

/**
 * Abstração de página Wizard utilizado para a criação de scripts baseados em
 * eventos de um determinado formulário.
 */
public abstract class AbstractNewScriptWizardPage extends WizardPage {

	protected AbstractNewScriptWizardPage(String pageName) {
		super(pageName);
	}

	/**
	 * Returns the short name of the Event.
	 *
	 * @return the short name of the Event
	 */
	public abstract String getEventName();

	/**
	 * Returns the name of the Script
	 *
	 * @return the name of the Script
	 */
	public abstract String getScriptName();

	/**
	 * Returns the content of the script.
	 *
	 * @return the script content
	 */
	public abstract String getContent();

	/**
	 * Returns the Event folder
	 *
	 * @param project The project which this script will be added
	 *
	 * @return the Event's folders
	 */
	public abstract IFolder getEventFolder(IProject project);

	/**
	 * Returns the expected path of the script, built from the location of the
	 * Event folder, the script name and the script extension.
	 *
	 * @param project The project which this script will be added
	 *
	 * @return the script path
	 */
	public String getScriptPath(IProject project) {
		IFolder eventFolder = getEventFolder(project);
		// The .js extension is appended here, so getScriptName must return the bare name. For
		// example, script name beforeSave becomes the folder location followed by /beforeSave.js.
		return eventFolder.getLocation() + "/" + this.getScriptName() + ".js"; //$NON-NLS-1$//$NON-NLS-2$
	}

	/**
	 * Returns <code>true</code> if, and only if, from this wizard page can be made
	 * the next page visible.
	 *
	 * @return <code>true</code> if, and only if, the next page of this wizard page
	 *         is visible
	 */
	public boolean canFlipToNextPage() {
		// Always false, so this page never enables the Next button.
		return false;
	}
}
