/*
 * Two-page wizard that creates a layout component in the selected project. addPages builds a
 * mandatory page, seeded with a map from template labels to zip names, and an optional page, both
 * of type "layout". performFinish hands both pages' components and the project to
 * WCMComponentCreator, then opens the new layout.ftl in the FTL editor. Each failure shows an
 * error dialog and returns false, which keeps the wizard open.
 */
package com.welrelia.wcm.eclipse.component.wizard;

import com.welrelia.wcm.component.structure.WCMComponentCreator;
import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;

public class CreateLayoutWizard extends AbstractBasicNewProjectResourceWizard {
	private static final String PAGE_NAME = "Novo Layout";
	private static final String PAGE_DESCRIPTION = "Criação de um novo layout.";

	/**
	 * Both pages are set only in addPages, and performFinish reads both, so it depends on addPages
	 * having run first.
	 */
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
		mandatoryPage = new CreateComponentWizardMandatoryPage(PAGE_NAME, PAGE_DESCRIPTION, "layout", createLayoutTemplateList());
		optionalPage = new CreateComponentWizardOptionalPage(PAGE_NAME, PAGE_DESCRIPTION, "layout");
		super.addPage(mandatoryPage);
		super.addPage(optionalPage);
	}

	/**
	 * A TreeMap keeps its entries sorted by label text, not in insertion order. If two labels were
	 * equal, only the last zip put under that label would remain.
	 */
	private Map<String, String> createLayoutTemplateList() {
		Map<String, String> map = new TreeMap<String, String>();
		map.put(Messages.NENHUM, "layout.zip");
		map.put(Messages.LAYOUT_ARSOCIAL, "example1_layout_arsocial.zip");
		map.put(Messages._3_SLOTS_VERTICAIS, "example2_layout_default.zip");
		map.put(Messages.LAYOUT_DEFAULT_PUBLIC, "example3_layout_defaultpublic.zip");
		map.put(Messages.LAYOUT_BASIC, "example7_layout_basic.zip");
		map.put(Messages.COM_SLOT_FIXO, "example4_layout_fixedslot.zip");
		map.put(Messages._2_SLOTS_VERTICAIS, "example5_layout_simple.zip");
		map.put(Messages.COM_ABAS, "example6_layout_tabs.zip");
		return map;
	}
	
	@Override
	public boolean performFinish() {
		try {
			// If there is no project, or the project is closed, the wizard shows a dialog and
			// returns false before anything is created.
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
			
			// For a code of banner, the file opened is
			// wcm/layout/banner/src/main/resources/layout.ftl inside the project.
			StringBuilder layoutFile = new StringBuilder("wcm/layout/");
			layoutFile.append(mandatoryPage.getComponent().getFieldCodeValue());
			layoutFile.append("/src/main/resources/layout.ftl");
			openFileInEditor(project.getFile(layoutFile.toString()), "com.welrelia.wcm.eclipse.editor.ftl.FTLEditor");
			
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
