/*
 * Runs a one-page wizard that, on finish, downloads global events through ImportEventWizardPage
 * and writes each event's description as a UTF-8 .js file under events/<server id> in the project
 * of the current selection. init must run before addPages, since the page is built from the stored
 * selection. When exactly one event is written it is opened in the JavaScript editor after a
 * workspace refresh; any exception is shown on the page and keeps the wizard open.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventObj;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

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

public class ImportEventWizard extends Wizard implements INewWizard {

	ISelection selection;
	ImportEventWizardPage page;

	public ImportEventWizard() {
		super();
		setHelpAvailable(false);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}
	
	@Override
	public void addPages() {
		super.addPages();
		page = new ImportEventWizardPage(selection);
		addPage(page);
	}
	
	

	@Override
	public boolean performFinish() {
		try {
			// A null result becomes an error; an empty list writes nothing and finishes with true.
			List<GlobalEventObj> eventos = page.downloadEvents();
			if (eventos == null) {
				throw new Exception(Messages.ImportEventWizard_NoFile);
			}

			try {
				ResourcesPlugin.getWorkspace().getRoot()
						.refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				page.setErrorMessage(Messages.UNKNOW_ERROR);
				e.printStackTrace();
			}
			IProject project = FolderUtils.getProject(selection);
			// The server folder is made on disk before any file is written; mkdir makes only the
			// last level, so events/ must already exist.
			createServerEventsFolder(page.getServerId());
			IFolder eventFolder = project.getFolder("events/");
			IFolder serverFolder = eventFolder.getFolder(page.getServerId());
			File scriptEvento = null;
			// Decided by list size, so with several events none is opened even if one is written.
			boolean onlyOneEvent = eventos.size() == 1;
			for (GlobalEventObj evento : eventos) {
				File file = new File(serverFolder.getLocation() + "/"
						+ evento.getGlobalEventPK().getEventId() + ".js");
				// Event ids come from the server; a file whose canonical path falls outside the
				// server folder, such as an id of "../x", is skipped.
				if (!isInsideFolder(new File(String.valueOf(serverFolder.getLocation())), file)) {
					continue;
				}
				OutputStream fout = new FileOutputStream(file);
				OutputStream bout = new BufferedOutputStream(fout);
				OutputStreamWriter out = new OutputStreamWriter(bout, "UTF-8");
				try {
				ByteArrayInputStream in = new ByteArrayInputStream(evento
						.getEventDescription().getBytes());
				if (in != null) {

					// One pass reads all available bytes, since a ByteArrayInputStream reports
					// every remaining byte as available.
					while (in.available() > 0) {
						byte b[] = new byte[in.available()];
						in.read(b);
						out.write(new String(b));

					}
				}
				} finally {
					// Closing the writer also closes the buffered and file streams under it, even
					// when writing throws.
					out.close();
				}
				if (onlyOneEvent)
					scriptEvento = file;
			}
			// Refreshes again so the new files exist in the workspace before one is opened through
			// serverFolder.getFile.
			try {
				//reload
				ResourcesPlugin.getWorkspace().getRoot()
						.refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				// A failed refresh only sets a message; the editor is still opened.
				page.setErrorMessage(Messages.DUPLICATE_EVENT);
				e.printStackTrace();
			}
			if (scriptEvento != null) {
				FileEditorInput editorInput = new FileEditorInput(
						serverFolder.getFile(scriptEvento.getName()));
				try {
					PlatformUI
							.getWorkbench()
							.getActiveWorkbenchWindow()
							.getActivePage()
							.openEditor(editorInput,
									"org.eclipse.wst.jsdt.ui.CompilationUnitEditor");

				} catch (PartInitException e) {
					String error = Messages.ImportFormWizard_CannotOpenDiagramErrorMessage;
					IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
					ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO,
							null, status);
					// Returning false keeps the wizard open although the files are already
					// written.
					return false;
				}
			}
      return true;
		} catch (Exception e) {
			e.printStackTrace();
			page.setErrorMessage(e.getMessage());
			return false;
		}
	}

	
	/**
	 * The separator is appended so a sibling sharing a prefix is not counted inside: for folder
	 * /p/events/s, the file /p/events/s2/x.js starts with "/p/events/s" but not "/p/events/s/".
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath
				: folderPath + File.separator);
	}

	/**
	 * Resolves the project again from the stored selection and makes the folder only when it does
	 * not exist yet.
	 */
	public void createServerEventsFolder(String serverName){
		IProject project = FolderUtils.getProject(selection);
		
		System.out
				.println("project.getFolder(WelmerenEcmDiagramConstants.ECM_EVENTS_FOLDER) "
						+ project.getFolder("events/").getLocation());

		File novaPasta = new File(project.getFolder("events/").getLocation()
				+ "/" + serverName);
		System.out.println("novaPasta " + novaPasta.getAbsolutePath());
		if (!novaPasta.exists()) {
			System.out.println("criando !");
			novaPasta.mkdir();
		} else {
			System.out.println("existe essa pasta ? "
					+ novaPasta.getAbsolutePath());
		}
	}
	
}
