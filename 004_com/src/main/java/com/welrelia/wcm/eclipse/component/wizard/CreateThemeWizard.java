/*
 * Two-page wizard that creates a theme component in the selected project. It builds on the
 * platform's new-project wizard instead of the base class that the layout and widget wizards use.
 * Its mandatory page gets no template map, and no file is opened after creation. performFinish
 * checks the project and passes both pages' components to WCMComponentCreator. It returns true
 * only when creation returns without throwing.
 */
package com.welrelia.wcm.eclipse.component.wizard;

import com.welrelia.wcm.component.structure.WCMComponentCreator;
import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;

public class CreateThemeWizard extends BasicNewProjectResourceWizard {

	private static final String THEME_PAGE_NAME = "Novo Tema";
	private static final String THEME_PAGE_DESCRIPTION = "Criação de um novo tema.";

	private CreateComponentWizardMandatoryPage mandatoryPage;
	private CreateComponentWizardOptionalPage optionalPage;

	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
	}

	@Override
	public boolean canFinish() {
		return super.canFinish();
	}

	public void addPages() {
		// A null template map means this wizard offers the page no template list.
		mandatoryPage = new CreateComponentWizardMandatoryPage(THEME_PAGE_NAME, THEME_PAGE_DESCRIPTION, "theme", null);
		optionalPage = new CreateComponentWizardOptionalPage(THEME_PAGE_NAME, THEME_PAGE_DESCRIPTION, "theme");
		super.addPage(mandatoryPage);
		super.addPage(optionalPage);
	}
	
	@Override
	public boolean performFinish() {
		try {
			// The project is resolved from the workbench selection given to init. Without an
			// accessible project, the user sees an error and the wizard stays open.
			IProject project = FolderUtils.getProject(getSelection());
			if (project == null || !project.isAccessible()) {
				String error = Messages.CreateFormWizard_NoProjectError;
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error);
				ErrorDialog.openError(getShell(), Messages.NENHUM_PROJETO_SELECIONADO, null, status);
				return false;
			}
	
			WCMComponentCreator cc = new WCMComponentCreator(mandatoryPage.getComponent(),
					optionalPage.getComponent(), project);
			cc.createComponent();
			return true;
		} catch (CoreException e) {
			e.printStackTrace();
			mandatoryPage.handleAlreadyExistsResourceError();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			mandatoryPage.handleCreateError(e);
			return false;
		}
	}
	
}
