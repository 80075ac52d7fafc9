/*
 * Single-page wizard that downloads the dataset chosen on ImportDatasetWizardPage and writes its
 * script as <datasetId>.js under the project's datasets/<serverId> folder. performFinish refreshes
 * the workspace, creates the server folder, checks that the target path stays inside it, writes
 * the text as UTF-8, refreshes again and opens the file in the JavaScript editor. Any failure puts
 * an error on the page and returns false, which keeps the wizard open.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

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

public class ImportDatasetWizard extends Wizard implements INewWizard {
	ISelection selection;

	ImportDatasetWizardPage page;

	public ImportDatasetWizard() {
		super();
		setHelpAvailable(false);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// Stored for addPages and for the project lookups, since the workbench calls init before
		// addPages.
		this.selection = selection;
	}

	public void addPages() {
		super.addPages();

		// Adiciona a página de download do dataset.
		page = new ImportDatasetWizardPage(selection);

		addPage(page);
	}

	@SuppressWarnings("static-access")
	public boolean performFinish() {

		try {
			DatasetObj dataset = page.downloadDataset();

			if (dataset == null) {
				throw new Exception("Nenhum dataset informado.");
			}

			try {
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e2) {
				page.setErrorMessage(Messages.UNKNOW_ERROR);
				e2.printStackTrace();
			}
			IProject project = FolderUtils.getProject(selection);
			// The server folder must exist before the file stream opens, or FileOutputStream
			// fails.
			createServerDatasetsFolder(page.getServerId());
			IFolder datasetFolder = project.getFolder("datasets/");
			IFolder serverFolder = datasetFolder.getFolder(page.getServerId());
			File file = new File(serverFolder.getLocation() + "/" + dataset.getDatasetPK().getDatasetId() + ".js");
			File baseDir = new File(serverFolder.getLocation().toString()).getCanonicalFile();
			// Both paths are canonical, so an id such as "../x" that would leave the server folder
			// is rejected before anything is written.
			if (!file.getCanonicalFile().toPath().startsWith(baseDir.toPath())) {
				throw new Exception("Identificador de dataset inv\u00e1lido.");
			}
			OutputStream fout = new FileOutputStream(file);
			OutputStream bout = new BufferedOutputStream(fout);
			OutputStreamWriter out = new OutputStreamWriter(bout, "UTF-8");
			// The dataset text becomes bytes in the platform default charset here, and is then
			// written back out as UTF-8.
			ByteArrayInputStream in = new ByteArrayInputStream(dataset.getDatasetImpl().getBytes());
			if (in != null) {
				// Each pass reads every available byte in one chunk, so a ByteArrayInputStream is
				// emptied in a single pass.
				while (in.available() > 0) {
					byte b[] = new byte[in.available()];
					in.read(b);
					out.write(new String(b));
				}
			}

			out.close();
			try {
				// The second refresh lets the workspace see the new file, so serverFolder.getFile
				// below resolves to it.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e2) {
				page.setErrorMessage(Messages.DUPLICATE_EVENT);
				e2.printStackTrace();
			}

			FileEditorInput editorInput = new FileEditorInput(serverFolder.getFile(file.getName()));
			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "org.eclipse.wst.jsdt.ui.CompilationUnitEditor");
				// Returning true closes the wizard only once the editor has opened.
				return true;
			} catch (PartInitException e1) {
				String error = Messages.ImportFormWizard_CannotOpenDiagramErrorMessage;
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e1);
				ErrorDialog.openError(getShell(), com.welmeren.tds.ecm.designer.model.Messages.OCORREU_UM_ERRO, null, status);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			page.setErrorMessage(Messages.ImportFormWizard_GenericError);
			return false;
		}
	}

	public void createServerDatasetsFolder(String serverName) {
		IProject project = FolderUtils.getProject(selection);

		File novaPasta = new File(project.getFolder("datasets/").getLocation() + "/" + serverName);
		System.out.println("novaPasta " + novaPasta.getAbsolutePath());
		// mkdir creates only the last level, so the datasets folder must already exist.
		if (!novaPasta.exists())
			novaPasta.mkdir();

	}
}
