/*
 * Wizard that publishes a selected layout or widget folder to a chosen server. init inspects the
 * tree selection and builds the page only when the selected folder sits directly under wcm/layout
 * or wcm/widget. Otherwise it shows an error and leaves the page null, so addPages adds nothing
 * and performFinish returns false. On finish, the user confirms the server password, and then the
 * folder's location on disk is sent through WelreliaPublisher with the server's URL and
 * credentials.
 */
package com.welrelia.wcm.eclipse.component.wizard;

import com.welrelia.wcm.eclipse.exception.WrongComponentSelectionException;
import com.welrelia.wcm.eclipse.rest.WelreliaPublisher;
import com.welmeren.tds.ecm.designer.eclipse.ui.ConfirmPasswordDialog;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;

import org.eclipse.core.internal.resources.File;
import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jdt.internal.core.PackageFragment;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class ExportComponentWizard extends Wizard implements INewWizard {

	/**
	 * Stays null until init accepts the selection. addPages, performFinish and canFinish check it
	 * before use.
	 */
	private ExportComponentWizardPage page;
	/**
	 * The component folder to export. Its name also becomes the wizard's name and is passed to the
	 * page.
	 */
	private Folder folder;
	private String name;

	public ExportComponentWizard() {
		super.setNeedsProgressMonitor(true);
		super.setWindowTitle(Messages.ExportWCMWizard_Title);
	}

	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		try {
			// Both fields are reset first, so a rejected selection leaves no page behind from an
			// earlier call.
			folder = null;
			page = null;
			if ((selection instanceof TreeSelection)) {
				TreeSelection tree = (TreeSelection) selection;
				TreePath[] paths = tree.getPaths();
				IFolder layoutFolder = FolderUtils.getProject(tree).getFolder("wcm/layout/");
				IFolder widgetFolder = FolderUtils.getProject(tree).getFolder("wcm/widget/");

			
				for (TreePath treePath : paths){
					// A plain file anywhere in the selection rejects the whole selection.
					if (treePath.getLastSegment() instanceof File) 
						throw new WrongComponentSelectionException();
					// A Folder segment is used as it is. A PackageFragment segment is mapped to
					// the folder of the same name under wcm/layout, never under wcm/widget.
					if (treePath.getLastSegment() instanceof Folder) 
						folder = (Folder) treePath.getLastSegment();
					else 
						if (treePath.getLastSegment() instanceof PackageFragment)
							folder = (Folder) layoutFolder.getFolder(((PackageFragment) treePath.getLastSegment()).getElementName());
					
					// Each path is checked and handled in turn, so when several paths are
					// selected, the page and name end up describing the last one.
					if(!isValidComponent(layoutFolder, widgetFolder)) throw new WrongComponentSelectionException();
					
					this.page = new ExportComponentWizardPage();
					this.name = folder.getName();
					this.setName(this.name);
			}
			
		} else {
			throw new WrongComponentSelectionException();
		}

		} catch (WrongComponentSelectionException we) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.ExportWCMWizard_ExportError, we.getMessage());
		}
	}

	/**
	 * The folder is valid only when its direct parent is one of the two component roots. For
	 * example, wcm/widget/foo passes, but wcm/widget/foo/bar does not.
	 */
	private boolean isValidComponent(IFolder layoutFolder, IFolder widgetFolder) {
		if (
			(this.folder != null) && (this.folder.getParent() != null) &&
			(this.folder.getParent().equals(layoutFolder) || this.folder.getParent().equals(widgetFolder))
		) {
			return true;
		}
		return false;
	}

	@Override
	public void addPages() {
		if (page != null) {
			try {
				page.setLayoutFolder(folder);
			} catch (Exception e) {
				e.printStackTrace();
			}
			addPage(page);
		}
	}

	@Override
	public boolean performFinish() {
		if (page != null) {

			try {
				// The password check uses the server chosen on the page. If it reports a wrong
				// password, the method returns false without exporting.
				boolean isPasswordCorrect = ConfirmPasswordDialog.getInstance(getShell(), page.getEcmServer()).isPasswordCorrect();
				if (!isPasswordCorrect) {
					return false;
				}

				export();
				MessageDialog.openInformation(Display.getCurrent().getActiveShell(), Messages.ExportWCMWizard_ExportSuccess, Messages.ExportWCMWizard_ExportSuccess);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				// The error text is shown on the page without blocking canFinish, so the export
				// can be tried again.
				page.setMessage(e.getMessage(), IMessageProvider.ERROR);
				this.getContainer().updateButtons();
				return false;
			}
		}
		return false;
	}

	@Override
	public boolean canFinish() {
		// Finish stays disabled while the page shows an error message or no server has been
		// chosen. Without a page, only the default rule applies.
		if (page != null) {
			if ((page.getErrorMessage() != null) && !page.getErrorMessage().isEmpty()) {
				return false;
			} else if ((page.getServerId() == null) || page.getServerId().isEmpty()) {
				return false;
			}
		}
		return super.canFinish();
	}

	private void export() throws Exception {

		WelreliaServer server = page.getEcmServer();

		if (server == null) {
			throw new Exception(Messages.INFORME_O_SERVIDOR);
		}

		if (folder == null) {
			throw new Exception(Messages.NENHUM_ARQUIVO_SELECIONADO);
		}

		// The folder's filesystem location is published together with the server's stored URL,
		// user and password.
		WelreliaPublisher.getInstance().publishLayoutFromDirectory(server.getServerRawURL(), server.getUser(), server.getPassword(), folder.getLocation().toFile());

	}

	@Override
	public boolean performCancel() {
		setName(null);
		return super.performCancel();
	}
}
