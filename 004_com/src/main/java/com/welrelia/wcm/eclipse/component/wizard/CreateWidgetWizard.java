/*
 * Two-page wizard that creates a widget component. Unlike the layout wizard, it checks the
 * component code before moving past a page. getNextPage runs CodeNameValidator on the mandatory
 * page's code. An InvalidCharacterException shows the error and returns the starting page instead
 * of the next one. performFinish resolves the project, builds the component from both pages and
 * opens the generated view.ftl in the FTL editor.
 */
package com.welrelia.wcm.eclipse.component.wizard;

import com.welrelia.wcm.component.structure.WCMComponentCreator;
import com.welrelia.wcm.eclipse.component.WCMComponent;
import com.welrelia.wcm.eclipse.exception.InvalidCharacterException;
import com.welrelia.wcm.eclipse.util.CodeNameValidator;
import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.IWorkbench;

public class CreateWidgetWizard extends AbstractBasicNewProjectResourceWizard {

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
		// Here the page title and description come from Messages, while the layout and theme
		// wizards use fixed strings.
		mandatoryPage = new CreateComponentWizardMandatoryPage(Messages.NOVA_WIDGET, Messages.WIDGET_PAGE_DESCRIPTION, "widget", createWidgetTemplateList());
		optionalPage = new CreateComponentWizardOptionalPage(Messages.NOVA_WIDGET, Messages.WIDGET_PAGE_DESCRIPTION, "widget");
		super.addPage(mandatoryPage);
		super.addPage(optionalPage);
	}
	
	/**
	 * The widget examples are added to the map that WCMComponent.getDefaultTemplateList returns.
	 * Any label already in that map gets the zip put here instead.
	 */
	private Map<String, String> createWidgetTemplateList() {
		Map<String, String> map = WCMComponent.getDefaultTemplateList();
		map.put(Messages.HELLO_WORLD, "widget.zip");
		map.put(Messages.ADMIN_UTILS, "example2_widget_adminutils.zip");
		map.put(Messages.AJAX_SERVER, "example3_widget_ajaxserver.zip");
		map.put(Messages.DOCUMENTOS_FAVORITOS, "example4_widget_favorites.zip");
		map.put(Messages.LOGIN, "example5_widget_login.zip");
		map.put(Messages.SENHA, "example6_widget_password.zip");
		map.put(Messages.VIEW_PAGES, "example7_widget_view_pages.zip");
		map.put(Messages.WARNING_UPDATE, "example8_widget_warningupdate.zip");
		map.put(Messages.URL_EXTERNA, "example9_widget_iframe.zip");
		return map;
	}

	/**
	 * The code is validated every time a next page is requested, whichever page is passed in. With
	 * an invalid code, the mandatory page shows the message and the starting page is returned in
	 * place of the next one.
	 */
	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		try {
			validateComponentCode();
			return super.getNextPage(page);
		} catch (InvalidCharacterException e) {
			mandatoryPage.handleCreateError(e);
			return super.getStartingPage();
		}
	}
	
	@Override
	public boolean performFinish() {
		try {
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
			
			// For a code of clock, the file opened is wcm/widget/clock/src/main/resources/view.ftl
			// inside the project.
			StringBuilder viewFile = new StringBuilder("wcm/widget/");
			viewFile.append(mandatoryPage.getComponent().getFieldCodeValue());
			viewFile.append("/src/main/resources/view.ftl");
			openFileInEditor(project.getFile(viewFile.toString()), "com.welrelia.wcm.eclipse.editor.ftl.FTLEditor");
			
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
	
	/**
	 * Reads the code currently held by the mandatory page's component, and lets
	 * InvalidCharacterException escape when the validator rejects it.
	 */
	private void validateComponentCode() throws InvalidCharacterException {
		CodeNameValidator cnv = new CodeNameValidator();
		cnv.validate(this.mandatoryPage.getComponent().getFieldCodeValue());
	}

}
