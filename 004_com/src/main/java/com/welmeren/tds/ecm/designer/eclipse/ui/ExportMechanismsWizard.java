/*
 * Exports one .js file to a server as a custom attribution mechanism. init finds the file from the
 * workbench tree selection, and addPages passes it to the single ExportMechanismWizardPage.
 * performFinish checks the server password, then export reads the file as text and creates a new
 * mechanism or updates the selected one through the REST client. The server, id, name and
 * description it sends come from the page.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismObj;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismPKObj;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismRestClient;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.eclipse.core.internal.resources.File;
import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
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
 * Exports a selected .js file to a Welrelia server as a custom attribution mechanism, either creating
 * it or updating it.
 */
public class ExportMechanismsWizard extends Wizard implements INewWizard {

	/**
	 * Created with the wizard so that init can set an error message on it before addPages runs.
	 */
	private ExportMechanismWizardPage page = new ExportMechanismWizardPage();

	/**
	 * File name without its last extension, set by init and cleared to null when no file is found
	 * or on cancel.
	 */
	private String mechanismName;

	private IFile file;
	
	private boolean newMechanism;
	
	private boolean overWriteActivities;
	
	private boolean release;

	public ExportMechanismsWizard() {
		super();
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.ExportMechanismWizard_Title);
	}

	public boolean isRelease() {
		return release;
	}

	public void setRelease(boolean release) {
		this.release = release;
	}

	public boolean isNewMechanism() {
		return newMechanism;
	}

	public void setNewMechanism(boolean newMechanism) {
		this.newMechanism = newMechanism;
	}

	public boolean isOverWriteActivities() {
		return overWriteActivities;
	}

	public void setOverWriteActivities(boolean overWriteActivities) {
		this.overWriteActivities = overWriteActivities;
	}

	public String getMechanismName() {
		return mechanismName;
	}

	public void setMechanismName(String mechanismName) {
		this.mechanismName = mechanismName;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {

		try {
			this.file = null;
			if (selection instanceof TreeSelection) {
				TreeSelection tree = (TreeSelection) selection;
				TreePath[] paths = tree.getPaths();
				// Selections are matched against the project's mechanisms folder; a selected file
				// is preferred when its grandparent is that folder.
				IFolder mechanismFolder = FolderUtils.getProject(tree).getFolder("mechanisms/");

				// The first selected file is a fallback, replaced by any file found later that
				// sits one subfolder below mechanisms.
				if (paths.length > 0 && paths[0].getLastSegment() instanceof File) {
					File arquivo = (File) paths[0].getLastSegment();
					this.file = arquivo;
				}

				for (TreePath treePath : paths) {
					if (treePath.getLastSegment() instanceof File) {
						File file = (File) treePath.getLastSegment();
						if (file.getParent() != null 
								&& file.getParent().getParent() != null 
								&& file.getParent().getParent().equals(mechanismFolder)) {
							this.file = file;
						}
					} else {
						// A folder or Java package selection counts when it is a direct child of
						// mechanisms; the first regular .js file in its file-system listing is
						// used, in whatever order listFiles returns.
						Folder folder = null;
						if (treePath.getLastSegment() instanceof Folder) {
							folder = (Folder) treePath.getLastSegment();
						} else if (treePath.getLastSegment() instanceof PackageFragment) {
							folder = (Folder) mechanismFolder.getFolder(((PackageFragment) treePath.getLastSegment())
									.getElementName());
						}

						if (folder != null && folder.getParent() != null && folder.getParent().equals(mechanismFolder)) {
							java.io.File f = new java.io.File(folder.getLocation().toString());
							String fileName = null;
							// listFiles returns null when the path is not a readable directory, so
							// an empty array is used instead.
							for (java.io.File subFile : f.listFiles() != null ? f.listFiles() : new java.io.File[0]) {
								if (subFile.isFile() && subFile.getName().endsWith(".js")) {
									fileName = subFile.getName();
									break;
								}
							}

							if (fileName == null) {
								page.setErrorMessage(Messages.ExportMechanismWizard_NoMechanismError);
							} else {
								this.file = folder.getFile(fileName);
							}
						}
					}

					// Checked after each path: if no file has been found yet, the name is cleared
					// and init returns without looking at the remaining paths.
					if (this.file == null) {
						this.setMechanismName(null);
						return;
					}
					String mechanismName;
					// Strips only the last extension, so "route.v2.js" becomes "route.v2"; a name
					// with no dot is kept whole.
					int lastIndex = this.file.getName().lastIndexOf(".");
					if (lastIndex >= 0) {
						mechanismName = this.file.getName().substring(0, lastIndex);
					} else {
						mechanismName = this.file.getName();
					}
					this.setMechanismName(mechanismName);
				}

			}
		} catch (final Exception e) {
			// Any failure while reading the selection is shown in an error dialog on the current
			// display's active shell.
			MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.ExportMechanismWizard_ExportError,
					e.getMessage());
			e.printStackTrace();
		}

	}

	public IFile getFile() {
		return file;
	}

	@Override
	public void addPages() {
		try {
			// A null file makes setMechanismFile throw; catching it still adds the page, which
			// then has no file-derived id.
			page.setMechanismFile(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		if (page != null) {
			try {
				// Finish returns false and the wizard stays open when the password confirmation
				// for the chosen server fails.
				if (!ConfirmPasswordDialog.getInstance(this.getShell(), page.getEcmServer()).isPasswordCorrect()) {
					return false;
				}

				return export();
			} catch (Exception e) {
				e.printStackTrace();
				page.setErrorMessage(e.getMessage());
			}
		}

		return false;
	}

	/**
	 * Checks server, file and selection before any network call, then fills the fixed fields and
	 * sends a create or an update.
	 */
	private boolean export() throws Exception {
		WelreliaServer server = page.getEcmServer();
		boolean isNewMechanism = page.isNewMechanism();
		String mechanismId = page.getMechanismId();

		if (server == null)
			throw new Exception(Messages.INFORME_O_SERVIDOR);

		if (file == null)
			throw new Exception(Messages.NENHUM_ARQUIVO_SELECIONADO);

		if (page.getSelectedMechanismDto() == null && !isNewMechanism)
			throw new Exception(Messages.ExportMechanismWizard_NoMechanismError);

		AttributionMechanismRestClient mechanismClient = new AttributionMechanismRestClient(server.getServerLocation(),
				server.getPort());
		
		String conteudoMecanismo = getMechanismContent(file.getLocation().toFile());		
		
		// An update reuses the selected object, keeping its key; a new object gets a key built
		// from the server's company id and the entered id.
		AttributionMechanismObj mechanism = isNewMechanism 
				? new AttributionMechanismObj() 
			    : page.getSelectedMechanismDto();

		if (isNewMechanism) {
			AttributionMechanismPKObj pk = new AttributionMechanismPKObj();
			// The company id is held as a string and must parse as an integer, or
			// NumberFormatException aborts the export and performFinish shows it on the page.
			pk.setCompanyId(Integer.parseInt(server.getCompanyId()));
			pk.setAttributionMecanismId(mechanismId);

			mechanism.setAttributionMecanismPK(pk);
		}
		
		mechanism.setName(page.getMechanismName().getText());
		mechanism.setDescription(page.getMechanismDescription().getText());
		mechanism.setAssignmentType(1);
		mechanism.setConfigurationClass("");
		mechanism.setControlClass("com.datasul.technology.webdesk.workflow.assignment.customization.CustomAssignmentImpl");
		// The script text goes in this field, separate from the user's description set above.
		mechanism.setAttributionMecanismDescription(conteudoMecanismo);
		
		if (!isNewMechanism) {
			mechanismClient.updateAttributionMechanism(mechanism, server.getUser(), server.getPassword());
		} else {
			mechanismClient.createAttributionMechanism(mechanism, server.getUser(), server.getPassword());
		}
		
		return true;
	}

	private String getMechanismContent(java.io.File arq) throws Exception{
		// Reads the file as UTF-8 text, as the other export wizards do.
		StringBuffer strContent = new StringBuffer("");
		Reader fin = new InputStreamReader(new FileInputStream(arq), "UTF-8");
		int ch;
		while ((ch = fin.read()) != -1) {
			strContent.append((char) ch);
		}
		fin.close();
		return strContent.toString();
	}
	
	@Override
	public boolean performCancel() {
		// Clears the name so that callers reading getMechanismName after a cancel get null.
		this.setMechanismName(null);

		return super.performCancel();
	}
	
}
