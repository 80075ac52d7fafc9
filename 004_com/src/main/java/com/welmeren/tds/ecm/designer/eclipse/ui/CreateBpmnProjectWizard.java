/*
 * Creates the standard workspace project through the base wizard, then adds the BPMN project
 * structure with CreateBpmnProject, and shows an error dialog and returns false if that step
 * throws.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.CreateBpmnProject;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;

public class CreateBpmnProjectWizard extends BasicNewProjectResourceWizard {

	@Override
	public boolean performFinish() {
		// The BPMN setup runs only after the base wizard has created the project that
		// getNewProject returns.
		if (!super.performFinish()) {
			return false;
		}
		try {
			CreateBpmnProject.createProject(getNewProject());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, e.getMessage());
			return false;
		}
	}
}
