/*
 * Popup-menu action that keeps the latest selection the workbench reports and, when run, opens the
 * BPM process import wizard in a dialog initialized with that selection.
 */
package com.welmeren.tds.ecm.designer.popupmenus;

import com.welmeren.tds.ecm.designer.eclipse.ui.ImportBPMProcessWizard;
import com.welmeren.tds.ecm.server.Activator;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class ImportBpmMenu implements IObjectActionDelegate {
	/**
	 * Set on every selectionChanged call and stays null until the first one.
	 */
	ISelection fSelection;

	@Override
	public void run(IAction action) {
		// Instantiates the wizard container with the wizard and opens it
		ImportBPMProcessWizard wizard = new ImportBPMProcessWizard();
		wizard.init(Activator.getDefault().getWorkbench(), (IStructuredSelection) fSelection);
		WizardDialog dialog = new WizardDialog(wizard.getShell(), wizard);
		// open blocks until the dialog closes, and its return code is ignored.
		dialog.open();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		fSelection = selection;
	}

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

}
