/*
 * One-page wizard that either adds a server group (type code "I") or renames one through the view
 * passed in, then calls setTreeViewMap.
 */
package com.welmeren.tds.ecm.server.wizards;

import com.welmeren.tds.ecm.server.ui.WelreliaServersExtensionView;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;

public class WelreliaServerNewGroupWizard extends Wizard{
	
	WelreliaServersExtensionView manager;	
	String typeWizard;
	NewGroupWizardPage page;
	
	public WelreliaServerNewGroupWizard(WelreliaServersExtensionView manager,
			String typeWizard) {
		this.typeWizard = typeWizard;
		this.manager = manager;
	}
	
	 @Override
	    public void addPages() {
		 	String title = "";
		 	// Any type code other than "I" is treated as a change, including codes the page does
		 	// not prefill for.
		 	if (typeWizard.equalsIgnoreCase("I")) {
				title = "Inclusão de Grupo de Servidores";
			} else {
				title = "Altração do Grupo de Servidores";
			}
		 	page = new NewGroupWizardPage(title,typeWizard, manager.getNameGroup());
	        addPage(page);
	    }
	
	@Override
	public boolean performFinish() {
		// A nonblank page error, such as the empty-name message, blocks finishing and is shown
		// again in a dialog.
		if(page.getErrorMessage() != null && !page.getErrorMessage().trim().equals(""))
		{
			MessageDialog.openError(getShell(), "", page.getErrorMessage());
			return false;
		}
		
		if(WelreliaServersExtensionView.isNomeDuplicado(page.getGroupName()) ) {
			MessageDialog.openError(getShell(),"Erro de Duplicidade","Nome de grupo de servidores já existente");
			return false;
		}
		
		if (typeWizard.equalsIgnoreCase("I")) {
			manager.addGroup(page.getGroupName());
		} else {
			manager.changeGroup(page.getGroupName());
		}
		// The tree view map is saved after an inclusion and after a rename.
		WelreliaServersExtensionView.setTreeViewMap();
		
		return true;
	}
	
	@Override
	public boolean performCancel() {
		// Cancel always closes the wizard, and nothing has been changed before this point.
		return true;
	}

}
