package com.welrelia.wcm.eclipse.component.wizard;

import com.welrelia.wcm.eclipse.exception.WrongComponentSelectionException;
import com.welrelia.wcm.eclipse.rest.WelreliaPublisher;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.core.internal.resources.File;
import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.internal.core.PackageFragment;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard that builds the package for the selected layout or widget folder during init. Its single
 * page only confirms the export, and finishing does nothing further.
 */
public class ExportCreatePackageWizard extends Wizard implements INewWizard {

	private ExportCreatePackageWizardPage page;
	private Folder folder;
	private String name;

	public ExportCreatePackageWizard() {
		setNeedsProgressMonitor(true);
		this.setWindowTitle(Messages.ExportWCMWizard_Title);
	}

	@Override
	public void addPages() {
		// page stays null when init rejected the selection, so the wizard then has no page to
		// show.
		if (page != null) {
			addPage(page);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection userSelectedFolder) {
		try {
			// Cleared first so that a rejected selection keeps no folder or page from an earlier
			// init.
			this.folder = null;
			this.page = null;
			
			if (userSelectedFolder instanceof TreeSelection) {
				TreeSelection selectedTree = (TreeSelection) userSelectedFolder;
				TreePath[] pathsOfSelectedTree = selectedTree.getPaths();
				// Only folders directly under one of these two project folders count as
				// components.
				IFolder layoutFolder = FolderUtils.getProject(selectedTree).getFolder("wcm/layout/");
				IFolder widgetFolder = FolderUtils.getProject(selectedTree).getFolder("wcm/widget/");
				
				for (TreePath treePath : pathsOfSelectedTree) {
					// A single selected file aborts the whole export, even when folders are
					// selected too.
					if (isFile(treePath)) {
						throw new WrongComponentSelectionException();
					}

					if (isFolder(treePath)) {
						this.folder = (Folder) treePath.getLastSegment();
					}

					// Checked for every path, so each selected folder must be a valid component.
					// Only the last folder is exported.
					if (!isValidComponent(layoutFolder, widgetFolder)) {
						throw new WrongComponentSelectionException();
					}
					this.page = new ExportCreatePackageWizardPage();
					this.name = folder.getName();
					this.setName(name);
				}
				// The export runs here, before the dialog opens, not in performFinish.
				export();
			} else {
				throw new WrongComponentSelectionException();
			}
		} catch (WrongComponentSelectionException we) {
			this.page = null;
			MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.ExportWCMWizard_ExportError, we.getMessage());
		} catch (Exception e) {
			this.page = null;
			MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.ExportWCMWizard_ExportError, e.getMessage());
			e.printStackTrace();
		}
	}

	/** Retorna true caso o último elemento do path seja um pacote de código java */
	@SuppressWarnings("unused")
	private boolean isPackageFragment(TreePath treePath) {
		return (treePath.getLastSegment() instanceof PackageFragment);
	}

	/** Retorna true caso o último elemento do path seja uma pasta */
	private boolean isFolder(TreePath treePath) {
		return (treePath.getLastSegment() instanceof Folder);
	}

	/** Retorna true caso o último elemento do path seja um arquivo */
	private boolean isFile(TreePath treePath) {
		return (treePath.getLastSegment() instanceof File);
	}

	/** Verifica se o componente está localizado em uma das pastas do projeto eclipse definida no componente de tree */	
	private boolean isValidComponent(IFolder layoutFolder, IFolder widgetFolder) {
		// True only when the direct parent is one of the two folders, so a folder nested deeper is
		// rejected.
		if (this.folder != null && this.folder.getParent() != null
				&& (this.folder.getParent().equals(layoutFolder) || this.folder.getParent().equals(widgetFolder))) {
			return true;
		}
		return false;
	}

	/** Gera o pacote war a partir da pasta selecionada e atualiza a pasta no workspace */
	private boolean export() throws Exception {

		if (this.folder == null) {
			throw new WrongComponentSelectionException();
		}

		// Layout and widget folders both go through the same war build.
		WelreliaPublisher.getInstance().makeLayoutWar(this.folder.getLocation().toFile());
		
		// The new war and everything else under the folder appear in the workspace.
		this.folder.refreshLocal(IResource.DEPTH_INFINITE, null);
		return true;
	}

	/**
	 * Nothing is left to do here because the package was already built in init.
	 */
	@Override
	public boolean performFinish() {
		return true;
	}

}
