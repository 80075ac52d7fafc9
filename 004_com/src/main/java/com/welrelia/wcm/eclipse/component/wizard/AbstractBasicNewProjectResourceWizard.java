package com.welrelia.wcm.eclipse.component.wizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;

/**
 * Base of the component wizards that open the created component's main file.
 */
public abstract class AbstractBasicNewProjectResourceWizard extends BasicNewProjectResourceWizard {

	protected void openFileInEditor(IFile file, String editorId) throws PartInitException {
		IDE.openEditor(getWorkbench().getActiveWorkbenchWindow().getActivePage(), file, editorId);
	}
}
