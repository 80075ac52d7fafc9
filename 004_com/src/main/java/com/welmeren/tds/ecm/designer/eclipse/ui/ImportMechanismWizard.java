/*
 * Imports one attribution mechanism from a server into the selected project. On Finish it
 * downloads the mechanism through the page, makes sure the folder mechanisms/<serverId> exists,
 * and writes the mechanism description to <id>.js there. It then refreshes the workspace and opens
 * the file in the JavaScript editor. Failures put a generic message on the page and return false
 * so the wizard stays open, and an editor that cannot be opened shows an error dialog instead.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismObj;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Wizard that downloads an attribution mechanism from the server, saves it as a
 * ".js" file in the project's mechanisms folder and opens it in the editor.
 */

public class ImportMechanismWizard extends Wizard implements INewWizard {
	/**
	 * Set in init; the page and the project lookup both rely on it, so init must run before
	 * addPages and performFinish.
	 */
	ISelection selection;
	ImportMechanismWizardPage page;

	public ImportMechanismWizard() {
		setHelpAvailable(false);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	/**
	 * Adding the page to the wizard.
	 */

	@Override
	public void addPages() {
		super.addPages();
		page = new ImportMechanismWizardPage(selection);
		addPage(page);
	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard. It downloads the mechanism, writes it to the server folder and opens it.
	 */
	@Override
	public boolean performFinish() {

		try {
			AttributionMechanismObj mechanism = page.downloadMechanism();
			if (mechanism == null) {
				// A null download is turned into an exception so that the outer catch reports it
				// like any other failure.
				throw new Exception(Messages.ExportMechanismWizard_NoMechanismError);
			}
			try {
				// A failed refresh puts a message on the page but does not stop the import.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				page.setErrorMessage(Messages.CreateMechanismWizard_DuplicateMechanism);
				e.printStackTrace();
			}

			IProject project = FolderUtils.getProject(selection);

			// The server folder is created before the file is written, because FileWriter does not
			// create missing directories.
			createServerMechanismsFolder(page.getServerId());

			IFolder mechanismFolder = project.getFolder("mechanisms/");
			IFolder serverFolder = mechanismFolder.getFolder(page.getServerId());
			File file = new File(serverFolder.getLocation() + "/" + mechanism.getAttributionMecanismPK().getAttributionMecanismId() + ".js");
			File serverDir = new File(serverFolder.getLocation().toOSString());
			// The canonical parent must be the server folder itself; for example, an id of "../x"
			// resolves to the mechanisms folder, fails this check and aborts the import.
			File parentDir = file.getCanonicalFile().getParentFile();
			if (parentDir == null || !parentDir.equals(serverDir.getCanonicalFile())) {
				throw new Exception(Messages.ImportMechanismWizard_GenericError);
			}
			FileWriter writer = new FileWriter(file);

			// The text is converted with the platform default charset both ways. For a byte array
			// stream, available() is the remaining count, so the loop finishes in one pass.
			ByteArrayInputStream in = new ByteArrayInputStream(mechanism.getAttributionMecanismDescription().getBytes());

			if (in != null) {
				while (in.available() > 0) {
					byte[] b = new byte[in.available()];
					in.read(b);
					writer.write(new String(b));
				}
			}
			writer.flush();
			writer.close();

			try {
				// A second refresh lets the workspace see the new file before it is opened as an
				// IFile.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				page.setErrorMessage(Messages.CreateMechanismWizard_DuplicateMechanism);
				e.printStackTrace();
			}

			FileEditorInput editorInput = new FileEditorInput(serverFolder.getFile(file.getName()));
			try {
				// Opening with the JavaScript editor id; on PartInitException an error dialog is
				// shown and false keeps the wizard open.
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "org.eclipse.wst.jsdt.ui.CompilationUnitEditor");
				return true;
			} catch (PartInitException e) {
				String error = Messages.ImportFormWizard_CannotOpenDiagramErrorMessage;
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
				ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure, including download, path or write errors, ends here with a
			// generic page message.
			page.setErrorMessage(Messages.ImportMechanismWizard_GenericError);
			return false;
		}
	}

	public void createServerMechanismsFolder(String serverName) {
		IProject project = FolderUtils.getProject(selection);

		// The path is built from the mechanisms folder's file system location plus the server
		// name.
		File novaPasta = new File(project.getFolder("mechanisms/").getLocation() + "/" + serverName);

		if (!novaPasta.exists()) {
			// mkdir creates only the last directory level, so the mechanisms folder itself must
			// already exist on disk.
			novaPasta.mkdir();
		}

	}

}
